/*
 * Runs a small request loop for SocketService that answers one kind of HTTP-style query on
 * SocketService.port. Each accepted connection is read line by line up to the first blank line.
 * The second space-separated token is parsed as a path, and a "getpackageinfo" request with a
 * usable callback gets a script-style reply carrying the service's packageName and versionCode.
 * The thread shares serverSocket, running, packageName and versionCode with the SocketService that
 * created it, and it closes the server socket when the loop ends or fails.
 */
package qd.tencent.assistant.service;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

// 服务端线程 

class SocketServerThread extends Thread {

	final SocketService service;

	SocketServerThread(SocketService service) {
		super();
		this.service = service;
	}

	public void run() {
		Log.i("SocketService", "### SERVER " + " createServer");
		try {
			// Backlog is 2, bound to the local host address; the socket is stored on the service
			// so that it can be closed from outside this thread.
			this.service.serverSocket = new ServerSocket(SocketService.port, 2,
					InetAddress.getLocalHost());
			Log.i("SocketService", "### SERVER " + " InetAddress"
					+ this.service.serverSocket.getInetAddress());
			Socket socket = null;
			int request = 0;
			// running is checked only between connections, because accept blocks until a client
			// connects.
			while (this.service.running) {
				socket = this.service.serverSocket.accept();
				request++;
				Log.i("SocketService", "### SERVER " + " serverSocket.accept() "
						+ request);
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(
							socket.getInputStream()));
					OutputStream out = socket.getOutputStream();
					String url = "";
					String receiveMsg = "";
					// Lines are joined with no separator, so only the request line keeps its
					// spaces in front of the first header; a null line at end of stream also stops
					// the loop.
					while (true) {
						receiveMsg = in.readLine();
						if (TextUtils.isEmpty(receiveMsg))
							break;
						url = url + receiveMsg;
					}
					Log.i("SocketService", "### SERVER "
							+ " recevie :\n" + url);
					StringBuilder sb = new StringBuilder();
					// The limit of 3 keeps the method and the path apart from everything after it.
					// For example, "GET /getpackageinfo?callback=cb HTTP/1.1Host: x" splits into
					// "GET", "/getpackageinfo?callback=cb" and the rest.
					String[] arr = url.split(" ", 3);
					if ((arr != null) && (arr.length > 1)) {
						String path = arr[1];
						// The fixed prefix makes the bare path absolute, so that Uri can separate
						// the path segments from the query.
						Uri uri = Uri.parse("http://127.0.0.1:" + SocketService.port + path);
						Log.i("SocketService", "### SERVER "
								+ " uri : " + uri.toString());
						List<String> pathSegments = uri.getPathSegments();
						String firstPath = null;
						if ((pathSegments != null) && (pathSegments.size() > 0))
							firstPath = pathSegments.get(0);
						if ("getpackageinfo".equals(firstPath)) {
							String callback = uri.getQueryParameter("callback");
							Log.i("SocketService", "### SERVER "
									+ " path : " + path);
							Log.i("SocketService", "### SERVER "
									+ " firstPath : " + firstPath);
							Log.i("SocketService", "### SERVER "
									+ " callback : " + callback);
							// Only a plain script name is echoed as the callback; any other value gets no answer.
							if (callback != null && callback.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
								// A status line is written only for GET or POST. With callback cb
								// the body reads cb({"packageName":"…","versionCode":N}).
								if (arr[0].startsWith("GET"))
									sb.append("HTTP/1.0 200 OK\r\n\r\n");
								else if (arr[0].startsWith("POST"))
									sb.append("HTTP/1.0 200 OK\r\n\r\n");
								sb.append(callback).append("({");
								sb.append("\"packageName\":")
										.append("\"" + this.service.packageName + "\"").append(",");
								sb.append("\"versionCode\":").append(this.service.versionCode).append("})");
								String sendMsg = sb.toString();
								out.write(sendMsg.getBytes());
								out.flush();
								Log.i("SocketService", "### SERVER "
										+ " println msg: " + sendMsg);
							}
						}
					}
					// Requests that get no reply still reach these closes, so the client sees the
					// connection end.
					in.close();
					out.close();
				} catch (IOException e) {
					// A failed connection ends only itself; the server goes on accepting.
					e.printStackTrace();
				} finally {
					try {
						socket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				Log.i("SocketService", "### SERVER " + " close");
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// serverSocket is still null if its constructor threw, which is why a
				// NullPointerException is caught here.
				this.service.serverSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException npe) {
			}
			Log.i("SocketService", "### SERVER " + "ServerSocket close");
		}
	}
}
