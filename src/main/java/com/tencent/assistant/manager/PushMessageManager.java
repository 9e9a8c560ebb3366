/*
 * Tracks which pushes have been shown or ignored and limits how many are displayed. Records live
 * in AppConfig as comma-separated "id_time" strings under key_push_show_time_list and
 * key_push_ignore_time_list, plus a space-separated id list; each is trimmed to its newest five
 * entries when written. showPush hands a PushInfo to PushShowTask, which checks canShowOpPush
 * before recording and showing it. Event 1005 carrying a download key starts UIEventPushTask,
 * which uses isPushIdShown and getPkgFromActionUrl to decide whether to show the cached push for
 * that download. The singleton registers for 1005 when first created.
 */
package com.tencent.assistant.manager;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.notification.NotificationHelper;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class PushMessageManager implements UIEventListener {
    
    private static final int MAX_DISPLAY_PUSH_ITEM_COUNT = 5; // 展示的最大push条数
    private static final int MAX_DISPLAY_PUSH_GPI_ALL_DAY = 2; // 每天用通知栏，或者走GPI 展示的最大push条数
    private static final String PREFERENCE_KEY_PUSH_INFO_ID_LIST = "key_push_info_id_list"; // 已经展示过的push信息的id列表，用于去重
    
    private static PushMessageManager sInstance = null;

    /**
     * Set by PushShowTask and UIEventPushTask when they show a push, and read back through
     * getCurrentPushInfo.
     */
    private PushInfo currentPushInfo = null;//记录当前缓存的pushinfo

    private PushMessageManager() {
        AstApp.getInstance().getChannelObserver().addUIEventListener(1005, this);
    }

    /**
     * Synchronized so that two threads cannot both create the instance and register the 1005
     * listener twice.
     */
    public synchronized static PushMessageManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushMessageManager();
        }
        return sInstance;
    }

    /**
     * 从本地配置表中读出之前已经展示过的push id列表，并解析.
     * @param key 读取的key为展示列表还是忽略列表
     * @return 以现有的数据格式解析出来的push id数组 
     */
    public ArrayList getPushMessageIdList(String key) {
        // Scans the stored list from its oldest entry and returns up to five distinct ids as
        // Longs. Entries that do not split into exactly two parts on an underscore, or whose id
        // does not parse, are skipped. For example, "7_100,7_200,8_300" gives [7, 8]. An empty
        // setting splits into one empty item and yields an empty list.
        ArrayList ids = new ArrayList<Long>();
        String showList = AppConfig.getInstance().getString(key , "");
        XLog.v("PushMessageManager","showList:" + showList);
        String[] showListArray = showList.split(",");
        if (showListArray != null) {
            for (String item : showListArray) {
                String[] itemArray = item.split("_");
                if (itemArray != null && itemArray.length > 0 && itemArray.length == 2) {//PushID_ShowedTime
                    try {
                        long pushId = Long.parseLong(itemArray[0]);
                        XLog.v("PushMessageManager","getPushMessageIdList contains dumplicated push id:" + ids.contains(itemArray[0]) + ", pushid:" + itemArray[0]);
                        if (!ids.contains(pushId)) {
                            ids.add(pushId);
                        } else {
                            continue;
                        }
                        if (ids.size() >= PushMessageManager.MAX_DISPLAY_PUSH_ITEM_COUNT) {
                            break;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return ids;
    }
    
    public ArrayList getPushMessageTimeListToServer(String key) {
        // Works like getPushMessageIdList but returns show times. An entry is taken only if
        // neither its time nor its id has been seen, up to five times, in stored order. For
        // example, "7_100,7_200,8_300" gives [100, 300].
        ArrayList times = new ArrayList<Long>();
        String showList = AppConfig.getInstance().getString(key, "");
        String[] showListArray = showList.split(",");
        if (showListArray != null) {
            //show list 的结构是id_time,这个需要的是time
            ArrayList<String> pushIDs = new ArrayList<String>();
            for (String item : showListArray) {
                String[] itemArray = item.split("_");
                
                if (itemArray != null && itemArray.length > 0 && itemArray.length == 2) {//PushID_ShowedTime
                    try {
                        long showTime = Long.parseLong(itemArray[1]);
                        XLog.v("PushMessageManager","getPushMessageTimeListToServer contains dumplicated push id:" + pushIDs.contains(itemArray[0]) + ", pushid:" + itemArray[0]);
                        if (!times.contains(showTime) && !pushIDs.contains(itemArray[0])) {
                            times.add(showTime);
                            pushIDs.add(itemArray[0]);
                        } else {
                            continue;
                        }
                        if (times.size() >= PushMessageManager.MAX_DISPLAY_PUSH_ITEM_COUNT) {
                            break;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return times;
    }
    
    /**
     * 当前条件是否允许显示push消息
     * @return
     */
    public static boolean canShowOpPush() {
        // With fewer than two stored entries, showing is always allowed, since the daily limit of
        // two cannot be reached.
        boolean ret = true;
        String showList = AppConfig.getInstance().getString("key_push_show_time_list" , "");
        String[] items = showList.split(",");
        if (items.length >= PushMessageManager.MAX_DISPLAY_PUSH_GPI_ALL_DAY) {
            int count = 0;
            ArrayList<String> showedId = new ArrayList<String>();
            // Counts distinct ids whose stored time falls on today according to DateUtils.isToday;
            // a duplicate id counts once. Any entry not of the form id_time throws a
            // RuntimeException, so a malformed setting makes this method fail instead of
            // returning.
            for(String item : items) {
                String[] tmp = item.split("_");
                if (tmp.length == 2) {
                    long showTime = TextUtil.parseLongValue(tmp[1]);
                    XLog.v("PushMessageManager","canShowOpPush:" + tmp[0] + " is received today? " + DateUtils.isToday(showTime) + ", dumplicated push id ?" + showedId.contains(tmp[0]));
                    if (DateUtils.isToday(showTime) && !showedId.contains(tmp[0])) {
                        count++;
                        showedId.add(tmp[0]);
                    }
                } else {
                    throw new RuntimeException("illegal push shown record format '" + item + "'");
                }
            }
            
            // For example, "5_t1,6_t2" with both times today counts two and blocks further pushes.
            // If one time is yesterday, the count is one and showing stays allowed.
            if (count >= PushMessageManager.MAX_DISPLAY_PUSH_GPI_ALL_DAY) {
                ret = false;
            }
        }
        return ret;
    }
    
    /**
     * 保存已经展示过期的push信息
     * @param pushId 展示过的pushid
     * @param key 保存到哪个key的位置
     */
    private synchronized void recordPushInfo(int pushId, String key) {
        // Synchronized because it reads, edits and writes back the setting; concurrent calls could
        // otherwise drop an entry.
        String showList = AppConfig.getInstance().getString(key , "");
        boolean recorded = false;
        // Matches on the id part only, so a push already present under this key is never recorded
        // twice or given a new time.
        for (String item : showList.split(",")) {
            if (item.split("_")[0].equals(String.valueOf(pushId))) {
                recorded = true;
                break;
            }
        }
        // 只在配置表中没有时才添加
        if (!recorded) {
        	
        	StringBuilder showListBuilder = new StringBuilder();
        	// Ignored pushes store time 0; shown pushes store the current time in milliseconds.
        	showListBuilder.append(showList).append(TextUtils.isEmpty(showList)?"":",")
        	.append(pushId).append("_")
        	.append("key_push_ignore_time_list".equals(key)?"0":System.currentTimeMillis());
            String[] itemArray = showListBuilder.toString().split(",");
            List displayList = new ArrayList();
            // Walks back from the newest entry, keeping at most five, and the next loop writes
            // them oldest first. For example, with "1_a,2_b,3_c,4_d,5_e" plus id 6, entry 1_a is
            // dropped and "2_b,3_c,4_d,5_e,6_now" is stored.
            for (int position = itemArray.length - 1; position >= 0; position--) {
                displayList.add(itemArray[position]);
                
                if (displayList.size() >= MAX_DISPLAY_PUSH_ITEM_COUNT) {
                    break;
                }
            }
            
            StringBuilder strBuilder = new StringBuilder();
            for (int position = displayList.size() - 1; position >= 0; position--) {
                strBuilder.append(displayList.get(position));
                if (position != 0) {
                    strBuilder.append(",");
                }
            }
            XLog.v("PushMessageManager","key:" + key + ", value:" + strBuilder.toString());
            
            AppConfig.getInstance().setValue(key, strBuilder.toString());
        } else {
        	XLog.w("PushMessageManager", "recordPushInfo dumplicated pushId:" + pushId + ", skipped");
        }
    }
    
    /**
     * 记录最近展示的推送消息列表
     * @param pushInfo
     */
    public synchronized void recordShownPushInfo(PushInfo pushInfo) {
        // A push whose action URL NotificationHelper treats as ignored goes to the ignore list
        // instead of the show list. A null action URL is checked as an empty string.
        if (!NotificationHelper.getInstance().isIgnoredPush(pushInfo.getActionUrl() == null ? "" : pushInfo.getActionUrl().getUrl())) {
        	recordPushInfo((int)pushInfo.getId(), "key_push_show_time_list");
        } else {
        	recordPushInfo((int)pushInfo.getId(), "key_push_ignore_time_list");
        }

        String pushInfoList = AppConfig.getInstance().getString(PREFERENCE_KEY_PUSH_INFO_ID_LIST, "");
        // The new id is appended at the end. Walking back from it keeps the newest five positive,
        // distinct ids, so a repeated id moves to the end. For example, "3 7 9" plus 7 becomes "3
        // 9 7".
        String[] pushInfos = (pushInfoList + (TextUtils.isEmpty(pushInfoList)?"":" ") + pushInfo.getId()).split(" ");
        List<String> viewList = new ArrayList<String>();
        for (int position = pushInfos.length - 1; position >= 0; position--) {
            String item = pushInfos[position];
            if (!(TextUtil.parseLongValue(item) > 0) || viewList.contains(item)) {
                continue;
            }
            viewList.add(item);
            if (viewList.size() >= MAX_DISPLAY_PUSH_ITEM_COUNT) {
                break;
            }
        }

        StringBuffer sb = new StringBuffer("");
        for (int listPosition = viewList.size() - 1; listPosition >= 0; listPosition--) {
            sb.append(" " + viewList.get(listPosition));
        }
        // Every id was prefixed with a space, so replaceFirst strips only the leading one.
        AppConfig.getInstance().setValue(PREFERENCE_KEY_PUSH_INFO_ID_LIST, sb.toString().replaceFirst(" ", ""));
    }
    
    /**
     * 显示push消息
     * @param pushInfo 消息内容
     */
    public void showPush(PushInfo pushInfo) {
        XLog.v("PushMessageManager","pushInfo:" + pushInfo);
        // Showing runs on a worker thread from TemporaryThreadManager, so this returns before the
        // push is checked or displayed.
        TemporaryThreadManager.get().start(new PushShowTask(this,pushInfo));
    }

    /**
     * 缓存当前显示的pushinfo
     * @param pushinfo
     */
    public void setCurrentPushInfo(PushInfo pushinfo) {
        this.currentPushInfo = pushinfo;
    }

    /**
     * 获取当前缓存中的pushinfo
     * @return
     */
    public PushInfo getCurrentPushInfo() {
        return this.currentPushInfo;
    }

    /**
     * 获取pushinfo中的包名
     * @return 包名
     */
    public String getPkgFromActionUrl(ActionUrl actionUrl) {
        // Returns the pkg query parameter of the action URL. It returns an empty string when the
        // URL is missing or empty, or when parsing throws.
        if (actionUrl == null || TextUtils.isEmpty(actionUrl.url)) {
            return "";
        }
        String ret = "";
        try {
            Uri uri = Uri.parse(actionUrl.url);
            ret = uri == null ? "" : uri.getQueryParameter("pkg");
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * 判断action uri是否带有包名且type为2
     * @return 是否为带包名的动作
     */
    public boolean isPkgActionUri(String action) {
        // True only when the URI has a non-empty pkg parameter and its type parameter parses to 2.
        // Any exception leaves the result false.
        boolean ret = false;
        Uri uri = null;
        try {
            uri = Uri.parse(action);
            if (uri != null) {
                String packageName = uri.getQueryParameter("pkg");
                int pageType = TextUtil.parseIntValue(uri.getQueryParameter("type"));
                if (!TextUtils.isEmpty(packageName) && pageType == 2) {
                    ret = true;
                }
            }
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * 判断当前pushid是否已经是显示过的pushid
     * @param pushId
     * @return 返回当前pushid是不是显示过的
     */
    boolean isPushIdShown(long pushId) {
        boolean ret = false;
        // Each list lookup reads at most the first five distinct stored ids. The ignore list is
        // checked only if the show list does not contain the id.
        ArrayList ids = PushMessageManager.getInstance().getPushMessageIdList("key_push_show_time_list");
        // 在推送展示列表中
        if (ids != null && ids.contains(pushId)) {
            ret = true;
        } else {
            ids = PushMessageManager.getInstance().getPushMessageIdList("key_push_ignore_time_list");
            // 或者在推送忽略列表中
            if (ids != null && ids.contains(pushId)) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void handleUIEvent(Message msg) {
        DownloadInfo downloadInfo = null;
        // Only a String payload is treated as a download key. Otherwise downloadInfo stays null
        // and UIEventPushTask does nothing with it.
        if (msg.obj != null && (msg.obj instanceof String)) {
            downloadInfo = DownloadProxy.getInstance().getTask((String) msg.obj);
        }

        switch (msg.what) {
        case 1005: {
            TemporaryThreadManager.get().start(new UIEventPushTask(this,downloadInfo));
        }
            break;
        }
    }
}
