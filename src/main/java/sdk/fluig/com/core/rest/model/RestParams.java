/*
 * Contract for everything one HTTP request needs: target URLs, query, body and header pairs,
 * authentication, JWT and cache flags, timeout and response converter. Besides this data it
 * exposes the connection steps: open a connection, set its method, write the body and choose the
 * response stream. validateConfiguration throws when the configuration is unfit for the request.
 */
package sdk.fluig.com.core.rest.model;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import sdk.welrelia.com.core.authentication.Authenticable;
import sdk.welrelia.com.core.cache.Cacheable;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.enums.MethodHttpType;

public interface RestParams {

    Context getContext();

    String getContentType();
    MethodHttpType getMethodHttpType();
    String getUrlRest();

    ArrayList<NameValuePair> getParams();

    ArrayList<NameValuePair> getBodyparams();
    ArrayList<NameValuePair> getHeaders();

    boolean isUseGZipEncoding();
    boolean isAuthenticateService();
    int getTimeOut();

    byte[] getBinaryBodyParam();

    Authenticable getAuthenticable();

    boolean isPatternAPI();

    String getUrlConnection();

    Cacheable getCacheable();

    boolean isRequisitionCacheable();

    boolean isUseJwt();

    CacheType getCacheType();

    void validateConfiguration() throws Exception;

    boolean isConvertJson();

    ResponseConverterType getResponseConverterType();

    ArrayList<String> getRequiredParams();

    /**
     * Opening the connection and setting its method are separate overloads, and the second needs
     * the connection the first returns.
     */
    HttpURLConnection getUrlConnectionBase(URL conn) throws Exception;

    HttpURLConnection getUrlConnectionBase(MethodHttpType method, HttpURLConnection conn) throws Exception;

    HttpURLConnection addBodyParams(HttpURLConnection conn, byte[] binaryBodyParam, ArrayList<NameValuePair> bodyparams) throws Exception;

    InputStream getResponse(int responseCode, HttpURLConnection connection) throws Exception;

}
