/*
 * Plays an outside app talking to DownLoadIntentService through its raw binder: transaction 2
 * registers a listener and transaction 1 asks for a package, each behind the interface token.
 * Every callback becomes a line in heard, and ask returns once a completion line is there. A
 * package of the store catalogue must report progress first and exactly one completion with status
 * 0; an unknown package must get a single completion with a nonzero status. After each test the
 * download task of com.standin.app13 is deleted.
 */
package zte.com.market.service;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.tencent.assistant.manager.DownloadProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StoreTest;
import zte.com.market.aidl.MarketDownLoadListenerStub;

public class DownLoadIntentServiceTest extends StoreTest {
    private final List<String> heard = new CopyOnWriteArrayList<>();

    /** Another app binds, registers its listener and asks for the package, as an AIDL client would. */
    private void ask(String pkg) throws Exception {
        // onBind of a newly created service gives its binder; transact on it runs the service's
        // dispatch in this process, as a remote client's call would arrive.
        IBinder service = Robolectric.buildService(DownLoadIntentService.class).create().get().onBind(new Intent());
        call(service, 2, new MarketDownLoadListenerStub() {
            public IBinder asBinder() {
                return this;
            }

            public void onProgress(String p, int progress) {
                heard.add("progress " + p + " " + progress);
            }

            public void onComplete(String p, int status) {
                heard.add("complete " + p + " " + status);
            }
        });
        call(service, 1, pkg);
        waitFor(() -> heard.stream().anyMatch(h -> h.startsWith("complete")));
    }

    private static void call(IBinder service, int code, Object arg) throws Exception {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        // The token must be the interface descriptor, since generated AIDL stubs check it before
        // reading the arguments.
        data.writeInterfaceToken("zte.com.market.aidl.IMarketDownLoadAidlInterface");
        // An IBinder goes as a strong binder (the listener), anything else is written as a String
        // (the package name).
        if (arg instanceof IBinder) data.writeStrongBinder((IBinder) arg);
        else data.writeString((String) arg);
        assertTrue(service.transact(code, data, reply, 0));
        // Rethrows any exception the service wrote into the reply, so a call that fails on the
        // service side fails the test here.
        reply.readException();
    }

    @After
    public void dropTask() {
        // The task is found by package and deleted by its title; with no such task, null is passed
        // to deleteDownload.
        DownloadProxy.getInstance().deleteDownload(DownloadProxy.getInstance().getAllTasks().stream()
                .filter(d -> "com.standin.app13".equals(d.packageName)).map(d -> d.title).findFirst().orElse(null));
    }

    @Test
    public void clientHearsProgressThenCompletion() throws Exception {
        ask("com.standin.app13");
        // The message includes all lines heard, so a failure shows the whole sequence.
        assertTrue(heard.toString(), heard.get(0).startsWith("progress com.standin.app13 "));
        assertEquals("complete com.standin.app13 0", heard.get(heard.size() - 1));
        assertEquals(1, heard.stream().filter(h -> h.startsWith("complete")).count());
    }

    @Test
    public void unknownPackageCompletesWithAnErrorCode() throws Exception {
        ask("com.no.such.app");
        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).matches("complete com.no.such.app -?[1-9]\\d*"));
    }
}
