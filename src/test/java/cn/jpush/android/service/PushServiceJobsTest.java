/*
 * Tests under Robolectric how the push SDK's FileDownloader and ConnectThread finish when a step
 * fails. Two tests point a download at a local port, one answering with a chunked reply and one
 * with nothing listening, and both expect finish status 2. The third runs ConnectThread for a
 * service whose connect succeeds, then expects the close callback and a cleared connection. The
 * closed-port test changes the static FileDownloader.running flag and this thread's interrupt
 * state, and its finally block resets both.
 */
package cn.jpush.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.data.DownloadRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** The push SDK's download and connection threads end with their callbacks when a step fails. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceJobsTest {

	/** Records the status FileDownloader finishes with. */
	private static class Result implements DownloadCallback {
		/**
		 * Holds the last reported status. onDownloaded sets 100, so a download that succeeds makes
		 * the assertions of 2 fail.
		 */
		int status;

		@Override
		public void onFinished(int status) {
			this.status = status;
		}

		@Override
		public void onDownloaded(String path, boolean alreadyExisted) {
			status = 100;
		}
	}

	/** A push service whose connection opens, recording that it was told of the close. */
	public static class OpenService extends PushService {
		boolean closed;

		@Override
		int connect() {
			return 0;
		}

		@Override
		void onConnectionClosed() {
			closed = true;
		}
	}

	/**
	 * FileDownloader is only constructed here, and the status is read as soon as this returns, so
	 * the tests rely on the constructor finishing the download first.
	 */
	private static Result download(String url) {
		Result result = new Result();
		Context context = RuntimeEnvironment.getApplication();
		new FileDownloader(context, new DownloadRequest("m1", url, null, DownloadRequest.BARE_NAME), new Bundle(), result, 0);
		return result;
	}

	@Test
	public void chunkedReplyEndsFailed() throws Exception {
		// a plain socket server: the request's headers are named by hidden strings, which JDK's HttpServer refuses
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		// Reads the request up to its blank line before answering, so the reply comes after the
		// client's headers.
		Thread reply = new Thread(() -> {
			try (Socket socket = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
				for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
				}
				// Sends one 4-byte chunk and the closing zero chunk with no Content-Length, a
				// reply the test expects to end as status 2.
				socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
						+ "4\r\ndata\r\n0\r\n\r\n").getBytes("ISO-8859-1"));
			} catch (IOException e) {
			}
		});
		reply.start();
		try {
			assertEquals(2, download("http://127.0.0.1:" + server.getLocalPort() + "/f").status);
		} finally {
			server.close();
			// Closing the server first makes a still-waiting accept throw, so join cannot hang if
			// the downloader never connected.
			reply.join();
		}
	}

	@Test
	public void closedPortGivesUp() throws Exception {
		// Binds an ephemeral port and closes it at once, leaving a local port that nothing listens
		// on.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = socket.getLocalPort();
		socket.close();
		Thread main = Thread.currentThread();
		Thread waker = new Thread(() -> {
			// Interrupts for at most 10 s. If the download is still retrying after that, clearing
			// running stops it.
			long end = System.currentTimeMillis() + 10000;
			try {
				while (System.currentTimeMillis() < end) {
					main.interrupt(); // cuts the 3 s pauses between attempts
					Thread.sleep(2);
				}
			} catch (InterruptedException e) {
				return;
			}
			FileDownloader.running = false;
		});
		waker.start();
		try {
			assertEquals(2, download("http://127.0.0.1:" + port + "/f").status);
		} finally {
			// Interrupting the waker ends its sleep, so it returns without touching running.
			waker.interrupt();
			waker.join();
			// Clears any interrupt the waker left on this thread so it cannot leak into later
			// tests; running is restored for the same reason.
			Thread.interrupted();
			FileDownloader.running = true;
		}
	}

	@Test
	public void failedLoginReportClosesConnection() {
		OpenService service = Robolectric.buildService(OpenService.class).create().get();
		PushService.clientId = 7;
		PushService.deviceId = "d1";
		// run is called directly, so the connection work happens on the test thread and is over
		// when the call returns.
		new ConnectThread(service).run();
		assertTrue(service.closed);
		// A connection of 0 after the close shows the handle was cleared.
		assertEquals(0L, service.connection);
	}
}
