/*
 * URL-keyed cache contract: getCache returns stored bytes plus a status for a cache type, and
 * saveCache stores bytes.
 */
package sdk.welrelia.com.core.cache;

import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.rest.model.RequestCacheTypeReturn;

public interface Cacheable {

    void init();

    RequestCacheTypeReturn getCache(String url, CacheType cacheTime) throws Exception;

    void saveCache(String url, byte[] bytes) throws Exception;
}
