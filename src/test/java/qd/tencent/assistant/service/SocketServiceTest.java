/*
 * Checks the local HTTP endpoint of SocketService. Only /getpackageinfo with an acceptable
 * callback name gets a JSONP body; other requests get an empty reply. A client that resets its
 * connection ends only that connection, and destroying the service closes the listening socket.
 */
package qd.tencent.assistant.service;

import static org.junit.Assert.*;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import standin.StoreTest;

public class SocketServiceTest extends StoreTest {
    private static String get(SocketService service, String path) throws Exception {
        // Connects to the address the service bound and its static port, then reads until the
        // server closes. The server must close after each reply, or readAllBytes would block.
        try (Socket s = new Socket(service.serverSocket.getInetAddress(), SocketService.port)) {
            OutputStream out = s.getOutputStream();
            out.write(("GET " + path + " HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            return new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void answersPackageInfoAsJsonpAndNothingOnAnotherPath() throws Exception {
        ServiceController<SocketService> controller = Robolectric.buildService(SocketService.class).create();
        SocketService service = controller.get();
        try {
            // The listening socket is opened asynchronously after create, so requests wait until
            // it is bound.
            waitFor(() -> service.serverSocket != null && service.serverSocket.isBound());
            // The reply has an HTTP/1.0 status line, a blank line, and then the package info
            // wrapped in the callback name.
            assertEquals("HTTP/1.0 200 OK\r\n\r\ncb({\"packageName\":\"com.tencent.android.qqplaza\",\"versionCode\":1})",
                    get(service, "/getpackageinfo?callback=cb"));
            assertEquals("", get(service, "/other?callback=cb"));
            // A callback name with a hyphen gets no reply at all.
            assertEquals("", get(service, "/getpackageinfo?callback=my-callback"));
            // A client that resets its connection ends only that connection.
            try (Socket s = new Socket(service.serverSocket.getInetAddress(), SocketService.port)) {
                // A zero linger time makes close send a reset instead of a normal shutdown.
                s.setSoLinger(true, 0);
            }
            idle(100);
            // A normal request after the reset is still answered.
            assertTrue(get(service, "/getpackageinfo?callback=cb").startsWith("HTTP/1.0 200 OK"));
        } finally {
            controller.destroy();
        }
        idle(100);
        // Idling after destroy gives the service time to close its listening socket.
        assertTrue(service.serverSocket.isClosed());
    }
}
