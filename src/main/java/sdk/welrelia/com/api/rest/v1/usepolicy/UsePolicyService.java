/*
 * Builds configured clients for the use-policy requests: listing policies, getting a document
 * download URL, and accepting policies either all at once or by id. Each method creates a default
 * client from the stored session id, cache type and converter, and marks it as not cacheable. It
 * then sets the path, plus POST for the two accept calls, and returns the client to the caller.
 * The class holds no per-request state, so calls don't affect one another through its fields.
 */
package sdk.welrelia.com.api.rest.v1.usepolicy;

import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.RestClient;
import sdk.fluig.com.core.rest.RestClientUtils;
import sdk.fluig.com.core.rest.enums.MethodHttpType;
import sdk.fluig.com.core.rest.model.RestParamsImpl;

class UsePolicyService implements VersionUsePolicyService {

    /**
     * The only field that is neither final nor private, so subclasses in this package can read it.
     */
    protected int sessionId = 0;
    private final CacheType cacheType;
    private final ResponseConverterType responseConverterType;

    /**
     * @param sessionId - Para que esta classe possa realizar qualquer requisição ao RestClient, a constante "sessionId" deve conter o valor id de sessão recebido após realizar o login no Welrelia, então é necessário informar este parâmetro no método construtor desta classe.
     */
    UsePolicyService(int sessionId, CacheType cacheType, ResponseConverterType responseConverterType){
        this.sessionId = sessionId;
        this.cacheType = cacheType;
        this.responseConverterType = responseConverterType;
    }

    @Override
    public RestClient getUsePolicies() {

        RestClient restClientJsonString = RestClientUtils.getRestClientDefault(sessionId,cacheType,responseConverterType);

        RestParamsImpl restParams = (RestParamsImpl) restClientJsonString.getRestContract();
        restParams.setPatternAPI(true);
        restParams.setRequisitionCacheable(false);
        restParams.setUrlRest("/use-policy/api/v1/use-policies");
        return restClientJsonString;

    }

    @Override
    public RestClient getDownloadURL(String pendingTerm) {

        RestClient restClientJsonString = RestClientUtils.getRestClientDefault(sessionId,cacheType,responseConverterType);

        RestParamsImpl restParams = (RestParamsImpl) restClientJsonString.getRestContract();
        restParams.setPatternAPI(true);
        restParams.setRequisitionCacheable(false);
        // pendingTerm is concatenated into the path as given: "42" gives
        // /api/public/2.0/documents/getDownloadURL/42, and a null becomes the text "null".
        restParams.setUrlRest("/api/public/2.0/documents/getDownloadURL/"+pendingTerm);
        return restClientJsonString;

    }

    @Override
    public RestClient accept() {

        RestClient restClientJsonString = RestClientUtils.getRestClientDefault(sessionId,cacheType,responseConverterType);

        RestParamsImpl restParams = (RestParamsImpl) restClientJsonString.getRestContract();
        restParams.setPatternAPI(true);
        restParams.setRequisitionCacheable(false);
        // Only the two accept calls set POST; the other two keep whatever method the default
        // client uses.
        restParams.setMethodHttpType(MethodHttpType.POST);
        restParams.setUrlRest("/use-policy/api/v1/use-policies/accept");
        return restClientJsonString;

    }

    @Override
    public RestClient accept(String use_policy_id) {

        RestClient restClientJsonString = RestClientUtils.getRestClientDefault(sessionId,cacheType,responseConverterType);

        RestParamsImpl restParams = (RestParamsImpl) restClientJsonString.getRestContract();
        restParams.setPatternAPI(true);
        restParams.setRequisitionCacheable(false);
        restParams.setMethodHttpType(MethodHttpType.POST);
        // The id goes into the middle of the path, so "7" gives
        // /use-policy/api/v1/use-policies/document/7/accept.
        restParams.setUrlRest("/use-policy/api/v1/use-policies/document/"+use_policy_id+"/accept");
        return restClientJsonString;

    }
}
