/*
 * Callback for which RestClientImpl skips object parsing and hands back the response unmapped.
 */
package sdk.fluig.com.core.rest;

public abstract class CallBackObjectRequisition extends CallBackRequisition {

    public CallBackObjectRequisition() {
        super(Byte.class);
    }

}
