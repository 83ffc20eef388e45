// Stand-in for the Tencent X5 web view SDK: the answer to a page's prompt(), handed on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {

    void confirm(String result);
}
