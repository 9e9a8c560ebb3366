/*
 * A BaseItem that adds a single summary text field.
 */
package com.tencent.assistant;

public class SummaryItem extends BaseItem {

	public String summary;
	
}
