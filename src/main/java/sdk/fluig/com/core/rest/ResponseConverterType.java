/*
 * Bundles how a response becomes a result: a callback whose declared type and adapters drive
 * parsing, or a target class with Gson deserializers keyed by class.
 * RestClientImpl.executeCallBack uses only the callback. executeSynchronized parses with the
 * callback when one is set and otherwise falls back to objectClass and typeAdapters.
 */
package sdk.fluig.com.core.rest;

import com.google.gson.JsonDeserializer;

import java.util.HashMap;

public class ResponseConverterType {
    private CallBackRequisition callBackRequisition;
    private Class<?> objectClass = null;
    private HashMap<Class, JsonDeserializer> typeAdapters = null;

    public ResponseConverterType(CallBackRequisition callBackRequisition, Class<?> objectClass, HashMap<Class, JsonDeserializer> typeAdapters) {
        this.callBackRequisition = callBackRequisition;
        this.objectClass = objectClass;
        this.typeAdapters = typeAdapters;
    }

    public CallBackRequisition getCallBackRequisition() {
        return callBackRequisition;
    }

    public void setCallBackRequisition(CallBackRequisition callBackRequisition) {
        this.callBackRequisition = callBackRequisition;
    }

    public Class<?> getObjectClass() {
        return objectClass;
    }

    public void setObjectClass(Class<?> objectClass) {
        this.objectClass = objectClass;
    }

    public HashMap<Class, JsonDeserializer> getTypeAdapters() {
        return typeAdapters;
    }

    public void setTypeAdapters(HashMap<Class, JsonDeserializer> typeAdapters) {
        this.typeAdapters = typeAdapters;
    }
}
