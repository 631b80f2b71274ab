/*
 * Contract for reporting the current network type as a string.
 */
package com.solrodor.news.analytics.util;

public interface NetworkTypeProvider {

    String getNetworkType();

}
