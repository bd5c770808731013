package com.bravono.bestphotoeditor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bravono.bestphotoeditor.R;
import com.bravono.bestphotoeditor.cons.Cons;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;

/**
 * Static helpers shared by the screens: the ad SDK's set-up, links, sharing, sizes and sampled
 * decoding.
 */
public class Util
{
    public static void configStartApp(Activity activity)
    {
        StartAppSDK.init(activity, activity.getString(R.string.startapp_app_id), true);
    }

    /**
     * Exceptions are swallowed, so if no app can view the URL, nothing happens.
     */
    public static void openUrlWeb(Context context, String url)
    {
        try
        {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        }catch (Exception e){}
    }

    /**
     * Sends the last saved PNG through the system's chooser.
     */
    public static void sharePhoto(Activity activity)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Cons.LAST_SAVED_PHOTO_PATH)));
        activity.startActivity(Intent.createChooser(share, "Share photo"));
    }

    /**
     * Uses the system display density, so it needs no Context.
     */
    public static int dpToPx(int dp)
    {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Decodes the file sampled down for reqWidth x reqHeight; null if it can't be decoded.
     */
    public static Bitmap getScaledBitmap(String path, int reqWidth, int reqHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * The largest power of two that keeps both sides at least the requested size.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight)
        {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
