/*
 * Adds an Authorization header to an outgoing URLConnection, either a bearer JWT or an OAuth 1.0a
 * HMAC-SHA1 signature, and holds the credentials and tokens that feed it. The setters store values
 * as given and the getters return them; within the class, signRequisition is the one method that
 * uses them, decrypting the consumer pair, access token and private token through the Signable
 * first. The Signable must therefore be set before any unforced signing. The connection must not
 * be connected yet, since URLConnection.setRequestProperty throws IllegalStateException once it
 * is.
 */
package sdk.welrelia.com.core.authentication;

import android.util.Base64;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import sdk.welrelia.com.core.signature.Signable;

/**
 * Credentials and tokens are held as given: the consumer key and secret, the access token, the
 * private token and the refresh token encrypted by the Signable, the JWT in plain text.
 */
class AuthenticationImpl implements Authenticable {

    /**
     * Stored and returned only; signing here does not consult it, so it does not choose between
     * bearer and OAuth.
     */
    private AuthenticationType protocol;
    private String consumerKey;
    private String consumerSecret;
    /**
     * Encrypted; when non-null, its plain value is sent as oauth_token and enters the base string.
     */
    private String accessToken;
    /**
     * Sent after "Bearer " exactly as stored when signing with force; it never passes through the
     * Signable.
     */
    private String jwtToken;
    private Long jwtDateCreated;
    /**
     * Encrypted; when non-null, its plain value is the token secret, the part of the HMAC key
     * after the '&'.
     */
    private String privateToken;
    private String refreshToken;
    private String typeSession;
    private String identityUrl;
    private Signable signable;

    @Override
    public AuthenticationType getProtocol() {
        return protocol;
    }

    @Override
    public void setProtocol(AuthenticationType protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getConsumerKey() {
        return consumerKey;
    }

    @Override
    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    @Override
    public String getConsumerSecret() {
        return consumerSecret;
    }

    @Override
    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String getJwtToken() {
        return jwtToken;
    }

    @Override
    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    @Override
    public Long getJwtDateCreated() {
        return jwtDateCreated;
    }

    @Override
    public void setJwtDateCreated(Long expiration) {
        this.jwtDateCreated = expiration;
    }

    @Override
    public String getPrivateToken() {
        return privateToken;
    }

    @Override
    public void setPrivateToken(String privateToken) {
        this.privateToken = privateToken;
    }

    @Override
    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public String getTypeSession() {
        return typeSession;
    }

    @Override
    public void setTypeSession(String typeSession) {
        this.typeSession = typeSession;
    }

    @Override
    public String getIdentityUrl() {
        return identityUrl;
    }

    @Override
    public void setIdentityUrl(String identityUrl) {
        this.identityUrl = identityUrl;
    }

    @Override
    public Signable getSignable() {
        return signable;
    }

    @Override
    public void setSignable(Signable signable) {
        this.signable = signable;
    }

    /**
     * The requisition is a URLConnection whose method and URL are already set. With force it gets
     * "Authorization: Bearer" and the JWT. Without it, it is signed OAuth 1.0a HMAC-SHA1 (RFC 5849)
     * with the decrypted consumer key and secret and, when present, access token and secret; the
     * query parameters enter the signature, a body does not.
     */
    @Override
    public void signRequisition(Object requisition, boolean force) throws Throwable {
        // Anything that is not a URLConnection fails here with ClassCastException before any
        // header is set.
        URLConnection connection = (URLConnection) requisition;
        if (force) {
            connection.setRequestProperty("Authorization", "Bearer " + jwtToken);
            return;
        }

        // Both consumer values are decrypted on every unforced call, so the Signable and both
        // fields are needed even when no token is held.
        String key = signable.decryptString(consumerKey);
        String secret = signable.decryptString(consumerSecret);
        // A null access token leaves oauth_token out of both the header and the base string; a
        // null private token leaves the key's second half empty.
        String token = accessToken != null ? signable.decryptString(accessToken) : null;
        String tokenSecret = privateToken != null ? signable.decryptString(privateToken) : null;

        List<String[]> oauth = new ArrayList<>();
        oauth.add(new String[]{"oauth_consumer_key", key});
        // Long.toHexString reads the random long as unsigned, so the nonce is one to sixteen
        // lowercase hex digits and never carries a minus sign.
        oauth.add(new String[]{"oauth_nonce", Long.toHexString(new SecureRandom().nextLong())});
        oauth.add(new String[]{"oauth_signature_method", "HMAC-SHA1"});
        // Whole seconds since the epoch, truncated from milliseconds.
        oauth.add(new String[]{"oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000)});
        if (token != null) {
            oauth.add(new String[]{"oauth_token", token});
        }
        // The list order here is also the header order; oauth_signature is appended last, once
        // computed.
        oauth.add(new String[]{"oauth_version", "1.0"});

        // Parameters are encoded first and then sorted by name and value.
        URL url = connection.getURL();
        // Each entry is an already encoded "name=value" string, so sorting and joining below work
        // on encoded text.
        List<String> params = new ArrayList<>();
        for (String[] pair : oauth) {
            params.add(encode(pair[0]) + "=" + encode(pair[1]));
        }
        if (url.getQuery() != null) {
            for (String pair : url.getQuery().split("&")) {
                // An empty piece, as from "a=1&&b=2" or a trailing '&', is skipped; a piece
                // without '=' is a name with an empty value, so "flag" enters as "flag=".
                if (pair.isEmpty()) continue;
                int index = pair.indexOf('=');
                // Decoding before encoding makes each parameter encoded exactly once; URLDecoder
                // turns '+' into a space, which encode then writes as %20.
                String name = URLDecoder.decode(index < 0 ? pair : pair.substring(0, index), "UTF-8");
                String value = index < 0 ? "" : URLDecoder.decode(pair.substring(index + 1), "UTF-8");
                params.add(encode(name) + "=" + encode(value));
            }
        }
        // Sorted as whole encoded strings with duplicates kept: "b=1", "a=2", "a=1" become
        // "a=1&a=2&b=1".
        Collections.sort(params);
        StringBuilder normalized = new StringBuilder();
        for (String param : params) {
            normalized.append(normalized.length() == 0 ? "" : "&").append(param);
        }

        String scheme = url.getProtocol().toLowerCase(Locale.ROOT);
        int port = url.getPort();
        // Default ports drop out of the base URI: https on 443 shows no port, http on 8080 keeps
        // ":8080". An empty path becomes "/", and the query stays out because its parameters
        // already sit in the normalized list.
        boolean defaultPort = port == -1 || (scheme.equals("http") && port == 80) || (scheme.equals("https") && port == 443);
        String baseUri = scheme + "://" + url.getHost().toLowerCase(Locale.ROOT) + (defaultPort ? "" : ":" + port) + (url.getPath().isEmpty() ? "/" : url.getPath());

        // A connection that is not HTTP is signed as GET.
        String method = connection instanceof HttpURLConnection ? ((HttpURLConnection) connection).getRequestMethod() : "GET";
        String baseString = method.toUpperCase(Locale.ROOT) + "&" + encode(baseUri) + "&" + encode(normalized.toString());
        // Without a private token the key ends in a bare '&': consumer secret "s" gives "s&".
        String signingKey = encode(secret) + "&" + (tokenSecret != null ? encode(tokenSecret) : "");

        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(signingKey.getBytes("UTF-8"), "HmacSHA1"));
        // The signature is made before it joins the list, so it is never part of its own base
        // string; NO_WRAP keeps the Base64 on one line for the header.
        oauth.add(new String[]{"oauth_signature", Base64.encodeToString(mac.doFinal(baseString.getBytes("UTF-8")), Base64.NO_WRAP)});

        StringBuilder header = new StringBuilder("OAuth ");
        for (int i = 0; i < oauth.size(); i++) {
            // Names and values are percent-encoded again, so Base64 '+', '/' and '=' appear as
            // %2B, %2F and %3D; pairs are joined by ", " in list order.
            header.append(i == 0 ? "" : ", ").append(encode(oauth.get(i)[0])).append("=\"").append(encode(oauth.get(i)[1])).append('"');
        }
        // Replaces any Authorization value already set on this connection.
        connection.setRequestProperty("Authorization", header.toString());
    }

    /**
     * Percent-encoding of RFC 3986 as OAuth wants it: only letters, digits and "-._~" stay as they
     * are.
     */
    private static String encode(String text) throws Exception {
        // URLEncoder does form encoding, so the replacements adjust it: "a b*~" comes out of
        // URLEncoder as "a+b*%7E" and leaves as "a%20b%2A~".
        return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
