// Stand-in for the YouTube Android Player API (YouTubeInitializationResult): the stand-in players always start.
package com.google.android.youtube.player;

/**
 * No constants here, unlike the real enum, so no result value exists.
 */
public enum YouTubeInitializationResult {
}
