// Stand-in for the iFlytek speech SDK: the dictation engine. Speech recognition is not rebuilt; the
// engine only keeps its parameters, and the dialog (ui.RecognizerDialog) reports the error.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;

public class SpeechRecognizer {

    private final HashMap<String, String> parameters = new HashMap<String, String>();

    private SpeechRecognizer() {
    }

    /** initListener is always null in the app. */
    public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
        return new SpeechRecognizer();
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }
}
