/*
 * Abstract dialog item with selectable entries, a cancelable flag and a click callback that
 * receives the dialog and its which value.
 */
package com.tencent.assistant;

import android.content.DialogInterface;

public abstract class DialogItem extends BaseItem {

	public CharSequence[] items;

	public boolean cancelable;

	public abstract void onClick(DialogInterface dialog, int which);

}
