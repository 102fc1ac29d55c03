// Stand-in for the crash-report service's Crashlytics kit, which no registry serves and which needs
// the vendor's service: a plain stand-in.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
