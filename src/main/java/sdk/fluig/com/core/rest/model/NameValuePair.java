/*
 * Name and value pair used for query params, form body fields and headers.
 */
package sdk.fluig.com.core.rest.model;

public interface NameValuePair {

    public String getName();

    public String getValue();

}
