package com.tencent.assistant;

/**
 * Common title, description and enabled fields shared by the item types below.
 */
public abstract class BaseItem {

    public String title;
    public String description;
	public boolean enabled;
    // Dialog texts: message and content are one body text under two names.
    public String message, content, extraContent, leftButtonText, rightButtonText;
    public int displayOption;
    public boolean modal;

}
