package com.google.ads;

/**
 * Stand-in for the ad SDK's ad type (the SDK is not rebuilt here).
 */
public interface Ad {
}
