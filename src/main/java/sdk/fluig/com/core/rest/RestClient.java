/*
 * Contract for a REST client built on a RestParams contract. It adds running with a given
 * callback, getting the raw response with its cache status, and signing a connection. It also adds
 * converting a response either by target class and adapters or by a callback's declared type.
 */
package sdk.fluig.com.core.rest;

import com.google.gson.JsonDeserializer;

import java.net.HttpURLConnection;
import java.util.HashMap;

import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.model.RequestCacheTypeReturn;
import sdk.fluig.com.core.rest.model.RestParams;

public interface RestClient extends RequestExecutor {

    void executeWithCallBack(CallBackRequisition callBackRequisition);

    RequestCacheTypeReturn execute() throws WelreliaException;

    RestParams getRestContract();

    HttpURLConnection signRequest(HttpURLConnection http) throws WelreliaException;

    Object parseResponseToJson(RequestCacheTypeReturn response, Class<?> type, HashMap<Class, JsonDeserializer> typeAdapters) throws Exception;

    Object parseResponseToJson(RequestCacheTypeReturn response, CallBackRequisition requisitionCallback) throws Exception;

}
