package com.solrodor.library.data.config;

/**
 * One entry of the taco list's "screenSizes" array, read by Gson; no value of it is used.
 */
public class ScreenDimension {
}
