package com.tencent.assistant.activity;

/**
 * The help/FAQ page: the browser opened on the FAQ URL.
 */
public class HelperFAQActivity extends BrowserActivity {
}
