/*
 * Stand-in for the ad network's placements, which is not rebuilt here: the one slot the screens
 * name.
 */
package com.ixlerel.dev16932.app783758.ads;

public enum AdPlacements {
    CONTENT
}
