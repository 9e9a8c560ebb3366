/*
 * Routes every report overload into one private send, which encodes the fields with
 * ReportSender.encode and hands the body to the shared ReportSender. The overloads differ only in
 * which fields they fill; the others pass as null and drop out of the body.
 */
package com.tencent.assistant.report;

import com.tencent.assistant.AppConst;

/**
 * Page, click and push events: each one is sent at once through ReportSender as report type 1.
 * "extra" may be a Map (its entries are sent as fields), a byte[] or text.
 */
public class ReportManager {

    private static final byte TYPE = 1;

    private static ReportManager instance;

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public void report(int pageId, int prePageId, String slot, int actionId, byte flag, Object extra) {
        // A report with a flag but no id: id is passed as 0, so the body carries id=0, while
        // recommendId, status and info are left out.
        send(pageId, prePageId, slot, actionId, flag, 0L, extra, null, null, null);
    }

    public void report(int pageId, int prePageId, String slot, int actionId, long id, String extra, byte[] recommendId) {
        // flag is passed as null here, so the body has no flag key at all.
        send(pageId, prePageId, slot, actionId, null, id, extra, recommendId, null, null);
    }

    public void report(int pageId, int prePageId, String slot, int actionId, long id, String extra, byte[] recommendId,
            String status, String extraInfo) {
        send(pageId, prePageId, slot, actionId, null, id, extra, recommendId, status, extraInfo);
    }

    public void reportUserActionWithRecommendId(int pageId, int prePageId, String slot, int actionId, byte flag,
            Object extra, byte[] recommendId) {
        send(pageId, prePageId, slot, actionId, flag, 0L, extra, recommendId, null, null);
    }

    /** Action id of a click on an app in the given state: 900 plus the state's ordinal, or 200 (a plain click) without one. */
    public int getActionId(AppConst.AppState state) {
        // Example: a state with ordinal 3 gives 903, and null gives 200.
        return state == null ? 200 : 900 + state.ordinal();
    }

    private void send(int pageId, int prePageId, String slot, int actionId, Byte flag, long id, Object extra,
            byte[] recommendId, String status, String extraInfo) {
        // flag is a boxed Byte so that the overloads without one can pass null and leave it out;
        // id is a primitive, so it is always present.
        ReportSender.getInstance().report(TYPE, ReportSender.encode("page", pageId, "prePage", prePageId,
                "slot", slot, "action", actionId, "flag", flag, "id", id, "extra", extra, "recommendId", recommendId, "status", status, "info", extraInfo));
    }
}
