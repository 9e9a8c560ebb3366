package app.tencent.assistant.component;

/**
 * 需要释放资源的控件
 */
public interface Releasable {

	/**
	 * 释放控件相关资源
	 */
	void release();

}
