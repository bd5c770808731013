package com.bravono.bestphotoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that scrolls by touch only while enabled; while locked, its touches go to the
 * stickers on the photo. It starts locked, as Cons.SCROLL_ENABLED_FLAG starts false.
 */
public class CustomScrollView extends ScrollView
{
    private boolean enableScrolling = false;

    public CustomScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setEnableScrolling(boolean enableScrolling)
    {
        this.enableScrolling = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return enableScrolling && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        return enableScrolling && super.onTouchEvent(ev);
    }
}
