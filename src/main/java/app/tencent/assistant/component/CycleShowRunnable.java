/*
 * Advances SearchTxtCycleShowView to its next text, but only while its isCycling flag is set.
 */
package app.tencent.assistant.component;

class CycleShowRunnable implements Runnable {
	final SearchTxtCycleShowView owner;

	CycleShowRunnable(SearchTxtCycleShowView cycleView) {
		owner = cycleView;
	}

	@Override
	public void run() {
		if (this.owner.isCycling)
			this.owner.showNextText();
	}

}
