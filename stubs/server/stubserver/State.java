/*
 * Server stand-in (see StubServer): the in-memory state every part shares — the data file's JSON
 * (top level keyed by area: "server", "consumers", "companies", "users", later the LMS areas), the
 * tokens issued so far, JWTs, and small JSON helpers. Parts keep their changes in this JSON (or in
 * their own fields, cleared on reset) so that reset() brings back the data file.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class State {

    public static final Gson GSON = new Gson();

    private final String mDataFile;
    private final byte[] mJwtKey = new byte[32];
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, JsonObject> mTokens = new HashMap<>();
    private JsonObject mData;

    State(String dataFile) throws IOException {
        mDataFile = dataFile;
        mRandom.nextBytes(mJwtKey);
        load();
    }

    private void load() throws IOException {
        mData = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(mDataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** Back to the data file: its JSON reloaded, every issued token forgotten. */
    public synchronized void reset() {
        try {
            load();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mTokens.clear();
    }

    /** The whole data JSON (live: changes stay until reset). */
    public JsonObject data() {
        return mData;
    }

    public JsonArray array(String key) {
        JsonElement e = mData.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    public JsonObject object(String key) {
        JsonElement e = mData.get(key);
        return e == null || !e.isJsonObject() ? new JsonObject() : e.getAsJsonObject();
    }

    // Users and companies
    // ------------------------------------------------------------

    public JsonObject userByEmail(String email) {
        for (JsonElement e : array("users")) {
            if (email != null && email.equalsIgnoreCase(str(e.getAsJsonObject(), "email"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** By login or e-mail, as the server sign-in form accepts either. */
    public JsonObject userByLogin(String login) {
        for (JsonElement e : array("users")) {
            if (login != null && login.equalsIgnoreCase(str(e.getAsJsonObject(), "login"))) return e.getAsJsonObject();
        }
        return userByEmail(login);
    }

    public JsonObject company(String companyId) {
        for (JsonElement e : array("companies")) {
            if (companyId != null && companyId.equals(str(e.getAsJsonObject(), "companyId"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's companies, in the order the user's "companies" list names them. */
    public List<JsonObject> companiesOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        if (user != null && user.has("companies")) {
            for (JsonElement id : user.getAsJsonArray("companies")) {
                JsonObject company = company(id.getAsString());
                if (company != null) list.add(company);
            }
        }
        return list;
    }

    // Tokens
    // ------------------------------------------------------------

    /** A new short random token (well below the 126 bytes the app's key store encrypts) bound to grant. */
    public String newToken(String prefix, JsonObject grant) {
        byte[] bytes = new byte[12];
        mRandom.nextBytes(bytes);
        StringBuilder token = new StringBuilder(prefix);
        for (byte b : bytes) token.append(String.format("%02x", b));
        mTokens.put(token.toString(), grant);
        return token.toString();
    }

    /** What the token was issued for, or null when unknown or retired. */
    public JsonObject grant(String token) {
        return token == null ? null : mTokens.get(token);
    }

    public void retire(String token) {
        mTokens.remove(token);
    }

    /**
     * A signed JWT (HS256, base64url) for the user at the company, with the claims the app reads
     * (JwtInformation): email, fullName, userIdpId, tenantIdpId (the company id), tenantCode; iat and
     * exp ("server"."jwtSeconds" of the data file apart, one hour); jti.
     */
    public String issueJwt(JsonObject user, JsonObject company) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("email", str(user, "email"));
        claims.addProperty("fullName", str(user, "fullName"));
        claims.addProperty("userIdpId", str(user, "idpId"));
        claims.addProperty("tenantIdpId", company == null ? null : str(company, "companyId"));
        claims.addProperty("tenantCode", company == null ? null : str(company, "tenantCode"));
        claims.addProperty("iat", now);
        JsonElement seconds = object("server").get("jwtSeconds");
        claims.addProperty("exp", now + (seconds == null ? 3600 : seconds.getAsLong()));
        // Each JWT differs from the others, even within one second.
        claims.addProperty("jti", Long.toHexString(mRandom.nextLong()));
        String unsigned = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + b64(hmac("HmacSHA256", mJwtKey, unsigned));
    }

    /** Claims of a JWT this server signed that has not expired, else null. */
    public JsonObject verifyJwt(String jwt) {
        if (jwt == null) return null;
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) return null;
        byte[] expected = hmac("HmacSHA256", mJwtKey, parts[0] + "." + parts[1]);
        try {
            if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) return null;
            JsonObject claims = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000 ? null : claims;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // JSON helpers
    // ------------------------------------------------------------

    /** The member as a string, or null when absent or JSON null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static byte[] hmac(String algorithm, byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
