/*
 * Adapts a CacheStorable to the Cacheable interface. Responses are saved as strings keyed by URL
 * and read back as bytes together with a status. init does nothing.
 */
package sdk.welrelia.com.core.cache;

import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.rest.model.RequestCacheTypeReturn;
import sdk.fluig.com.datasource.configuration.CacheStorable;

public class CacheDataBase implements Cacheable {

    public static final Long timeCache = 300000L;// definicao de usar como padrao o 5*60*1000; Esses valores sao definidos da seguinte forma: 5 minutos*60 segundos*1000 milisegundos;

    private CacheStorable cacheStorable;

    public CacheDataBase(CacheStorable cacheStorable) {
        this.cacheStorable = cacheStorable;
    }

    @Override
    public RequestCacheTypeReturn getCache(String url, CacheType cacheType) throws Exception {
        String cache = cacheStorable.getCacheFromUrl(url);
        CacheStatus cacheStatus = CacheStatus.CACHE_IN_USE;

        // Only CACHE_TIME checks the age limit; any other type reports CACHE_IN_USE. Expired
        // content is still returned, and only the status marks it.
        if (cacheType.equals(CacheType.CACHE_TIME) && cacheStorable.isExpired(url, timeCache)) {
            cacheStatus = CacheStatus.CACHE_EXPIRED;
        }

        return new RequestCacheTypeReturn(cache.getBytes(), cacheStatus);
    }

    @Override
    public void saveCache(String url, byte[] data) throws Exception {
        // Bytes become a String with the platform default charset, and getCache turns them back
        // with getBytes, so the bytes survive only when they are valid text in that charset.
        cacheStorable.saveCache(url, new String(data));
    }

    @Override
    public void init() {
        //empty
    }
}
