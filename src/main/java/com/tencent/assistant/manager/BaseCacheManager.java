/*
 * Each response kind has a fixed file-name prefix in jce_cache under the app's files dir, and
 * paged kinds add a key from the context bytes so each page gets its own file. save writes the JCE
 * bytes and removes the file on failure, and load decodes it back. Both run under the instance
 * lock, as does clearCollectionCache.
 */
package com.tencent.assistant.manager;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.GetAppCategoryResponse;
import com.tencent.assistant.protocol.jce.GetCollectionResponse;
import com.tencent.assistant.protocol.jce.GetHomepageResponse;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoResponse;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.MD5;

import java.io.File;

/**
 * Keeps the last server answers as files under the app's files dir, one file per kind and page
 * context. A miss or an unreadable file gives null.
 */
public class BaseCacheManager {
    private static final String COLLECTION = "collection_";

    protected BaseCacheManager() {
    }

    /**
     * "" for a null or empty context (the first page), else the bytes in hex.
     */
    public String getContextKey(byte[] contextData) {
        // Example: a null context names the file "homepage_" or "collection_", and equal context
        // bytes always give the same hex key, so the same page reuses one file.
        return contextData == null ? "" : MD5.hex(contextData);
    }

    public void saveHomepageResponse(byte[] contextData, GetHomepageResponse rsp) {
        save("homepage_" + getContextKey(contextData), rsp);
    }

    public GetHomepageResponse getHomepageResponse(byte[] contextData) {
        return load("homepage_" + getContextKey(contextData), GetHomepageResponse.class);
    }

    public void saveCollectionResponse(byte[] contextData, GetCollectionResponse rsp) {
        save(COLLECTION + getContextKey(contextData), rsp);
    }

    public GetCollectionResponse getCollectionResponse(byte[] contextData) {
        return load(COLLECTION + getContextKey(contextData), GetCollectionResponse.class);
    }

    public synchronized void clearCollectionCache() {
        // listFiles returns null when the folder can't be listed, which leaves nothing to delete.
        File[] files = dir().listFiles();
        if (files != null) {
            for (File f : files) {
                // Matches by prefix, so every page's collection file goes, whatever its context.
                if (f.getName().startsWith(COLLECTION)) {
                    f.delete();
                }
            }
        }
    }

    public void saveCategoryResponse(GetAppCategoryResponse rsp) {
        save("category", rsp);
    }

    public GetAppCategoryResponse getCategoryResponse() {
        return load("category", GetAppCategoryResponse.class);
    }

    public void saveOpRegularInfo(GetOpRegularInfoResponse rsp) {
        save("op_regular", rsp);
    }

    public GetOpRegularInfoResponse getOpRegularInfo() {
        return load("op_regular", GetOpRegularInfoResponse.class);
    }

    public void saveSplashInfo(GetOpRegularInfoResponse rsp) {
        save("splash", rsp);
    }

    public GetOpRegularInfoResponse getSplashInfo() {
        return load("splash", GetOpRegularInfoResponse.class);
    }

    public void saveCachedPushInfo(PushInfo info) {
        save("push", info);
    }

    public PushInfo getCachedPushInfo() {
        return load("push", PushInfo.class);
    }

    private File dir() {
        File dir = new File(AstApp.getInstance().getFilesDir(), "jce_cache");
        // Calling mkdirs on every use recreates the folder if it was removed; its result is not
        // checked.
        dir.mkdirs();
        return dir;
    }

    private synchronized void save(String name, JceStruct obj) {
        byte[] data = JceUtils.jceObj2Bytes(obj);
        File file = new File(dir(), name);
        // Deleting on a failed encode or write keeps a stale or partial file from being loaded
        // later as if it were current.
        if (data == null || !FileUtil.writeBytes(file, data)) {
            file.delete();
        }
    }

    private synchronized <T extends JceStruct> T load(String name, Class<T> clazz) {
        File file = new File(dir(), name);
        // A missing file gives null without reading; decoding an existing file is left to
        // JceUtils.
        return file.isFile() ? JceUtils.bytes2JceObj(FileUtil.readBytes(file), clazz) : null;
    }
}
