package com.tencent.assistant.activity;

import app.tencent.assistant.activity.ApkDelActivity;

/**
 * The APK manager of the assistant tab: the APK picker of the space-clean screen.
 */
public class ApkMgrActivity extends ApkDelActivity {
}
