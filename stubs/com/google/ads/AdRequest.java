package com.google.ads;

/**
 * Stand-in for the ad SDK's request (the SDK is not rebuilt here).
 */
public class AdRequest {
	/**
	 * Has no constants here, unlike the SDK's.
	 */
	public enum ErrorCode {
	}
}
