/*
 * Offers two follow-ups after the editor saves a photo: sharing it through Util.sharePhoto, or
 * opening the save folder in a file browser. MyEditorActivity starts this screen after a
 * successful save that was not for sharing. The folder is rebuilt here as DCIM/Cons._App_DIR, the
 * same path saveBitmapToMemory writes into, so the two must change together. Each action ends with
 * finish(), whatever its outcome.
 */
package com.bravono.bestphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.bravono.bestphotoeditor.cons.Cons;
import com.bravono.bestphotoeditor.util.Util;

import java.io.File;

public class DialogSavedPhotoToolsActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_photo_tools_dialog);

        //share photo
        findViewById(R.id.LayoutShare).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Util.sharePhoto(DialogSavedPhotoToolsActivity.this);
                finish();
            }
        });

        //open folder
        findViewById(R.id.LayoutOpenFolder).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openFolder();
            }
        });

        try
        {
            // Any exception from loading or starting the entrance animations is dropped; the click
            // listeners are already set above, so the dialog stays usable without them.
            findViewById(R.id.LayoutShare).startAnimation(AnimationUtils.loadAnimation(this, R.anim.move_0));
            findViewById(R.id.LayoutOpenFolder).startAnimation(AnimationUtils.loadAnimation(this, R.anim.move_0));
        }
        catch (Exception e){}
    }

    private void openFolder()
    {
        try
        {
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), Cons._App_DIR);

            Uri selectedUri = Uri.parse(mediaStorageDir.getAbsolutePath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(selectedUri, "resource/folder");

            // Checking resolution first keeps startActivity from throwing
            // ActivityNotFoundException when no app handles this data and type; the toast covers
            // that case.
            if (intent.resolveActivityInfo(getPackageManager(), 0) != null)
            {
                startActivity(intent);
            }
            else
            {
                // if you reach this place, it means there is no any file explorer app installed on your device
                Toast.makeText(this, "Unable to find application to perform this action", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
        catch (Exception e)
        {
            Toast.makeText(this, "An error occurred while opening the file", Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
