package sdk.fluig.com.bll.core.login.base.service;

import sdk.welrelia.com.api.utils.WelreliaVersion;
import sdk.welrelia.com.apireturns.pojos.core.VersionServerReturn;
import sdk.fluig.com.bll.core.login.base.contract.VersionServiceContract;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Service responsible get the server version and compare it with the SDK.
 */
public final class VersionService {

    /************************************************ ATTRIBUTES **********************************************/

    private final VersionServiceContract mContract;
    private final LoginDataSource mRepository;
    /**
     * When null, the global connection URL is used instead.
     */
    private final String mAddress;


    /************************************************ CONSTRUCTORS ********************************************/

    /**
     * @param repository repository data.
     * @param contract delegate to notify.
     */
    public VersionService(LoginDataSource repository, VersionServiceContract contract, String address) {
        mRepository = repository;
        mContract = contract;
        mAddress = address;
    }


    /*************************************************** PUBLIC METHODS ************************************************/

    /**
     * Executes the algorithm.
     */
    public void start() {
        requestServerVersion();
    }


    /**************************************************** METHODS *******************************************************/

    /**
     * Request the version of Welrelia installed on server.
     */
    private void requestServerVersion() {
        mRepository.getServerVersion(mAddress != null ? mAddress : SDKGlobalConfiguration.getUrlConnection(), new LoginDataSource.ServerVersionCallback() {
            @Override
            public void onVersionRetrieved(VersionServerReturn version) {
                String versionString = version.getVersion();
                if (isWelreliaVersionSupported(versionString)) {
                    // Supported versions are passed on raw; unsupported ones are formatted for
                    // display.
                    mContract.onVersionSupported(version.getVersion());
                } else {
                    mContract.onVersionNotSupported(WelreliaVersion.format(versionString));
                }
            }

            @Override
            public void onVersionNotAvailable(WelreliaException exception) {
                mContract.onVersionError(exception);
            }
        });
    }

    /**
     * Checks whether the server version supports the minimum version 1.6.2.9.
     *
     * @param serverVersion The Welrelia version where the application is connected.
     * @return True if server version is compatible with the minimum version. False, otherwise.
     */
    private boolean isWelreliaVersionSupported(String serverVersion) {
        // Any failure to parse or compare counts as unsupported. A malformed version therefore
        // goes to onVersionNotSupported, never to onVersionError.
        try {
            WelreliaVersion serverVersionFormatter = new WelreliaVersion(serverVersion);
            // Minimum server version accepted by the SDK.
            WelreliaVersion supportedVersion = new WelreliaVersion(1, 6, 2, 9);

            return serverVersionFormatter.supports(supportedVersion);
        } catch (Exception e) {
            return false;
        }
    }
}
