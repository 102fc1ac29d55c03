/*
 * Fixed picture widths, each holding the numeric size that getSize returns.
 */
package sdk.welrelia.com.api.parameters;

public enum PictureWidth {
    SIZE_34(34),
    SIZE_60(60),
    SIZE_100(100),
    SIZE_140(140);

    private final int size;
    PictureWidth(int size){
        this.size = size;
    }

    public int getSize() {
        return size;
    }


}
