/*
 * Runs requests off the main thread and reports their results on it. send records an id in pending
 * and queues a task on a three-thread daemon pool that POSTs the serialized struct. The task then
 * posts back to the main looper, where the id is removed from pending and one of the two hooks
 * runs; cancel removes the id earlier, so the hook is skipped. Listeners live in a copy-on-write
 * list and are reached through notifyListeners, which subclasses call from their hooks with a
 * ResponseCallback that casts each listener to its own type.
 */
package com.tencent.assistant.module;

import android.os.Handler;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.net.NetworkUtil;
import com.tencent.assistant.utils.JceUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends one request struct per call and answers on the main looper. send returns a fresh id at
 * once; the POST runs on a small pool, and onRequestSuccessed or onRequestFailed later gets the
 * same id and request object. No network or an I/O error fails with -800, an HTTP status s with
 * -s, an unreadable answer with -1. A cancelled id is dropped without any hook.
 */
public abstract class BaseEngine {
    /**
     * Static, so ids are unique across all engines; it starts at 1, so no id is 0 or -1 until the
     * int wraps.
     */
    private static final AtomicInteger SEQ = new AtomicInteger(1);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * At most three requests run at once across every engine, and the daemon threads do not keep
     * the process alive.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BaseEngine");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Ids sent and not yet delivered or cancelled; synchronized because send adds on the caller's
     * thread while the main looper and cancel remove.
     */
    private final Set<Integer> pending = Collections.synchronizedSet(new HashSet<Integer>());
    /**
     * Copy-on-write, so notification loops iterate a snapshot while register and unregister change
     * the list.
     */
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<Object>();
    protected boolean ignoreCacheVersion;

    public int getUniqueId() {
        return SEQ.getAndIncrement();
    }

    public int send(final JceStruct request) {
        final int id = getUniqueId();
        pending.add(id);
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -800 when the network is down, and then no connection is tried.
                int code = -800;
                JceStruct response = null;
                if (NetworkUtil.isNetworkActive()) {
                    try {
                        response = post(request);
                        // A null decoded answer counts as a failure with -1.
                        code = response == null ? -1 : 0;
                    } catch (HttpStatusException e) {
                        // For example, an answer with status 404 is reported as errorCode -404.
                        code = -e.status;
                    } catch (IOException e) {
                        code = -800;
                    } catch (RuntimeException e) {
                        code = -1;
                    }
                }
                final int errorCode = code;
                final JceStruct answer = response;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // False when cancel already removed the id; then neither hook runs. So
                        // each id reaches a hook at most once, always on the main thread.
                        if (!pending.remove(id)) {
                            return;
                        }
                        if (answer != null) {
                            onRequestSuccessed(id, request, answer);
                        } else {
                            onRequestFailed(id, errorCode, request, null);
                        }
                    }
                });
            }
        });
        return id;
    }

    private static JceStruct post(JceStruct request) throws IOException {
        // The path is the request class's simple name; for example, a GetAppUpdateRequest posts to
        // /jce/GetAppUpdateRequest on the configured server.
        URL url = new URL("http://" + Global.getServerAddress() + "/jce/" + request.getClass().getSimpleName());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            // Milliseconds: 10 s to connect and 15 s per read. A timeout is an IOException and so
            // reports -800.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Q-UA", Global.getQuaHeader());
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            out.write(JceUtils.jceObj2Bytes(request));
            out.close();
            int status = conn.getResponseCode();
            // Any status but 200, other 2xx codes included, throws HttpStatusException; send
            // catches that subclass before plain IOException.
            if (status != 200) {
                throw new HttpStatusException(status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return JceUtils.bytes2JceObj(body.toByteArray(), JceStruct.class);
        } finally {
            // Runs on success and on every exception, so the connection is always released.
            conn.disconnect();
        }
    }

    private static class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status) {
            this.status = status;
        }
    }

    /**
     * Only drops the id; a POST already running still completes, but its result is discarded on
     * the main looper.
     */
    public void cancel(int id) {
        pending.remove(id);
    }

    /**
     * Both hooks run on the main looper and do nothing unless a subclass overrides them.
     */
    protected void onRequestSuccessed(int id, JceStruct request, JceStruct response) {
    }

    protected void onRequestFailed(int id, int errorCode, JceStruct request, JceStruct response) {
    }

    /**
     * Listeners are kept strongly, once each by identity.
     */
    public synchronized void register(Object listener) {
        if (listener == null) {
            return;
        }
        // The check is by identity, not equals, so two equal but distinct listeners are both kept.
        for (Object l : listeners) {
            if (l == listener) {
                return;
            }
        }
        listeners.add(listener);
    }

    public synchronized void unregister(Object listener) {
        // The loop iterates a snapshot, so removing inside it does not throw.
        for (Object l : listeners) {
            if (l == listener) {
                listeners.remove(l);
            }
        }
    }

    /**
     * Same as register; its parameter type only narrows what can be passed.
     */
    public void attachListener(ActionCallback listener) {
        register(listener);
    }

    /**
     * Posts to the main looper; there each listener gets callback.notify(listener). A listener
     * of the wrong type is skipped.
     */
    public void notifyListeners(final ResponseCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The snapshot is taken when this runs on the main looper, so a listener
                // registered between the post and the run is notified too.
                for (Object l : listeners) {
                    try {
                        // Only ClassCastException is caught; any other exception thrown by a
                        // listener leaves the loop and the remaining listeners are not called.
                        callback.notify(l);
                    } catch (ClassCastException e) {
                        // not a listener of this callback's type
                    }
                }
            }
        });
    }

    /**
     * Runs the task on the main looper, the thread where the hooks and notifications run.
     */
    public void post(Runnable task) {
        MAIN.post(task);
    }
}
