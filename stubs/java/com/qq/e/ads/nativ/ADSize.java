/*
 * Stand-in for the ad SDK (com.qq.e): a native ad's size.
 */
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    /**
     * Width and height are dropped in this stub; the SDK keeps them to size the ad.
     */
    public ADSize(int width, int height) {
    }
}
