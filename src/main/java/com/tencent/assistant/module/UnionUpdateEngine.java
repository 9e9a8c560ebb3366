/*
 * Singleton that asks the server which data types have newer versions. requestUpdateInfo sends the
 * stored version of each type in dataTypes, at most once every 5 seconds, and UI event 1029
 * triggers it through UnionUpdateHandler. On success each returned version is saved in AppConfig
 * and, if any came back, every live UpdateListener is told once. Each notification in the response
 * is then handed to the NotifyListener registered for its type. addListener keeps only weak
 * references, so a caller must hold its listener strongly for it to stay registered.
 */
package com.tencent.assistant.module;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.protocol.jce.DataUpdateInfo;
import com.tencent.assistant.protocol.jce.GetUnionUpdateInfoRequest;
import com.tencent.assistant.protocol.jce.GetUnionUpdateInfoResponse;
import com.tencent.assistant.protocol.jce.NotifyInfo;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UnionUpdateEngine extends BaseEngine
{
    private static UnionUpdateEngine instance;

    private UIEventListener uiEventHandler;
    private long lastRequestTime;

    /**
     * Maps a notification type byte to its NotifyListener; type 1 is registered to
     * DataNotifyHandler in the constructor.
     */
    final HashMap listenersByType;

    /**
     * Collected listeners' references are enqueued here, and addListener drains the queue.
     */
    protected ReferenceQueue refQueue;
    protected ConcurrentLinkedQueue listenerRefs;

    /**
     * The data types whose stored versions are sent in every request.
     */
    static final byte[] dataTypes = {
        1, 3, 4, 5, 6
    };

    private UnionUpdateEngine()
    {
        listenersByType = new HashMap();
        lastRequestTime = 0L;
        uiEventHandler = new UnionUpdateHandler(this);
        refQueue = new ReferenceQueue();
        listenerRefs = new ConcurrentLinkedQueue();
        listenersByType.put(Byte.valueOf((byte)1), DataNotifyHandler.getInstance());
        AstApp.getInstance().getChannelObserver().addUIEventListener(1029, uiEventHandler);
    }

    public static synchronized UnionUpdateEngine getInstance()
    {
        if(instance == null)
            instance = new UnionUpdateEngine();
        return instance;
    }

    /**
     * A null listener is ignored, and a listener already present by identity is not added twice.
     */
    public void addListener(UpdateListener updatelistener)
    {
        if(updatelistener == null)
            return;
        // Drop references whose listeners have been collected
        do
        {
            Reference reference = refQueue.poll();
            if(reference == null)
                break;
            listenerRefs.remove(reference);
        } while(true);
        for(Iterator iterator = listenerRefs.iterator(); iterator.hasNext();)
            if(((WeakReference)iterator.next()).get() == updatelistener)
                return;

        WeakReference weakreference = new WeakReference(updatelistener, refQueue);
        listenerRefs.add(weakreference);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response)
    {
        GetUnionUpdateInfoResponse getunionupdateinforesponse = (GetUnionUpdateInfoResponse)response;
        List list = getunionupdateinforesponse.getUpdateInfoList();
        if(list != null && list.size() > 0)
        {
            DataUpdateInfo dataupdateinfo;
            // The for header saves each entry's version in AppConfig under its type as the loop
            // advances, so all versions are stored before listeners are notified.
            for(Iterator iterator = list.iterator(); iterator.hasNext(); AppConfig.getInstance().setDataVersion(dataupdateinfo.type, dataupdateinfo.version))
                dataupdateinfo = (DataUpdateInfo)iterator.next();

            // Listeners are told once per response, not once per changed type.
            notifyUpdateListeners();
        }
        // Notifications are dispatched even when no version updates came back.
        dispatchNotifies(getunionupdateinforesponse.getNotifyInfoList());
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response)
    {
    }

    private void dispatchNotifies(List list)
    {
        for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            NotifyInfo notifyinfo = (NotifyInfo)iterator.next();
            // Types with no registered listener are skipped.
            NotifyListener notifylistener = (NotifyListener)listenersByType.get(Byte.valueOf(notifyinfo.type));
            if(notifylistener != null)
                notifylistener.onNotify(notifyinfo.content);
        }

    }

    protected void notifyUpdateListeners()
    {
        for(Iterator iterator = listenerRefs.iterator(); iterator.hasNext();)
        {
            WeakReference weakreference = (WeakReference)iterator.next();
            UpdateListener updatelistener = (UpdateListener)weakreference.get();
            // Entries whose listener has been collected are skipped here and removed the next time
            // addListener runs.
            if(updatelistener != null)
                updatelistener.onUpdate();
        }

    }

    public int requestUpdateInfo()
    {
        // Requests closer than 5 seconds apart are rejected
        if(System.currentTimeMillis() - lastRequestTime < 5000L)
        {
            return -1;
        } else
        {
            lastRequestTime = System.currentTimeMillis();
            GetUnionUpdateInfoRequest getunionupdateinforequest = new GetUnionUpdateInfoRequest();
            getunionupdateinforequest.updateInfoList = new ArrayList();
            for(byte type : dataTypes)
            {
                DataUpdateInfo dataupdateinfo = new DataUpdateInfo();
                dataupdateinfo.type = type;
                // Sends the version stored for this type so the server can answer with only newer
                // data.
                dataupdateinfo.version = AppConfig.getInstance().getDataVersion(type);
                getunionupdateinforequest.updateInfoList.add(dataupdateinfo);
            }
            return send(getunionupdateinforequest);
        }
    }
}
