package com.vellatia.wifipoint;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

/** The app's servers (http://localhost:8080/) for a test: every path answers code and body. */
public final class TestServer {

    public static HttpServer start(final int code, final String body) throws IOException {
        // A backlog of 0 leaves the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = body.getBytes("UTF-8");
                // A length of -1 tells HttpServer that no body follows, which is how an empty body
                // such as a bare 404 or 204 is sent.
                exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        return server;
    }

    /** Runs the main looper until the condition holds, failing after about five seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 100 attempts with a 50 ms sleep each give roughly five seconds, plus the time spent
        // idling.
        for (int i = 0; i < 100; i++) {
            // Idling first runs tasks that background threads posted to the main looper, such as
            // UI updates after a reply, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not reached");
    }
}
