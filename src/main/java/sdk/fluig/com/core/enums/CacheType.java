package sdk.fluig.com.core.enums;

/**
 * Type of cache, it can be with or without validation, in a preset time or indefinite using the last cache
 */
public enum CacheType {
    /**
     * Cache valid indefinitely
     */
    CACHE_YES,
    /**
     * Do not use cache
     */
    CACHE_NO,
    /**
     * Cache valid for the preset time
     */
    CACHE_TIME
}
