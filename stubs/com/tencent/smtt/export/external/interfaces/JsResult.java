// Stand-in for the Tencent X5 web view SDK: the answer to a page's JavaScript dialog, handed on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {

    void cancel();
}
