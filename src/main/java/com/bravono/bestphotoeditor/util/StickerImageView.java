/*
 * Wraps an ImageView as the content of a StickerView, so a drawable resource becomes a movable,
 * resizable sticker.
 */
package com.bravono.bestphotoeditor.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * A picture sticker; MyEditorActivity and Cons match its class name.
 */
public class StickerImageView extends StickerView
{
    private final ImageView imageView;

    public StickerImageView(Context context)
    {
        this(context, new ImageView(context));
    }

    /**
     * One ImageView goes both to the base class, which lays it out, and to the field that
     * setImageResource changes later.
     */
    private StickerImageView(Context context, ImageView imageView)
    {
        super(context, imageView);
        this.imageView = imageView;
    }

    public void setImageResource(int resId)
    {
        imageView.setImageResource(resId);
    }
}
