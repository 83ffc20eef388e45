// Stand-in for the Tencent X5 web view SDK: decides a page's certificate error, handed on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void cancel();
}
