/*
 * Android download request for a URI that adds a Bearer Authorization header from the SDK's JWT;
 * if getting the token throws, no header is added.
 */
package sdk.welrelia.com.api.rest;

import android.app.DownloadManager;
import android.net.Uri;

import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;

public class DownloadFileRest extends DownloadManager.Request{

	public DownloadFileRest(Uri uri) {
		super(uri);

		try {
			this.addRequestHeader("Authorization", "Bearer "+this.getJwtToken());
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private String getJwtToken() throws Exception {
		return SDKGlobalConfiguration.getJwtToken();
	}


}
