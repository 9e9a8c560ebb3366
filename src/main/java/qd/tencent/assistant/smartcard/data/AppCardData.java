/*
 * Card holding a single SimpleAppModel, which stays null until setApp is called.
 */
package qd.tencent.assistant.smartcard.data;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * App卡片类
 */
public class AppCardData extends CardBase {
	SimpleAppModel app = null;
	public SimpleAppModel getApp() {
		return app;
	}
	public void setApp(SimpleAppModel app) {
		this.app = app;
	}
}
