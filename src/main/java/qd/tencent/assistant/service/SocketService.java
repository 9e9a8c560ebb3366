/*
 * A started, not bound, service that runs a SocketServerThread from onCreate. It reads its own
 * package name and version code first; a failed lookup leaves 0. onDestroy clears running and
 * closes serverSocket, which is null if no socket was ever opened; a close makes a blocked accept
 * on that socket throw.
 */
package qd.tencent.assistant.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Answers web pages on this device, through a loopback socket on port 9007, which store package
 * and version is installed (SocketServerThread).
 */
public class SocketService extends Service {

    /**
     * Static and not final, so any code in the package can change it before the thread opens its
     * socket.
     */
    static int port = 9007;

    ServerSocket serverSocket;
    volatile boolean running;
    String packageName;
    int versionCode;

    @Override
    public void onCreate() {
        super.onCreate();
        packageName = getPackageName();
        try {
            versionCode = getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        running = true;
        new SocketServerThread(this).start();
    }

    @Override
    public void onDestroy() {
        running = false;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            // already closed
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service runs only when started.
        return null;
    }
}
