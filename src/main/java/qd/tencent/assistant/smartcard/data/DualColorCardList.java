/*
 * Card holding two separate ColorCardItem lists, primary and secondary. Each list is created on
 * its first add, so its getter returns null until then. extraMap starts as null.
 */
package qd.tencent.assistant.smartcard.data;

import com.tencent.assistant.protocol.jce.ColorCardItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 彩色卡片双格列表
 */
public class DualColorCardList extends CardBase {
	HashMap extraMap = null;
	List primaryCards = null;
	List secondaryCards = null;
	public List getPrimaryCards() {
		return primaryCards;
	}
	public List getSecondaryCards() {
		return secondaryCards;
	}
	
	public void addPrimaryCard(ColorCardItem item) {
		if(primaryCards == null) 
			primaryCards = new ArrayList();
		primaryCards.add(item);
	}
	
	public void addSecondaryCard(ColorCardItem item) {
		if(secondaryCards == null) 
			secondaryCards = new ArrayList();
		secondaryCards.add(item);
	}
}
