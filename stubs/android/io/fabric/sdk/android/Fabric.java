// Stand-in for the crash-report service's entry point (Fabric), which no registry serves and which
// needs the vendor's service: a plain stand-in that starts nothing and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
