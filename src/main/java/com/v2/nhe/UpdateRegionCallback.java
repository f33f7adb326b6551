/*
 * Callback whose single no-argument method signals that the region was updated.
 */
package com.v2.nhe;

/**
 * region 更新时的回调
 */
public interface UpdateRegionCallback {

    void onUpdateRegion();
}
