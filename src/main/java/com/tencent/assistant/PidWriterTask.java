/*
 * Runnable that writes the value Global.pid holds when the task runs, not when it is created, to
 * the .pid file in the app's files directory.
 */
package com.tencent.assistant;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.FileUtil;

final class PidWriterTask implements Runnable {
    PidWriterTask() {
    }

    @Override
    public void run() {
        FileUtil.write(AstApp.getInstance().getFilesDir().getAbsolutePath() + "/.pid", Global.pid);
    }
}
