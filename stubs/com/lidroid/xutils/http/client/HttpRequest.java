// Stand-in for xUtils 2 (com.lidroid.xutils): HttpRequest, of which the app names only the methods it sends.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        /**
         * xUtils' HttpMethod also has PUT, DELETE, HEAD and more.
         */
        GET, POST
    }
}
