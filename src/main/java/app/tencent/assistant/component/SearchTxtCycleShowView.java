/*
 * Rotates its text between the stored recommend word and the default search keyword while attached
 * to a window. Attaching sets isCycling and posts a SearchTxtCycleTask. showNextText shows the
 * next non-empty word and, while cycling, posts a CycleShowRunnable four seconds later. Detaching
 * clears isCycling, so the chain stops at its next step.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tencent.assistant.shortcut.ChannelPrefs;

/**
 * Search box text that cycles through the search words (the recommend word and the default
 * keyword) every few seconds while the view is attached.
 */
public class SearchTxtCycleShowView extends TextView {
    private static final long CYCLE_MS = 4000;
    boolean isCycling;
    /**
     * Starts at -1, so the first call shows index 0.
     */
    private int index = -1;

    public SearchTxtCycleShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isCycling = true;
        post(new SearchTxtCycleTask(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        isCycling = false;
        super.onDetachedFromWindow();
    }

    void showNextText() {
        // The words are read again on every step, so a change in ChannelPrefs shows on the next
        // step; empty or null words are skipped.
        List<String> words = new ArrayList<String>();
        for (String word : new String[]{ChannelPrefs.getSearchRecommendWord(), ChannelPrefs.getSearchKeyWord()}) {
            if (!TextUtils.isEmpty(word)) {
                words.add(word);
            }
        }
        if (!words.isEmpty()) {
            // The modulo keeps index in range when the list shrinks: with index 1 and only one
            // word left, (1 + 1) % 1 = 0.
            index = (index + 1) % words.size();
            setText(words.get(index));
        }
        // With fewer than two words there is nothing to rotate, so no next step is posted; words
        // that appear later show only after the next attach.
        if (isCycling && words.size() > 1) {
            postDelayed(new CycleShowRunnable(this), CYCLE_MS);
        }
    }
}
