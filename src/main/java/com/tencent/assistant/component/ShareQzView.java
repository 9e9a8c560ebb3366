/*
 * Holds only the callback contract a share panel uses to report its primary and secondary actions.
 */
package com.tencent.assistant.component;

/**
 * Share panel; its two actions are told through ICallback.
 */
public class ShareQzView {
    public interface ICallback {
        void onPrimaryAction();

        void onSecondaryAction();
    }
}
