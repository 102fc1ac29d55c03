// Stand-in for the crash-report service's Kit type (Fabric), which no registry serves and which
// needs the vendor's service: a plain stand-in.
package io.fabric.sdk.android;

public abstract class Kit {
}
