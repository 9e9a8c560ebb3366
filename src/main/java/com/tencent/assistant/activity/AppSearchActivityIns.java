package com.tencent.assistant.activity;

/**
 * The search page in its own task, opened from the home-screen shortcut.
 */
public class AppSearchActivityIns extends AppSearchActivity {
}
