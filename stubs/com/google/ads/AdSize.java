package com.google.ads;

/**
 * Stand-in for the ad SDK's banner sizes (the SDK is not rebuilt here).
 */
public class AdSize {
	/**
	 * The only size here, and it carries no dimensions, unlike the SDK's.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
