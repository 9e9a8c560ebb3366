/*
 * Receives integer state changes for a TaskBean and notice when that task completes.
 */
package com.tencent.assistant.silentinstall;

public interface InstallListener {
    public void onStateChanged(int state, TaskBean task);

    public void onTaskComplete(TaskBean task);
}
