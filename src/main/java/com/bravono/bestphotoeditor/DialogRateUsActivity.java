/*
 * Shows a two-button prompt opened from the main menu. The first button opens the
 * Cons._URL_STR_APP address through Util.openUrlWeb, the second just closes. Both finish the
 * activity, so it does not stay on the back stack after a choice.
 */
package com.bravono.bestphotoeditor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bravono.bestphotoeditor.cons.Cons;
import com.bravono.bestphotoeditor.util.Util;

public class DialogRateUsActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_rate_us);
        setUIRef();
    }

    private void setUIRef()
    {
        findViewById(R.id.Layout_Rate_Now).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // finish() runs after the URL hand-off, so coming back from the opened page
                // returns to the screen that launched this prompt.
                Util.openUrlWeb(DialogRateUsActivity.this, Cons._URL_STR_APP);
                finish();
            }
        });

        findViewById(R.id.Layout_Rate_Later).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }

        });
    }
}
