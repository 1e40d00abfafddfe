/*
 * Retrofit converter that maps request and response bodies to and from JSON with fastjson.
 */
package com.brivazo.android.retrofit.http;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.commonutils.data.InputStreamUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

public class DataConverter implements Converter {
    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        try {
            // Asking for TypedInput returns the body unread, so the caller can consume the raw
            // stream; every other type first reads the whole body into a string.
            if (type == TypedInput.class) {
                return body;
            }
            String bodyString = InputStreamUtil.InputStreamTOString(body.in());
            return fromJson(bodyString, type);
        } catch (IOException e) {
            // Read failures reach Retrofit as ConversionException; JSON parse errors from fastjson
            // are not caught here.
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        // File arguments are sent as their raw contents with a wildcard MIME type instead of being
        // serialized.
        if (object instanceof File) {
            return new TypedFile("*/*", (File) object);
        }
        return new TypedString(toJson(object));
    }

    /**
     * UseFastjson: 传对象转成JSON字符串的方法
     *
     * @param object
     * @return JSON String
     */
    public String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * 通过JSON 字符串获取对象 对象集合 的方法
     *
     * @param json   JSON String
     * @param type
     * @return
     */
    public Object fromJson(String json, Type type) {
        return JSON.parseObject(json, type);
    }
}
