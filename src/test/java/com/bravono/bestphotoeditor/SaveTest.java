/*
 * Robolectric tests of saving the canvas and what follows it: the saved-photo dialog, sharing,
 * opening the folder, and the unsaved-work dialog on back. setUp makes AsyncTask work run on the
 * calling thread and opens a 400×400 picture. save taps Save, idles the main looper so the task's
 * outcome is delivered, and builds the dialog the editor started. Saved files are expected in the
 * DCIM BestPhotoEditor folder, with Cons.LAST_SAVED_PHOTO_PATH naming the last one.
 */
package com.bravono.bestphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.bravono.bestphotoeditor.cons.Cons;
import com.bravono.bestphotoeditor.util.StickerImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class SaveTest
{
    private MyEditorActivity editor;
    private File folder;

    @Before
    public void setUp() throws Exception
    {
        // The write runs at once; its outcome still reaches the screen through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor()
        {
            @Override
            public void execute(Runnable command)
            {
                command.run();
            }
        });
        editor = Screens.openPhoto(Screens.picture(400, 400, Color.BLUE, ExifInterface.ORIENTATION_NORMAL));
        // This is the folder every saved file is expected in.
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "BestPhotoEditor");
    }

    /** Taps Save and opens the saved-photo dialog that the editor starts. */
    private DialogSavedPhotoToolsActivity save()
    {
        editor.findViewById(R.id.imageViewSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(106, started.requestCode);
        return Robolectric.buildActivity(DialogSavedPhotoToolsActivity.class, started.intent).setup().get();
    }

    /** Presses back with a sticker unsaved and answers the saving dialog. */
    private void leaveAnswering(int choiceId)
    {
        // A sticker makes the canvas count as unsaved, so back asks first instead of leaving.
        Screens.addSticker(editor, "heart_0");
        editor.onBackPressed();
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(104, asked.requestCode);
        DisplaySavingDialog dialog = Robolectric.buildActivity(DisplaySavingDialog.class, asked.intent).setup().get();
        dialog.findViewById(choiceId).performClick();
        // The dialog's result goes back to the editor, which then acts on the choice.
        Screens.giveResult(editor, dialog);
    }

    @Test
    public void saveWritesTheCanvasAsPngAndOpensTheSavedDialog()
    {
        StickerImageView sticker = Screens.addSticker(editor, "heart_0");
        save();
        // The controls are hidden for the save, so the file holds only the content, and the delete
        // button is still hidden afterwards.
        assertEquals(View.INVISIBLE, sticker.getChildAt(2).getVisibility());

        File saved = new File(Cons.LAST_SAVED_PHOTO_PATH);
        assertEquals(folder, saved.getParentFile());
        // The file name is Pic_, then eight digits, T, six digits, and .png.
        assertTrue(saved.getName().matches("Pic_\\d{8}T\\d{6}\\.png"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        View canvas = editor.findViewById(R.id.canvasView);
        // The PNG has the canvas's exact size in pixels.
        assertEquals(canvas.getWidth(), picture.getWidth());
        assertEquals(canvas.getHeight(), picture.getHeight());
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // This counts the pixels that differ from the top-left one; a count above zero shows the
        // sticker was drawn over the picture.
        int colours = 0;
        for (int pixel : pixels)
        {
            if (pixel != pixels[0]) colours++;
        }
        assertTrue(colours > 0);
    }

    @Test
    public void failedWriteShowsTheErrorToast() throws Exception
    {
        // Replacing the folder with a plain file of the same name makes the write fail.
        File[] old = folder.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        folder.delete();
        assertTrue(folder.createNewFile());

        editor.findViewById(R.id.imageViewSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("An error occurred while saving the file", ShadowToast.getTextOfLatestToast());
        // A failed write starts no dialog.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheSavedPngThroughAChooser()
    {
        DialogSavedPhotoToolsActivity dialog = save();
        dialog.findViewById(R.id.LayoutShare).performClick();
        Intent chooser = shadowOf(dialog).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, which carries the saved file's URI as
        // a PNG stream.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(new File(Cons.LAST_SAVED_PHOTO_PATH)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void openFolderWithNoViewerShowsItsToast()
    {
        DialogSavedPhotoToolsActivity dialog = save();
        dialog.findViewById(R.id.LayoutOpenFolder).performClick();
        // The test expects no viewer to be found, so the dialog shows its toast and still closes.
        assertEquals("Unable to find application to perform this action", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void backWithAnUnsavedStickerAsksAndSaveSavesThenCloses()
    {
        leaveAnswering(R.id.Layout_Save);
        // Choosing Save writes exactly one file before the editor closes.
        assertEquals(1, folder.listFiles().length);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void dontSaveClosesWithNoFile()
    {
        leaveAnswering(R.id.Layout_D_Save);
        assertTrue(editor.isFinishing());
        // The folder may never be created when nothing is saved, so either case passes.
        assertTrue(!folder.exists() || folder.listFiles().length == 0);
    }

    @Test
    public void backLeavesAtOnceWithNothingUnsaved() throws Exception
    {
        // With no sticker added, back finishes the editor at once without asking.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());

        editor = Screens.openPhoto(Screens.picture(400, 400, Color.BLUE, ExifInterface.ORIENTATION_NORMAL));
        Screens.addSticker(editor, "cap_0");
        save();
        // After a save with nothing new added, back again finishes the editor at once.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
