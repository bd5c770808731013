/*
 * Holds app-wide constants plus a few mutable static fields that act as global state shared by any
 * class that reads them. The constants cover sticker group name prefixes and counts, intent extra
 * labels, request codes, a default picture size and a palette of text colors. The non-final
 * statics have no synchronization, so any class can read or overwrite them at any time.
 */
package com.bravono.bestphotoeditor.cons;

import android.graphics.Color;

public class Cons {
    /**
     * Unlike most labels here it is not final, so it can be reassigned at runtime.
     */
    public static String _App_DIR = "BestPhotoEditor";

    public final static String STK_NAME_LBL = "STK_NAME";

    /**
     * There are six prefixes and six totals below, matching TOTAL_STK_GROUP of 6; adding a group
     * means keeping prefix, total and that count in step.
     */
    public final static String _STICKER_NAME_HEART = "heart_";
    public final static String _STICKER_NAME_FLOWER = "flower_";
    public final static String _STICKER_NAME_FACE_TOOL = "face_tool_";
    public final static String _STICKER_NAME_FRUITS = "fruits_";
    public final static String _STICKER_NAME_ANIMAL = "animal_";
    public final static String _STICKER_NAME_CAP = "cap_";

    public final static int _STICKER_TOTAL_HEART = 89;
    public final static int _STICKER_TOTAL_FLOWER = 67;
    public final static int _STICKER_TOTAL_FACE_TOOL = 147;
    public final static int _STICKER_TOTAL_FRUITS = 34;
    public final static int _STICKER_TOTAL_ANIMAL = 40;
    public final static int _STICKER_TOTAL_CAP = 95;
    public static final int TOTAL_STK_GROUP = 6;
    public final static int DEFAULT_STK_GROUP = 0;

    public final static String LBL_SAVE_CHANGES = "save changes";
    public static final String LBL_ADD_TEXT_COLOR_INDEX = "ADD TEXT COLOR INDEX";
    public static final String LBL_ADD_TEXT_TEXTS = "ADD TEXT TEXTS";
    public static final String LBL_ADD_TEXT_BOLD = "ADD TEXT BOLD";
    public static final String LBL_ADD_TEXT_ITALIC = "ADD TEXT ITALIC";

    /**
     * These are fully qualified class names held as plain strings, so renaming or moving those
     * classes does not update them.
     */
    public final static String STK_CLASS_NAME = "com.bravono.bestphotoeditor.util.StickerImageView";
    public final static String TXT_CLASS_NAME = "com.bravono.bestphotoeditor.util.StickerTextView";

    public static final String _URL_STR_ALL_APPS = "https://play.google.com/store/apps/developer?id=EXAMPLE-STUDIO";
    public static final String _URL_STR_APP = "https://play.google.com/store/apps/details?id=com.bravono.bestphotoeditor";

    // intent Code
    public static final int REQUEST_CODE_STK = 103;
    /**
     * The request codes run from 101 to 106 with no two equal, so a returned code points to
     * exactly one request.
     */
    public static final int REQUEST_CODE_ADD_TEXT = 105;
    public static final int REQUEST_CODE_SAVE_CHANGE_DIALOG = 104;

    // Request Code
    public static final int REQUEST_CODE_GALLERY_IMAGE = 101;
    public static final int REQUEST_CODE_CAMERA_IMAGE = 102;

    /**
     * Not final and not initialized, so it reads as 0 until some code assigns it.
     */
    public static int EDITOR_REQUEST_CODE;

    public static final int REQUEST_CODE_TEST = 106;
    public static boolean SCROLL_ENABLED_FLAG = false;
    /**
     * Starts at 0 and is not final, so any class can change this shared counter.
     */
    public static int STK_SCREEN_OPEN_COUNT = 0;

    /**
     * Both paths are null until assigned, so readers must handle null.
     */
    public static String LAST_SAVED_PHOTO_PATH;
    public static String CURRENT_IMAGE_PATH;

    // set default image w & h
    public final static int PIC_WIDTH = 400;
    public final static int PIC_HEIGHT = 400;

    public final static int STK_SAMPLE_SIZE = 50;

    public final static String ICON_AUTHOR_URL = "http://www.flaticon.com";

    /**
     * Holds 13 colors at indices 0 to 12; Color.rgb takes red, green and blue from 0 to 255, so
     * rgb(255,127,0) is full red, about half green and no blue. The array is public and not final,
     * so its entries can be replaced.
     */
    public static int[] myTextColor = new int[] {
            Color.WHITE,
            Color.RED,
            Color.GREEN,
            Color.BLUE,
            Color.rgb(255 ,255 ,0),     // Yellow
            Color.rgb(0 ,255 ,255),     // Cyan
            Color.rgb(255 ,0 ,255),     // Magenta
            Color.rgb(255 ,127,0),
            Color.rgb(127 ,255, 0),
            Color.rgb(0 ,255 ,127),
            Color.rgb(0 ,127 ,255),
            Color.rgb(127 ,0 ,255),
            Color.rgb(255 ,0 ,127)

    };
}
