/*
 * A single context on "/" serves every path. It reads the whole request body, queues a Received,
 * sleeps for the current delay, then writes the current status and body as JSON. answer and delay
 * change volatile fields that the handler thread reads on each request, so a change applies from
 * the next request on. take hands requests out in arrival order, and close undoes proxyAll and
 * stops the server.
 */
package com.brivazo.android.retrofit;

import com.brivazo.android.Await;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test server on 127.0.0.1 and a free port: keeps each request it gets and answers with the status
 * and body set last (after an optional delay). proxyAll() routes this JVM's plain-http connections
 * (HttpURLConnection) through it, so code that posts to a fixed host name reaches it.
 */
public class LoopbackServer implements AutoCloseable {

    /**
     * One request as it arrived; headers is the exchange's own Headers object.
     */
    public static class Received {
        public final String method;
        public final String uri;
        public final Headers headers;
        public final String body;

        Received(String method, String uri, Headers headers, String body) {
            this.method = method;
            this.uri = uri;
            this.headers = headers;
            this.body = body;
        }
    }

    private final HttpServer server;
    /**
     * The handler thread fills this queue and take drains it on the test thread; the blocking
     * queue provides both the hand-off and the wait.
     */
    private final LinkedBlockingQueue<Received> received = new LinkedBlockingQueue<>();
    /**
     * Until answer or delay is called, each request gets a 200 with an empty JSON object and no
     * delay.
     */
    private volatile int status = 200;
    private volatile String body = "{}";
    private volatile long delayMillis = 0;

    public LoopbackServer() throws IOException {
        // Port 0 lets the system choose a free port, and url reads the chosen port back; a backlog
        // of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The body is read in full before queuing, so Received.body holds the whole payload
            // decoded as UTF-8.
            in.transferTo(bytes);
            received.add(new Received(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                    exchange.getRequestHeaders(), bytes.toString(StandardCharsets.UTF_8)));
            try {
                // The sleep comes after the request is recorded, so a test can take() it while the
                // answer is still being held back.
                Thread.sleep(delayMillis);
            } catch (InterruptedException ignored) {
            }
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact byte count sets a fixed Content-Length; for an empty body the length is 0,
            // which the JDK server sends as a chunked response instead.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            } catch (IOException ignored) {
                // the client gave up (timeout)
            }
        });
        server.start();
    }

    public String url() {
        // Always the numeric loopback address, matching the address bound in the constructor.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public LoopbackServer answer(int status, String body) {
        this.status = status;
        this.body = body;
        return this;
    }

    public LoopbackServer delay(long millis) {
        this.delayMillis = millis;
        return this;
    }

    public LoopbackServer proxyAll() {
        // System properties apply to every HttpURLConnection opened afterwards in this JVM, until
        // close clears them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    /** The next request, waiting up to Await's bound; null when none came. */
    public Received take() throws InterruptedException {
        return take(Await.MILLIS);
    }

    /** The next request, waiting up to the given time; null when none came. */
    public Received take(long millis) throws InterruptedException {
        // poll returns null when the time runs out, which is the "none came" case.
        return received.poll(millis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() {
        // Clears the proxy properties even when proxyAll was never called; stop(0) does not wait
        // for exchanges still in flight.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
