/*
 * Base card with an integer position and type, both 0 until they are set.
 */
package qd.tencent.assistant.smartcard.data;

public abstract class CardBase {
	/**
	 * 卡片位置
	 */
	protected int index = 0;
	/**
	 * 卡片类型
	 */
	protected int type = 0;
	
	public void setIndex(int i) {
		this.index = i;
	}
	public int getType() {
		return this.type;
	}
	public void setType(int t) {
		this.type = t;
	}
}
