/*
 * Holds the settings passed to smart card views, which the views read through its getters;
 * setModel, setView and configure return the same object so calls can be chained. Card id and card
 * extra are fixed at 0 and null.
 */
package qd.tencent.assistant.smartcard.factory;

import android.view.View;

import com.tencent.assistant.model.CacheModel;

public class CardViewParams {

    private CacheModel model;

    private long statId;

    /**
     * 2000 is kept until configure replaces it.
     */
    private int scene = 2000;

    private int period = 2000;

    private long expireTime;

    private View view;

    private long timeStamp;

    /**
     * Starts as "", but configure overwrites it with whatever it is given, including null.
     */
    public String tag = "";

    /** The scene passed on to the download stat. */
    public int getScene() {
        return scene;
    }

    public CacheModel getModel() {
        return model;
    }

    public CardViewParams setModel(CacheModel model) {
        this.model = model;
        return this;
    }

    public View getView() {
        return view;
    }

    public CardViewParams setView(View view) {
        this.view = view;
        return this;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Replaces all four values at once, so each call must supply the scene, period, stat id and
     * tag.
     */
    public CardViewParams configure(int scene, int period, long statId,String tag) {
        this.scene = scene;
        this.period = period;
        this.statId = statId;
        this.tag=tag;
        return this;
    }

    /** The session id of the list the card is in. */
    public long getStatId() {
        return statId;
    }

    /** Cards built here carry no card id or card extra. */
    public long getCardId() {
        return 0;
    }

    public String getCardExtra() {
        return null;
    }
}
