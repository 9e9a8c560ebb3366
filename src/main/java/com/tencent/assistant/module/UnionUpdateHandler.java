/*
 * Forwards UI event 1029 to UnionUpdateEngine.requestUpdateInfo and ignores every other event; the
 * engine registers this handler in its constructor.
 */
package com.tencent.assistant.module;

import android.os.Message;

import com.tencent.assistant.event.listener.UIEventListener;

class UnionUpdateHandler
    implements UIEventListener
{
    final UnionUpdateEngine engine;

    UnionUpdateHandler(UnionUpdateEngine unionupdateengine)
    {
        super();
        engine = unionupdateengine;
    }

    @Override
    public void handleUIEvent(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 1029: 
            // The returned seq, or -1 when throttled, is discarded.
            engine.requestUpdateInfo();
            break;
        }
    }
}
