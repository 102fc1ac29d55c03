/*
 * Holds the application's configuration as read from JSON by Gson, with each field bound to the
 * JSON key in its SerializedName annotation, and turns the configured application name into an
 * ApplicationType.
 */
package sdk.fluig.com.core.parser.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class WelreliaConfigurationFile implements Serializable {

    /**
     * Gson matches these keys by exact case, and the casing differs between keys: "ApplicationKey"
     * and "DebugMode" start upper case, while "application" and "showAdvancedAccess" start lower
     * case.
     */
    @SerializedName("ApplicationKey")
    private String applicationKey;
    @SerializedName("IdentityHomologUrl")
    private String identityHomologUrl;
    /**
     * The flags are boxed Booleans, so a key missing from the JSON leaves the field null rather
     * than false, and callers must tell null apart from false.
     */
    @SerializedName("DebugMode")
    private Boolean debugMode;
    @SerializedName("application")
    private String application;
    /**
     * This list comes from the "Authentication" key, not from a key named after the field.
     */
    @SerializedName("Authentication")
    private ArrayList<AuthenticationModeReturn> authenticationModeReturns;

    @SerializedName("showAdvancedAccess")
    private Boolean showAdvancedAccess;

    @SerializedName("enableBiometry")
    private Boolean enableBiometry;

    @SerializedName("enableAccounts")
    private Boolean enableAccounts;


    public String getApplicationKey() {
        return applicationKey;
    }

    public void setApplicationKey(String applicationKey) {
        this.applicationKey = applicationKey;
    }

    public ArrayList<AuthenticationModeReturn> getAuthenticationModeReturns() {
        return authenticationModeReturns;
    }

    public void setAuthenticationModeReturns(ArrayList<AuthenticationModeReturn> authenticationModeReturns) {
        this.authenticationModeReturns = authenticationModeReturns;
    }

    public String getIdentityHomologUrl() {
        return identityHomologUrl;
    }

    public void setIdentityHomologUrl(String identityHomologUrl) {
        this.identityHomologUrl = identityHomologUrl;
    }

    public Boolean getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(Boolean debugMode) {
        this.debugMode = debugMode;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public Boolean getShowAdvancedAccess() {
        return showAdvancedAccess;
    }

    public void setShowAdvancedAccess(Boolean showAdvancedAccess) {
        this.showAdvancedAccess = showAdvancedAccess;
    }

    public Boolean getEnableBiometry() {
        return enableBiometry;
    }

    public void setEnableBiometry(Boolean enableBiometry) {
        this.enableBiometry = enableBiometry;
    }

    public Boolean getEnableAccounts() {
        return enableAccounts;
    }

    public void setEnableAccounts(Boolean enableAccounts) {
        this.enableAccounts = enableAccounts;
    }

    /**
     * Both the name and each constant are lower-cased with Locale.ROOT, so "Boards" or "BOARDS"
     * both give BOARDS on any device locale. A null application, or a name that matches no
     * constant, returns null.
     */
    public ApplicationType getApplicationType() {
        for (ApplicationType at : ApplicationType.values())
            if (application != null && application.toLowerCase(Locale.ROOT).equals(at.toString().toLowerCase(Locale.ROOT))) return at;
        return null;
    }
}
