/*
 * Card holding a primary and a secondary SimpleAppModel; each is set on its own and stays null
 * until its setter is called.
 */
package qd.tencent.assistant.smartcard.data;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * App卡片类
 */
public class DualAppCardData extends CardBase {
	SimpleAppModel app = null;
	SimpleAppModel secondaryApp = null;
	
	public SimpleAppModel getApp() {
		return app;
	}
	public void setApp(SimpleAppModel app) {
		this.app = app;
	}
	public SimpleAppModel getSecondaryApp() {
		return secondaryApp;
	}
	public void setSecondaryApp(SimpleAppModel secondaryApp) {
		this.secondaryApp = secondaryApp;
	}
}
