/*
 * Helpers that drive the app's screens under Robolectric and return the editor for assertions.
 * picture writes the input file, and openPhoto goes from the main menu into the editor with that
 * file. It registers MediaProvider, whose static path carries the file's location to the editor's
 * gallery query, so path must be set before the pick result is delivered. Each helper delivers a
 * screen's result through the shadow API and then idles the main looper, so work the editor posts
 * on that result has run before the helper returns.
 */
package com.bravono.bestphotoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.bravono.bestphotoeditor.util.StickerImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Opens the editor as a user does: the main menu's Photos tile, then a picture from the gallery. */
final class Screens
{
    /** The gallery's answer to a query for a picture's DATA column. */
    public static class MediaProvider extends ContentProvider
    {
        /**
         * Shared by every query and every test; the last value set by openPhoto wins.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
        {
            // The row holds one value, and MatrixCursor.addRow requires its length to match the
            // projection, so callers must ask for exactly one column; the uri, selection and order
            // are not read.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A JPEG of one colour, with the given EXIF orientation. */
    static File picture(int width, int height, int color, int orientation) throws Exception
    {
        // createTempFile gives each call a unique name in the app's cache directory, so repeated
        // calls do not overwrite one another.
        File file = File.createTempFile("picture", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The orientation tag is written after compress and saved back into the same file, since
        // the compressed JPEG is not given one here.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    static MyEditorActivity openPhoto(File picture)
    {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        ((GridView) menu.findViewById(R.id.gridviewMenu)).getChildAt(0).performClick();
        // The editor is built from the intent that the Photos tile's click started.
        MyEditorActivity editor = Robolectric.buildActivity(MyEditorActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // Set before the provider is registered and the result is delivered, because the editor
        // reads the path while handling that result.
        MediaProvider.path = picture.getPath();
        // The authority "media" is the one MediaStore URIs use, so the content URI below resolves
        // to this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** Hands what a finished screen set back to the editor that started it. */
    static void giveResult(MyEditorActivity editor, Activity screen)
    {
        // Fails unless the screen called finish; its result code and intent are then read from its
        // shadow.
        assertTrue(screen.isFinishing());
        shadowOf(editor).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a sticker through the editor's sticker button, as the sticker screen returns it. */
    static StickerImageView addSticker(MyEditorActivity editor, String name)
    {
        editor.findViewById(R.id.imageViewStk).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("STK_NAME", name));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup canvas = (ViewGroup) editor.findViewById(R.id.canvasView);
        // The returned view is the canvas's last child, so this relies on the new sticker being
        // appended after existing views.
        return (StickerImageView) canvas.getChildAt(canvas.getChildCount() - 1);
    }
}
