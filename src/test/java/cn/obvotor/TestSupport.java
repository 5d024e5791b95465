package cn.obvotor;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.obvotor.module.collect.ServerConfig;
import cn.obvotor.sdk.common.task.BaseTask;

/** A collection server on 127.0.0.1 that keeps what it is sent, and a wait for the SDK's tasks. */
public final class TestSupport {

    private static HttpServer server;
    private static final BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
    /** The status every request is answered with. */
    public static volatile int status;

    /** Starts the server once and points ServerConfig.baseUrl at it, before CollectPaths loads. */
    public static synchronized String startServer() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                requests.add(new String[] {exchange.getRequestURI().getPath(), body});
                byte[] reply = ("{\"code\":" + (status + 1000) + ",\"message\":\"status " + status + "\"}")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            server.start();
            ServerConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        requests.clear();
        status = 200;
        return ServerConfig.baseUrl;
    }

    /** The next request as {path, body}, or null when none came. */
    public static String[] nextRequest() throws InterruptedException {
        return requests.poll(10, TimeUnit.SECONDS);
    }

    public static boolean noRequest() {
        return requests.isEmpty();
    }

    /** Waits until every task started before has run: they run one after another. */
    public static void awaitTasks() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        new BaseTask() {
            @Override
            public Object call() {
                done.countDown();
                return null;
            }
        }.execute();
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }
}
