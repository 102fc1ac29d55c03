package sdk.fluig.com.core.configuration;

import android.content.Context;

import sdk.welrelia.com.core.cache.Cacheable;
import sdk.fluig.com.core.parser.objects.AuthenticationModeReturn;
import sdk.fluig.com.core.parser.objects.WelreliaConfigurationFile;
import sdk.welrelia.com.core.signature.Signable;

/**
 * Source of file-based setup: reads the configuration file and builds an ApiConfigurable for the
 * chosen authentication mode.
 */
public interface FileConfigurable {

    /**
     * Lê o arquivo de configuração e o desserializa para um objeto do tipo {@link WelreliaConfigurationFile}
     *
     * @param context contexto da aplicação
     */
    WelreliaConfigurationFile getConfigFromFile(Context context) throws Exception;

    /**
     * Cria um objeto do tipo {@link ApiConfigurable} com base no modo de autenticação informado
     */
    ApiConfigurable getApiConfigurationFromFile(AuthenticationModeReturn authMode, Signable signable, Cacheable cacheable) throws Exception;
}
