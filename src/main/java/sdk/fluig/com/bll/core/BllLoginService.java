/*
 * Logout and token refresh built on CallService requests whose results arrive in anonymous
 * CallBackRequisition callbacks. Logout clears the stored session through DataConfiguration,
 * either at once or after the server replies. Token refresh picks its endpoint from the
 * authenticated session's type and writes the new JWT to both SDKGlobalConfiguration and
 * CoreUtils' temporary token store. Results reach the caller only through the callback objects
 * passed in, and every branch calls exactly one of them.
 */
package sdk.fluig.com.bll.core;

import android.content.Context;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.apireturns.pojos.core.JwtReturn;
import sdk.welrelia.com.apireturns.pojos.core.TokenIdentityReturn;
import sdk.fluig.com.bll.core.callback.LogoutCallBack;
import sdk.fluig.com.bll.core.callback.RefreshTokenCallBack;
import sdk.fluig.com.core.configuration.ApiConfigurable;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;
import sdk.fluig.com.core.utils.CoreUtils;
import sdk.fluig.com.datasource.model.SessionType;

public class BllLoginService {


    /**
     * Execute the logout of the session used
     * @param context Needed to clear the local session
     * @param logoutCallBack Return of operation success or failure
     */
    public static void doLogout(final Context context,final LogoutCallBack logoutCallBack){
       // Passes false for forceLocalLogout, so the server logout request is always attempted
       // first.
       doLogout(context,false,logoutCallBack);
    }

    /**
     * Execute the logout of the session used
     * @param context Needed to clear the local session
     * @param logoutCallBack Return of operation success or failure
     * @param forceLocalLogout This attribute is used to define whether or not the network to logout
     */
    public static void doLogout(final Context context, boolean forceLocalLogout, final LogoutCallBack logoutCallBack){
        // Local-only path: the session is cleared and success is reported at once, with no network
        // call.
        if (forceLocalLogout){
            DataConfiguration.logout(context);
            logoutCallBack.onLogoutSuccess();
        }else{
            // The local session is cleared only after the server answers, so a caller sees success
            // only once the stored data is gone.
            new CallService.Builder(new CallBackRequisition<String>(String.class) {
                @Override
                public void onRequisitionSuccess(String object, CacheStatus cacheStatus) {
                    DataConfiguration.logout(context);
                    logoutCallBack.onLogoutSuccess();
                }

                @Override
                public void onRequisitionFail(WelreliaException ex) {
                    // A timeout is the only error reported as a failure and the only case that
                    // keeps the local session. Any other error still clears it and reports
                    // success, so a server that rejects the request does not leave the user logged
                    // in.
                    if (ex.getWelreliaErrorType().equals(WelreliaException.WelreliaErrorType.TIMEOUT)){
                        logoutCallBack.onLogoutFail(ex);
                    }else{
                        DataConfiguration.logout(context);
                        logoutCallBack.onLogoutSuccess();
                    }
                }
            }).build().logout().executeCallBack();
        }
    }


    /**
     * Refresh tokens
     *
     * @param context Needed to register the new token
     * @param refreshTokenCallBack Callback referring to the operation
     */
    public static void doRefreshTokens(final Context context, final RefreshTokenCallBack refreshTokenCallBack){
        // The authenticated configuration is read once here and captured by the callback below,
        // which uses it again to encrypt the new refresh token.
        final ApiConfigurable apiConfigurable = DataConfiguration.getConfigurationAuthenticated();

        // Session types are compared as strings against SessionType.SAAS.toString(). A SAAS
        // session exchanges its refresh token for a new JWT and a new refresh token; any other
        // type only asks for a new JWT.
        if (apiConfigurable.getAuthenticable().getTypeSession().equals(SessionType.SAAS.toString())){
            new CallService.Builder(new CallBackRequisition<TokenIdentityReturn>(TokenIdentityReturn.class) {
                @Override
                public void onRequisitionSuccess(TokenIdentityReturn tir, CacheStatus cacheStatus) {
                    // The JWT is stored before the refresh token is encrypted. An exception in any
                    // of these three steps is printed and swallowed, and onRefreshSuccess still
                    // runs, so the caller cannot tell whether everything was saved.
                    try {
                        CoreUtils.setTokenTemp(context, tir.getJwt());
                        SDKGlobalConfiguration.setJwtToken(tir.getJwt());
                        // The refresh token is stored encrypted with the session's own signable,
                        // not as received.
                        DataConfiguration.updateRefreshToken(
                               apiConfigurable.getAuthenticable().getSignable().encryptString(tir.getRefreshToken()));

                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    refreshTokenCallBack.onRefreshSuccess();
                }

                @Override
                public void onRequisitionFail(WelreliaException ex) {
                    refreshTokenCallBack.onRequisitionFail(ex);
                }
            }).build().getJwtWithRefreshToken().executeCallBack();
        }else{
            // Non-SAAS path: only the JWT is replaced and the stored refresh token is left as it
            // was.
            new CallService.Builder(new CallBackRequisition<JwtReturn>(JwtReturn.class) {
                @Override
                public void onRequisitionSuccess(JwtReturn jr, CacheStatus cacheStatus) {
                    SDKGlobalConfiguration.setJwtToken(jr.getToken());
                    CoreUtils.setTokenTemp(context, jr.getToken());
                    refreshTokenCallBack.onRefreshSuccess();
                }

                @Override
                public void onRequisitionFail(WelreliaException ex) {
                    refreshTokenCallBack.onRequisitionFail(ex);
                }
            }).build().getJwtToken().executeCallBack();
        }
    }
}
