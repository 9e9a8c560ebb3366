package com.tencent.assistant;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.FileUtil;

/**
 * Like PidWriterTask, it reads Global.pid at run time, so a later setPid can decide the content.
 */
final class GlobalPidWriterTask implements Runnable {
    GlobalPidWriterTask() {
    }

    @Override
    public void run() {
        FileUtil.write(AstApp.getInstance().getFilesDir().getAbsolutePath() + "/.pid", Global.pid);
    }
}
