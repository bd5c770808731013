/*
 * Robolectric tests of the editor screen. setUp resets the scroll flag and opens a 400×800 picture
 * through Screens. Each test then taps the editor's buttons, builds the screen the editor asked
 * for from the recorded intent, and hands its result back with Screens.giveResult. touch and drag
 * send synthetic events and run the main looper after each one, so posted work is done before the
 * asserts.
 */
package com.bravono.bestphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravono.bestphotoeditor.cons.Cons;
import com.bravono.bestphotoeditor.help.HelpActivity;
import com.bravono.bestphotoeditor.util.StickerImageView;
import com.bravono.bestphotoeditor.util.StickerTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest
{
    private MyEditorActivity editor;
    private FrameLayout canvas;

    @Before
    public void setUp() throws Exception
    {
        Cons.SCROLL_ENABLED_FLAG = false; // as at the app's start; the flag outlives an editor
        editor = Screens.openPhoto(Screens.picture(400, 800, Color.BLUE, ExifInterface.ORIENTATION_NORMAL));
        canvas = (FrameLayout) editor.findViewById(R.id.canvasView);
    }

    /** Taps a button of the editor and starts the screen it asks for, as the system would. */
    private <T extends Activity> T open(int buttonId, Class<T> screen, int requestCode)
    {
        editor.findViewById(buttonId).performClick();
        // The editor's request is only recorded, so the test checks its request code and starts
        // the screen itself.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    private static void touch(View view, int action, float x, float y)
    {
        // All times are zero and x, y are in the view's own coordinates. The raw positions match
        // them, so the sticker's drag offsets equal the differences between the numbers passed
        // here.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY)
    {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // The midpoint move already passes the touch slop, so the sticker starts moving before the
        // final step. On the resize handle, each of the two moves adds half the offset.
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /** Border, delete button and resize handle follow the content, the sticker's first child. */
    private static boolean controlsShown(FrameLayout sticker)
    {
        // Index 2 is the delete button in StickerView's child order.
        return sticker.getChildAt(2).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pickedStickerIsAddedToTheCanvas()
    {
        Cons.STK_SCREEN_OPEN_COUNT = 1; // this is then the second opening, which shows an ad
        StActivity st = open(R.id.imageViewStk, StActivity.class, 103);
        int active = st.getResources().getColor(R.color.stk_active_color);
        // The first category is highlighted as active when the screen opens.
        assertEquals(active, ((ColorDrawable) st.findViewById(R.id.imageView90).getBackground()).getColor());

        // Picking another category moves the highlight to it and sets the first category back to
        // the inactive colour.
        st.findViewById(R.id.imageView92).performClick();
        assertEquals(active, ((ColorDrawable) st.findViewById(R.id.imageView92).getBackground()).getColor());
        assertEquals(st.getResources().getColor(R.color.stk_deactive_color),
                ((ColorDrawable) st.findViewById(R.id.imageView90).getBackground()).getColor());
        GridView grid = (GridView) st.findViewById(R.id.stGridview);
        // The test expects 147 stickers in the chosen category.
        assertEquals(147, grid.getAdapter().getCount());
        // Running the looper lets the grid lay out its cells before one is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView cell = (ImageView) grid.getChildAt(7);
        // The test expects each cell's thumbnail to be 50 px wide.
        assertEquals(50, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());

        cell.performClick();
        // Cell 7 returns its name in the result intent's STK_NAME extra.
        assertEquals("face_tool_7", shadowOf(st).getResultIntent().getStringExtra("STK_NAME"));
        // The newest log line under the StartAppAd tag must be the ad display.
        assertEquals("showAd", ShadowLog.getLogsForTag("StartAppAd").get(ShadowLog.getLogsForTag("StartAppAd").size() - 1).msg);
        Screens.giveResult(editor, st);
        // The new sticker joins the canvas after the canvas's one existing child.
        assertEquals(2, canvas.getChildCount());
        assertTrue(canvas.getChildAt(1) instanceof StickerImageView);
    }

    @Test
    public void addedTextCarriesItsColourAndFace()
    {
        MyTextActivity text = open(R.id.imageViewAddText, MyTextActivity.class, 105);
        EditText input = (EditText) text.findViewById(R.id.editTextTest);
        input.setText("Hello");
        text.findViewById(R.id.checkBoxBold).performClick();
        assertTrue(input.getTypeface().isBold());
        // The assert below expects the view with this id to select the colour at index 3 of
        // Cons.myTextColor.
        text.findViewById(40003).performClick();
        text.findViewById(R.id.buttonAdd).performClick();
        Screens.giveResult(editor, text);

        StickerTextView sticker = (StickerTextView) canvas.getChildAt(1);
        TextView shown = (TextView) sticker.getChildAt(0);
        assertEquals("Hello", shown.getText().toString());
        assertEquals(Cons.myTextColor[3], shown.getCurrentTextColor());
        // Bold was checked and italic was not, so the style is plain BOLD.
        assertEquals(Typeface.BOLD, shown.getTypeface().getStyle());
    }

    @Test
    public void emptyTextShowsItsToastAndStays()
    {
        MyTextActivity text = open(R.id.imageViewAddText, MyTextActivity.class, 105);
        text.findViewById(R.id.buttonAdd).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        // Empty input keeps the text screen open instead of returning a result.
        assertTrue(!text.isFinishing());
    }

    @Test
    public void stickerIsDraggedAndResized()
    {
        StickerImageView sticker = Screens.addSticker(editor, "cap_3");
        float x = sticker.getX(), y = sticker.getY();
        // Dragging the body from 60,60 to 120,100 moves it by 60 and 40, checked to within half a
        // pixel.
        drag(sticker, 60, 60, 120, 100);
        assertEquals(x + 60, sticker.getX(), 0.5);
        assertEquals(y + 40, sticker.getY(), 0.5);
        assertTrue(controlsShown(sticker));

        int width = sticker.getWidth(), height = sticker.getHeight();
        // A point five pixels inside the bottom-right corner lands on the resize handle, so this
        // drag resizes the sticker instead of moving it.
        float corner = width - 5;
        drag(sticker, corner, corner, corner + 30, corner + 20);
        // The two moves add 15 px each to the width and 10 px each to the height.
        assertEquals(width + 30, sticker.getWidth());
        assertEquals(height + 20, sticker.getHeight());
    }

    @Test
    public void tapsHideAndShowControlsAndDeleteRemovesTheSticker()
    {
        StickerImageView sticker = Screens.addSticker(editor, "heart_0");
        assertTrue(controlsShown(sticker));
        editor.findViewById(R.id.imageViewPic).performClick();
        assertTrue(!controlsShown(sticker));

        // DOWN and UP at one point never pass the slop, so they count as a click, which brings the
        // controls back.
        touch(sticker, MotionEvent.ACTION_DOWN, 60, 60);
        touch(sticker, MotionEvent.ACTION_UP, 60, 60);
        assertTrue(controlsShown(sticker));

        // The point 5,5 is on the delete button in the top-left corner. Removing the sticker
        // leaves the canvas with only its original child.
        touch(sticker, MotionEvent.ACTION_DOWN, 5, 5);
        touch(sticker, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(1, canvas.getChildCount());
    }

    @Test
    public void scrollLockKeepsTheLongPhotoStillUntilUnlocked()
    {
        CustomScrollView scroll = (CustomScrollView) editor.findViewById(R.id.scrollViewRoot);
        // While locked, the scroll view neither intercepts nor handles touches, so dragging up 200
        // px leaves it at 0.
        drag(scroll, 100, 300, 100, 100);
        assertEquals(0, scroll.getScrollY());

        // Tapping the lock button is expected to swap its icon to the unlocked one and show the
        // toast asserted next.
        editor.findViewById(R.id.imageViewScrollLock).performClick();
        assertEquals(R.drawable.ic_my_unlocked,
                shadowOf(((ImageView) editor.findViewById(R.id.imageViewScrollLock)).getDrawable()).getCreatedFromResId());
        assertEquals("Photo scrolling Unlocked (If the photo is long)", ShadowToast.getTextOfLatestToast());
        drag(scroll, 100, 300, 100, 100);
        // Once unlocked, the same upward drag must scroll the view.
        assertTrue(scroll.getScrollY() > 0);
    }

    @Test
    public void helpListsSixRowsAndOkCloses()
    {
        HelpActivity help = open(R.id.imageViewQuestion, HelpActivity.class, 778);
        ListView list = (ListView) help.findViewById(R.id.HelpListView);
        // Six rows are laid out, and row 2 shows the Stickers title with an icon.
        assertEquals(6, list.getChildCount());
        assertEquals("Stickers", ((TextView) list.getChildAt(2).findViewById(R.id.textViewHelp)).getText().toString());
        assertNotNull(((ImageView) list.getChildAt(2).findViewById(R.id.imageViewHelp)).getDrawable());
        help.findViewById(R.id.button).performClick();
        assertTrue(help.isFinishing());
    }
}
