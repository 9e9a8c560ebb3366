/*
 * Callbacks for a list's state changes and for the list being hidden or shown.
 */
package app.tencent.assistant.component;

public interface ListStateListener {
    void onStateChanged(int state);

    void onHide();

    void onShow();
}
