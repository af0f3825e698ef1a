// Stand-in for Fabric (crash reporting is not rebuilt): Kit, one part that Fabric.with is given.
package io.fabric.sdk.android;

public abstract class Kit {
}
