// Stand-in for CWAC camera (no camera device here): ZoomTransaction, a zoom change that go() applies.
package com.commonsware.cwac.camera;

/**
 * There is no lens to zoom, so go() changes nothing.
 */
public class ZoomTransaction {

    ZoomTransaction() {
    }

    public void go() {
    }
}
