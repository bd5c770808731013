/*
 * Wraps a centred TextView as a StickerView's content; the setters change the text, colour and
 * style of that one inner view.
 */
package com.bravono.bestphotoeditor.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text sticker; MyEditorActivity and Cons match its class name.
 */
public class StickerTextView extends StickerView
{
    private final TextView textView;

    public StickerTextView(Context context)
    {
        this(context, new TextView(context));
    }

    private StickerTextView(Context context, TextView textView)
    {
        super(context, textView);
        this.textView = textView;
        textView.setGravity(Gravity.CENTER);
        // This is 28 in scaled pixels, the unit TextView.setTextSize(float) uses.
        textView.setTextSize(28);
    }

    public void setText(String text)
    {
        textView.setText(text);
    }

    public void setTextColor(int color)
    {
        textView.setTextColor(color);
    }

    public void setTypeFace(boolean bold, boolean italic)
    {
        // Picks one of four styles from the two flags: bold true with italic false gives BOLD, and
        // both true give BOLD_ITALIC.
        int style = bold ? (italic ? Typeface.BOLD_ITALIC : Typeface.BOLD) : (italic ? Typeface.ITALIC : Typeface.NORMAL);
        textView.setTypeface(Typeface.DEFAULT, style);
    }
}
