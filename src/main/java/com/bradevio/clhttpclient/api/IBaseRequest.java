/*
 * Declares the request contract that BaseRequestWrapper implements: blocking and callback-based
 * requests with or without an explicit domain, DES encryption, and MD5 signing. In
 * BaseRequestWrapper, the request overloads that take a Class and a CLCallback return the parsed
 * model only when the callback is null. When it is not null, they send asynchronously and return
 * null.
 */
package com.bradevio.clhttpclient.api;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.bradevio.httpclient.http.RestfulType;

public interface IBaseRequest {

    String encryptWithDES(String jsonInfo);

    CLResponse request(String path, String data);

    CLResponse request(String domain, String path, String data);

    <T> T request(String path, String data, Class<T> entityClass, CLCallback<T> callback);

    <T> T request(String domain, String path, String data, Class<T> entityClass, CLCallback<T> callback);

    <T> T request(String domain, String path, String data, Class<T> entityClass, CLCallback<T> callback, boolean isEncrypt);

    void requestAsync(String path, String data, InnerCallback callback);

    void requestAsync(String domain, String path, String data, InnerCallback callback);

    void requestAsync(String domain, String path, String token, String jsonBody, RestfulType restfulType, InnerCallback callback);

    /**
     * In BaseRequestWrapper this sends data DES-encrypted as a "jsonObject=" body and waits for
     * the response.
     */
    CLResponse requestEncrypt(String domain, String path, String data);

    String signature(String jsonInfo);

    String signature(String jsonInfo, String productSecret);

    String signatureWithMD5(String jsonInfo);

    String signatureWithMD5V1(String jsonInfo);
}
