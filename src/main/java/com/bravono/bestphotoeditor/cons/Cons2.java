package com.bravono.bestphotoeditor.cons;

import android.graphics.Color;

public class Cons2 {

    /**
     * Thirteen colors, index 0 is white; the array is not final, so any class can replace entries.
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
