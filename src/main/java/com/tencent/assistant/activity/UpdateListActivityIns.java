package com.tencent.assistant.activity;

/**
 * The update list in a task of its own (exitApp keeps the process while it is on top).
 */
public class UpdateListActivityIns extends UpdateListActivity {
}
