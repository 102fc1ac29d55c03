/*
 * Static pass-through to DataConfiguration for logout, the logged-in user and server, and the
 * stored session list, adding no logic or state of its own.
 */
package sdk.fluig.com.bll.core;

import android.content.Context;

import java.util.List;

import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.datasource.model.core.Server;
import sdk.fluig.com.datasource.model.core.Session;
import sdk.fluig.com.datasource.model.core.User;

/**
 * Objects related to the configuration of the SDK
 */
public class BllConfiguration {


    /**
     * Clears only the locally stored session; unlike BllLoginService.doLogout it sends no network
     * request and reports no result.
     */
    public static void logoutSession(Context context){
        DataConfiguration.logout(context);
    }

    public static User getLoggedUser() {
        return DataConfiguration.getLoggedUser();
    }

    public static Server getLoggedServer() {
        return DataConfiguration.getLoggedServer();
    }


    public static List<Session> getSessions() {
        return DataConfiguration.getSessions();
    }


}
