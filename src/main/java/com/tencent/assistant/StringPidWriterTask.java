/*
 * Runnable that writes the pid captured at construction to the same .pid file that PidWriterTask
 * writes and Global.readPid reads.
 */
package com.tencent.assistant;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.FileUtil;

final class StringPidWriterTask implements Runnable {
    final String pid;

    StringPidWriterTask(String pid) {
        this.pid = pid;
    }

    @Override
    public void run() {
        FileUtil.write(AstApp.getInstance().getFilesDir().getAbsolutePath() + "/.pid", this.pid);
    }
}
