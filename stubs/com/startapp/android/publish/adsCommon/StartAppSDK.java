// Stand-in for the StartApp ad SDK's set-up, which is not rebuilt here: it makes no network call
// and only logs the app id that it is given.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK
{
    public static void init(Context context, String appId, boolean returnAds)
    {
        Log.i(StartAppAd.TAG, "init " + appId);
    }
}
