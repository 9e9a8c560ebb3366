/*
 * Carries one install or uninstall request between InstallUninstallDialogManager,
 * PackageServiceProxy and the installers. Fields are public and changed in place, e.g. skipCheck
 * by InstallUninstallDialogManager.proceed before the task is dispatched again.
 */
package com.tencent.assistant.silentinstall;

import java.io.Serializable;

/**
 * One install (action 1) or uninstall (action -1) request.
 */
public class TaskBean implements Serializable {
    /**
     * Fixed so that serialized tasks still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    public int source;
    public int action;
    public String filePath;
    public String packageName;
    public int versionCode;
    public String appName;
    public String signature;
    /** Title of the download task the file came from. */
    public String downloadTicket;
    public long fileSize;
    public boolean isUpdate;
    /** Set once the pre-install checks were passed or overridden. */
    public boolean skipCheck;
    public int installType;
    public String failDesc;
    public String title;
    /**
     * Set only by the full constructor and has no setter, so it stays fixed for the task's life.
     */
    private boolean silentOnly;

    /**
     * Leaves file, version, size and ticket at null or zero and silentOnly false, so tasks made
     * this way can still get dialogs.
     */
    public TaskBean(int source, int action, String packageName) {
        this.source = source;
        this.action = action;
        this.packageName = packageName;
    }

    /** silentOnly: never fall back to the system installer (background downloads). */
    public TaskBean(int source, int action, String filePath, String packageName, int versionCode, String appName,
            String signature, String downloadTicket, long fileSize, boolean isUpdate, boolean silentOnly) {
        this(source, action, packageName);
        this.filePath = filePath;
        this.versionCode = versionCode;
        this.appName = appName;
        this.signature = signature;
        this.downloadTicket = downloadTicket;
        this.fileSize = fileSize;
        this.isUpdate = isUpdate;
        this.silentOnly = silentOnly;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSilentOnly() {
        return silentOnly;
    }
}
