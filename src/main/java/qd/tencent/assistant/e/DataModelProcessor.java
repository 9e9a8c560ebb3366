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
  public static CardBase toSmartCardModel(WcdSmartCard paramWcdSmartCard)
  {
    CardBase localCardBase = null;
    if ((paramWcdSmartCard != null) && (paramWcdSmartCard.data != null))
    {
      if (Global.devBuild)
        XLog.d("DataModelProcessor", "smart card type:" + (int)paramWcdSmartCard.type);
      switch (paramWcdSmartCard.type)
      {
      case 0:
      {
        ColorCardItem localColorCardItem = (ColorCardItem)JceUtils.bytes2JceObj(paramWcdSmartCard.data, ColorCardItem.class);
        if (localColorCardItem.type != 1)
        {
          ColorCardListWithType localColorCardListWithType = new ColorCardListWithType();
          localColorCardListWithType.addColorCard(localColorCardItem);
          localColorCardListWithType.setType(localColorCardItem.type);
          return localColorCardListWithType;
        }
        return localCardBase;
      }
      case 1:
        break;
      default:
        return localCardBase;
      }
      // 其余情况按专题卡解析
      SubjectCard localSubjectCard = (SubjectCard)JceUtils.bytes2JceObj(paramWcdSmartCard.data, SubjectCard.class);
      SubjectCardData localSubjectCardData = new SubjectCardData();
      localSubjectCardData.setSubjectCard(localSubjectCard);
      localSubjectCardData.setType(3);
      localCardBase = localSubjectCardData;
    }
    return localCardBase;
  }

  public static List<AppCardData> toSmartCardModels(List<SimpleAppModel> paramList)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramList != null) && (paramList.size() > 0))
    {
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        SimpleAppModel localSimpleAppModel = (SimpleAppModel)localIterator.next();
        AppCardData localAppCardData = new AppCardData();
        localAppCardData.setApp(localSimpleAppModel);
        localAppCardData.setType(0);
        localArrayList.add(localAppCardData);
      }
    }
    else
      XLog.d("DataModelProcessor", "cardList is null or size 0:");
    return localArrayList;
  }

  public static List<CardBase> mergeSmartCards(List<SimpleAppModel> paramList, List<WcdSmartCard> paramList1)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramList != null) && (paramList1 != null))
    {
      List localList = toSmartCardModels(paramList);
      localArrayList.addAll(localList);
      Iterator localIterator = paramList1.iterator();
      while (localIterator.hasNext())
      {
        WcdSmartCard localWcdSmartCard = (WcdSmartCard)localIterator.next();
        CardBase localCardBase = null;
        try
        {
          localCardBase = toSmartCardModel(localWcdSmartCard);
        }
        catch (Exception localException)
        {
          XLog.e("DataModelProcessor", "getSmartCardModel exception", localException);
        }
        if (localCardBase != null)
        {
          // 位置超出应用卡片数量时追加到末尾
          if (localWcdSmartCard.position > localList.size())
            localArrayList.add(localCardBase);
          else
            localArrayList.add(localWcdSmartCard.position, localCardBase);
        }
      }
      Iterator localIterator1 = localArrayList.iterator();
      while (localIterator1.hasNext())
      {
        CardBase localCardBase1 = (CardBase)localIterator1.next();
        XLog.i("DataModelProcessor", "TYPE: " + String.valueOf(localCardBase1.getType()));
      }
    }
    return localArrayList;
  }
}
