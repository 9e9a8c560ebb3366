/*
 * Turns list data into the card models a smart-card list shows. Plain apps become AppCardData
 * entries of type 0. Each WcdSmartCard has its data bytes decoded by JceUtils according to its
 * type, into a color card list or a subject card. mergeSmartCards then places the decoded cards
 * among the app cards at their stated positions, logging and skipping any card that fails to
 * convert so the rest are kept.
 */
package qd.tencent.assistant.e;

import com.tencent.assistant.Global;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.protocol.jce.SubjectCard;
import com.tencent.assistant.protocol.jce.WcdSmartCard;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qd.tencent.assistant.smartcard.data.AppCardData;
import qd.tencent.assistant.smartcard.data.CardBase;
import qd.tencent.assistant.smartcard.data.ColorCardListWithType;
import qd.tencent.assistant.smartcard.data.SubjectCardData;

public class DataModelProcessor
{
  /**
   * Returns null when the input or its data is null, when a type-0 card decodes to color type 1,
   * or for any type other than 0 and 1. Decoding errors are not caught here; mergeSmartCards
   * catches them.
   */
  public static CardBase toSmartCardModel(WcdSmartCard smartCard)
  {
    CardBase card = null;
    if ((smartCard != null) && (smartCard.data != null))
    {
      if (Global.devBuild)
        XLog.d("DataModelProcessor", "smart card type:" + smartCard.type);
      switch (smartCard.type)
      {
      case 0:
      {
        ColorCardItem colorCard = JceUtils.bytes2JceObj(smartCard.data, ColorCardItem.class);
        // A color item of type 1 yields no card; any other value is wrapped in a one-item list
        // that takes the same type.
        if (colorCard.type != 1)
        {
          ColorCardListWithType colorCardList = new ColorCardListWithType();
          colorCardList.addColorCard(colorCard);
          colorCardList.setType(colorCard.type);
          return colorCardList;
        }
        return card;
      }
      // Type 1 breaks out of the switch to reach the subject-card decoding below; no other case
      // gets there.
      case 1:
        break;
      default:
        return card;
      }
      // 其余情况按专题卡解析
      SubjectCard subjectCard = JceUtils.bytes2JceObj(smartCard.data, SubjectCard.class);
      SubjectCardData subjectCardData = new SubjectCardData();
      subjectCardData.setSubjectCard(subjectCard);
      // Subject cards are always tagged type 3, whatever smartCard.type was.
      subjectCardData.setType(3);
      card = subjectCardData;
    }
    return card;
  }

  /**
   * Always returns a list, never null. Null or empty input gives an empty list and a debug log
   * line.
   */
  public static List<AppCardData> toSmartCardModels(List<SimpleAppModel> apps)
  {
    ArrayList cards = new ArrayList();
    if ((apps != null) && (apps.size() > 0))
    {
      Iterator it = apps.iterator();
      while (it.hasNext())
      {
        SimpleAppModel app = (SimpleAppModel)it.next();
        AppCardData appCard = new AppCardData();
        appCard.setApp(app);
        appCard.setType(0);
        cards.add(appCard);
      }
    }
    else
      XLog.d("DataModelProcessor", "cardList is null or size 0:");
    return cards;
  }

  /**
   * Returns an empty list if either argument is null, even when the other has items. App cards
   * keep their order, and smart cards are inserted in list order, so each insert shifts the
   * entries after it. Example: with 3 app cards, a card at position 1 goes between the first and
   * second apps, while one at position 5 is appended because 5 > 3.
   */
  public static List<CardBase> mergeSmartCards(List<SimpleAppModel> apps, List<WcdSmartCard> smartCards)
  {
    ArrayList cards = new ArrayList();
    if ((apps != null) && (smartCards != null))
    {
      List appCards = toSmartCardModels(apps);
      cards.addAll(appCards);
      Iterator it = smartCards.iterator();
      while (it.hasNext())
      {
        WcdSmartCard smartCard = (WcdSmartCard)it.next();
        CardBase card = null;
        try
        {
          card = toSmartCardModel(smartCard);
        }
        catch (Exception e)
        {
          XLog.e("DataModelProcessor", "getSmartCardModel exception", e);
        }
        if (card != null)
        {
          // 位置超出应用卡片数量时追加到末尾
          if (smartCard.position > appCards.size())
            cards.add(card);
          else
            cards.add(smartCard.position, card);
        }
      }
      // Logs each merged card's type in final list order.
      Iterator cardIt = cards.iterator();
      while (cardIt.hasNext())
      {
        CardBase card = (CardBase)cardIt.next();
        XLog.i("DataModelProcessor", "TYPE: " + String.valueOf(card.getType()));
      }
    }
    return cards;
  }
}
