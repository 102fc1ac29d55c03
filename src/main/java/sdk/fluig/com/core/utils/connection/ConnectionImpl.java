/*
 * Makes the real requests for a server check with HttpURLConnection, each with 2-second connect
 * and read timeouts and with redirects not followed. ConnectionUtils calls executeConnection and
 * then getLocationFromRequest for an http URL. It calls executeConnectionHttps for any other URL
 * or when the plain attempt throws.
 */
package sdk.fluig.com.core.utils.connection;

import java.net.HttpURLConnection;
import java.net.URL;

import sdk.fluig.com.core.exceptions.WelreliaException;

public class ConnectionImpl implements ConnectionAction {

    @Override
    public String executeConnection(String urlString) throws Exception {

        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Redirects are not followed so that the Location header of a 3xx reply can be read; the
        // result is null when the reply has none.
        connection.setInstanceFollowRedirects(false);

        connection.setConnectTimeout(2000);
        connection.setReadTimeout(2000);

        connection.connect();
        String newLocation = connection.getHeaderField("Location");
        connection.disconnect();

        return newLocation;
    }

    @Override
    public String getLocationFromRequest(String urlString, String newLocation, String[] urlParts) throws Exception {
        String locationToReturn = urlString;

        // Thrown before the Location is examined, even when there is none.
        if (urlParts == null || urlParts.length == 0) {
            throw new WelreliaException("", "", "", "", WelreliaException.WelreliaErrorType.API_CONFIGURATION_URL_NOT_INFORMED);
        }

        if (newLocation != null && !"".equals(newLocation)) {
            // Cuts any text before the first "http" so that the scheme can be split off.
            if(!newLocation.startsWith("http") && newLocation.contains("http")){
                int index = newLocation.indexOf("http");
                newLocation = newLocation.substring(index);
            }
            String[] urlPartsFromCall = newLocation.split("://");

            if (!urlParts[0].equals(urlPartsFromCall[0])) { // change the protocol of urlCall changes (http -> https || https -> http)
                locationToReturn = locationToReturn.replaceFirst(urlParts[0], urlPartsFromCall[0]);
            }
        }
        return locationToReturn;
    }

    @Override
    public String executeConnectionHttps(String urlString) throws Exception {
        urlString = urlString.replaceFirst("http://", "https://");

        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(false);

        connection.setConnectTimeout(2000);
        connection.setReadTimeout(2000);

        connection.connect();
        connection.disconnect();

        return urlString;
    }
}
