package sdk.welrelia.com.api.rest;

import sdk.fluig.com.core.enums.CacheType;

/**
 * Holds the "sessionId" and the caching pattern, "CacheType", used by the service calls.
 */
public class CallServiceBase {

    protected int sessionId = 0;
    protected CacheType cacheType = CacheType.CACHE_NO;


    public CallServiceBase() {
        initConfiguration();
    }

    public CallServiceBase(int sessionId) {
        this.sessionId = sessionId;
        initConfiguration();
    }

   /**
     * In Constructor you Pass the Session and the CacheType.
     * @param  sessionId
     *         Session ID to be used.
     *
     * @param  cacheType
     *         CacheType defines how the cache is used for the response.
     */
    public CallServiceBase(int sessionId, CacheType cacheType) {
        this.sessionId = sessionId;
        this.cacheType = cacheType;
        initConfiguration();
    }

    /**
     * Calls this() first, so initConfiguration() runs while cacheType is still CACHE_NO.
     */
    public CallServiceBase(CacheType cacheType) {
        this();
        this.cacheType = cacheType;

    }


    /**
     * Empty hook called from every constructor. An override runs before the subclass's own field
     * initializers have been applied.
     */
    protected void initConfiguration() {
    }
}
