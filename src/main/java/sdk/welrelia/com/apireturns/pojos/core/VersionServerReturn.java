/*
 * Gson fills the one version field from the "version" key; it stays null when the reply lacks that
 * key.
 */
package sdk.welrelia.com.apireturns.pojos.core;

import com.google.gson.annotations.SerializedName;

/**
 * The server's version text, such as "welrelia 1.7.0".
 */
public class VersionServerReturn {

    @SerializedName("version")
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
