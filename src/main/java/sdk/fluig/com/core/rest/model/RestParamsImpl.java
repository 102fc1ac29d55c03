/*
 * Mutable description of one request that also carries out the low-level HttpURLConnection steps.
 * The constructor seeds the connection URL, authenticable and cache store from an ApiConfigurable.
 * Callers such as RestClientUtils then adjust path, method, body and flags through setters and add
 * methods before the client runs. Defaults are GET, JSON content type, a timeout of 30000, JWT and
 * service authentication on, a cacheable request, and the ALL configuration check. The body goes
 * out as raw bytes or as a URL-encoded form, and 2xx codes read the normal stream while other
 * codes read the error stream.
 */
package sdk.fluig.com.core.rest.model;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import sdk.welrelia.com.core.authentication.Authenticable;
import sdk.welrelia.com.core.cache.Cacheable;
import sdk.fluig.com.core.configuration.ApiConfigurable;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.enums.ConfigurationValidateType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.enums.MethodHttpType;
import sdk.fluig.com.core.utils.CoreUtils;

public class RestParamsImpl implements RestParams {
    /**
     * Checks passed to CoreUtils.validateConfigurationState; the list starts as ALL, and
     * setValidators replaces it rather than appending.
     */
    private final ArrayList<ConfigurationValidateType> configurationValidateTypeArrayList = new ArrayList<>();
    private String urlRest;
    private MethodHttpType methodHttpType = MethodHttpType.GET;
    private Authenticable mAuthenticable;
    /**
     * The three pair lists are final and their getters return them directly, so adding to a
     * returned list changes this request.
     */
    private final ArrayList<NameValuePair> params = new ArrayList<>();
    private final ArrayList<NameValuePair> bodyparams = new ArrayList<>();
    private final ArrayList<NameValuePair> headers = new ArrayList<>();
    private byte[] binaryBodyParam;
    private boolean useGZipEncoding = false;
    private boolean authenticateService = true;
    private boolean useJwt = true;
    private int timeOut = 30000;
    private boolean patternAPI = true;
    private Context context;
    private String urlConnection;
    private boolean requisitionCacheable = true;
    private CacheType cacheType = CacheType.CACHE_NO;
    private String contentType = "application/json; charset=\"UTF-8\"";
    private Cacheable cacheable;
    private boolean convertJson = true;
    private ResponseConverterType responseConverterType;
    private final ArrayList<String> requiredParams = new ArrayList<>();
    private ApiConfigurable apiConfigurable;

    /**
     * A null apiConfigurable leaves the connection URL, authenticable, cacheable and
     * apiConfigurable all null.
     */
    public RestParamsImpl(ApiConfigurable apiConfigurable, CacheType cacheType, ResponseConverterType responseConverterType){
        this.responseConverterType = responseConverterType;
        this.cacheType = cacheType;
        this.configurationValidateTypeArrayList.add(ConfigurationValidateType.ALL);

        if(apiConfigurable != null)
        {
            this.apiConfigurable = apiConfigurable;
            this.urlConnection = apiConfigurable.getUrlConnection();
            this.mAuthenticable = apiConfigurable.getAuthenticable();
            this.cacheable = apiConfigurable.getCacheable();
        }

    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public MethodHttpType getMethodHttpType() {
        return methodHttpType;
    }

    public void setMethodHttpType(MethodHttpType methodHttpType) {
        this.methodHttpType = methodHttpType;
    }

    public String getUrlRest() {
        return urlRest;
    }

    public void setUrlRest(String urlRest) {
        this.urlRest = urlRest;
    }

    /**
     * Appends to params; duplicate names are kept in insertion order.
     */
    public void addParam(String param, String value){
        params.add(new BasicNameValuePair(param, value));
    }

    public ArrayList<NameValuePair> getParams() {
        return params;
    }

    public ArrayList<NameValuePair> getBodyparams() {
        return bodyparams;
    }

    public void addBodyParam(String param, String value){
        bodyparams.add(new BasicNameValuePair(param, value));
    }

    public void addHeader(String param, String value){
        headers.add(new BasicNameValuePair(param, value));
    }

    public ArrayList<NameValuePair> getHeaders() {
        return headers;
    }

    public boolean isUseGZipEncoding() {
        return useGZipEncoding;
    }

    public void setUseGZipEncoding(boolean useGZipEncoding) {
        this.useGZipEncoding = useGZipEncoding;
    }

    public boolean isAuthenticateService() {
        return authenticateService;
    }

    public void setAuthenticateService(boolean authenticateService) {
        this.authenticateService = authenticateService;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public byte[] getBinaryBodyParam() {
        return binaryBodyParam;
    }

    public void setBinaryBodyParam(byte[] binaryBodyParam) {
        this.binaryBodyParam = binaryBodyParam;
    }

    public Authenticable getAuthenticable() {
        return mAuthenticable;
    }

    public void setAuthenticable(Authenticable mAuthenticable) {
        this.mAuthenticable = mAuthenticable;
    }

    public boolean isPatternAPI() {
        return patternAPI;
    }

    public void setPatternAPI(boolean patternAPI) {
        this.patternAPI = patternAPI;
    }

    public String getUrlConnection() {
        return urlConnection;
    }

    public void setUrlConnection(String urlConnection) {
        this.urlConnection = urlConnection;
    }

    public ApiConfigurable getApiConfigurable() {
        return apiConfigurable;
    }

    public void setApiConfigurable(ApiConfigurable apiConfigurable) {
        this.apiConfigurable = apiConfigurable;
    }

    /**
     * Replaces the whole validator list; calling it with no arguments leaves no checks.
     */
    public void setValidators(ConfigurationValidateType...configurationValidateType){
        this.configurationValidateTypeArrayList.clear();
        this.configurationValidateTypeArrayList.addAll(Arrays.asList(configurationValidateType));
    }

    public Cacheable getCacheable() {
        return cacheable;
    }

    public boolean isRequisitionCacheable() {
        return requisitionCacheable;
    }

    public void setRequisitionCacheable(boolean requisitionCacheable) {
        this.requisitionCacheable = requisitionCacheable;
    }

    public boolean isUseJwt() {
        return useJwt;
    }

    public void setUseJwt(boolean useJwt) {
        this.useJwt = useJwt;
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    public void setCacheType(CacheType cacheType) {
        this.cacheType = cacheType;
    }

    @Override
    public void validateConfiguration() throws WelreliaException {
        // Passes the current URL, the configuration and the validator list, as an array, to the
        // shared check, which may throw WelreliaException.
        CoreUtils.validateConfigurationState(urlConnection,
                getApiConfigurable(),
                configurationValidateTypeArrayList.toArray(
                        new ConfigurationValidateType[configurationValidateTypeArrayList.size()]));
    }

    @Override
    public boolean isConvertJson() {
        return convertJson;
    }

    public void setConvertJson(boolean convertJson) {
        this.convertJson = convertJson;
    }

    @Override
    public ResponseConverterType getResponseConverterType() {
        return responseConverterType;
    }

    public void setResponseConverterType(ResponseConverterType responseConverterType) {
        this.responseConverterType = responseConverterType;
    }

    public void addRequiredParam(String requiredParam){
        this.requiredParams.add(requiredParam);
    }

    public ArrayList<String> getRequiredParams() {
        return requiredParams;
    }

    /**
     * Only opens the connection; method, headers and body are set in later steps.
     */
    public HttpURLConnection getUrlConnectionBase(URL conn) throws Exception {
        return (HttpURLConnection) conn.openConnection();
    }

    public HttpURLConnection getUrlConnectionBase(MethodHttpType method, HttpURLConnection conn) throws Exception {
        conn.setRequestMethod(method.toString());
        return conn;
    }

    /**
     * Output is enabled even when there is nothing to write. The binary body is written first;
     * then, if body pairs exist, the form string from getQuery is written as UTF-8. Each write
     * closes the stream it used.
     */
    public HttpURLConnection addBodyParams(HttpURLConnection conn
            , byte[] binaryBodyParam
            , ArrayList<NameValuePair> bodyparams) throws Exception {
        conn.setDoOutput(true);

        if(binaryBodyParam != null) {
            OutputStream os = conn.getOutputStream();
            os.write(binaryBodyParam);
            os.close();
        }

        if(bodyparams != null && bodyparams.size() > 0) {
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(getQuery(bodyparams));
            writer.flush();
            writer.close();

            os.close();
        }

        return conn;
    }

    /**
     * Joins pairs as name=value separated by &, with each side URL-encoded as UTF-8. Example:
     * pairs grant_type=refresh_token and a="x y" give grant_type=refresh_token&a=x+y. An empty
     * list gives an empty string, and a null name or value throws.
     */
    private String getQuery(ArrayList<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (NameValuePair pair : params) {
            // The flag places & only between pairs, never before the first one.
            if (first) {
                first = false;
            }else{
                result.append("&");
            }

            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    /**
     * Integer division groups the status code: codes 200 to 299 give 2 and read the input stream.
     * A 404 gives 4 and reads the error stream, which HttpURLConnection returns as null when there
     * is no error body.
     */
    public InputStream getResponse(int responseCode, HttpURLConnection connection) throws Exception {
        if (responseCode / 100 == 2) {
            return connection.getInputStream();
        } else {
            return connection.getErrorStream();
        }
    }
}
