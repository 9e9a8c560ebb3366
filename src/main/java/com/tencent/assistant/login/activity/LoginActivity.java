/*
 * Sign-in page with a QQ button and a chat-app button: either click signs in through LoginManager,
 * shows a success toast and closes the page.
 */
package com.tencent.assistant.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.login.LoginManager;

/**
 * Sign-in page: QQ or chat-app sign-in through LoginManager (a stand-in service), then back.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitleView(getString(R.string.login_title));
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_wx).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes on the launching intent's extras, or an empty Bundle when it had none, so login
        // never gets null from here.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // Any clicked view other than login_wx counts as QQ.
        LoginManager.getInstance().login(v.getId() == R.id.login_wx ? AppConst.IdentityType.WX : AppConst.IdentityType.MOBILEQ, extras);
        Toast.makeText(this, R.string.login_succeeded, Toast.LENGTH_SHORT).show();
        finish();
    }
}
