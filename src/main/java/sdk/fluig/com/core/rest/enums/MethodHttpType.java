/*
 * HTTP verbs a request can use; the constant's name is sent as the request method.
 */
package sdk.fluig.com.core.rest.enums;

public enum MethodHttpType {
    GET,
    POST,
    PATCH,
    DELETE,
    PUT;
}
