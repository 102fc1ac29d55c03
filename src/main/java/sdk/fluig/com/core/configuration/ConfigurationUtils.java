package sdk.fluig.com.core.configuration;

import android.content.Context;

import java.net.HttpURLConnection;

import sdk.welrelia.com.core.authentication.Authenticable;
import sdk.welrelia.com.core.authentication.AuthenticationType;
import sdk.welrelia.com.core.authentication.AuthenticationUtils;
import sdk.welrelia.com.core.cache.Cacheable;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.parser.objects.WelreliaConfigurationFile;
import sdk.fluig.com.core.rest.RestClient;
import sdk.fluig.com.core.rest.RestClientUtils;
import sdk.welrelia.com.core.signature.Signable;
import sdk.fluig.com.core.utils.CoreConstants;
import sdk.fluig.com.core.utils.CoreUtils;

public class ConfigurationUtils {

    private final FileConfigurable fileConfigurable;

    /**
     * Lets another FileConfigurable be supplied in place of the asset-backed default.
     */
    ConfigurationUtils(FileConfigurable fileConfigurable){
        this.fileConfigurable = fileConfigurable;
    }

    public ConfigurationUtils(){
        this.fileConfigurable = new ConfigurationFileUtils();
    }

    /**
     * Only the first authentication mode in the file is used, so an empty list throws
     * IndexOutOfBoundsException.
     */
    ApiConfigurable getConfigurationSystem(Context context, Signable signable, Cacheable cacheable) throws Exception {
        WelreliaConfigurationFile configFromFile = fileConfigurable.getConfigFromFile(context);
        //monta a configuração da api com base no primeiro modo de autenticação do arquivo de configurações
        return fileConfigurable.getApiConfigurationFromFile(configFromFile.getAuthenticationModeReturns().get(0), signable, cacheable);
    }

    /**
     * Any failure reading the file counts as having no identity URL.
     */
    public boolean hasIdentityUrl(Context context){
        try{
            WelreliaConfigurationFile configFromFile = fileConfigurable.getConfigFromFile(context);
            return configFromFile.getIdentityHomologUrl() != null && !configFromFile.getIdentityHomologUrl().isEmpty();
        } catch(Exception e){
            return false;
        }
    }

    /**
     * The global identity URL is overwritten only when the file gives a non-empty one. Otherwise
     * the current value stays.
     */
    public void validateIdentityUrl(Context context) throws Exception {
        WelreliaConfigurationFile configFromFile = fileConfigurable.getConfigFromFile(context);
        String identityHomologUrl = configFromFile.getIdentityHomologUrl();
        if (identityHomologUrl != null && !identityHomologUrl.isEmpty()) {
            CoreConstants.URL_IDENTITY = identityHomologUrl;
        }
    }

    /**
     * Each validate method rereads the file and copies one setting into CoreConstants only when it
     * is present. Absent keys keep the current value.
     */
    private void validateDebugMode(Context context) throws Exception {
        WelreliaConfigurationFile configFromFile = fileConfigurable.getConfigFromFile(context);
        if(configFromFile.getDebugMode() != null){
            CoreConstants.DEBUG_MODE = configFromFile.getDebugMode();
        }
    }

    private void validateApplication(Context context) throws Exception {
        WelreliaConfigurationFile configFromFile = fileConfigurable.getConfigFromFile(context);
        if(configFromFile.getApplicationType() != null){
            CoreConstants.APPLICATION = configFromFile.getApplicationType();
        }
    }

    private void validateAdvancedAccess(Context context) throws Exception {
        WelreliaConfigurationFile configFromFile = fileConfigurable.getConfigFromFile(context);
        if(configFromFile.getShowAdvancedAccess() != null){
            CoreConstants.SHOW_ADVANCED_ACCESS = configFromFile.getShowAdvancedAccess();
        }
    }

    private void validateBiometryEnable(Context context) throws Exception {
        WelreliaConfigurationFile configFromFile = fileConfigurable.getConfigFromFile(context);
        if(configFromFile.getEnableBiometry() != null){
            CoreConstants.BIOMETRY_ENABLE = configFromFile.getEnableBiometry();
        }
    }

    private void validateAccountsEnable(Context context) throws Exception {
        WelreliaConfigurationFile configFromFile = fileConfigurable.getConfigFromFile(context);
        if(configFromFile.getEnableAccounts() != null){
            CoreConstants.ACCOUNTS_ENABLE = configFromFile.getEnableAccounts();
        }
    }

    /**
     * Carrega as configurações solicitadas
     * @param urlConnection Url do servidor
     * @param versionServer Versão do servidor
     * @param encrypt Define se será ou não encriptografado os tokens recebidos
     * @param typeSession Tipo da autenticação({@link sdk.fluig.com.datasource.model.SessionType})
     * @return ApiConfigurable
     * @throws Exception Erros encontrados
     */
    static ApiConfigurable createApiConfiguration(String urlConnection, String versionServer, Signable signable, String protocol, String consumerKey, String consumerSecret, String accessToken, String privateToken, boolean encrypt, String typeSession, String urlIdentity, String refreshToken, Cacheable cacheable) throws Exception {
        //carrega as configurações por default
        ApiConfigurable mConfig = ConfigurationUtils.getConfigurationDefault();
        //configura a urlconnection
        mConfig.setUrlConnection(urlConnection);
        //configura a versão do sistema
        mConfig.setVersionServer(versionServer);
        //chama a classe de autenticação para carregar as configurações
        Authenticable mAuth = AuthenticationUtils.getAuthentication();
        //se a encriptografia deve ser executada
        if (encrypt) {
            // Each credential is encrypted only when present. Null values are stored as null.
            if (consumerKey != null) {
                consumerKey = signable.encryptString(consumerKey);
            }
            if (consumerSecret != null) {
                consumerSecret = signable.encryptString(consumerSecret);
            }
            if (accessToken != null) {
                accessToken = signable.encryptString(accessToken);
            }
            if (privateToken != null) {
                privateToken = signable.encryptString(privateToken);
            }

            if (refreshToken != null) {
                refreshToken = signable.encryptString(refreshToken);
            }

        }
        //set do consumerKey à autenticação da configuração (encrypted ou não)
        mAuth.setConsumerKey(consumerKey);
        //set do consumerSecret à autenticação da configuração (encrypted ou não)
        mAuth.setConsumerSecret(consumerSecret);
        //set do acesstoken à autenticação da configuração (encrypted ou não)
        mAuth.setAccessToken(accessToken);
        //set do privateToken à autenticação da configuração (encrypted ou não)
        mAuth.setPrivateToken(privateToken);
        // The Signable is stored even when encrypt is false, because createSession later encrypts
        // tokens through it.
        mAuth.setSignable(signable);
        //set do tipo de sessão à autenticação da configuração
        mAuth.setTypeSession(typeSession);
        mAuth.setProtocol(AuthenticationType.valueOf(protocol));
        mAuth.setIdentityUrl(urlIdentity);
        mAuth.setRefreshToken(refreshToken);
        //add a autenticação à configuração
        mConfig.setAuthenticable(mAuth);
        //add o cache à configuração
        mConfig.setCacheable(cacheable);
        return mConfig;
    }

    /**
     * Returns a new, empty configuration on every call, so nothing is shared between callers.
     */
    public static ApiConfigurable getConfigurationDefault() {
        return new ConfigurationApi();
    }


    /**
     * Inicializa a configuração do SDK. Se já existe uma sessão autenticada, ela é carregada
     * do banco de dados; caso contrário, a configuração é montada a partir do arquivo de configurações.
     * @param context Context
     */

    public static void initConfiguration(Context context, Cacheable cacheable){
        try {
            // The database must be ready first, because the default cache and the authentication
            // check both read from it.
            if(!DataConfiguration.isConfigurationDatabaseInitialized()){
                DataConfiguration.initConfigurationDataBase(context);
            }
            // A null cacheable falls back to one backed by the database cache storage.
            if(cacheable == null){
                cacheable = CoreUtils.getCacheableDefault(DataConfiguration.getCacheStorable());
            }
            // Creates the shared Signable on first run. The unauthenticated branch passes it on
            // through getInstance().
            new AppSignable(context);
            // A stored session takes precedence over the file. In that case the file only supplies
            // the global flags.
            if (DataConfiguration.isAuthenticated()) {
                CoreUtils.getConfigurationUtils().validateIdentityUrl(context);

                CoreUtils.getConfigurationUtils().validateDebugMode(context);

                CoreUtils.getConfigurationUtils().validateApplication(context);

                CoreUtils.getConfigurationUtils().validateAdvancedAccess(context);

                CoreUtils.getConfigurationUtils().validateBiometryEnable(context);

                CoreUtils.getConfigurationUtils().validateAccountsEnable(context);

                // The flags are applied before the stored configuration is installed. If any of
                // them throws, the previous global configuration stays in place.
                SDKGlobalConfiguration.setApiConfigurable(DataConfiguration.getConfigurationAuthenticated());

                // A JWT kept in temporary storage replaces the one loaded from the database. An
                // empty string means none is kept.
                if(!CoreUtils.getTokenTemp(context).equals("")){
                    SDKGlobalConfiguration.getApiConfigurable().getAuthenticable().setJwtToken(CoreUtils.getTokenTemp(context));
                }

                // A creation date of zero is treated as not stored.
                if(CoreUtils.getDateTokenTemp(context) != 0){
                    SDKGlobalConfiguration.getApiConfigurable().getAuthenticable().setJwtDateCreated(CoreUtils.getDateTokenTemp(context));
                }

            } else {
                initConfiguration(context, AppSignable.getInstance(), cacheable);
            }
        } catch (Exception e) {
            // Failures are only logged. The caller gets no signal, and the global configuration
            // may remain unset.
            LogSDK.e(WelreliaException.WelreliaErrorType.SDK_NOT_INITIALIZED.toString(), e);
        }
    }

    /**
     * Builds from the file and then applies the file flags. Returns false after logging if any
     * step throws, and a failure after the first step leaves the new configuration installed.
     */
    static boolean initConfiguration(Context context, Signable signable, Cacheable cacheable){
        try {
            SDKGlobalConfiguration.setApiConfigurable(CoreUtils.getConfigurationUtils().getConfigurationSystem(context, signable, cacheable));

            CoreUtils.getConfigurationUtils().validateIdentityUrl(context);

            CoreUtils.getConfigurationUtils().validateDebugMode(context);

            CoreUtils.getConfigurationUtils().validateApplication(context);

            CoreUtils.getConfigurationUtils().validateAdvancedAccess(context);

            CoreUtils.getConfigurationUtils().validateBiometryEnable(context);

            CoreUtils.getConfigurationUtils().validateAccountsEnable(context);

            return true;
        } catch (Exception e) {
            LogSDK.e(WelreliaException.WelreliaErrorType.SDK_NOT_INITIALIZED.toString(), e);
        }
        return false;
    }
    /**
     * assina uma request para outros sistemas que precisam de autênticação
     * @param httpURLConnection httpURLConnection
     * @return HttpURLConnection
     * @throws WelreliaException Erros encontrados
     */
    public static HttpURLConnection signRequest(HttpURLConnection httpURLConnection) throws WelreliaException {
        // Position 0 is the current global configuration.
        return signRequest(0, httpURLConnection);
    }

    /**
     * assina uma request para outros sistemas que precisam de autênticação
     * @param sessionPosition Session a ser usada
     * @param httpURLConnection httpURLConnection
     * @return HttpURLConnection
     * @throws WelreliaException Erros encontrados
     */
    public static HttpURLConnection signRequest(int sessionPosition, HttpURLConnection httpURLConnection) throws WelreliaException {
        // Position 0 reads the in-memory configuration, while other positions come from the
        // database.
        ApiConfigurable configurationFromSession = DataConfiguration.getConfigurationFromSession(sessionPosition);
        if (configurationFromSession == null) {
            throw new WelreliaException("", WelreliaException.WelreliaErrorType.API_CONFIGURATION_NOT_INFORMED);
        }
        RestClient restClient = RestClientUtils.getRestClient(RestClientUtils.getRestClientParams(configurationFromSession));
        if (configurationFromSession.getAuthenticable() == null) {
            throw new WelreliaException("", WelreliaException.WelreliaErrorType.API_TOKENS_NOT_LOADED);
        }
        String jwtToken = configurationFromSession.getAuthenticable().getJwtToken();
        // A missing, empty or expiring JWT fails here instead of being refreshed, so it must be
        // renewed before signing.
        if (jwtToken == null || jwtToken.isEmpty() || RestClientUtils.needGetNewJWTToken(restClient.getRestContract(), RestClientUtils.getCalendarNow())) {
            throw new WelreliaException("", WelreliaException.WelreliaErrorType.API_TOKENS_NOT_LOADED);
        }
        return restClient.signRequest(httpURLConnection);
    }

}
