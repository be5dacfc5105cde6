/*
 * Stand-in for the MSA OAID SDK (not the real SDK): there is no device id service here, so InitSdk reports the
 * device as not supported through its return value (1008612) and never calls the listener; the caller thus gets
 * exactly one answer.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    private static final String TAG = "MdidSdkHelper";

    /** Return value of InitSdk: the device is not supported. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        Log.d(TAG, "InitSdk: OAID not supported on this device (" + INIT_ERROR_DEVICE_NOSUPPORT + ")");
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
