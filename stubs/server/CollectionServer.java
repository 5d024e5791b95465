/*
 * STAND-IN: a small replacement for the collection server that the SDK posts to, which can't be
 * had. It listens on 127.0.0.1 on the port it is given, prints each POST to /data/records,
 * /data/mobiles, /device/bind or /data/crashdumps with its body, and answers 200 when the body is
 * JSON, or 400 with a JSON code and message when it is not. It keeps nothing.
 *
 * Run: java stubs/server/CollectionServer.java 8090
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CollectionServer {

    private static final List<String> PATHS =
            Arrays.asList("/data/records", "/data/mobiles", "/device/bind", "/data/crashdumps");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", CollectionServer::handle);
        server.start();
        System.out.println("collection server stand-in on http://127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status;
        String reply;
        if (!"POST".equals(exchange.getRequestMethod()) || !PATHS.contains(path)) {
            status = 404;
            reply = "{\"code\":404,\"message\":\"no such path\"}";
        } else if (!Json.valid(body)) {
            status = 400;
            reply = "{\"code\":400,\"message\":\"body is not JSON\"}";
        } else {
            status = 200;
            reply = "{\"code\":0,\"message\":\"ok\"}";
        }
        System.out.println(status + " " + exchange.getRequestMethod() + " " + path + " " + body);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A recursive-descent check that a text is one JSON value. */
    static final class Json {
        private static final Pattern NUMBER = Pattern.compile("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?");
        private final String text;
        private int at;

        private Json(String text) {
            this.text = text;
        }

        static boolean valid(String text) {
            Json json = new Json(text);
            try {
                json.value();
                json.skipSpace();
                return json.at == text.length();
            } catch (RuntimeException e) {
                return false;
            }
        }

        private void skipSpace() {
            while (at < text.length() && " \t\r\n".indexOf(text.charAt(at)) >= 0) at++;
        }

        private char next() {
            skipSpace();
            return text.charAt(at++);
        }

        private void expect(char c) {
            if (next() != c) throw new IllegalArgumentException("expected " + c);
        }

        /** After an element: true on ',', false on the closing character. */
        private boolean more(char close) {
            char c = next();
            if (c == ',') return true;
            if (c == close) return false;
            throw new IllegalArgumentException("expected , or " + close);
        }

        private void value() {
            char c = next();
            if (c == '{') {
                skipSpace();
                if (text.charAt(at) == '}') { at++; return; }
                do { expect('"'); string(); expect(':'); value(); } while (more('}'));
            } else if (c == '[') {
                skipSpace();
                if (text.charAt(at) == ']') { at++; return; }
                do { value(); } while (more(']'));
            } else if (c == '"') {
                string();
            } else {
                at--;
                for (String word : new String[] {"true", "false", "null"}) {
                    if (text.startsWith(word, at)) { at += word.length(); return; }
                }
                Matcher number = NUMBER.matcher(text).region(at, text.length());
                if (!number.lookingAt()) throw new IllegalArgumentException("no value at " + at);
                at = number.end();
            }
        }

        /** The rest of a string whose opening quote was read. */
        private void string() {
            for (char c = text.charAt(at++); c != '"'; c = text.charAt(at++)) {
                if (c < 0x20) throw new IllegalArgumentException("control character");
                if (c == '\\') {
                    char escape = text.charAt(at++);
                    if (escape == 'u') {
                        if (!text.substring(at, at + 4).matches("[0-9a-fA-F]{4}")) throw new IllegalArgumentException("bad escape");
                        at += 4;
                    } else if ("\"\\/bfnrt".indexOf(escape) < 0) {
                        throw new IllegalArgumentException("bad escape");
                    }
                }
            }
        }
    }
}
