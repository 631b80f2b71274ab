// Stand-in for Google Play Services common: thrown where Play Services need repair on the device.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
