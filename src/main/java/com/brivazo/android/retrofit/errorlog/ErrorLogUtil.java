/*
 * Turns Retrofit responses and failures into ApiResponseError records and hands them, with an
 * exception, to the ErrorLog singleton. Both record methods fill the record through
 * setApiResponseError and skip recording when ErrorLog.getInstance() returns null. They also catch
 * every exception, so logging never throws into the caller's request code.
 */
package com.brivazo.android.retrofit.errorlog;

import android.text.TextUtils;

import com.brivazo.android.errorlog.ErrorLog;
import com.brivazo.android.errorlog.entity.ApiResponseError;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public class ErrorLogUtil {
	
    // 是否开启 debug
    public static void setOnlineDebug(boolean isDebug){
        if(ErrorLog.getInstance() !=null){
            ErrorLog.getInstance().setDebug(isDebug);
        }
    }
    
    // 是否开启 ErrorLog 模块记录日志
    public static void setOpen(boolean isOpen){
        if(ErrorLog.getInstance() !=null){
            ErrorLog.getInstance().setOpen(isOpen);
        }
    }
    
    /**
     * Records the given response with the caller's exception as the cause; a null response yields
     * a record with no code, URL or trace id.
     */
    public static void errorLogForSuccess(Response response,Exception e){
        try{
            ApiResponseError responseError = new ApiResponseError();
            ErrorLogUtil.setApiResponseError(response, responseError);
            if (ErrorLog.getInstance() != null) {
                ErrorLog.getInstance().recordApiErrorLog(responseError,e);
            }
        }catch(Exception ex){
        	ex.printStackTrace();
        }
    }
    
    public static void errorLogForFail(RetrofitError error){
        try{
            ApiResponseError responseError = new ApiResponseError();
            // getResponse() is null when the request never got an HTTP reply, and
            // setApiResponseError tolerates that; the logged cause is the underlying exception.
            setApiResponseError(error.getResponse(), responseError);
            if(ErrorLog.getInstance() !=null){
                ErrorLog.getInstance().recordApiErrorLog(responseError, error.getCause());
            } 
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
    
    private static void setApiResponseError(Response response,ApiResponseError responseError){
        if(response!=null){
            // The status is stored as a string, for example 404 becomes "404".
            responseError.setResponse_code(response.getStatus()+"");
            List<Header> headersList = response.getHeaders();
            if(headersList !=null){
                for (Header header : headersList) {
                    // Header names are compared case-sensitively, and only the first Trace-Id
                    // header is kept.
                    if(header.getName() !=null && header.getName().equals("Trace-Id")){
                        responseError.setTraceId(header.getValue());
                        break;
                    }
                }
            }
            if(!TextUtils.isEmpty(response.getUrl())){
                responseError.setResponse_url(response.getUrl());
            }
        }
    }
}
