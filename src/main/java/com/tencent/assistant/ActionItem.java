/*
 * Abstract item with a label and a visibility flag (true by default), plus primary and secondary
 * action callbacks.
 */
package com.tencent.assistant;

public abstract class ActionItem extends BaseItem {

	public String label;

	public boolean visible = true;

	public abstract void onPrimary();

	public abstract void onSecondary();

}
