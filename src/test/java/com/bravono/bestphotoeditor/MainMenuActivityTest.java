/*
 * Robolectric tests of the main menu's five tiles and the screens they open. setUp builds a fresh
 * menu. tap clicks a grid child and returns the next intent the menu started. open also checks
 * that intent's target class and builds the screen from it, since the shadow only records starts.
 * Picker and camera results reach the editor through receiveResult.
 */
package com.bravono.bestphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravono.bestphotoeditor.cons.Cons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest
{
    private MainMenuActivity menu;

    @Before
    public void setUp()
    {
        menu = Robolectric.setupActivity(MainMenuActivity.class);
    }

    /** Taps a tile of the main menu and returns the screen that it starts. */
    private Intent tap(int position)
    {
        ((GridView) menu.findViewById(R.id.gridviewMenu)).getChildAt(position).performClick();
        // Started intents are queued, so each call takes the next one in order.
        return shadowOf(menu).getNextStartedActivity();
    }

    /** Taps a tile and starts the screen that it asks for, as the system would. */
    private <T extends Activity> T open(int position, Class<T> screen)
    {
        Intent intent = tap(position);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the screen's views exist.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void startShowsFiveTilesAndConfiguresAds()
    {
        GridView grid = (GridView) menu.findViewById(R.id.gridviewMenu);
        String[] names = {"Photos", "Camera", "Rate Us!", "More Free Apps", "About Us"};
        // There is one grid child per tile, in the order of names.
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++)
        {
            TextView text = (TextView) grid.getChildAt(i).findViewById(R.id.text);
            assertEquals(names[i], text.getText().toString());
            assertTrue(((ImageView) grid.getChildAt(i).findViewById(R.id.picture)).getDrawable() != null);
        }
        // The first two StartAppAd log lines are the SDK set-up with the app id from resources,
        // then the disabling of the splash.
        assertEquals("init " + menu.getString(R.string.startapp_app_id), ShadowLog.getLogsForTag("StartAppAd").get(0).msg);
        assertEquals("disableSplash", ShadowLog.getLogsForTag("StartAppAd").get(1).msg);
    }

    @Test
    public void photosShowsThePickedPictureUpright() throws Exception
    {
        // A gallery with no row, or with no file path for the picture, leaves nothing to edit.
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        // Tile 0 opens the editor, which starts the picker. Before any provider is registered, the
        // picked URI resolves to nothing, so the editor finishes.
        MyEditorActivity noRow = open(0, MyEditorActivity.class);
        shadowOf(noRow).receiveResult(shadowOf(noRow).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(noRow.isFinishing());
        // Screens.MediaProvider is registered under the media authority with its path field null,
        // for the second attempt.
        Screens.MediaProvider.path = null;
        Robolectric.setupContentProvider(Screens.MediaProvider.class, "media");
        MyEditorActivity noPath = open(0, MyEditorActivity.class);
        shadowOf(noPath).receiveResult(shadowOf(noPath).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(noPath.isFinishing());

        // An 800×400 picture tagged ROTATE_90 must show as 400×800, turned upright by its EXIF
        // orientation.
        MyEditorActivity editor = Screens.openPhoto(Screens.picture(800, 400, Color.BLUE, ExifInterface.ORIENTATION_ROTATE_90));
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageViewPic)).getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
        assertEquals(800, shown.getHeight());
    }

    @Test
    public void cameraShowsTheThumbnailAt400x400()
    {
        MyEditorActivity editor = open(1, MyEditorActivity.class);
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        // Tile 1 makes the editor start the capture intent with request code 102.
        assertEquals(102, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // The camera's result is only a small bitmap in the data extra. A 160×120 bitmap comes out
        // at 400×400, so its aspect ratio is not kept.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageViewPic)).getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
        assertEquals(400, shown.getHeight());
    }

    @Test
    public void cancellingThePickerOrTheCameraClosesTheEditor()
    {
        MyEditorActivity photos = open(0, MyEditorActivity.class);
        // Cancelling the picker finishes the editor, which has nothing to edit.
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(photos.isFinishing());

        MyEditorActivity camera = open(1, MyEditorActivity.class);
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Cancelling the camera also shows a toast before finishing.
        assertEquals("Please choose photo from gallery.", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void rateNowOpensTheStorePageAndLaterCloses()
    {
        DialogRateUsActivity dialog = open(2, DialogRateUsActivity.class);
        // Rate Now starts a view intent for the app's store URL and closes the dialog.
        dialog.findViewById(R.id.Layout_Rate_Now).performClick();
        Intent store = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Cons._URL_STR_APP, store.getDataString());
        assertTrue(dialog.isFinishing());

        DialogRateUsActivity later = open(2, DialogRateUsActivity.class);
        later.findViewById(R.id.Layout_Rate_Later).performClick();
        // Later starts nothing and only closes the dialog.
        assertNull(shadowOf(later).getNextStartedActivity());
        assertTrue(later.isFinishing());
    }

    @Test
    public void moreFreeAppsOpensTheDeveloperPage()
    {
        // Tile 3 starts the view intent straight from the menu, with no screen of this app in
        // between.
        Intent page = tap(3);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Cons._URL_STR_ALL_APPS, page.getDataString());
    }

    @Test
    public void aboutUsShowsTheAppAndBackClosesIt()
    {
        AboutActivity about = open(4, AboutActivity.class);
        // The About layout's root is child 0 of the content frame; its children 0 and 1 hold the
        // app name and the about text.
        ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.app_name), ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals(about.getString(R.string.about_text), ((TextView) page.getChildAt(1)).getText().toString());
        // Back finishes the screen, as AboutActivity adds no handling of its own.
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }
}
