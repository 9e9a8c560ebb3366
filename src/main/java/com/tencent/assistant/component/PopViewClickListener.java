/*
 * Handles every click in the comment popup by view id. Cancel dismisses, submit validates and
 * sends the comment, and any other id is treated as a preset phrase whose text is inserted at the
 * cursor. Failed validation writes hints into the input's hint and the tip view. A valid comment
 * is filled from the input and rating, then given to the submit listener and the submitter before
 * the dialog closes.
 */
package com.tencent.assistant.component;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;

import java.util.Date;

class PopViewClickListener implements View.OnClickListener {

    final PopViewDialog dialog;

    PopViewClickListener(PopViewDialog popviewdialog) {
        super();
        this.dialog = popviewdialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel runs the same prepareSubmit step as a send, but sends nothing.
                dialog.prepareSubmit();
                dialog.dismiss();
                return;
            case R.id.submit:
                // When both text and rating are missing, both hints show at once; the checks below
                // catch one missing part at a time.
                if (dialog.commentInput.getText().length() <= 0 && dialog.ratingBar.getRating() <= 0.0F) {
                    showWordTips();
                    showStarTips();
                    return;
                }
                if (dialog.commentInput.getText().length() <= 0) {
                    showWordTips();
                    return;
                }
                // A zero rating still passes when selectedCount is above zero; the text check
                // above has no such exception.
                if (dialog.ratingBar.getRating() <= 0.0F && dialog.selectedCount <= 0) {
                    showStarTips();
                    return;
                }
                dialog.prepareSubmit();
                dialog.comment.setContent(dialog.getCommentInput().getText().toString());
                // Create time is in whole seconds: 1234567 ms becomes 1234.
                dialog.comment.setCreateTime((new Date()).getTime() / 1000L);
                dialog.comment.setNickName("游客");
                dialog.comment.setSource("诺基亚");
                // Rounding makes a 3.5 rating score 4, while the submit listener below gets the
                // cast value 3.
                dialog.comment.setScore(Math.round(dialog.getRatingBar().getRating()));
                dialog.comment.setSource(dialog.pkgName);
                if (dialog.submitListener != null) {
                    dialog.submitListener.onSubmit(dialog.commentInput.getText().toString(), (int) dialog.ratingBar.getRating());
                }
                dialog.submitter.submitComment(dialog.comment, dialog.sourceId, dialog.pageId, dialog.position);

                dialog.dismiss();
                if (dialog.dismissListener != null) {
                    dialog.dismissListener.onDialogDismissed();
                }
                return;
            default:
                ((TextView) v).setSelected(true);
                String selectedCommentItem = ((TextView) v).getText().toString();
                int editorCursorPos = dialog.getCommentInput().getSelectionEnd();
                String editorText1 = dialog.getCommentInput().getText().subSequence(0, editorCursorPos).toString();
                // Nothing is inserted once 50 or more characters sit before the cursor; text after
                // the cursor does not count.
                if (editorText1.length() >= 50) {
                    break;
                }
                String editorText2 = dialog.getCommentInput().getText().subSequence(editorCursorPos, dialog.getCommentInput().getText().length()).toString();
                dialog.getCommentInput().setText(editorText1 + selectedCommentItem + editorText2);
                // Example: "abcd" with the cursor at 2 and phrase "xy" becomes "abxycd" with the
                // cursor at 4, right after the phrase.
                int cursorPos = (editorText1 + selectedCommentItem).length();
                Editable curSpan = dialog.commentInput.getText();

                // Clamping keeps the cursor in range should the stored text be shorter than the
                // joined string.
                if (cursorPos >= curSpan.length()) {
                    cursorPos = curSpan.length();
                }
                Selection.setSelection(curSpan, cursorPos);
                return;
        }
    }

    /**
     * Star tips go into the tip view's text, while word tips go into the input's hint, which shows
     * only while the input is empty.
     */
    private void showStarTips() {
        dialog.tipView.setText(dialog.context.getString(R.string.comment_pop_star_text_tips));
        dialog.tipView.setTextColor(dialog.context.getResources().getColor(R.color.over_word_tips_text));
    }

    private void showWordTips() {
        dialog.commentInput.setHint(dialog.context.getString(R.string.write_comment_tip));
        dialog.commentInput.setHintTextColor(dialog.context.getResources().getColor(R.color.over_word_tips_text));
    }
}
