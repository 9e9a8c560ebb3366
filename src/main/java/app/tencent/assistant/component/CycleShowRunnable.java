package app.tencent.assistant.component;

class CycleShowRunnable implements Runnable {
	final SearchTxtCycleShowView owner;

	CycleShowRunnable(SearchTxtCycleShowView searchtxtcycleshowview) {
		owner = searchtxtcycleshowview;
	}

	@Override
	public void run() {
		if (this.owner.isCycling)
			this.owner.showNextText();
	}

}
