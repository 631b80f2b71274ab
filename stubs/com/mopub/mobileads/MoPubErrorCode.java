// Stand-in for MoPub (MoPubErrorCode): why a banner failed; no banner is ever loaded here.
package com.mopub.mobileads;

/**
 * No constants here, unlike the real enum, so no error code can be given.
 */
public enum MoPubErrorCode {
}
