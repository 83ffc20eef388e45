// Stand-in for the iFlytek speech SDK: the dictation dialog. Speech recognition is not rebuilt, so
// showing it reports an error to the listener instead of listening.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {

    private RecognizerDialogListener listener;

    /** initListener is always null in the app. */
    public RecognizerDialog(Context context, Object initListener) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onError(new SpeechError("speech recognition is not available"));
        }
    }
}
