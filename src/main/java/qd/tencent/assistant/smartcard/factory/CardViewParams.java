package qd.tencent.assistant.smartcard.factory;

import android.view.View;

import com.tencent.assistant.model.CacheModel;

public class CardViewParams {

    private CacheModel model;

    private long cacheTime;

    private int duration = 2000;

    private int period = 2000;

    private long expireTime;

    private View view;

    private long timeStamp;

    public String tag = "";

    public int getDuration() {
        return duration;
    }

    public CacheModel getModel() {
        return model;
    }

    public CardViewParams setModel(CacheModel model) {
        this.model = model;
        return this;
    }

    public long getCacheTime() {
        return cacheTime;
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

    public CardViewParams configure(int duration, int period, long cacheTime,String tag) {
        this.duration = duration;
        this.period = period;
        this.cacheTime = cacheTime;
        this.tag=tag;
        return this;
    }

    public CacheModel getStatContext() {
        return model;
    }

    public CacheModel getSourceInfo() {
        return model;
    }

    public View getContainer() {
        return view;
    }

    /** The session id of the list the card is in. */
    public long getStatId() {
        return cacheTime;
    }

    /** The scene passed on to the download stat. */
    public int getPosition() {
        return duration;
    }

    /** Cards built here carry no card id or card extra. */
    public long getCardId() {
        return 0;
    }

    public String getCardExtra() {
        return null;
    }
}
