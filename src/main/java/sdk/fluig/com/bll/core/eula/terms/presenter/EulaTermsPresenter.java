/*
 * Picks the address of the EULA page and passes it to the view. It uses an eula_url string
 * resource when one is defined, otherwise a bundled asset page, and reports an error when neither
 * exists. The Context is held weakly, so each lookup reads it again and treats a cleared reference
 * as having no source.
 */
package sdk.fluig.com.bll.core.eula.terms.presenter;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.eula.terms.contract.EulaTermsContract;

public class EulaTermsPresenter implements EulaTermsContract.Presenter {

    private WeakReference<Context> mContext;
    private EulaTermsContract.View mView;

    public EulaTermsPresenter(Context context, EulaTermsContract.View view) {
        this.mContext = new WeakReference<>(context);
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadHtml(boolean fromFile) {
        if (fromFile) {
            getFileEula();
        } else {
            String resultString = getStringEula();
            if (resultString != null) {
                mView.showWebViewContent(resultString);
            } else {
                getFileEula();
            }
        }
    }

    private String getStringEula() {
        Context context = mContext.get();
        if (context == null) {
            return null;
        } else {
            String url;
            // getIdentifier returns 0 when the app defines no eula_url string, which makes
            // loadHtml fall back to the asset page.
            int resourceId = context.getResources().getIdentifier("eula_url", "string", context.getPackageName());
            if (resourceId != 0) {
                url = context.getString(resourceId);
            } else {
                url = null;
            }
            return url;
        }
    }

    private void getFileEula() {
        if (fileEulaExists()) {
            String fileName = mContext.get().getString(R.string.eula_path);
            mView.showWebViewContent("file:///android_asset/html/" + fileName + "/eula.html");
        } else {
            mView.showError();
        }
    }

    private boolean fileEulaExists() {
        try {
            Context context = mContext.get();
            String folderName = context.getString(R.string.eula_path);
            // Only the folder under html is checked, not the eula.html inside it. A null Context
            // or a failed asset listing lands in the catch and counts as missing, so getFileEula
            // never reads a cleared Context.
            return Arrays.asList(context.getAssets().list("html")).contains(folderName);
        } catch (Exception e) {
            return false;
        }
    }
}
