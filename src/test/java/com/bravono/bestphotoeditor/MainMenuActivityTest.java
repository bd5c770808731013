package com.bravono.bestphotoeditor;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest
{
    @Test
    public void startShowsFiveTiles()
    {
        MainMenuActivity activity = Robolectric.setupActivity(MainMenuActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.gridviewMenu);
        String[] names = {"Photos", "Camera", "Rate Us!", "More Free Apps", "About Us"};
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++)
        {
            TextView text = (TextView) grid.getChildAt(i).findViewById(R.id.text);
            assertEquals(names[i], text.getText().toString());
        }
    }
}
