// Stand-in for the analytics SDK's event API: events are kept in memory (events) instead of being uploaded.
package com.tencent.beacon.event;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class UserAction {

    public static final class Event {
        public final String name;
        public final boolean success;
        public final long elapse;
        public final long size;
        public final Map<String, String> params;
        public final String userId;
        public final String channelId;

        Event(String name, boolean success, long elapse, long size, Map<String, String> params) {
            this.name = name;
            this.success = success;
            this.elapse = elapse;
            this.size = size;
            this.params = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
            this.userId = UserAction.userId;
            this.channelId = UserAction.channelId;
        }
    }

    public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    private static volatile String qimei;
    private static volatile String userId;
    private static volatile String channelId;
    private static volatile boolean logAble;

    /** The device id: ANDROID_ID, or a random id when the device has none. */
    public static void initUserAction(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        qimei = id != null && id.length() > 0 ? id : UUID.randomUUID().toString().replace("-", "");
    }

    public static String getQIMEI() {
        return qimei;
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static void setChannelID(String id) {
        channelId = id;
    }

    public static void setLogAble(boolean log, boolean detail) {
        logAble = log;
    }

    /**
     * realTime is ignored in this stub, so every event is only added to events, whereas the real
     * SDK sends a realTime event at once rather than batching it.
     */
    public static boolean onUserAction(String name, boolean success, long elapse, long size, Map<String, String> params,
            boolean realTime) {
        if (name == null) {
            return false;
        }
        events.add(new Event(name, success, elapse, size, params));
        if (logAble) {
            Log.d("UserAction", name + " " + success + " " + params);
        }
        return true;
    }
}
