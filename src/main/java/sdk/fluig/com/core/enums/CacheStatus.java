package sdk.fluig.com.core.enums;

/**
 * CacheStatus
 *
 * State of the cache
 */
public enum CacheStatus {
    /**
     * Cache in use
     */
    CACHE_IN_USE,
    /**
     * Cache updated
     */
    CACHE_UPDATED,
    /**
     * Cache expired
     */
    CACHE_EXPIRED,
    /**
     * Cache unused
     */
    CACHE_NOT_USED
}
