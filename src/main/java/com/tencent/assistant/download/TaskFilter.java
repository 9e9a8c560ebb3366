/*
 * Plain record matching one row of the task filter table; its fields are public and mutable, and
 * TaskFilterTable reads and writes them column by column.
 */
package com.tencent.assistant.download;

/**
 * Marks a package version as having a task (tag = the task title).
 */
public class TaskFilter {
    public String tag;
    public String packageName;
    public int versionCode;
    public int versionType;

    public TaskFilter(String tag, String packageName, int versionCode, int versionType) {
        this.tag = tag;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionType = versionType;
    }
}
