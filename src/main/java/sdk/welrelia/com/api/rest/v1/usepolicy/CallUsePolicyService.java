package sdk.welrelia.com.api.rest.v1.usepolicy;

import androidx.annotation.NonNull;

import com.google.gson.JsonDeserializer;

import java.util.HashMap;

import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.rest.CallBackRequisition;
import sdk.fluig.com.core.rest.RequestExecutor;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.RestClient;

/**
 * Sua classe possui operações que estão disponíveis na classe base.
 */
public class CallUsePolicyService {

    private Class<?> objectClass = null;
    private HashMap<Class, JsonDeserializer> typeAdapters = null;
    private VersionUsePolicyService versionRelease;
    private CacheType cacheType;
    private CallBackRequisition callBackRequisition;

    /**
     * Leaves versionRelease null; the four delegating methods below need it set before they are
     * called.
     */
    CallUsePolicyService(){

    }

    CallUsePolicyService(VersionUsePolicyService versionRelease, CacheType cacheType, CallBackRequisition callBackRequisition, Class<?> objectClass, HashMap<Class, JsonDeserializer> typeAdapters) {
        this.versionRelease = versionRelease;
        this.cacheType = cacheType;
        this.callBackRequisition = callBackRequisition;
        this.objectClass = objectClass;
        this.typeAdapters = typeAdapters;
    }

    /**
     * Each call delegates to versionRelease and hands its RestClient back as a RequestExecutor.
     * With the fallback service, the result is null.
     */
    public RequestExecutor getUsePolicies() {
        return versionRelease.getUsePolicies();
    }

    public RequestExecutor getDownloadURL(String pendingTerm) {
        return versionRelease.getDownloadURL(pendingTerm);
    }

    public RequestExecutor accept() {
        return versionRelease.accept();
    }

    public RequestExecutor accept(String usePolicyId) {
        return versionRelease.accept(usePolicyId);
    }


    /**
     * Fallback used when the API configuration is missing. Every method returns null, so callers
     * must check the result before using it.
     */
    static VersionUsePolicyService getVersionServiceDefault(){
        return new VersionUsePolicyService(){

            @Override
            public RestClient accept() {
                return null;
            }

            @Override
            public RestClient accept(String use_policy_id) {
                return null;
            }

            @Override
            public RestClient getDownloadURL(String pendingTerm) {
                return null;
            }

            @Override
            public RestClient getUsePolicies() {
                return null;
            }
        };
    }

    /**
     * Classe auxiliar para construção da classe CallUsePolicyService.
     *
     * <p>
     * Métodos desta classe podem ser <i>encadeados</i> da seguinte forma:
     * <pre>
     * CallUsePolicyService usePolicyService = new CallUsePolicyService.Builder(callBackRequisition)
     *               .setSessionId(sessionId)
     *               .setCacheType(cacheType)
     *               .build();
     * </pre>
     *
     */
    public static class Builder {

        private int sessionId = 0;
        private VersionUsePolicyService versionRelease = null;
        /**
         * The defaults are session 0 and CACHE_NO unless the setters are called before build().
         */
        private CacheType cacheType = CacheType.CACHE_NO;
        private CallBackRequisition callBackRequisition = null;
        private Class<?> objectClass = null;
        private HashMap<Class, JsonDeserializer> typeAdapters = null;

        /**
         * Método construtor da classe Builder, este servirá para montar e estruturar os parâmetros necessários para realização da requisição ao RestClient.
         * @param objectClass - Classe do objeto a ser retornado pela requisição.
         * @param typeAdapters - Mapa contendo mapeamento de tipo-adaptador de deserialização, para ser usado ao realizar a conversão de uma string JSON para um objeto JAVA.
         */
        public Builder(@NonNull Class<?> objectClass,@NonNull HashMap<Class, JsonDeserializer> typeAdapters){
            // This constructor leaves callBackRequisition null, and the other one leaves
            // objectClass and typeAdapters null. Both sets of values reach ResponseConverterType
            // unchanged.
            this.objectClass = objectClass;
            this.typeAdapters = typeAdapters;
        }

        /**
         * Método construtor da classe Builder, este servirá para montar e estruturar os parâmetros necessários para realização da requisição ao RestClient.
         * @param callBackRequisition - Implementação do CallBack para retorno do Json da requisição.
         */
        public Builder(@NonNull CallBackRequisition callBackRequisition){
            this.callBackRequisition = callBackRequisition;
        }

        /**
         * Define o sessionID para o usuário que irá realizar a requisição.
         * @param sessionId - Identificador do usuário que realizou login.
         * @return retorna uma instância do objeto {@link Builder} sendo ela mesma.
         */
        public Builder setSessionId(int sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * Define o tipo de cache para a requisição, veja mais detalhes na classe {@link CacheType}.
         * @param cacheType - Tipo de Cache.
         * @return retorna uma instância do objeto {@link Builder} sendo ela mesma.
         */
        public Builder setCacheType(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        /**
         * Package-private hook. A service set here is kept by build() even when the API
         * configuration is missing.
         */
        Builder setVersionRelease(VersionUsePolicyService versionRelease) {
            this.versionRelease = versionRelease;
            return this;
        }

        /**
         * Constrói uma instância da classe {@link CallUsePolicyService} de acordo com as informações definidas no construtor da classe Builder.
         * @return retorna uma instância definida da classe CallUsePolicyService.
         */
        public CallUsePolicyService build() {

            // A missing configuration is only logged, not thrown, so build() still returns an
            // object.
            if (!SDKGlobalConfiguration.isApiConfigurableAvailable()){
                LogSDK.e(WelreliaException.WelreliaErrorType.API_CONFIGURATION_NOT_INFORMED.toString());
                if(versionRelease==null){
                    versionRelease = getVersionServiceDefault();
                }
            }

            // versionRelease is still null here only when the configuration is available and no
            // service was injected.
            if(versionRelease==null) {
                versionRelease = getVersionRelease();
            }

            return new CallUsePolicyService(versionRelease,cacheType,callBackRequisition,objectClass,typeAdapters);
        }

        /**
         * Reads the builder fields at build time, so the order of the setters before build() does
         * not matter.
         */
        VersionUsePolicyService getVersionRelease(){
            return getVersionRelease(sessionId,cacheType,callBackRequisition,objectClass,typeAdapters);
        }

        VersionUsePolicyService getVersionRelease(int sessionId, CacheType cacheType, CallBackRequisition callBackRequisition, Class<?> objectClass, HashMap<Class, JsonDeserializer> typeAdapters){

            ResponseConverterType responseConverterType = new ResponseConverterType(callBackRequisition,objectClass,typeAdapters);

            return new UsePolicyService(sessionId,cacheType,responseConverterType);

        }
    }

}
