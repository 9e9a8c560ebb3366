/*
 * Card holding a list of ColorCardItem entries. Each add creates the list if needed and sets the
 * card type to 5, so an empty card keeps type 0.
 */
package qd.tencent.assistant.smartcard.data;

import com.tencent.assistant.protocol.jce.ColorCardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩色卡片格子类
 */
public class ColorCardListWithType extends CardBase {
	List colorCards = null;

	public List getColorCards() {
		return colorCards;
	}
	public void addColorCard(ColorCardItem item) {
		if(colorCards == null) 
			colorCards = new ArrayList();
		colorCards.add(item);
		this.setType(5);
	}
}
