/*
 * Turns the text body of each response into the model type that the caller's
 * HttpInterfaceResponseHandler asks for. Each request overload wraps that handler in a
 * TextHttpResponseHandler proxy and passes it to HttpInterfaceBaseAutoLogin. Because of this, a
 * resend after a 401 ends in the same conversion. On success the body becomes an object of
 * getClassObj()'s type, a list of that type when the body starts with "[", or the raw text when
 * String is asked for. On failure the body is parsed as an HttpModelBase.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pekallandroidutility.utility.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

/**
 * HttpInterfaceBase的功能
 * 1. 转换返回的Json串为实体类, 使用callback
 */
public class HttpInterfaceBaseConvertResponseBody extends HttpInterfaceBaseAutoLogin {
    public enum RequestType{
        POST,
        GET,
        PUT,
        DELETE,
    }

    /**
     * The handler is passed raw, so the proxy's T is whatever class the handler's getClassObj()
     * returns.
     */
    protected void post(String pUrl, RequestParams pParams, HttpInterfaceResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler);
        super.post(pUrl, pParams, responseHandlerProxy);
    }

    protected void post(String pUrl, HttpInterfaceResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler);
        super.post(pUrl, responseHandlerProxy);
    }

    protected void get(String pUrl, RequestParams pParams, HttpInterfaceResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler);
        super.get(pUrl, pParams, responseHandlerProxy);
    }

    protected void get(String pUrl, HttpInterfaceResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler);
        super.get(pUrl, responseHandlerProxy);
    }

    protected void put(String pUrl, RequestParams pParams, HttpInterfaceResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler);
        super.put(pUrl, pParams, responseHandlerProxy);
    }

    protected void put(String pUrl, HttpInterfaceResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler);
        super.put(pUrl, responseHandlerProxy);
    }

    protected void delete(String pUrl, RequestParams pParams, HttpInterfaceResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler);
        super.delete(pUrl, pParams, responseHandlerProxy);
    }

    protected void delete(String pUrl, HttpInterfaceResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler);
        super.delete(pUrl, responseHandlerProxy);
    }

    private class ResponseHandlerProxy<T> extends TextHttpResponseHandler {
        /**
         * Supplies both the callbacks and the class the success body is parsed into.
         */
        private HttpInterfaceResponseHandler<T> mResponseHandler;

        public ResponseHandlerProxy(HttpInterfaceResponseHandler<T> pResponseHandler) {
            mResponseHandler = pResponseHandler;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Error bodies are read as HttpModelBase whatever T is, so callers get statusCode,
            // description and error_code from it.
            mResponseHandler.onFailure(statusCode, headers, GsonUtils.jsonDeserializer(responseString, HttpModelBase.class), throwable);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // getClassObj() is read when the response arrives, and its class decides how the body
            // is parsed.
            mResponseHandler.onSuccess(statusCode, headers, convertResponseBody(responseString, mResponseHandler.getClassObj()));
        }

        private T convertResponseBody(String responseString, Class<T> pClassObj) {
            T responseObj = null;

            // Matching on the canonical name, String.class gets the raw body back; every other
            // class goes through Gson.
            if (!"java.lang.String".equals(pClassObj.getCanonicalName())){
                // An empty or null body gives a null result instead of a parse.
                if (TextUtils.isEmpty(responseString)){
                    responseObj = null;
                    responseString = null;
                }else if (responseString.startsWith("[")){   // 使用返回的内容是否以[开头判断是不是返回的是List
                    // For example, a body of [{...},{...}] with pClassObj Foo becomes a List<Foo>,
                    // returned as T through an unchecked cast.
                    responseObj = convert2List(responseString, pClassObj);
                }else {
                    responseObj = GsonUtils.jsonDeserializer(responseString, pClassObj);
                }
            }else {
                // 需要String时直接返回原始内容
                responseObj = (T) responseString;
            }

            return  responseObj;
        }

        /**
         * 如果要对List的返回值进行转换，要使用这个函数
         */
        public T convert2List(String json, Class<T> pClass){
            Gson gson = new Gson();
            // getRawType() leaves plain List, since T is erased at runtime; the next line adds
            // pClass as its type argument.
            Type type = new TypeToken<List<T>>(){
            }.getRawType();

            // finalType is List<pClass> with no owner type, which Gson uses to build each element
            // as pClass.
            Type finalType = $Gson$Types.newParameterizedTypeWithOwner(null, type, pClass);

            return gson.fromJson(json, finalType);
        }
    }
}
