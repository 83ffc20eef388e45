// Stand-in for the iFlytek speech SDK: one recognition result as JSON ({"ws":[{"cw":[{"w":...}]}]}).
// The stand-in never recognises speech, so it only carries a result given to it.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
