/*
 * Network steps behind a server check, so ConnectionUtils can run against any implementation.
 */
package sdk.fluig.com.core.utils.connection;

public interface ConnectionAction {
    String executeConnection(String urlString) throws Exception;
    String getLocationFromRequest(String urlString , String locationFromCall, String[] urlParts) throws Exception;
    String executeConnectionHttps(String urlString) throws Exception;
}
