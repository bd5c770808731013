// Stand-in for the StartApp ad SDK, which is not rebuilt here: it shows no ads and makes no
// network call. It only logs what the app asks of it.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd
{
    static final String TAG = "StartAppAd";

    public static void disableSplash()
    {
        Log.i(TAG, "disableSplash");
    }

    public static void showAd(Context context)
    {
        Log.i(TAG, "showAd");
    }
}
