package com.brivazo.android.retrofit.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.commonutils.data.InputStreamUtil;
import com.brivazo.android.retrofit.errorlog.ErrorLogUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * API 请求回调
 */
public abstract class ApiCallBack<T> implements Callback<T> {
    
    @Override
    public void success(T t, Response response) {
        try {
            onSuccess(t, response);
        } catch (Exception e) {
            e.printStackTrace();
            // 捕获在onSuccess中出现的异常，不让框架向上抛出异常
            ErrorLogUtil.errorLogForSuccess(response, e);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        
        ErrorResponse errorRes = new ErrorResponse();
        
        // Retrofit wraps the cause once, and the clients in HttpProxyForBrivazo wrap every failure
        // in a RuntimeException first, so the real exception sits two levels down.
        if (error.getCause()  != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof UnknownHostException) {
            
            // No network
            errorRes.setNoNetWorkError();
            
        } else if (error.getCause()  != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof SocketTimeoutException) {
            
            errorRes.setTimeOutError();
            
        } else if (error.isNetworkError() || (error.getCause() != null && error.getCause().getCause() instanceof IOException)) {
            
            // Network connect error
            errorRes.setNetWorkError();

        } else {
            
            try {
                // The raw response body is read as text; a failure to read or parse it
                // is marked unknown by the catch below.
                String body = readBody(error.getResponse());
                if (!TextUtils.isEmpty(body)) {
                    // The parsed server error replaces the default object entirely, so its fields
                    // come only from the body.
                    errorRes = JSON.parseObject(body, ErrorResponse.class);
                } else {
                    errorRes.setUnkownError();
                }
                
            } catch (Exception e) {
                e.printStackTrace();
                errorRes.setUnkownError();
            }
        }

        // Every failure is logged, whatever its category, before the subclass sees it.
        ErrorLogUtil.errorLogForFail(error);

        onFailure(error, errorRes);
    }

    protected void onSuccess(final T t, Response response) {
    }

    protected void onFailure(RetrofitError error, ErrorResponse errorResponse) {
    }

    private static String readBody(Response response) throws IOException {
        if (response == null || response.getBody() == null) {
            return null;
        }
        return InputStreamUtil.InputStreamTOString(response.getBody().in());
    }
}
