package com.ixlerel.dev16932.app783758;

/**
 * Receives the position of a tapped grid cell.
 */
public interface PositionCallback {
    /**
     * Implementations get only the index, so they look up the tapped item themselves.
     */
    void onPositionChanged(int position);
}
