/*
 * Reads the SDK settings JSON bundled in the app assets and turns it into objects:
 * loadJSONFromAsset yields the raw text, getConfigFromFile parses it into the configuration file
 * model, and getApiConfigurationFromFile builds an API configuration from one authentication mode
 * of that file. Read and parse errors are printed and then rethrown, so callers still see the
 * failure.
 */
package sdk.fluig.com.core.configuration;

import android.content.Context;

import java.io.InputStream;

import sdk.welrelia.com.core.cache.Cacheable;
import sdk.fluig.com.core.parser.JsonParser;
import sdk.fluig.com.core.parser.objects.AuthenticationModeReturn;
import sdk.fluig.com.core.parser.objects.WelreliaConfigurationFile;
import sdk.welrelia.com.core.signature.Signable;
import sdk.fluig.com.datasource.model.SessionType;

class ConfigurationFileUtils implements FileConfigurable{

    @Override
    public WelreliaConfigurationFile getConfigFromFile(Context context) throws Exception {
        try {
            String jsonFile = loadJSONFromAsset(context);
            return JsonParser.parseObject(jsonFile, WelreliaConfigurationFile.class, null);
        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Passes no URL, version or tokens; only protocol, consumer key and consumer secret come from
     * the mode. Encryption is on and the session type is identity, so the key and secret are
     * stored encrypted with the given Signable.
     */
    @Override
    public ApiConfigurable getApiConfigurationFromFile(AuthenticationModeReturn authenticationModeReturn, Signable signable, Cacheable cacheable) throws Exception{
        //monta a configuração da api com base no arquivo de configurações
        return ConfigurationUtils.createApiConfiguration(null,
                null,
                signable,
                authenticationModeReturn.getProtocol(),
                authenticationModeReturn.getConsumerKey(),
                authenticationModeReturn.getConsumerSecret(),
                null,
                null,
                true,
                SessionType.IDENTITY.toString(), null, null, cacheable);
    }

    /**
     * Opens a fixed asset name; a missing asset makes open throw, which is printed and rethrown.
     */
    static String loadJSONFromAsset(Context context) throws Exception{
        String json = null;
        try {
            InputStream is = context.getAssets().open("welreliaSDKConfiguration.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        return json;
    }

}
