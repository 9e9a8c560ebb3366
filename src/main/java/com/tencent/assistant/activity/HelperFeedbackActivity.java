/*
 * Feedback form: the text and an optional contact are sent as one report event with action 1300,
 * and the screen closes. Content that is empty after trimming is rejected with a toast, and the
 * form stays open.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback form: the text and an optional contact go to the store as a report event.
 */
public class HelperFeedbackActivity extends BaseActivity implements View.OnClickListener {
    private static final int ACTION_FEEDBACK = 1300;
    private EditText contentInput;
    private EditText contactInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initTitleView(getString(R.string.feedback_title));
        contentInput = (EditText) findViewById(R.id.content);
        contactInput = (EditText) findViewById(R.id.feedback_contact);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed before the check, so input made only of spaces counts as empty.
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("tma_st_extradata", content);
        // The contact is optional and is sent even when empty.
        params.put("contact", contactInput.getText().toString().trim());
        // Sent with slot "-1", action 1300 and a byte of 0; the method does not wait for any
        // result from the call.
        ReportManager.getInstance().report(getActivityPageId(), getActivityPrePageId(), "-1", ACTION_FEEDBACK, (byte) 0, params);
        Toast.makeText(this, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
        // Closes right after reporting, whether or not the report was delivered.
        finish();
    }
}
