/*
 * Runnable that asks the given cycle view to show its next text each time it runs.
 */
package app.tencent.assistant.component;

/**
 * 搜索框文字背景循环轮播Task
 */
class SearchTxtCycleTask implements Runnable{

	final SearchTxtCycleShowView cycleView; 
	
	SearchTxtCycleTask(SearchTxtCycleShowView cycleView){
		this.cycleView = cycleView;
	}
	
	@Override
	public void run() {
		cycleView.showNextText();
	}
	
}
