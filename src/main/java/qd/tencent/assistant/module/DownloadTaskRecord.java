/*
 * Plain record of one APK download, identified in three different ways. compareTo orders by type
 * then receiveTime, equals and hashCode use type, packageName, startTime and endTime, and toKey
 * joins id and packageName. Because these differ, two records can be equal yet compare non-zero,
 * or compare 0 yet be unequal, so sorted and hash-based collections will not treat the same pair
 * alike. toString prints the three times through TimeUtil.fullTimeFormat.
 */
package qd.tencent.assistant.module;

import com.tencent.assistant.utils.TimeUtil;

/**
 * APK下载历史记录
 */
public class DownloadTaskRecord implements Comparable {
    private int id;
    private String downloadTicket;
    private int type;
    private String packageName;
    private long startTime;
    private long endTime;
    private long receiveTime;

    @Override
    public String toString() {
        return "id=" + id +",downloadTicket='" + downloadTicket + '\'' +
                ", receiveTime=" + TimeUtil.fullTimeFormat(receiveTime) +
                ", startTime=" + TimeUtil.fullTimeFormat(startTime) +
                ", endTime=" + TimeUtil.fullTimeFormat(endTime) +
                ", packageName='" + packageName + '\'' +
                ", type=" + type;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDownloadTicket() {
        return downloadTicket;
    }

    public void setDownloadTicket(String downloadTicket) {
        this.downloadTicket = downloadTicket;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public DownloadTaskRecord() {
    }

    /**
     * Leaves id at 0 and downloadTicket null; set them afterwards if toKey or toString needs them.
     */
    public DownloadTaskRecord(int type, String packageName, long startTime, long endTime, long receiveTime) {
        this.type = type;
        this.packageName = packageName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.receiveTime = receiveTime;
    }

    /**
     * Lower type sorts first; within the same type, the earlier receiveTime sorts first. Records
     * sharing both compare as 0.
     */
    @Override
    public int compareTo(Object another) {
        int result = 0;
        // another must be a DownloadTaskRecord; any other type fails here with ClassCastException.
        DownloadTaskRecord dr = (DownloadTaskRecord) another;
        if(this.type < dr.getType()){
            result = -1;
        }else if(this.type > dr.getType()){
            result = 1;
        }else{
            if(this.receiveTime < dr.getReceiveTime()){
                result = -1;
            }else if(this.receiveTime > dr.getReceiveTime()){
                result = 1;
            }
        }
        return result;
    }

    /**
     * Example: id 7 and packageName a.b give 7|a.b. Two records with the same id and package share
     * a key even when their times differ.
     */
    public String toKey() {
        return getId() + "|" + getPackageName();
    }


    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof DownloadTaskRecord) {
            DownloadTaskRecord o = (DownloadTaskRecord) obj;
            // id, downloadTicket and receiveTime are left out, so records that differ only in
            // those fields are equal. The packageName comparison calls equals on the other
            // record's name.
            if (o.type == this.type
                    && o.packageName.equals(this.packageName)
                    && o.startTime == this.startTime
                    && o.endTime == this.endTime) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Hashes the fields equals compares.
     */
    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        // Each long is folded to an int by xoring its high and low 32 bits; for example, startTime
        // 0x100000002 folds to 1 ^ 2 = 3.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        return result;
    }
}
