/*
 * Stand-in for OkGo 3's HttpException (not served by any registry): the server answered, but with
 * a status that means the endpoint is missing (404) or failed (5xx).
 */
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(okhttp3.Response response) {
        super("HTTP " + response.code() + " " + response.message());
    }
}
