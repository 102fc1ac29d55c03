/*
 * Base for request listeners: a subclass receives either the parsed result with its cache status,
 * or a WelreliaException. The target class, either passed in or read from the subclass's type
 * argument, plus optional Gson deserializers keyed by class, tell RestClientImpl what to parse the
 * response into.
 */
package sdk.fluig.com.core.rest;

import com.google.gson.JsonDeserializer;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;


public abstract class CallBackRequisition<T extends Object> {

    abstract public void onRequisitionSuccess(T result, CacheStatus cache);

    abstract public void onRequisitionFail(WelreliaException welreliaException);

    Class<?> objectClass = null;
    HashMap<Class, JsonDeserializer> typeAdapters = null;

    public CallBackRequisition() {
        try {
            // For new CallBackRequisition<User>(){...} this reads User. A raw subclass, or an
            // argument such as List<User> that is not a plain Class, makes the cast throw, and the
            // class then falls back to Byte.class.
            objectClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Exception e) {
            e.printStackTrace();
            objectClass = Byte.class;
        }
    }

    public CallBackRequisition(Class<?> objectClass) {
        this.objectClass = objectClass;

    }

    public CallBackRequisition(Class<?> objectClass, HashMap<Class, JsonDeserializer> typeAdapters) {
        this.objectClass = objectClass;
        this.typeAdapters = typeAdapters;
    }

    Class<?> getClassType() {
        return objectClass;
    }

    public HashMap<Class, JsonDeserializer> getTypeAdapters() {
        return typeAdapters;
    }
}
