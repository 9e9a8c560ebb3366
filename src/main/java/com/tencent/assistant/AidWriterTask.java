/*
 * Runnable that writes the android id given at construction into the .aid file under the common
 * root directory. Global starts it on a background thread.
 */
package com.tencent.assistant;

import com.tencent.assistant.utils.FileUtil;

final class AidWriterTask implements Runnable {
    final String aid;

    AidWriterTask(String aid) {
        this.aid = aid;
    }

    @Override
    public void run() {
        FileUtil.write(FileUtil.getCommonRootDir() + "/.aid", this.aid);
    }
}
