/*
 * Card wrapping a SubjectCard. Setting the card also copies its position into the inherited index.
 */
package qd.tencent.assistant.smartcard.data;

import com.tencent.assistant.protocol.jce.SubjectCard;

/**
 * 专题条目类
 */
public class SubjectCardData extends CardBase {
	SubjectCard subjectCard = null;
	public SubjectCard getSubjectCard() {
		return subjectCard;
	}
	public void setSubjectCard(SubjectCard subjectCard) {
		this.subjectCard = subjectCard;
		// subjectCard must not be null here, because getPosition is called on it directly.
		this.index = this.subjectCard.getPosition();
	}
}
