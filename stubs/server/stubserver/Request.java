/*
 * Server stand-in (see StubServer): one request as a handler sees it — path variables, query and form
 * parameters, headers, body, and the signed-in user and company its Bearer JWT names.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {

    public final String method;
    public final String path;
    public final String rawQuery;
    public final byte[] body;
    private final HttpExchange mExchange;
    private final Map<String, String> mVars;
    private final State mState;
    private final Map<String, List<String>> mQuery;
    private Map<String, List<String>> mForm;

    Request(HttpExchange exchange, Map<String, String> vars, State state) throws IOException {
        mExchange = exchange;
        mVars = vars;
        mState = state;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        rawQuery = exchange.getRequestURI().getRawQuery();
        mQuery = parse(rawQuery);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
        body = out.toByteArray();
    }

    /** A "{name}" segment of the route's pattern, decoded. */
    public String var(String name) {
        return mVars.get(name);
    }

    /** First value of a query parameter, or null. */
    public String query(String name) {
        List<String> values = mQuery.get(name);
        return values == null ? null : values.get(0);
    }

    /** First value of a form-urlencoded body parameter, or null. */
    public String form(String name) {
        if (mForm == null) {
            String type = header("Content-Type");
            mForm = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? parse(bodyText()) : new LinkedHashMap<String, List<String>>();
        }
        List<String> values = mForm.get(name);
        return values == null ? null : values.get(0);
    }

    public String header(String name) {
        return mExchange.getRequestHeaders().getFirst(name);
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body parsed as JSON (JsonNull when empty). */
    public JsonElement json() {
        return JsonParser.parseString(bodyText().isEmpty() ? "null" : bodyText());
    }

    /** The "Bearer" token of the Authorization header, or null. */
    public String bearer() {
        String auth = header("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    /** Claims of a valid, unexpired Bearer JWT this server issued, or null. */
    public JsonObject claims() {
        return mState.verifyJwt(bearer());
    }

    /** The data file's user the Bearer JWT names, or null when the request is not signed in. */
    public JsonObject user() {
        JsonObject claims = claims();
        return claims == null ? null : mState.userByEmail(State.str(claims, "email"));
    }

    /** The data file's company the Bearer JWT names, or null. */
    public JsonObject company() {
        JsonObject claims = claims();
        return claims == null ? null : mState.company(State.str(claims, "tenantIdpId"));
    }

    /** "http://host:port" as the client addressed this server. */
    public String origin() {
        return "http://" + header("Host");
    }

    static Map<String, List<String>> parse(String text) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
        }
        return map;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
