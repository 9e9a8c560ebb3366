/*
 * Queues pre-install failures and shows their dialogs one at a time. dealWith drops silent-only
 * tasks and appends the rest to pending. handleNextDialog takes the head only while no dialog is
 * up, builds the listener item with its texts and posts it through ResultHandler to the main
 * looper, where showDialog turns it into a two-button dialog. The dialogShowing flag is the one
 * shared slot: handleNextDialog claims it, and the listeners give it back (set it false) before
 * calling handleNextDialog again, so each answered dialog pulls in the next. Button choices end in
 * proceed, cancelTask or markTaskFailed.
 */
package com.tencent.assistant.silentinstall;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.ActionItem;
import com.tencent.assistant.BaseItem;
import com.tencent.assistant.ViewItem;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.LinkedList;

/**
 * Shows the dialogs for installs that failed a pre-install check, one at a time on the main
 * thread. For silent-only tasks nothing is shown.
 */
public class InstallUninstallDialogManager {
    public enum DIALOG_DEALWITH_TYPE {
        SPACE_NOT_ENOUGH, BROKEN, ROM_UNSUPPORT, DIFF_SIGNATURE
    }

    final Context owner = AstApp.getInstance();
    /**
     * Written from worker threads and the main thread, hence volatile; it is claimed only inside
     * the pending lock in handleNextDialog, while releases happen outside it.
     */
    volatile boolean dialogShowing;
    /**
     * Each entry is {DIALOG_DEALWITH_TYPE, TaskBean} in arrival order, guarded by the list's own
     * monitor.
     */
    private final LinkedList<Object[]> pending = new LinkedList<Object[]>();
    /**
     * Bound to the main looper so the dialog is built on the UI thread whatever thread dealWith
     * ran on.
     */
    private final ResultHandler handler = new ResultHandler(Looper.getMainLooper());

    /** Whether a dialog is up: false lets the next queued one show. */
    public void setActive(boolean active) {
        dialogShowing = active;
    }

    /** Queues the dialog for the task; false when it will not be shown. */
    public boolean dealWith(DIALOG_DEALWITH_TYPE type, TaskBean task) {
        // Silent-only tasks never enter the queue, so no dialog ever appears for them.
        if (task.isSilentOnly()) {
            return false;
        }
        synchronized (pending) {
            pending.add(new Object[] { type, task });
        }
        // Shows at once if the slot is free; otherwise the entry waits until a listener frees the
        // slot.
        handleNextDialog();
        return true;
    }

    void handleNextDialog() {
        Object[] next;
        synchronized (pending) {
            // The check and the claim happen under one lock, so two threads cannot both take an
            // entry and show two dialogs at the same time.
            if (dialogShowing || pending.isEmpty()) {
                return;
            }
            dialogShowing = true;
            next = pending.removeFirst();
        }
        TaskBean task = (TaskBean) next[1];
        BaseItem item;
        // Buttons default to no/yes; the cases below override them where the choice differs.
        String message, left = owner.getString(R.string.no), right = owner.getString(R.string.yes);
        switch ((DIALOG_DEALWITH_TYPE) next[0]) {
            case SPACE_NOT_ENOUGH:
                item = new SpaceCleanDialogListener(this, task);
                message = owner.getString(R.string.not_enough_dialog_tips);
                break;
            case BROKEN:
                BrokenApkDialogListener broken = new BrokenApkDialogListener(this);
                broken.task = task;
                item = broken;
                message = owner.getString(R.string.install_broken_msg);
                left = owner.getString(R.string.install_broken_delete);
                right = owner.getString(R.string.down_page_dialog_right_down);
                break;
            case ROM_UNSUPPORT:
                RomUnsupportedDialogListener notice = new RomUnsupportedDialogListener(this);
                notice.task = task;
                item = notice;
                message = owner.getString(R.string.canot_support_sofrware);
                // A plain notice, so both buttons read OK.
                left = right = owner.getString(R.string.ok);
                break;
            // Covers DIFF_SIGNATURE, the only remaining constant.
            default:
                DiffSignatureDialogListener sign = new DiffSignatureDialogListener(this);
                sign.task = task;
                item = sign;
                message = owner.getString(R.string.install_diff_signature_msg);
                break;
        }
        item.title = owner.getString(R.string.install_dialog_title);
        item.message = message;
        item.leftButtonText = left;
        item.rightButtonText = right;
        CallbackMessage callback = new CallbackMessage(this);
        callback.listener = item;
        // Sent with what 0 and the CallbackMessage as obj; the dialog appears only once the main
        // looper handles this message.
        handler.sendMessage(Message.obtain(handler, 0, callback));
    }

    /** On the main thread. An ActionItem's primary action is its left button. */
    void showDialog(final BaseItem item) {
        ViewItem view;
        if (item instanceof ViewItem) {
            view = (ViewItem) item;
        } else {
            // An item that is not a ViewItem must be an ActionItem, or the casts below throw when
            // the dialog calls back. The wrapper sends onShow to onPrimary and both onHide and
            // onBind to onSecondary, then copies the texts.
            view = new ViewItem() {
                public void onShow() {
                    ((ActionItem) item).onPrimary();
                }

                public void onHide() {
                    ((ActionItem) item).onSecondary();
                }

                public void onBind() {
                    ((ActionItem) item).onSecondary();
                }
            };
            view.title = item.title;
            view.message = item.message;
            view.leftButtonText = item.leftButtonText;
            view.rightButtonText = item.rightButtonText;
        }
        Dialog dialog = DialogUtils.get2BtnDialog(view);
        if (dialog != null) {
            dialog.show();
        } else {
            // No dialog could be made, so no listener will ever free the slot; it is freed here
            // and the next entry is tried, leaving this entry without an answer.
            dialogShowing = false;
            handleNextDialog();
        }
    }

    /** The user went ahead despite the check. */
    void proceed(TaskBean task) {
        // Marks the checks as overridden before the task is dispatched again.
        task.skipCheck = true;
        PackageServiceProxy.getInstance().dispatchInstall(task);
    }

    void cancelTask(String downloadTicket) {
        // Runs on a TemporaryThreadManager thread rather than on the caller's.
        TemporaryThreadManager.get().start(new RemoveDownloadTaskRunnable(this, downloadTicket));
    }

    void markTaskFailed(String downloadTicket) {
        TemporaryThreadManager.get().start(new CancelDownloadRunnable(this, downloadTicket));
    }
}
