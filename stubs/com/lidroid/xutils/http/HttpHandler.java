// Stand-in for xUtils 2 (com.lidroid.xutils): the handle HttpUtils.send returns for one request.
package com.lidroid.xutils.http;

public abstract class HttpHandler<T> {

    /**
     * Stops the request; its callbacks are not called after this.
     */
    public abstract void cancel();
}
