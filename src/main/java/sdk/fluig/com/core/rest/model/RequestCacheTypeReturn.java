/*
 * Holds a response body as raw bytes together with the cache status it came with.
 */
package sdk.fluig.com.core.rest.model;

import sdk.fluig.com.core.enums.CacheStatus;

public class RequestCacheTypeReturn {

    private byte[] bytesReturn;
    private CacheStatus cacheStatus;

    public RequestCacheTypeReturn(byte[] bytesReturn, CacheStatus cacheStatus){
        this.bytesReturn = bytesReturn;
        this.cacheStatus = cacheStatus;
    }

    public byte[] getBytesReturn() {
        return bytesReturn;
    }

    public void setBytesReturn(byte[] bytesReturn) {
        this.bytesReturn = bytesReturn;
    }

    public CacheStatus getCacheStatus() {
        return cacheStatus;
    }

    public void setCacheStatus(CacheStatus cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    /**
     * Decodes the bytes with the platform default charset; a null byte array throws here.
     */
    public String getJsonReturnConverted(){
        return new String(this.bytesReturn);
    }
}
