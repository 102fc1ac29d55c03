/*
 * Checks that a server answers and works out which scheme to use for it. testConnectionHttp runs
 * executeTestConnection on a new thread and posts the success or failure back through a Handler to
 * the calling thread. The requests themselves go through the injected ConnectionAction.
 */
package sdk.fluig.com.core.utils.connection;

import android.os.Handler;

import sdk.fluig.com.core.exceptions.WelreliaException;

public class ConnectionUtils {
    private final ConnectionAction connection;

    public ConnectionUtils(ConnectionAction connection) {
        this.connection = connection;
    }

    public void testConnectionHttp(final String server, final CallBackConnection callBackConnection) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread; the callbacks then run there.
        final Handler handler = new Handler();
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    final String resultConnection = executeTestConnection(server);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBackConnection.onTestConnectionSuccess(resultConnection);
                        }
                    });

                } catch (final WelreliaException ex) {
                    ex.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBackConnection.onTestConnectionFail(ex);
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    // Other exceptions are wrapped, keeping their message, to fit the
                    // WelreliaException parameter of onTestConnectionFail.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBackConnection.onTestConnectionFail(new WelreliaException(e.getMessage(), e));
                        }
                    });
                }
            }
        };
        t.start();
    }

    /**
     * Returns the URL to use. For an http server, that is the same URL with its scheme switched if
     * the server redirects to another scheme, or its https form if the plain request throws. For
     * any other URL, it is the URL after an https request succeeds.
     */
    String executeTestConnection(final String server) throws Exception {
        String urlString = server;

        if (urlString == null || "".equals(urlString)) {
            throw new WelreliaException("", WelreliaException.WelreliaErrorType.API_CONFIGURATION_URL_NOT_INFORMED);
        }

        try {
            String[] urlParts = urlString.split("://");

            // A URL without "://" leaves the whole string in urlParts[0], so it also takes the
            // https branch.
            if (urlParts[0].equals("http")) {
                try {
                    String newLocation = this.connection.executeConnection(urlString);

                    urlString = this.connection.getLocationFromRequest(urlString, newLocation, urlParts);
                } catch (Exception e) {
                    // A failed plain request falls back to https, and a failure there reaches the
                    // outer catch.
                    urlString = this.connection.executeConnectionHttps(urlString);
                }
            } else {
                urlString = this.connection.executeConnectionHttps(urlString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, https fallback included, reaches the caller as a WelreliaException
            // carrying the original cause.
            throw new WelreliaException(e.getMessage(), "", "", "", e);
        }

        return urlString;
    }
}
