/*
 * Base launcher activity that runs a login flow supplied by a subclass as soon as it is created.
 * For an authenticated session it first starts a server version check, then decides whether the
 * stored JWT needs renewing. In every case the flow is started and posExecute is called exactly
 * once, either at once or after the refresh callback returns. Subclasses plug in through
 * getLoginFlow and posExecute.
 */
package sdk.fluig.com.bll.core.base.view.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import sdk.fluig.com.bll.core.BllLoginService;
import sdk.fluig.com.bll.core.async.VerifyVersionAsyncTask;
import sdk.fluig.com.bll.core.callback.RefreshTokenCallBack;
import sdk.fluig.com.bll.core.login.LoginFlow;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.RestClientUtils;

public class WelreliaSdkActivity extends AppCompatActivity {



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        executeFlow();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Does nothing unless getLoginFlow is overridden to return a flow.
     */
    public void executeFlow(){
        final LoginFlow loginFlow = getLoginFlow();
        if (loginFlow != null){

            if (DataConfiguration.isAuthenticated()){
                // The version check runs in the background and is not awaited; the login flow may
                // start before it finishes.
                VerifyVersionAsyncTask verifyVersionAsyncTask = new VerifyVersionAsyncTask(this);
                verifyVersionAsyncTask.execute();
                boolean needNewToken = false;
                try {
                    // A refresh is considered only when a non-empty JWT and its creation date are
                    // both present and RestClientUtils judges it due at the current time. An
                    // exception here leaves needNewToken false.
                    if (SDKGlobalConfiguration.getJwtToken() != null && !SDKGlobalConfiguration.getJwtToken().equals("")) {

                        if (SDKGlobalConfiguration.getJwtDateCreated() != null &&
                                RestClientUtils.needGetNewJWTToken(
                                        SDKGlobalConfiguration.getJwtToken(),
                                        SDKGlobalConfiguration.getJwtDateCreated(),
                                        RestClientUtils.getCalendarNow())){
                            needNewToken = true;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Both refresh outcomes continue the same way, so a failed refresh still starts
                // the flow with the old token.
                if (needNewToken) {
                    BllLoginService.doRefreshTokens(this, new RefreshTokenCallBack() {
                        @Override
                        public void onRefreshSuccess() {
                            Log.i("zzz", "zzz onRefreshSuccess");
                            loginFlow.start();
                            posExecute();
                        }

                        @Override
                        public void onRequisitionFail(WelreliaException ex) {
                            Log.i("zzz", "zzz onRequisitionFail "+ex.getMessage());
                            loginFlow.start();
                            posExecute();
                        }
                    });

                }else{
                    loginFlow.start();
                    posExecute();
                }

            }else{
                loginFlow.start();
                posExecute();
            }
        }
    }

    /**
     * Hook called after loginFlow.start(), possibly from a network callback when a refresh ran.
     */
    public void posExecute(){

    }
    /**
     * Subclasses override this to supply the flow; a null return skips executeFlow entirely.
     */
    public LoginFlow getLoginFlow(){
        return null;
    }
}
