// A plain stand-in for the unserved play-services-gcm: the results a scheduled task gives.
package com.google.android.gms.gcm;

public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 2;
}
