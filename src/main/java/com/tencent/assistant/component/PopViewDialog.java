/*
 * Comment dialog built in code around an app. It holds a 5-star rating bar, a text field, a row of
 * quick tags from a string array, and cancel and submit buttons, all inside a ScrollView. One
 * PopViewClickListener serves every tag and both buttons, while PopViewRatingListener and
 * PopViewLayoutListener are attached to the stars and the layout. setup stores the app id, the
 * source tag and the activity's page id in fields. prepareSubmit counts the chosen tags and hides
 * the keyboard. CommentSubmitter turns a Comment into a report through ReportManager.
 */
package com.tencent.assistant.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.report.ReportManager;
import com.tencent.assistant.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Comment dialog of an app: stars, text, quick comment tags, cancel and submit
 * (PopViewClickListener). A submitted comment is sent as a user action report.
 */
public class PopViewDialog extends Dialog {
    public interface SubmitListener {
        void onSubmit(String content, int score);
    }

    public interface DismissListener {
        void onDialogDismissed();
    }

    /** One comment as the dialog fills it. */
    public static class Comment {
        String content;
        long createTime;
        String nickName;
        String source;
        int score;

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Stored as given, with no unit conversion.
         */
        public void setCreateTime(long seconds) {
            this.createTime = seconds;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }

    /** Sends a comment for the app sourceId from page pageId. */
    static class CommentSubmitter {
        void submitComment(Comment comment, long sourceId, int pageId, int position) {
            // Both values are strings; sourceId becomes its decimal text.
            Map<String, String> params = new HashMap<String, String>();
            params.put("tma_st_appid", String.valueOf(sourceId));
            // Fields are joined by | in the order score, time, source, nick name, content. For
            // example, score 4, time 100, source "a", nick "b" and content "c" give "4|100|a|b|c".
            // A null field is written as the text null.
            params.put("tma_st_extradata", comment.score + "|" + comment.createTime + "|" + comment.source + "|" + comment.nickName + "|" + comment.content);
            // position becomes a slot id through TextUtil.parseSlotId; the other codes are passed
            // as they stand.
            ReportManager.getInstance().report(pageId, 2000, TextUtil.parseSlotId(position), 200, (byte) 1, params);
        }
    }

    final Context context;
    /**
     * A single Comment, held for the dialog's whole lifetime.
     */
    final Comment comment = new Comment();
    final CommentSubmitter submitter = new CommentSubmitter();
    final ScrollView contentView;
    final RatingBar ratingBar;
    final TextView tipView;
    final EditText commentInput;
    SubmitListener submitListener;
    DismissListener dismissListener;
    /**
     * Number of selected quick tags as of the last prepareSubmit call.
     */
    int selectedCount;
    String pkgName;
    long sourceId;
    int pageId;
    int position;
    private final LinearLayout tagRow;

    public PopViewDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        PopViewClickListener clickListener = new PopViewClickListener(this);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        ratingBar = new RatingBar(context);
        // Five stars with whole steps, so the rating is a whole number from 0 to 5.
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setOnRatingBarChangeListener(new PopViewRatingListener(this));
        body.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tipView = new TextView(context);
        body.addView(tipView);
        commentInput = new EditText(context);
        commentInput.setHint(R.string.write_comment_tip);
        body.addView(commentInput);
        tagRow = new LinearLayout(context);
        // One equal-width tag per entry of the string array; an empty array leaves the row empty.
        for (String tag : context.getResources().getStringArray(R.array.comment_quick_tags)) {
            TextView tagView = new TextView(context);
            tagView.setText(tag);
            // Tags share this listener with the two buttons, and the buttons carry the ids
            // R.id.cancel and R.id.submit.
            tagView.setOnClickListener(clickListener);
            tagRow.addView(tagView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        body.addView(tagRow);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(newButton(R.id.cancel, R.string.no, clickListener), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(newButton(R.id.submit, R.string.yes, clickListener), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        body.addView(buttons);
        // The body is wrapped in a ScrollView so it can scroll when it is taller than the dialog.
        contentView = new ScrollView(context);
        contentView.addView(body);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new PopViewLayoutListener(this));
        setContentView(contentView);
    }

    /**
     * Sets the given id, the text resource and the shared listener on a new button.
     */
    private Button newButton(int id, int textRes, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(textRes);
        button.setOnClickListener(listener);
        return button;
    }

    /** The app commented on, and where from. */
    public void setup(long appId, long topicId, String sourceTag, int sourceScene, AppDetailActivity activity) {
        // activity must be non-null, since its page id is read here. appId is kept as sourceId and
        // sourceTag as pkgName.
        sourceId = appId;
        pkgName = sourceTag;
        pageId = activity.getActivityPageId();
    }

    EditText getCommentInput() {
        return commentInput;
    }

    RatingBar getRatingBar() {
        return ratingBar;
    }

    /** Counts the chosen quick tags and closes the keyboard. */
    void prepareSubmit() {
        // Reset first so repeated calls do not add up; for example, 2 of 5 tags selected gives 2.
        // The keyboard is then hidden using the comment input's window token.
        selectedCount = 0;
        for (int i = 0; i < tagRow.getChildCount(); i++) {
            selectedCount += tagRow.getChildAt(i).isSelected() ? 1 : 0;
        }
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
    }
}
