/*
 * Card holding a list of ColorCardItem entries; the list is created on the first add, so
 * getColorCards returns null before that.
 */
package qd.tencent.assistant.smartcard.data;

import com.tencent.assistant.protocol.jce.ColorCardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩色卡片格子类
 */
public class ColorCardList extends CardBase {
	List colorCards = null;

	public List getColorCards() {
		return colorCards;
	}
	public void addColorCard(ColorCardItem item) {
		if(colorCards == null) 
			colorCards = new ArrayList();
		colorCards.add(item);
	}
}
