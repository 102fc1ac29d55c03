/*
 * Stores response bodies keyed by request URL, with per-entry expiry checks and deletion.
 */
package sdk.fluig.com.datasource.configuration;

public interface CacheStorable {

    String getCacheFromUrl(String urlRequest) throws Exception;

    void saveCache(String urlRequest, String bodyRequest) throws Exception;

    boolean isExpired(String urlRequest, Long timeExpirated) throws Exception;

    void deleteCache(String urlRequest) throws Exception;
}
