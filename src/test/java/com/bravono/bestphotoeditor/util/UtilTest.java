/*
 * Checks that Util.getScaledBitmap decodes a picture file at a reduced size and gives null for a
 * file that is not an image. A 1700x900 PNG is written to the app's cache directory and decoded
 * with a 400x400 target.
 */
package com.bravono.bestphotoeditor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilTest
{
    @Test
    public void getScaledBitmapSamplesALargePictureDownAndGivesNullForNoPicture() throws Exception
    {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File large = new File(dir, "large.png");
        FileOutputStream out = new FileOutputStream(large);
        Bitmap.createBitmap(1700, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // 2 keeps both sides at least 400 (850x450); 4 would not (425x225).
        Bitmap scaled = Util.getScaledBitmap(large.getPath(), 400, 400);
        assertEquals(850, scaled.getWidth());
        assertEquals(450, scaled.getHeight());

        // Plain text bytes cannot be decoded as an image, so the call must return null rather than
        // throw.
        File text = new File(dir, "note.txt");
        out = new FileOutputStream(text);
        out.write("not a picture".getBytes());
        out.close();
        assertNull(Util.getScaledBitmap(text.getPath(), 400, 400));
    }
}
