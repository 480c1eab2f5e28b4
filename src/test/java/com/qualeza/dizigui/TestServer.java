/*
 * Gives tests a local HTTP server whose contents they set by path in files and whose answered
 * requests they count in requests. Constructing it starts it and redirects FileDownLoad.BASEURL,
 * so it must exist before the code under test reads that URL; stop shuts it down.
 */
package com.qualeza.dizigui;

import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.shadows.ShadowLooper;

import zsz.com.commonlib.dao.FileDownLoad;

/**
 * Serves the files put in {@link #files} from 127.0.0.1 with the JDK's own server (404 for any
 * other path) and points FileDownLoad.BASEURL at it.
 */
class TestServer {
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final AtomicInteger requests = new AtomicInteger();
	private final HttpServer server;

	TestServer() throws IOException {
		// Port 0 lets the system pick a free port, which is read back into BASEURL below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
			// Counted only after the exchange is closed, so a test waiting on the count knows the
			// reply was sent.
			requests.incrementAndGet();
		});
		server.start();
		FileDownLoad.BASEURL = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	void stop() {
		server.stop(0);
	}

	/** Runs the main looper until the background work is seen done, for ten seconds at most. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		// 1000 rounds of a 10 ms sleep give the ten-second cap.
		for (int i = 0; i < 1000; i++) {
			ShadowLooper.idleMainLooper();
			if (done.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("background work did not finish");
	}
}
