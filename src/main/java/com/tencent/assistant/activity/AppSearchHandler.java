/*
 * Runs delayed search work on the activity's handler. Message 0 carries typed text and starts a
 * suggestion request; message 10001 readies the input field and shows the input method.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

class AppSearchHandler extends Handler {
    final AppSearchActivity activity;

    AppSearchHandler(AppSearchActivity appsearchactivity) {
        this.activity = appsearchactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 0: {
                // msg.obj must be non-null. The text watcher posts the Editable itself, so its
                // content is read when the message runs, not when it was sent.
                String keyInput = msg.obj.toString();
                this.activity.hotWordsView.setVisibility(View.GONE);
                this.activity.resetResultView();
                // The trimmed text is sent, and the returned sequence is kept in suggestSeq, which
                // the other listeners pass to cancel.
                this.activity.suggestSeq = this.activity.suggestEngine.requestSuggest(keyInput.trim());
                return;
            }
            case 10001: {
                EditText input = this.activity.searchBar.getInputView();
                // Nothing happens when the search bar has no input view.
                if(input != null) {
                    input.setFocusable(true);
                    input.setCursorVisible(true);
                    this.activity.showInputMethod();
                }

                break;
            }
        }
    }
}
