/*
 * Builds the ordered cards of a list from app models plus optional color and subject cards, and
 * holds them in a process-wide instance. updateCards first places color and subject cards into
 * fixedCards by position. replaceApps then rebuilds cards so that each position takes its fixed
 * card if one exists, or otherwise a two-app card from the next apps. appendApps extends the list
 * the same way from the current end. Readers use getCount, getItem and getItemType, and cardLock
 * is held for the final append and for item reads.
 */
package app.tencent.assistant.manager;

import android.util.SparseArray;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.protocol.jce.SubjectCard;
import com.tencent.assistant.utils.ApkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import qd.tencent.assistant.smartcard.data.CardBase;
import qd.tencent.assistant.smartcard.data.ColorCardList;
import qd.tencent.assistant.smartcard.data.DualAppCardData;
import qd.tencent.assistant.smartcard.data.DualColorCardList;
import qd.tencent.assistant.smartcard.data.SubjectCardData;

public final class SmartCardDataManager {
   private static SmartCardDataManager instance = null;
   private static Object instanceLock = new Object();
   /**
    * Held while new cards and apps are appended and while getItem reads one card.
    */
   private static Object cardLock = new Object();
   /**
    * One card per display position; the card at index i was given setIndex value i+1 when it was
    * laid out.
    */
   private List cards = null;
   /**
    * All apps that passed the install filter, in order; each slotId is derived from its index
    * here.
    */
   private List appModels = null;
   /**
    * Cards pinned to a position, filled by updateCards before apps are laid out; addApps uses them
    * in place of a two-app card.
    */
   private SparseArray fixedCards = null;

   private SmartCardDataManager() {
      this.cards = new ArrayList(50);
      this.fixedCards = new SparseArray(10);
      this.appModels = new ArrayList(50);
   }

   /**
    * Creates the instance once under instanceLock; clear resets it to null, so the next call
    * builds a fresh one.
    */
   public static final SmartCardDataManager getInstance() {
      if(instance == null) {
         synchronized(instanceLock) {
            if(instance == null) {
               instance = new SmartCardDataManager();
            }
         }
      }

      return instance;
   }

   public List getAppModels() {
      return this.appModels;
   }

   public void replaceApps(List apps) {
      this.addApps(apps, true);
   }

   public void updateCards(List apps, List colorCards, List subjectCards) {
      // A null apps list does nothing, leaving fixedCards and cards as they were.
      if(apps != null) {
         this.fixedCards.clear();
         HashMap dualCardsByPosition = new HashMap();
         if(colorCards != null && colorCards.size() > 0) {
            ColorCardList colorCardList = new ColorCardList();
            Iterator colorIterator = colorCards.iterator();

            while(colorIterator.hasNext()) {
               ColorCardItem colorItem = (ColorCardItem)colorIterator.next();
               // Type 1 items are all collected into one list card. Any other type is grouped by
               // position into a type 5 two-part card, with subIndex 0 as the primary part and any
               // other value as the secondary. Example: items at position 4 with subIndex 0 and 1
               // merge into one card stored under key 4.
               if(colorItem.type == 1) {
                  colorCardList.addColorCard(colorItem);
                  colorCardList.setType(colorItem.type);
               } else {
                  DualColorCardList dualCard;
                  if(dualCardsByPosition.get(colorItem.position) != null) {
                     dualCard = (DualColorCardList)dualCardsByPosition.get(colorItem.position);
                     if(colorItem.subIndex == 0) {
                        dualCard.addPrimaryCard(colorItem);
                     } else {
                        dualCard.addSecondaryCard(colorItem);
                     }
                  } else {
                     dualCard = new DualColorCardList();
                     if(colorItem.subIndex == 0) {
                        dualCard.addPrimaryCard(colorItem);
                     } else {
                        dualCard.addSecondaryCard(colorItem);
                     }

                     dualCard.setType(5);
                     dualCardsByPosition.put(colorItem.position, dualCard);
                  }

                  this.fixedCards.put(colorItem.position, dualCard);
               }
            }

            // Slot 0 is the first slot addApps fills when replacing; without quick entrances it stays an app card.
            if(colorCardList.getColorCards() != null) {
               this.fixedCards.put(0, colorCardList);
            }
         }

         // Subject card items are kept only if their package is not among the apps and
         // isAppInstalledLower holds. A card is placed only when at least three items remain, and
         // its own item list is rewritten in place. Example: of 5 items, 2 listed in apps leave 3,
         // so the card is placed at its position; with 2 left, it is dropped unchanged.
         if(subjectCards != null && subjectCards.size() > 0) {
            Set knownPackages = new HashSet(apps.size());
            Iterator iterator = apps.iterator();

            // This outer loop runs once and ends at the break after all subject cards are handled.
            while(true) {
               while(iterator.hasNext()) {
                  SimpleAppModel model = (SimpleAppModel)iterator.next();
                  knownPackages.add(model.packageName);
               }

               iterator = subjectCards.iterator();

               while(iterator.hasNext()) {
                  SubjectCard subjectCard = (SubjectCard)iterator.next();
                  ArrayList filteredItems = new ArrayList(subjectCard.cardItems.size());
                  Iterator itemIterator = subjectCard.cardItems.iterator();

                  while(itemIterator.hasNext()) {
                     CardItem cardItem = (CardItem)itemIterator.next();
                     if(!knownPackages.contains(cardItem.appInfo.packageName) && ApkUtil.isAppInstalledLower(cardItem.appInfo.packageName, cardItem.appInfo.versionCode)) {
                        filteredItems.add(cardItem);
                     }
                  }

                  if(filteredItems.size() >= 3) {
                     subjectCard.cardItems.clear();
                     subjectCard.cardItems.addAll(filteredItems);
                     SubjectCardData subjectCardData = new SubjectCardData();
                     subjectCardData.setSubjectCard(subjectCard);
                     subjectCardData.setType(3);
                     this.fixedCards.put(subjectCard.getPosition(), subjectCardData);
                  }
               }
               break;
            }
         }

         // Replacing last lets the fixed cards just set take their positions.
         this.replaceApps(apps);
      }

   }

   public void appendApps(List apps) {
      this.addApps(apps, false);
   }

   private void addApps(List apps, boolean replace) {
      if(apps != null) {
         // Keeps only apps for which isAppInstalledLower holds; if none remain nothing changes,
         // even when replacing, so the old cards survive an all-filtered replacement.
         ArrayList installableApps = new ArrayList(apps.size());
         Iterator iterator = apps.iterator();

         while(iterator.hasNext()) {
            SimpleAppModel model = (SimpleAppModel)iterator.next();
            if(ApkUtil.isAppInstalledLower(model.packageName, model.versionCode)) {
               installableApps.add(model);
            }
         }

         if(installableApps.size() != 0) {
            ArrayList newCards = new ArrayList(installableApps.size());
            if(replace) {
               this.cards.clear();
               this.appModels.clear();
            }

            int position;
            // Replacing lays out from position 0; appending continues after the existing cards so
            // new positions do not collide with old ones.
            if(replace) {
               position = 0;
            } else {
               position = this.cards.size();
            }

            boolean filledOpenSlot = false;
            int appIndex = 0;

            while(true) {
               if(position < Integer.MAX_VALUE && appIndex < installableApps.size()) {
                  // Before any new card is made, the first app goes into the empty second slot of
                  // the last type 4 card, scanning from the end. After a replace the list is
                  // empty, so this only matters when appending. The continue re-enters with
                  // appIndex at 1, which skips the scan afterwards.
                  if(appIndex == 0) {
                     // First fill the empty second slot of an existing two-app card
                     for(int cardIndex = this.cards.size() - 1; cardIndex >= 0; --cardIndex) {
                        if(this.cards.get(cardIndex) instanceof DualAppCardData) {
                           DualAppCardData dualCard = (DualAppCardData)this.cards.get(cardIndex);
                           if(dualCard.getType() == 4 && dualCard.getSecondaryApp() == null) {
                              dualCard.setSecondaryApp((SimpleAppModel)installableApps.get(appIndex));
                              ++appIndex;
                              filledOpenSlot = true;
                              break;
                           }
                        }
                     }

                     if(filledOpenSlot) {
                        continue;
                     }
                  }

                  // A fixed card takes the position without consuming apps; otherwise a new type 4
                  // card takes up to two apps. Example: 3 apps and a fixed card at 1 give position
                  // 0 holding apps 1 and 2, position 1 the fixed card, and position 2 app 3 with
                  // an open second slot. Fixed cards past the last app are not laid out.
                  CardBase fixedCard = (CardBase)this.fixedCards.get(position);
                  CardBase card = fixedCard;
                  if(fixedCard == null) {
                     card = new DualAppCardData();
                     card.setType(4);
                     if(appIndex < installableApps.size()) {
                        ((DualAppCardData)card).setApp((SimpleAppModel)installableApps.get(appIndex));
                        ++appIndex;
                     }

                     if(appIndex < installableApps.size()) {
                        ((DualAppCardData)card).setSecondaryApp((SimpleAppModel)installableApps.get(appIndex));
                        ++appIndex;
                     }
                  }

                  // setIndex is one-based, one more than the position.
                  card.setIndex(position + 1);
                  newCards.add(card);
                  ++position;
                  continue;
               }

               synchronized(cardLock) {
                  this.appModels.addAll(installableApps);
                  this.cards.addAll(newCards);
                  // position is reused as the app count. Every slotId is rewritten from the app's
                  // list index, so after an append the third app still gets 05_3.
                  position = this.appModels.size();

                  for(appIndex = 0; appIndex < position; ++appIndex) {
                     ((SimpleAppModel)this.appModels.get(appIndex)).slotId = "05_" + (appIndex + 1);
                  }
                  break;
               }
            }
         }
      }

   }

   public int getCount() {
      return this.cards.size();
   }

   /**
    * An out-of-range index gives null rather than throwing.
    */
   public CardBase getItem(int index) {
      CardBase card;
      if(index >= 0 && index < this.cards.size()) {
         synchronized(cardLock) {
            card = (CardBase)this.cards.get(index);
         }
      } else {
         card = null;
      }

      return card;
   }

   /**
    * -1 marks an index with no card; otherwise this is the card's type, such as 4 for app cards, 5
    * for two-part color cards or 3 for subject cards.
    */
   public int getItemType(int index) {
      CardBase card = this.getItem(index);
      int type;
      if(card != null) {
         type = card.getType();
      } else {
         type = -1;
      }

      return type;
   }

   /**
    * Empties all three collections and drops the singleton, so getInstance builds a new instance
    * next; any caller still holding the old reference keeps the emptied one.
    */
   public void clear() {
      this.cards.clear();
      this.fixedCards.clear();
      this.appModels.clear();
      instance = null;
   }
}
