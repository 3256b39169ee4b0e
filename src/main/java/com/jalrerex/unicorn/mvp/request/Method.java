/*
 * Integer codes for HTTP request methods; OkHttpRequest sends POST for POST and a GET for any
 * other value.
 */
package com.jalrerex.unicorn.mvp.request;

/**
 * <p/>
 * Description:<BR>
 *     请求方式
 *     <BR>
 *     </p>
 */
public interface Method {
    int DEPRECATED_GET_OR_POST = -1;
    int GET = 0;
    int POST = 1;
    int PUT = 2;
    int DELETE = 3;
    int HEAD = 4;
    int OPTIONS = 5;
    int TRACE = 6;
    int PATCH = 7;
}
