/*
 * Server stand-in (see StubServer), sign-in part: a plain stand-in of the identity service (users,
 * passwords, companies and MFA secrets from the data file; issues tokens) and the LMS server's login
 * calls, answered the way LoginRemoteDataSource and RestClientUtils send them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.State.obj;
import static stubserver.State.str;

public class SignInPart implements StubServer.Part {

    private State mState;

    @Override
    public void register(StubServer.Routes routes, State state) {
        mState = state;
        routes.add("GET", "/api/core/v1/users/{email}/companies/count", this::companiesCount);
        routes.add("POST", "/api/core/v1/users/applications-url", this::applicationsUrl);
        routes.add("POST", "/api/auth/v1/token", this::token);
        routes.add("POST", "/authentication/api/v1/oauth/tokens", this::oauthTokens);
        routes.add("GET", "/admin/api/v1/users", this::currentUser);
        routes.add("GET", "/portal/api/servlet/version", this::version);
        routes.add("GET", "/authentication/api/v1/login/mobile", this::loginMobile);
        routes.add("POST", "/authentication/api/v1/logout", r -> Reply.json("\"ok\""));
        routes.add("GET", "/ui/forgotPassword", this::forgotPasswordPage);
    }

    // Identity service
    // ------------------------------------------------------------

    private Reply companiesCount(Request r) {
        JsonObject user = mState.userByEmail(r.var("email"));
        return Reply.json(obj("userExists", user != null,
                "userName", user == null ? null : str(user, "fullName"),
                "companyCount", mState.companiesOf(user).size()));
    }

    /** A JSON array of the user's companies (only those of the asked application type). */
    private Reply applicationsUrl(Request r) {
        JsonObject user = checkPassword(r.form("login"), r.form("password"));
        if (user == null) return Reply.error(401, "E-mail ou senha inválidos.");
        JsonArray list = new JsonArray();
        for (JsonObject company : mState.companiesOf(user)) {
            String type = str(company, "applicationType");
            if (r.form("applicationType") != null && type != null && !type.equals(r.form("applicationType"))) continue;
            list.add(obj("companyId", str(company, "companyId"), "companyName", str(company, "companyName"),
                    "companyDomain", str(company, "companyDomain"), "applicationName", str(company, "applicationName"),
                    "applicationUrl", str(company, "applicationUrl")));
        }
        return Reply.json(list);
    }

    /** Password grant (403 + mfa_token for a user with an MFA secret), MFA grant, refresh grant. */
    private Reply token(Request r) {
        String grantType = String.valueOf(r.form("grant_type"));
        if (grantType.equals("password")) {
            JsonObject user = checkPassword(r.form("username"), r.form("password"));
            if (user == null) return Reply.error(401, "E-mail ou senha inválidos.");
            JsonObject company = companyByDomain(user, r.form("domain"));
            if (company == null) return Reply.error(403, "Usuário sem acesso a esta empresa.");
            if (str(user, "mfaSecret") != null) {
                JsonObject body = obj("code", "403", "message", "Informe o código de verificação.",
                        "detailedMessage", "MFA");
                body.addProperty("mfa_token", mState.newToken("mfa-", grant("mfa", user, company)));
                return Reply.json(403, body);
            }
            return identityTokens(user, company);
        }
        if (grantType.endsWith("/api/mfa/totp")) {
            JsonObject grant = mState.grant(r.form("mfa_token"));
            if (grant == null || !"mfa".equals(str(grant, "kind"))) return Reply.error(401, "Sessão de verificação expirada.");
            JsonObject user = mState.userByEmail(str(grant, "email"));
            if (!totpMatches(str(user, "mfaSecret"), r.form("totp_token"))) return Reply.error(400, "Código de verificação inválido.");
            mState.retire(r.form("mfa_token"));
            return identityTokens(user, mState.company(str(grant, "companyId")));
        }
        if (grantType.equals("refresh_token")) {
            JsonObject grant = mState.grant(r.form("refresh_token"));
            if (grant == null || !"refresh".equals(str(grant, "kind"))) return Reply.error(401, "Sessão expirada.");
            mState.retire(r.form("refresh_token"));
            return identityTokens(mState.userByEmail(str(grant, "email")), mState.company(str(grant, "companyId")));
        }
        return Reply.error(400, "grant_type não suportado.");
    }

    private Reply identityTokens(JsonObject user, JsonObject company) {
        return Reply.json(obj("jwt", mState.issueJwt(user, company),
                "refreshToken", mState.newToken("rt-", grant("refresh", user, company)),
                "accessToken", mState.newToken("it-", grant("identity", user, company))));
    }

    /** The identity service's page ForgotPasswordWebViewActivity opens (?userEmail=). */
    private Reply forgotPasswordPage(Request r) {
        String email = (r.query("userEmail") == null ? "" : r.query("userEmail")).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
        String html = "<!DOCTYPE html><html lang=\"pt-BR\"><head><meta charset=\"utf-8\"><title>Recuperar senha</title></head>"
                + "<body><h1>Recuperar senha</h1><form><label>E-mail <input name=\"email\" value=\"" + email + "\"></label>"
                + "<button type=\"button\">Enviar</button></form></body></html>";
        return Reply.bytes("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // LMS server login calls
    // ------------------------------------------------------------

    /**
     * By login + password (manual login); answers an OAuth1 pair and a JWT. (The app sends an identity
     * access token instead only when the asset's enableAccounts is false.)
     */
    private Reply oauthTokens(Request r) {
        if (!consumerKnown(r.form("consumerKey"))) return Reply.error(401, "Aplicativo não autorizado.");
        JsonObject user = checkPassword(r.form("login"), r.form("password"));
        if (user == null) return Reply.error(401, "Usuário ou senha inválidos.");
        JsonObject company = companyServedAt(user, r.origin());
        JsonObject grant = grant("oauth", user, company);
        String secret = mState.newToken("os-", obj("kind", "secret"));
        grant.addProperty("secret", secret);
        return Reply.json(obj("token", mState.issueJwt(user, company),
                "accessToken", mState.newToken("ot-", grant), "accessTokenSecret", secret));
    }

    private Reply currentUser(Request r) {
        JsonObject user = r.user();
        if (user == null) return new Reply(401, "application/json", new byte[0]);
        JsonObject company = r.company();
        JsonObject item = obj("id", user.get("id"), "login", str(user, "login"), "email", str(user, "email"),
                "fullName", str(user, "fullName"), "alias", str(user, "alias"), "code", str(user, "code"),
                "lastUpdateDate", str(user, "lastUpdateDate"), "idpId", str(user, "idpId"));
        if (company != null) {
            item.add("tenantInfoDTO", obj("tenantId", company.get("tenantId"), "tenantCode", str(company, "tenantCode"),
                    "tenantDescription", str(company, "companyName")));
            item.add("serverInfoDTO", obj("serverURL", str(company, "applicationUrl")));
        }
        JsonArray items = new JsonArray();
        items.add(item);
        return Reply.json(obj("items", items, "hasNext", false));
    }

    /** Non-pattern call: the body has no top-level "content" field (JsonParser would unwrap it). */
    private Reply version(Request r) {
        return Reply.json(obj("version", str(mState.object("server"), "version")));
    }

    /** A new JWT for an OAuth1-signed request (RFC 5849, HMAC-SHA1) with an access token from oauthTokens. */
    private Reply loginMobile(Request r) {
        Map<String, List<String>> oauth = oauthHeader(r.header("Authorization"));
        String token = first(oauth, "oauth_token");
        JsonObject grant = mState.grant(token);
        if (grant == null || !"oauth".equals(str(grant, "kind"))) return Reply.error(401, "Token de acesso inválido.");
        String consumerSecret = consumerSecret(first(oauth, "oauth_consumer_key"));
        // The signature is compared only when the oauth_consumer_key matches an entry of the data
        // file's "consumers" list. When the key is unlisted or absent, any oauth_signature passes
        // as long as oauth_token names an "oauth" grant. RFC 5849, by contrast, has the server
        // verify the signature of every signed request.
        if (consumerSecret != null && !oauthSignature(r, oauth, consumerSecret, str(grant, "secret"))
                .equals(first(oauth, "oauth_signature"))) {
            return Reply.error(401, "Assinatura OAuth inválida.");
        }
        return Reply.json(obj("token", mState.issueJwt(mState.userByEmail(str(grant, "email")),
                mState.company(str(grant, "companyId")))));
    }

    // Helpers
    // ------------------------------------------------------------

    private JsonObject checkPassword(String login, String password) {
        JsonObject user = mState.userByLogin(login);
        return user != null && password != null && password.equals(str(user, "password")) ? user : null;
    }

    private static JsonObject grant(String kind, JsonObject user, JsonObject company) {
        return obj("kind", kind, "email", str(user, "email"), "companyId", company == null ? null : str(company, "companyId"));
    }

    /** The user's company of that domain; without a domain, the first one. */
    private JsonObject companyByDomain(JsonObject user, String domain) {
        for (JsonObject company : mState.companiesOf(user)) {
            if (domain == null || domain.equals(str(company, "companyDomain"))) return company;
        }
        return null;
    }

    /** The user's company whose application lives at this origin; else the first one. */
    private JsonObject companyServedAt(JsonObject user, String origin) {
        List<JsonObject> companies = mState.companiesOf(user);
        for (JsonObject company : companies) {
            if (origin.equalsIgnoreCase(str(company, "applicationUrl"))) return company;
        }
        return companies.isEmpty() ? null : companies.get(0);
    }

    /** Known when the data file lists no consumers, or lists this key. */
    private boolean consumerKnown(String key) {
        return mState.array("consumers").size() == 0 || consumerSecret(key) != null;
    }

    private String consumerSecret(String key) {
        for (JsonElement e : mState.array("consumers")) {
            if (key != null && key.equals(str(e.getAsJsonObject(), "consumerKey"))) return str(e.getAsJsonObject(), "consumerSecret");
        }
        return null;
    }

    /** RFC 6238 code (HMAC-SHA1, 30 s steps, 6 digits) of a Base32 secret at the given time. */
    public static String totp(String base32Secret, long timeMillis) {
        byte[] key = base32(base32Secret);
        byte[] counter = ByteBuffer.allocate(8).putLong(timeMillis / 30000).array();
        byte[] hash;
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(key, "HmacSHA1"));
            hash = mac.doFinal(counter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        int offset = hash[hash.length - 1] & 0xf;
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        return String.format("%06d", binary % 1000000);
    }

    /** The code of this step or of the one before or after (clock drift). */
    private static boolean totpMatches(String secret, String code) {
        long now = System.currentTimeMillis();
        for (long drift = -30000; drift <= 30000; drift += 30000) {
            if (secret != null && totp(secret, now + drift).equals(code)) return true;
        }
        return false;
    }

    private static byte[] base32(String s) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        ByteBuffer out = ByteBuffer.allocate(s.length() * 5 / 8 + 1);
        int buffer = 0, bits = 0;
        for (char c : s.toUpperCase(Locale.ROOT).replace("=", "").toCharArray()) {
            buffer = (buffer << 5) | alphabet.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        byte[] bytes = new byte[out.position()];
        out.flip();
        out.get(bytes);
        return bytes;
    }

    private static Map<String, List<String>> oauthHeader(String header) {
        if (header == null || !header.startsWith("OAuth ")) return Collections.emptyMap();
        StringBuilder pairs = new StringBuilder();
        for (String part : header.substring(6).split(",")) {
            int eq = part.indexOf('=');
            if (eq < 0) continue;
            String value = part.substring(eq + 1).trim();
            if (value.startsWith("\"") && value.endsWith("\"")) value = value.substring(1, value.length() - 1);
            pairs.append(pairs.length() == 0 ? "" : "&").append(part.substring(0, eq).trim()).append('=')
                    .append(value.replace("+", "%2B"));
        }
        return Request.parse(pairs.toString());
    }

    private static String first(Map<String, List<String>> map, String key) {
        List<String> values = map.get(key);
        return values == null ? null : values.get(0);
    }

    private static String oauthSignature(Request r, Map<String, List<String>> oauth, String consumerSecret, String tokenSecret) {
        List<String> params = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : oauth.entrySet()) {
            if (e.getKey().equals("oauth_signature") || e.getKey().equals("realm")) continue;
            for (String v : e.getValue()) params.add(enc(e.getKey()) + "=" + enc(v));
        }
        URI uri = URI.create(r.origin() + r.path);
        for (Map.Entry<String, List<String>> e : Request.parse(r.rawQuery).entrySet()) {
            for (String v : e.getValue()) params.add(enc(e.getKey()) + "=" + enc(v));
        }
        Collections.sort(params);
        String base = r.method + "&" + enc("http://" + uri.getHost().toLowerCase(Locale.ROOT)
                + (uri.getPort() == -1 || uri.getPort() == 80 ? "" : ":" + uri.getPort()) + r.path) + "&" + enc(String.join("&", params));
        String key = enc(consumerSecret) + "&" + enc(tokenSecret == null ? "" : tokenSecret);
        return Base64.getEncoder().encodeToString(State.hmac("HmacSHA1", key.getBytes(StandardCharsets.UTF_8), base));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
