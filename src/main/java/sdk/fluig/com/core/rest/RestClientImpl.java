/*
 * Runs the HTTP request described by a RestParams contract and turns the response into bytes, JSON
 * or parsed objects. execute validates the contract, may answer from cache, refreshes the JWT when
 * due, builds the URL and headers, and sends the request. verifyResponseCode then checks the
 * reply, and the bytes are saved to cache. executeSynchronized calls execute and then parses on
 * the caller's thread. executeWithCallBack runs the same steps on a pool thread and posts success
 * or failure to a Handler on the calling thread, and futureTask keeps the latest task so
 * cancelRequest can interrupt it.
 */
package sdk.fluig.com.core.rest;

import android.os.Handler;

import com.google.gson.JsonDeserializer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import sdk.fluig.com.core.R;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.exceptions.HttpException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.parser.JsonParser;
import sdk.fluig.com.core.parser.objects.MessageApiErrorReturn;
import sdk.fluig.com.core.parser.objects.MessageErrorReturn;
import sdk.fluig.com.core.rest.enums.MethodHttpType;
import sdk.fluig.com.core.rest.model.NameValuePair;
import sdk.fluig.com.core.rest.model.RequestCacheTypeReturn;
import sdk.fluig.com.core.rest.model.RestParams;
import sdk.fluig.com.core.utils.CoreConstants;
import sdk.fluig.com.core.utils.CoreUtils;

class RestClientImpl implements RestClient {

    private final RestParams restContract;

    /**
     * Only the most recent async task is kept; a second executeWithCallBack replaces it, so
     * cancelRequest can reach only the newest request.
     */
    FutureTask futureTask;
    final ExecutorService executor;

    public RestClientImpl(RestParams restContract) {
        // Each instance owns a cached pool, which creates threads as needed and reuses idle ones.
        this.executor = Executors.newCachedThreadPool(Executors.defaultThreadFactory());
        this.restContract = restContract;
    }

    public void executeWithCallBack(CallBackRequisition callBackRequisition) {
        // The no-argument Handler binds to the calling thread's Looper, and results are posted
        // there. It is created before the null check, so calling from a thread without a Looper
        // throws even when the callback is null.
        Handler handler = new Handler();

        if (callBackRequisition == null) {
            return;
        }

        // ThreadController serves only as a Runnable here: the pool thread calls its run directly,
        // so no second thread is started, and the task's result is null.
        futureTask = new FutureTask(new ThreadController(handler, callBackRequisition), null);

        executor.execute(futureTask);
    }

    @Override
    public void executeCallBack() {
        // Both a converter type and a callback in it are required; otherwise the error is only
        // logged and no callback is ever called.
        if (restContract.getResponseConverterType() != null && restContract.getResponseConverterType().getCallBackRequisition() != null) {
            executeWithCallBack(restContract.getResponseConverterType().getCallBackRequisition());
        } else {
            LogSDK.e(WelreliaException.WelreliaErrorType.CALLBACK_REST_NOT_INFORMED.toString());
        }
    }

    @Override
    public Object executeSynchronized() throws WelreliaException {

        RequestCacheTypeReturn requestCacheTypeReturn = execute();

        try {
            // A callback, when present, decides the parse through its own type and adapters, and
            // the converter's objectClass and typeAdapters are then ignored.
            if (restContract.getResponseConverterType().getCallBackRequisition() != null) {
                return parseResponseToJson(requestCacheTypeReturn, restContract.getResponseConverterType().getCallBackRequisition());
            } else {
                return parseResponseToJson(requestCacheTypeReturn, restContract.getResponseConverterType().getObjectClass(), restContract.getResponseConverterType().getTypeAdapters());
            }
        } catch (Exception e) {
            // Only parsing errors are wrapped here; a WelreliaException from execute propagates
            // unchanged because execute sits outside the try.
            throw new WelreliaException(e.getMessage(), e);
        }
    }

    /**
     * Runs on the pool thread. Every outcome except interruption reaches the callback through
     * handler.post, so listeners always run on the Handler's thread.
     */
    void callExecuteInThread(final Handler handler, final CallBackRequisition callBackRequisition) {
        try {

            final RequestCacheTypeReturn finalResponse = execute();


            final Object finalResult = parseResponseToJson(finalResponse, callBackRequisition);


            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The cache status tells the listener where the data came from: CACHE_NOT_USED
                    // or CACHE_UPDATED for a fresh request, or whatever the cache returned.
                    callBackRequisition.onRequisitionSuccess(finalResult, finalResponse.getCacheStatus());
                }
            });
        } catch (final WelreliaException ex) {
            ex.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBackRequisition.onRequisitionFail(ex);
                }
            });
        } catch (InterruptedException e) {
            // An interruption is only logged; the listener receives neither success nor failure.
            LogSDK.e(WelreliaException.WelreliaErrorType.REQUISITION_CANCELLED.toString());
        } catch (final Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBackRequisition.onRequisitionFail(new WelreliaException(e.getMessage(), e));
                }
            });
        }
    }

    /**
     * Returns the response bytes with a cache status. It either returns a cached entry before any
     * network work, or runs the request and, when cacheable, stores the result.
     */
    public RequestCacheTypeReturn execute() throws WelreliaException {
        CacheStatus cacheStatus = CacheStatus.CACHE_NOT_USED;
        byte[] bytesRequisition;

        try {
            restContract.validateConfiguration();

            // A non-empty required-params list means parameters are missing. For ["user", "pass"]
            // the loop builds "user, pass", with the comma left off after the last item, as the
            // exception text.
            if (restContract.getRequiredParams().size() > 0) {
                String paramsRequired = "";
                for (int i = 0; i < restContract.getRequiredParams().size(); i++) {
                    paramsRequired += (restContract.getRequiredParams().get(i)) + ((i == restContract.getRequiredParams().size() - 1) ? "" : ", ");
                }
                throw new WelreliaException(paramsRequired, WelreliaException.WelreliaErrorType.REQUISITION_PARAMS_REQUIRED);
            }

            // Reading from cache needs both a cacheable request and a cache type other than
            // CACHE_NO. The cached response is returned as is, and JWT refresh, timing and the
            // request are all skipped.
            if (restContract.isRequisitionCacheable() && !restContract.getCacheType().equals(CacheType.CACHE_NO))
                return restContract.getCacheable().getCache(restContract.getUrlRest(), restContract.getCacheType());

            long timeTotal = System.currentTimeMillis();

            // The token is refreshed only for authenticated services that use JWT when
            // needGetNewJWTToken says it is due. It is stored on the authenticable and as the temp
            // token before addHeaders signs the request, so signing sees the new token.
            if (restContract.isAuthenticateService() && restContract.isUseJwt() && RestClientUtils.needGetNewJWTToken(restContract, RestClientUtils.getCalendarNow())) {

                String jwtToken = RestClientUtils.createJwtTokenUpdate(restContract);

                restContract.getAuthenticable().setJwtToken(jwtToken);
                restContract.getAuthenticable().setJwtDateCreated(System.currentTimeMillis());

                CoreUtils.setTokenTemp(restContract.getAuthenticable().getSignable().getContext(), jwtToken);
            }


            // The base URL and path are joined, then query parameters are appended.
            URL url = new URL(getUrlRequisition(getUrlToRest(restContract.getUrlConnection(), restContract.getUrlRest()), restContract.getParams()));

            if (CoreConstants.DEBUG_MODE)
                LogSDK.d("Requisition called: " + url);

            HttpURLConnection http = restContract.getUrlConnectionBase(url);

            // For POST, DELETE and PATCH the method is set before headers and body, and gzip is
            // never requested. Any other method type is sent as GET with the contract's gzip
            // setting, with headers added before the method is set.
            switch (restContract.getMethodHttpType()) {
                case POST:
                case DELETE:
                case PATCH: {

                    restContract.getUrlConnectionBase(restContract.getMethodHttpType(), http);

                    addHeaders(restContract.getContentType(), http, false, restContract.getHeaders());

                    restContract.addBodyParams(http, restContract.getBinaryBodyParam(), restContract.getBodyparams());

                    bytesRequisition = executeRequest(http);
                    break;
                }
                default: {

                    addHeaders(restContract.getContentType(), http, restContract.isUseGZipEncoding(), restContract.getHeaders());

                    restContract.getUrlConnectionBase(MethodHttpType.GET, http);
                    bytesRequisition = executeRequest(http);
                    break;
                }
            }

            // Saving depends only on isRequisitionCacheable, so a fresh response is stored even
            // when the cache type is CACHE_NO and reading was skipped.
            if (restContract.isRequisitionCacheable()) {
                restContract.getCacheable().saveCache(restContract.getUrlRest(), bytesRequisition);
                cacheStatus = CacheStatus.CACHE_UPDATED;
            }

            if (CoreConstants.DEBUG_MODE)
                LogSDK.d("Time for Requisition " + url + ": " + (System.currentTimeMillis() - timeTotal));

        } catch (WelreliaException e) {
            // A WelreliaException is rethrown as is, and anything else is wrapped, so callers see
            // a single exception type.
            throw e;
        } catch (Exception e) {
            throw new WelreliaException(e.getMessage(), e);
        }
        return new RequestCacheTypeReturn(bytesRequisition, cacheStatus);
    }

    /**
     * Appends each parameter with a non-empty name, UTF-8 encoded, using "?" if the URL has none
     * yet and "&" after that. For "/api/items" with a=1 and b="x y" this gives
     * "/api/items?a=1&b=x+y". Null params return the URL unchanged.
     */
    String getUrlRequisition(String urlCompose, ArrayList<NameValuePair> params) throws Exception {

        if (params != null)
            for (NameValuePair nameValuePair : params) {

                if (!nameValuePair.getName().isEmpty()) {
                    String separator;
                    separator = (urlCompose.contains("?") ? "&" : "?");
                    urlCompose += separator + URLEncoder.encode(nameValuePair.getName(), "UTF-8") + "=" + URLEncoder.encode(nameValuePair.getValue(), "UTF-8");
                }
            }
        return urlCompose;
    }

    /**
     * Any Throwable, including from signing, becomes a WelreliaException. Signing runs after all
     * other headers are added.
     */
    void addHeaders(String contentType, URLConnection http, boolean useGzip, ArrayList<NameValuePair> headers) throws Exception {
        try {
            addHeader(http, "Content-Type", contentType);
            // Accept-Language takes its value from the app's languageServer string resource,
            // reached through the signable's context.
            addHeader(http, "Accept-Language", restContract.getAuthenticable().getSignable().getContext().getString(R.string.languageServer));

            // A null headers list throws here, and the catch below turns that into a
            // WelreliaException.
            if (headers.size() > 0)
                for (NameValuePair nameValuePair : headers)
                    addHeader(http, nameValuePair.getName(), nameValuePair.getValue());
            if (useGzip)
                addHeader(http, "Accept-Encoding", "gzip");
            if (restContract.isAuthenticateService())
                restContract.getAuthenticable().signRequisition(http, restContract.isUseJwt());
        } catch (Throwable e) {
            throw new WelreliaException(e.getMessage() == null ? "" : e.getMessage(), "", "", (e.getCause() == null ? "" : e.getCause().getMessage()), e);
        }
    }

    /**
     * addRequestProperty appends rather than replaces, so a custom header named like Content-Type
     * adds a second value.
     */
    void addHeader(URLConnection http, String name, String value) {
        http.addRequestProperty(name, value);
    }

    /**
     * The connection is always disconnected, whether the request succeeds or fails. An
     * HttpException becomes an HTTP WelreliaException with its status code as text.
     */
    byte[] executeRequest(HttpURLConnection http) throws WelreliaException {

        try {

            // Only the connect timeout comes from the contract; the read timeout keeps the
            // connection's default.
            http.setConnectTimeout(restContract.getTimeOut());

            http.connect();

            int codeResponse = http.getResponseCode();

            // getResponse picks the stream to read for this status code, and verifyResponseCode
            // either returns the body bytes or throws.
            return verifyResponseCode(codeResponse, restContract.getResponse(codeResponse, http), restContract.isUseGZipEncoding(), restContract.isPatternAPI());
        } catch (HttpException e) {

            throw new WelreliaException(e.getMessage(), "" + e.getCode(), "", "", WelreliaException.WelreliaErrorType.HTTP);
        } catch (WelreliaException e) {

            throw e;
        } catch (Throwable e) {

            throw new WelreliaException(e.getMessage() == null ? "" : e.getMessage(), "", "", (e.getCause() == null ? "" : e.getCause().getMessage()), e);
        } finally {

            http.disconnect();
        }
    }

    /**
     * The whole body is read before the code is checked, so error bodies can be parsed. In
     * pattern-API mode any code outside 2xx fails, e.g. 404/100 = 4. Otherwise only 200 passes:
     * 401, 400, 204 and 302 map to their own error types, and every other code, 201 included, goes
     * to createWelreliaErrorFromResponse, which always throws.
     */
    public byte[] verifyResponseCode(int code, InputStream is, boolean gzipEncoded, boolean defaultFormat) throws Throwable {
        byte[] jsonRetorno = convertStreamToString(is, gzipEncoded);
        if (defaultFormat) {
            if ((code / 100) != 2) {

                createWelreliaErrorFromResponse(new String(jsonRetorno), code);
            }
        } else {

            switch (code) {
                case HttpURLConnection.HTTP_OK:
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    throw new WelreliaException(new String(jsonRetorno), code + "", "", "", WelreliaException.WelreliaErrorType.EXPIRATION_TOKEN);
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    throw new WelreliaException(new String(jsonRetorno), code + "", "", "", WelreliaException.WelreliaErrorType.INVALID_SCHEDULE);
                case HttpURLConnection.HTTP_NO_CONTENT:
                    throw new WelreliaException(new String(jsonRetorno), code + "", "", "", WelreliaException.WelreliaErrorType.INFORMATION_NOT_AVAILABLE);
                case HttpURLConnection.HTTP_MOVED_TEMP:
                    throw new WelreliaException(new String(jsonRetorno), code + "", "", "", WelreliaException.WelreliaErrorType.INFORMATION_IN_REDIRECT);
                default:
                    createWelreliaErrorFromResponse(new String(jsonRetorno), code);
            }
        }


        return jsonRetorno;
    }

    /**
     * Copies the stream into a byte array in 1024-byte chunks until read returns -1; an empty
     * stream yields a zero-length array.
     */
    byte[] convertStreamToString(InputStream str, boolean gzipEncoded) throws Throwable {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = str.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }

        return bytes.toByteArray();
    }

    /**
     * Always throws; the body is classified by substring checks in order. A body holding both
     * "content" and "message" becomes a BUSINESS error read from the "message" node, even if it
     * also has "code" and "detailedMessage". A 403 with "mfa_token" keeps the MFA token, and a 401
     * with an empty or "null" body means the token expired.
     */
    void createWelreliaErrorFromResponse(String content, int response) throws Throwable {
        try {

            if (content.contains("content") && content.contains("message")) {

                MessageErrorReturn messageErrorReturn = JsonParser.parseObjectFormattingContent(content, "message", sdk.fluig.com.core.parser.objects.MessageErrorReturn.class, null);
                throw new WelreliaException(messageErrorReturn.getMessage(), "", "", messageErrorReturn.getDetail(), WelreliaException.WelreliaErrorType.BUSINESS);

            } else if (content.contains("code") && content.contains("message") && content.contains("detailedMessage")) {

                MessageApiErrorReturn apiReturn = JsonParser.parseObject(content, MessageApiErrorReturn.class, null);
                throw new WelreliaException(apiReturn.getMessage(), apiReturn.getCode(),
                        apiReturn.getHelpUrl(), apiReturn.getMfaToken());
            } else if (response == 403 && content.contains("mfa_token")) {

                MessageApiErrorReturn apiReturn = JsonParser.parseObject(content, MessageApiErrorReturn.class, null);
                throw new WelreliaException(apiReturn.getMessage(), apiReturn.getCode(),
                        apiReturn.getHelpUrl(), apiReturn.getMfaToken());
            } else if (response == HttpURLConnection.HTTP_UNAUTHORIZED && (content == null || content.equals("") || content.equals("null"))) {
                throw new WelreliaException("", WelreliaException.WelreliaErrorType.EXPIRATION_TOKEN);
            } else {
                // executeRequest turns this into an HTTP WelreliaException that keeps the body and
                // the code.
                throw new HttpException(content, response);
            }
        } catch (Exception e) {

            // Logged and rethrown unchanged, so executeRequest still receives the original
            // HttpException or WelreliaException.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Plain concatenation with no separator added, so "host/api" plus "/users" gives
     * "host/api/users" only when one side carries the slash.
     */
    private String getUrlToRest(String urlConnection, String urlRest) {

        return urlConnection + urlRest;
    }

    @Override
    public RestParams getRestContract() {
        return restContract;
    }

    @Override
    public HttpURLConnection signRequest(HttpURLConnection http) throws WelreliaException {

        try {
            // Always signs with the JWT flag set to true, whatever isUseJwt says on the contract;
            // any Throwable becomes a WelreliaException.
            restContract.getAuthenticable().signRequisition(http, true);
            return http;
        } catch (Throwable e) {
            throw new WelreliaException(e.getMessage() == null ? "" : e.getMessage(), "", "", (e.getCause() == null ? "" : e.getCause().getMessage()), e);
        }
    }

    @Override
    public Object parseResponseToJson(RequestCacheTypeReturn responseCacheType, CallBackRequisition callBackRequisition) throws Exception {
        // A CallBackObjectRequisition passes a null type, which makes the overload below return
        // the converted JSON instead of a parsed object.
        return parseResponseToJson(responseCacheType, callBackRequisition instanceof CallBackObjectRequisition ? null : callBackRequisition.getClassType(), callBackRequisition.getTypeAdapters());
    }

    @Override
    public Object parseResponseToJson(RequestCacheTypeReturn responseCacheType, Class<?> type, HashMap<Class, JsonDeserializer> typeAdapters) throws Exception {

        // The chain picks the result in order. Raw bytes are returned when conversion is off, and
        // the converted JSON when type is null. In pattern-API mode the JSON is parsed as an array
        // or an object according to JsonParser.isArray. Otherwise isArrayContent decides between
        // the content-formatted array parse and the object parse.
        return !restContract.isConvertJson() ? responseCacheType.getBytesReturn() : (type == null) ? responseCacheType.getJsonReturnConverted() : restContract.isPatternAPI() ? (JsonParser.isArray(responseCacheType.getJsonReturnConverted(), null) ? JsonParser.parseArrayObjectFormattingContent(responseCacheType.getJsonReturnConverted(), null, type, typeAdapters) : JsonParser.parseObjectFormattingContent(responseCacheType.getJsonReturnConverted(), null, type, typeAdapters)) : JsonParser.isArrayContent(responseCacheType.getJsonReturnConverted()) ? JsonParser.parseArrayObjectFormattingContent(responseCacheType.getJsonReturnConverted(), type, typeAdapters) : JsonParser.parseObjectFormattingContent(responseCacheType.getJsonReturnConverted(), type, typeAdapters);
    }

    /**
     * Extends Thread but is never started itself; executeWithCallBack only calls its run through
     * the FutureTask.
     */
    class ThreadController extends Thread {

        private Handler handler;
        private CallBackRequisition callBackRequisition;

        public ThreadController(Handler handler, CallBackRequisition callBackRequisition) {
            this.handler = handler;
            this.callBackRequisition = callBackRequisition;
        }

        @Override
        public void run() {
            callExecuteInThread(handler, callBackRequisition);
        }
    }

    @Override
    public void cancelRequest() {
        // Only a task that is still pending or running is cancelled. cancel(true) interrupts the
        // pool thread, and a result already posted to the Handler is still delivered.
        if (futureTask != null && !futureTask.isCancelled() && !futureTask.isDone()) {
            futureTask.cancel(true);
        }
    }
}
