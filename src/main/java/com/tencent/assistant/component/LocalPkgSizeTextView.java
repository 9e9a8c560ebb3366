/*
 * Shows an installed package's size as text formatted by MemoryUtils.formatSizeM. setPackageName
 * registers sizeCallback with LocalApkManager and shows the size known at that moment, or empty
 * text when LocalApkManager has no info for the package. Later sizes reach updateSize through the
 * chain named in the class comment.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.MemoryUtils;

/**
 * Size of an installed package; follows its size changes (LocalPkgSizeCallback → dispatcher →
 * LocalPkgSizeHandler).
 */
public class LocalPkgSizeTextView extends TextView {
    String packageName;
    /**
     * Derived from this object's identity, not from the package name.
     */
    final int sourceId = System.identityHashCode(this);
    final ViewInvalidater dispatcher = new ViewInvalidater(new LocalPkgSizeHandler(this));
    private final LocalPkgSizeCallback sizeCallback = new LocalPkgSizeCallback(this);

    public LocalPkgSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
        LocalApkManager.getInstance().register(sizeCallback);
        LocalApkInfo info = LocalApkManager.getInstance().getLocalApkInfo(packageName);
        // An unknown package clears any earlier text instead of keeping it.
        setText(info != null ? MemoryUtils.formatSizeM(info.size) : "");
    }

    void updateSize(String packageName, long size) {
        // The text is built from size alone.
        setText(MemoryUtils.formatSizeM(size));
    }
}
