/*
 * Background task that asks the server for its version and stores the answer. The request runs
 * synchronously inside doInBackground, so it stays off the main thread. The result goes to both
 * DataConfiguration and SDKGlobalConfiguration. SAAS sessions skip the request.
 */
package sdk.fluig.com.bll.core.async;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonDeserializer;

import java.util.HashMap;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.apireturns.pojos.core.VersionServerReturn;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.rest.RequestExecutor;
import sdk.fluig.com.datasource.model.SessionType;

public class VerifyVersionAsyncTask extends AsyncTask<String, Object, Boolean> {

    /**
     * Kept for the task's lifetime but not read by any method shown here.
     */
    private Context context;

    public VerifyVersionAsyncTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Reads the authenticated configuration, so the task expects a logged-in session. For SAAS
        // sessions nothing is requested.
        if (!DataConfiguration.getConfigurationAuthenticated().getAuthenticable().getTypeSession().equals(
                SessionType.SAAS.toString())){
            RequestExecutor re =  new CallService
                    .Builder(VersionServerReturn.class, new HashMap<Class, JsonDeserializer>())
                    .build()
                    .getServerVersion();
            try {
                // Blocks this worker thread until the response arrives; the cast assumes the
                // executor was built for VersionServerReturn.
                VersionServerReturn vsr =(VersionServerReturn) re.executeSynchronized();
                DataConfiguration.updateServerVersion(vsr.getVersion());
                SDKGlobalConfiguration.setVersion(vsr.getVersion());
                LogSDK.i("version Updated");
            }catch (Exception ex){
                LogSDK.i("update Version Error: "+ex.getMessage());
            }
        }

        // Returns true even when the request failed or was skipped, so the result carries no
        // status.
        return true;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);

    }

    @Override
    protected void onPostExecute(Boolean result) {

    }

}
