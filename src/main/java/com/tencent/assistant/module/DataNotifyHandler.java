/*
 * A single shared NotifyListener that writes the content of each notify entry to the log under the
 * tag DataNotifyHandler and stores nothing.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.utils.XLog;

/**
 * Receives the type 1 notify entries of the union update answer. No client data depends on them,
 * so they are logged.
 */
public class DataNotifyHandler implements NotifyListener {
    /**
     * Created eagerly with the class, so getInstance needs no lock.
     */
    private static final DataNotifyHandler instance = new DataNotifyHandler();

    public static DataNotifyHandler getInstance() {
        return instance;
    }

    @Override
    public void onNotify(String content) {
        XLog.i("DataNotifyHandler", "notify: " + content);
    }
}
