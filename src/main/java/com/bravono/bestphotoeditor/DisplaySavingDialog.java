/*
 * Asks whether unsaved editor changes should be saved and reports the answer to MyEditorActivity
 * as a boolean extra under Cons.LBL_SAVE_CHANGES, with RESULT_OK. On true the editor saves and
 * then closes; on false it closes without saving. Leaving by back sets no result, so
 * RESULT_CANCELED comes back and the editor stays open.
 */
package com.bravono.bestphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.bravono.bestphotoeditor.cons.Cons;

public class DisplaySavingDialog extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_saving_dialog);
        setUIRef();
    }

    private void setUIRef()
    {
        //Save...
        findViewById(R.id.Layout_Save).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent returnIntent = new Intent();
                returnIntent.putExtra(Cons.LBL_SAVE_CHANGES, true);
                // Both buttons return RESULT_OK, so only the extra carries the choice; the editor
                // reads it only for a RESULT_OK result that has data.
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        //Don't Save...
        findViewById(R.id.Layout_D_Save).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent returnIntent = new Intent();
                returnIntent.putExtra(Cons.LBL_SAVE_CHANGES, false);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        try
        {
            findViewById(R.id.Layout_Save).startAnimation(AnimationUtils.loadAnimation(this, R.anim.move_0));
            findViewById(R.id.Layout_D_Save).startAnimation(AnimationUtils.loadAnimation(this, R.anim.move_0));
        }
        catch (Exception e){}
    }
}
