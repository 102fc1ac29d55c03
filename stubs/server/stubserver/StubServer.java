/*
 * Stand-in for the remote servers the app talks to (the sign-in service and the LMS server): one
 * in-process JDK HTTP server on 127.0.0.1 (stubs/server/hosts maps every host name the app uses
 * there). Port: system property "stubserver.port" (default 8780); data file: "stubserver.data"
 * (default stubs/server/data.json). Tests and the start harness call start()/stop(); main() runs it alone.
 *
 * Extending it: write a class implementing StubServer.Part in this package (one file per area),
 * register its handlers in register() with routes.add(method, "/path/{var}", handler), keep its data
 * under its own top-level key of the data file (read with state.array("key") or state.object("key")), and add one instance
 * to PARTS below.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One area of the stand-in (sign-in, catalog, enrollments...): registers its handlers. */
    public interface Part {
        void register(Routes routes, State state);
    }

    /** Answers one request. Throwing gives a 500 with the exception's message. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** The parts served; a new area adds its instance here. */
    static final Part[] PARTS = {
            new SignInPart(),
            new LmsPart(),
            new ContentPart(),
            new AssessmentPart(),
    };

    private static final String RUNNING_KEY = "stubserver.running";
    private static StubServer sRunning;

    private final HttpServer mServer;
    private final State mState;
    private final Routes mRoutes = new Routes();
    private final List<String> mCalls = Collections.synchronizedList(new ArrayList<String>());

    private StubServer(int port, String dataFile) throws IOException {
        mState = new State(dataFile);
        for (Part part : PARTS) {
            part.register(mRoutes, mState);
        }
        mServer = bind(port);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", this::dispatch);
        mServer.start();
    }

    /** Starts the server once per JVM (port and data file from the system properties) and returns it. */
    public static synchronized StubServer start() throws IOException {
        if (sRunning == null) {
            // A test sandbox of another class loader may have left its copy running: close it.
            Object other = System.getProperties().remove(RUNNING_KEY);
            if (other instanceof HttpServer) {
                ((HttpServer) other).stop(0);
            }
            sRunning = new StubServer(Integer.getInteger("stubserver.port", 8780),
                    System.getProperty("stubserver.data", "stubs/server/data.json"));
            System.getProperties().put(RUNNING_KEY, sRunning.mServer);
        }
        return sRunning;
    }

    public static synchronized void stop() {
        if (sRunning != null) {
            System.getProperties().remove(RUNNING_KEY);
            sRunning.mServer.stop(0);
            sRunning = null;
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start();
        System.out.println("Server stand-in on http://127.0.0.1:" + server.mServer.getAddress().getPort());
        Thread.currentThread().join();
    }

    public State state() {
        return mState;
    }

    /** Reloads the data file, forgets issued tokens and the call log. */
    public void reset() {
        mState.reset();
        mCalls.clear();
    }

    /** "METHOD /path" of every request answered since the last reset, oldest first. */
    public List<String> calls() {
        synchronized (mCalls) {
            return new ArrayList<>(mCalls);
        }
    }

    /** Another JVM (a parallel test run) may hold the port for a while: wait for it. */
    private static HttpServer bind(int port) throws IOException {
        long deadline = System.currentTimeMillis() + 120_000;
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) throw e;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            mCalls.add(method + " " + path);
            Routes.Match match = mRoutes.find("HEAD".equals(method) ? "GET" : method, path);
            if (match == null) {
                reply = Reply.error(404, "Não encontrado: " + method + " " + path);
            } else {
                Request request = new Request(exchange, match.vars, mState);
                synchronized (mState) {
                    reply = match.handler.handle(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e.getMessage()));
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean noBody = reply.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** Handlers by method and path pattern; "{name}" matches one path segment. */
    public static class Routes {
        private final Map<String, Object[]> mRoutes = new LinkedHashMap<>();

        public void add(String method, String pathPattern, Handler handler) {
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pathPattern);
            StringBuilder regex = new StringBuilder();
            List<String> names = new ArrayList<>();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(pathPattern.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(pathPattern.substring(last)));
            mRoutes.put(method + " " + pathPattern, new Object[]{method, Pattern.compile(regex + "/?"), names, handler});
        }

        @SuppressWarnings("unchecked")
        Match find(String method, String path) {
            for (Object[] route : mRoutes.values()) {
                Matcher m = ((Pattern) route[1]).matcher(path);
                if (route[0].equals(method) && m.matches()) {
                    Match match = new Match();
                    match.handler = (Handler) route[3];
                    List<String> names = (List<String>) route[2];
                    for (int i = 0; i < names.size(); i++) {
                        match.vars.put(names.get(i), m.group(i + 1));
                    }
                    return match;
                }
            }
            return null;
        }

        static class Match {
            Handler handler;
            final Map<String, String> vars = new LinkedHashMap<>();
        }
    }
}
