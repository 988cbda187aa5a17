/*
 * Receives the ad switch once per getConfig call.
 */
package com.renvonix.sdk.lc;

/**
 * Answer of AdConfig.getConfig, on the main thread.
 */
public interface AdConfigInterface {

    void isAdConfig(boolean isAd);
}
