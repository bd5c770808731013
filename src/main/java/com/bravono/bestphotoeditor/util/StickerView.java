/*
 * Builds a square sticker around a subclass's content view and handles its touches. The
 * constructor adds four children in a fixed order: content, border, delete button, resize handle.
 * The tests read index 2, the delete button, to tell whether the controls show. Touches on the
 * body reach onTouchEvent, which drags the sticker by its translation once the finger passes the
 * touch slop and otherwise ends in a click. Touches on the handle change the layout size instead.
 * setControlItemsHidden switches the three control views together.
 */
package com.bravono.bestphotoeditor.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravono.bestphotoeditor.R;

/**
 * Base of the stickers on the editor's canvas: the content view of the subclass inside the control
 * items, a border, a delete button and a resize handle. Dragging the body moves the sticker,
 * dragging the handle resizes it, and a touch that does not move is a click.
 */
public abstract class StickerView extends FrameLayout
{
    /**
     * A new sticker is 120 dp square, the resize handle can't shrink it below 48 dp, and each
     * corner button is 28 dp square.
     */
    private static final int SIZE_DP = 120;
    private static final int MIN_SIZE_DP = 48;
    private static final int BUTTON_DP = 28;

    private final View border;
    private final ImageView deleteIV;
    private final ImageView resizeIV;
    /**
     * This is the distance in pixels a finger must travel before a touch counts as a drag.
     */
    private final int touchSlop;
    private float downRawX, downRawY, startX, startY;
    private boolean moved;

    StickerView(Context context, View mainView)
    {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The sticker starts centred in the parent FrameLayout.
        setLayoutParams(new FrameLayout.LayoutParams(Util.dpToPx(SIZE_DP), Util.dpToPx(SIZE_DP), Gravity.CENTER));

        // The content and the border sit half a button inside, so the buttons ride on the corners.
        int inset = Util.dpToPx(BUTTON_DP) / 2;
        LayoutParams insideParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        insideParams.setMargins(inset, inset, inset, inset);
        addView(mainView, insideParams);

        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(Util.dpToPx(1), Color.WHITE);
        border = new View(context);
        border.setBackgroundDrawable(frame);
        // The border gets a copy of the content's params, so it has the same inset.
        addView(border, new LayoutParams(insideParams));

        deleteIV = addControlButton(R.drawable.ic_sticker_delete, Gravity.TOP | Gravity.LEFT);
        deleteIV.setOnClickListener(new OnClickListener()
        {
            // This removes the whole sticker, not just the button, from the view that holds it.
            @Override
            public void onClick(View v)
            {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });

        resizeIV = addControlButton(R.drawable.ic_sticker_resize, Gravity.BOTTOM | Gravity.RIGHT);
        resizeIV.setOnTouchListener(new OnTouchListener()
        {
            private float lastRawX, lastRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // DOWN only records the position. Each MOVE adds the raw change since the previous
                // event: a 30 px move right on a 300 px width gives 330. A shrink below 48 dp
                // stops at that minimum.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
                {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    int min = Util.dpToPx(MIN_SIZE_DP);
                    params.width = Math.max(min, params.width + Math.round(event.getRawX() - lastRawX));
                    params.height = Math.max(min, params.height + Math.round(event.getRawY() - lastRawY));
                    setLayoutParams(params);
                }
                // The position is updated on every event, so each move adds only its own step.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // Consuming the whole gesture keeps these touches from also dragging the body.
                return true;
            }
        });
    }

    private ImageView addControlButton(int drawableId, int gravity)
    {
        ImageView button = new ImageView(getContext());
        button.setImageResource(drawableId);
        int size = Util.dpToPx(BUTTON_DP);
        addView(button, new LayoutParams(size, size, gravity));
        return button;
    }

    /**
     * Hidden controls leave the content alone, as a saved picture shows it.
     */
    public void setControlItemsHidden(boolean hidden)
    {
        // INVISIBLE rather than GONE leaves the layout of the children unchanged.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteIV.setVisibility(visibility);
        resizeIV.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // These offsets are measured from the last DOWN; on a DOWN they go unused.
        float dx = event.getRawX() - downRawX;
        float dy = event.getRawY() - downRawY;
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                moved = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Once past the slop, moved stays true, so later small steps still follow the
                // finger. With a slop of 8 px, a first step of 3 by 4 px (distance 5) leaves the
                // sticker where it is.
                if (moved || Math.hypot(dx, dy) > touchSlop)
                {
                    moved = true;
                    // The position is the start plus the total offset since DOWN, not a sum of
                    // per-event steps.
                    setX(startX + dx);
                    setY(startY + dy);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!moved)
                {
                    // Click listeners fire only for a gesture that never passed the slop.
                    performClick();
                }
                break;
        }
        // Returning true for every action keeps MOVE and UP coming to this view after DOWN.
        return true;
    }
}
