/*
 * Replaces stale splash entries: expired rows are deleted from the table first, then every entry
 * of the new list is saved.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.db.table.SplashInfoTable;
import com.tencent.assistant.model.SplashInfoModel;

import java.util.List;

/**
 * Keeps the start-screen list the server sent: stores each entry and drops expired ones.
 */
public class SplashInfoManager {

    private final SplashInfoTable table = new SplashInfoTable();

    public void updateSplashList(List<SplashInfoModel> splashList) {
        table.deleteOutOfDate();
        // splashList must not be null; it is read only after the delete has already run.
        for (SplashInfoModel model : splashList) {
            table.save(model);
        }
    }
}
