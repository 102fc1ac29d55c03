/*
 * Static helpers that build REST clients, decide when a JWT must be renewed and fetch the new one.
 * A RestParamsImpl is built from an ApiConfigurable. One of the getClientTo… methods then rewrites
 * that object's URL, body and flags and returns the same client, ready for execute().
 * needGetNewJWTToken compares the token lifetime read from the JWT payload with the time the token
 * was stored. createJwtTokenUpdate renews through the refresh-token grant for SAAS sessions and
 * through the mobile login endpoint for any other session type. JWT payloads are also mapped into
 * a UserReturn.
 */
package sdk.fluig.com.core.rest;

import java.util.Calendar;

import sdk.welrelia.com.apireturns.pojos.core.JwtInformation;
import sdk.welrelia.com.apireturns.pojos.core.JwtReturn;
import sdk.welrelia.com.apireturns.pojos.core.TenantInfoDTO;
import sdk.welrelia.com.apireturns.pojos.core.TokenIdentityReturn;
import sdk.welrelia.com.apireturns.pojos.core.UserReturn;
import sdk.fluig.com.core.configuration.ApiConfigurable;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.enums.ConfigurationValidateType;
import sdk.fluig.com.core.parser.JsonParser;
import sdk.fluig.com.core.rest.enums.MethodHttpType;
import sdk.fluig.com.core.rest.model.RestParams;
import sdk.fluig.com.core.rest.model.RestParamsImpl;
import sdk.fluig.com.core.utils.CoreConstants;
import sdk.fluig.com.core.utils.CoreUtils;
import sdk.fluig.com.datasource.model.SessionType;

public class RestClientUtils {

    /**
     * Every client built here is a RestClientImpl wrapping the given parameters.
     */
    public static RestClient getRestClient(RestParams restParams){
        return new RestClientImpl(restParams);
    }

    /**
     * Uses no caching and a null response converter type.
     */
    public static RestParams getRestClientParams(ApiConfigurable apiConfigurable) {
        return new RestParamsImpl(apiConfigurable,
                CacheType.CACHE_NO,
                null);
    }

    public static Calendar getCalendarNow(){
        return Calendar.getInstance();
    }

    /**
     * Returns true, meaning a new token is needed, when the stored token is null or empty, when
     * its creation time is missing, or when reading the authenticable throws (for example when it
     * is null). Otherwise the payload-based check decides.
     */
    public static boolean needGetNewJWTToken(RestParams restParams, Calendar calendarNow){
        try{
            if((restParams.getAuthenticable().getJwtToken() == null || restParams.getAuthenticable().getJwtToken().isEmpty()) ||
                    restParams.getAuthenticable().getJwtDateCreated() == null){
                return true;
            }
            return needGetNewJWTToken(restParams.getAuthenticable().getJwtToken(),
                    restParams.getAuthenticable().getJwtDateCreated(), calendarNow);
        }catch(Exception ex){
            ex.printStackTrace();
            return true;
        }
    }

    /**
     * The lifetime is exp minus iat from the payload, in seconds, times 1000, added to the stored
     * creation time. Example: iat 1000 and exp 4600 give 3600 s, so a token stored at T gives true
     * once now is after T + 3,600,000 ms. A missing exp or iat counts as zero, and a token with no
     * dot or an unreadable payload falls into the catch and also gives true.
     */
    public static boolean needGetNewJWTToken(String jwtToken, Long jwtTokenDateCreated, Calendar calendarNow) {
        try{
            JwtInformation m = CoreUtils.convertJwtIntoObject(jwtToken.split("\\.")[1]);
            Long dateMillisSum = ((m.getExp() == null ? 0 : m.getExp()) - (m.getIat() == null ? 0 : m.getIat())) * 1000;
            Calendar calendarTokenCreated = Calendar.getInstance();
            calendarTokenCreated.setTimeInMillis(jwtTokenDateCreated + dateMillisSum);
            if(calendarNow.after(calendarTokenCreated)){
                return true;
            }else{
                return false;
            }
        }catch(Exception ex){
            ex.printStackTrace();
            return true;
        }
    }

    /**
     * restParams must be a RestParamsImpl because the cast reads its ApiConfigurable. A fresh
     * uncached client is built so the renewal call does not carry over the caller's URL, body or
     * flags. Failures from execute or parsing propagate to the caller.
     */
    static String createJwtTokenUpdate(RestParams restParams) throws Exception {
        ApiConfigurable apiConfigurable = ((RestParamsImpl)restParams).getApiConfigurable();
        RestClient restClientToJwt =
                getRestClient(new RestParamsImpl(
                        apiConfigurable,
                        CacheType.CACHE_NO,
                        null));

        // SAAS sessions renew at the identity service with the stored refresh token. Any other
        // session type logs in again and reads the token field of the reply.
        if(apiConfigurable.getAuthenticable().getTypeSession().equals(SessionType.SAAS.toString())) {
            String responseJwt = getClientToJwsWithRefreshToken(
                    restClientToJwt,
                    apiConfigurable.getAuthenticable().getIdentityUrl(),
                    apiConfigurable.getAuthenticable().getRefreshToken()).execute().getJsonReturnConverted();
            TokenIdentityReturn tc = JsonParser.parseObject(responseJwt, TokenIdentityReturn.class, null);

            // The response carries a new refresh token. It replaces, encrypted, both the stored
            // configuration copy and the live authenticable, so the next refresh sends it.
            String refreshToken = apiConfigurable.getAuthenticable().getSignable().encryptString(tc.getRefreshToken());
            DataConfiguration.updateRefreshToken(refreshToken);

            apiConfigurable.getAuthenticable().setRefreshToken(refreshToken);

            return tc.getJwt();
        }else {
            String responseJwt = getClientToJws(restClientToJwt).execute().getJsonReturnConverted();
            JwtReturn jwtReturn = JsonParser.parseObject(responseJwt, JwtReturn.class, null);
            return jwtReturn.getToken();
        }
    }

    /**
     * Mutates the client's own RestParamsImpl and returns the same client. Only URL validation
     * applies, and JWT use is switched off for this call.
     */
    public static RestClient getClientToJws(RestClient restClient){
        RestParamsImpl restParams = ((RestParamsImpl)restClient.getRestContract());

        restParams.setUrlRest("/authentication/api/v1/login/mobile");
        restParams.setRequisitionCacheable(false);
        restParams.setValidators(ConfigurationValidateType.URL);
        restParams.setUseJwt(false);

        return restClient;
    }

    /**
     * Sends a form-encoded POST to identityURL with grant_type=refresh_token and the decrypted
     * refresh token, so refreshToken must be passed in its encrypted form. If decryption throws,
     * the refresh_token field is left out and the request still goes ahead.
     */
    public static RestClient getClientToJwsWithRefreshToken(RestClient restClient, String identityURL, String refreshToken){
        RestParamsImpl restParams = ((RestParamsImpl)restClient.getRestContract());

        restParams.setMethodHttpType(MethodHttpType.POST);
        restParams.setUrlConnection(identityURL);
        restParams.setUrlRest("/api/auth/v1/token");
        restParams.addBodyParam("grant_type", "refresh_token");
        try {
            restParams.addBodyParam("refresh_token", restParams.getAuthenticable().getSignable().decryptString(refreshToken));
        } catch (Exception e){
            e.printStackTrace();
        }

        // originApplication goes into the params list, not the form body.
        if(CoreConstants.APPLICATION != null){
            restParams.addParam("originApplication", CoreConstants.APPLICATION.toString());
        }
        // Matches the name=value&… string that RestParamsImpl.addBodyParams writes for body pairs.
        restParams.setContentType("application/x-www-form-urlencoded; charset=\"UTF-8\"");
        restParams.setRequisitionCacheable(false);
        restParams.setAuthenticateService(false);
        restParams.setValidators(ConfigurationValidateType.URL);
        restParams.setUseJwt(false);

        return restClient;
    }

    /**
     * Targets the portal version servlet with pattern API and service authentication off.
     * deviceToken is always present: the global access token, or an empty string if fetching it
     * throws. token, channelId and language are added only when non-null.
     */
    public static RestClient getClientToRegisterPush(RestClient restClient, String token, String channelId, String language){
        RestParamsImpl restParams = ((RestParamsImpl)restClient.getRestContract());

        restParams.setPatternAPI(false);
        restParams.setRequisitionCacheable(false);
        restParams.setValidators(ConfigurationValidateType.URL);
        restParams.setUrlRest("/portal/api/servlet/version");
        restParams.setAuthenticateService(false);
        try {
            restParams.addBodyParam("deviceToken", SDKGlobalConfiguration.getAccessToken());
        }catch (Exception ex){
            ex.printStackTrace();
            restParams.addBodyParam("deviceToken", "");
        }

        if(token != null) {
            restParams.addBodyParam("token", token);
        }
        if(channelId != null) {
            restParams.addBodyParam("channelId", channelId);
        }
        if(language != null) {
            restParams.addBodyParam("language", language);
        }

        return restClient;
    }

    /**
     * Looks up the ApiConfigurable stored for sessionId and wraps it with the given cache type and
     * converter.
     */
    public static RestClient getRestClientDefault(int sessionId, CacheType cacheType, ResponseConverterType responseConverterType){
        ApiConfigurable apiConfigurable = DataConfiguration.getConfigurationFromSession(sessionId);
        return getRestClient(
                new RestParamsImpl(apiConfigurable,
                        cacheType,
                        responseConverterType));
    }

    /**
     * Decodes the JWT payload (the second dot-separated part) into a UserReturn. Login is filled
     * from the email, and fields the token lacks get empty strings or 0. The tenant code takes the
     * payload's tenant IdP id and the tenant description takes its tenant code. Returns null on
     * any failure, such as a string with no dot.
     */
    public static UserReturn convertJwtIntoUser(String jwt){
        JwtInformation m = null;
        try{
            m = CoreUtils.convertJwtIntoObject(jwt.split("\\.")[1]);
            UserReturn u = new UserReturn();

            u.setFullName(m.getFullName());
            u.setEmail(m.getEmail());
            u.setLogin(m.getEmail());
            u.setAlias("");
            u.setLastUpdateDate("");
            u.setCode("");
            u.setId(0);
            u.setIdpId(m.getUserIdpId());
            TenantInfoDTO tenantInfoDTO = new TenantInfoDTO();
            tenantInfoDTO.setTenantCode(m.getTenantIdpId());
            tenantInfoDTO.setTenantDescription(m.getTenantCode());
            tenantInfoDTO.setTenantId(0);
            u.setTenantInfoDTO(tenantInfoDTO);

            return u;
        }catch(Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

}
