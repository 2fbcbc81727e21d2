// Stand-in for Google Play services' CommonStatusCodes: the status code the app tests for.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int CANCELED = 16;
}
