/*
 * Plain data holder for fields that all items share: title, description, enabled flag, dialog
 * texts, display option and modal flag.
 */
package com.tencent.assistant;

public abstract class BaseItem {

    public String title;
    public String description;
	public boolean enabled;
    // Dialog texts.
    public String message, extraContent, leftButtonText, rightButtonText;
    public int displayOption;
    public boolean modal;

}
