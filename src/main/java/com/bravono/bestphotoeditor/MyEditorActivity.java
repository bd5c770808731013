/*
 * Hosts the photo editing screen: it fetches a base photo from the camera or gallery, lets the
 * user layer image and text stickers on top, and saves the composed view as a PNG. Startup reads
 * the static Cons.EDITOR_REQUEST_CODE to pick the photo source. onActivityResult handles the
 * picker, camera, sticker chooser, text editor and save prompt by request code. Saving hides all
 * sticker handles and renders the canvas FrameLayout to a bitmap on the UI thread; SaveImageTask
 * then writes it on a worker thread and calls back through the BGTaskListener methods. saved_flag
 * goes false with each sticker added and true after a successful non-sharing save, and
 * onBackPressed uses it to decide whether to ask about unsaved changes.
 */
package com.bravono.bestphotoeditor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravono.bestphotoeditor.cons.Cons;
import com.bravono.bestphotoeditor.help.HelpActivity;
import com.bravono.bestphotoeditor.interfaces.BGTaskListener;
import com.bravono.bestphotoeditor.util.StickerImageView;
import com.bravono.bestphotoeditor.util.StickerTextView;
import com.bravono.bestphotoeditor.util.Util;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyEditorActivity extends AppCompatActivity implements View.OnClickListener, BGTaskListener
{
    private String TAG = "MyEditorActivity";
    private FrameLayout canvas;
    private ImageView picIV;
    private ImageView scrollLockIV;
    private static final int PIC_CROP = 108;
    /**
     * Starts true, so backing out before any sticker is added never shows the save prompt.
     */
    private boolean saved_flag = true;
    private ProgressDialog progressDialog;
    private CustomScrollView customScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Util.configStartApp(this);
        setContentView(R.layout.activity_my_editor);
        StartAppAd.disableSplash();
        // setUIRef runs before the picker is launched because the result handlers write into picIV
        // and canvas.
        setUIRef();

        if (Cons.EDITOR_REQUEST_CODE == Cons.REQUEST_CODE_CAMERA_IMAGE)
        {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, Cons.REQUEST_CODE_CAMERA_IMAGE);
        }
        else if (Cons.EDITOR_REQUEST_CODE == Cons.REQUEST_CODE_GALLERY_IMAGE)
        {
            try
            {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, Cons.REQUEST_CODE_GALLERY_IMAGE);
            }catch (Exception e){}
        }
        else
        {
            // Any other request code leaves no photo source to use, so the editor closes right
            // away.
            finish();
        }
    }

    private void setUIRef()
    {
        canvas = findViewById(R.id.canvasView);
        picIV = findViewById(R.id.imageViewPic);
        findViewById(R.id.imageViewStk).setOnClickListener(this);
        findViewById(R.id.imageViewSave).setOnClickListener(this);
        ImageView addTextIV = findViewById(R.id.imageViewAddText);
        scrollLockIV = findViewById(R.id.imageViewScrollLock);
        findViewById(R.id.imageViewQuestion).setOnClickListener(this);

        addTextIV.setOnClickListener(this);
        picIV.setOnClickListener(this);
        scrollLockIV.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        customScrollView = findViewById(R.id.scrollViewRoot);
    }

    /**
     * The view must already be laid out, since Bitmap.createBitmap throws for zero width or
     * height. At four bytes per ARGB_8888 pixel, a 1080 by 1920 canvas needs 8,294,400 bytes.
     */
    public Bitmap viewToBitmap(View v)
    {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Runs on SaveImageTask's worker thread. The file goes into DCIM/Cons._App_DIR as
     * Pic_<timestamp>.png, with the timestamp resolved to the second, so two saves within one
     * second target the same path and the later stream replaces the earlier file. Returns true
     * only when compress succeeded and the stream closed without an exception; every failure is
     * logged and reported as false.
     */
    private boolean saveBitmapToMemory(Bitmap _Bitmap_image)
    {
        boolean returnedFlag = false;
        String picFile = null;

        // use date time to name the file
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        String _TimeStamp = formatter.format(new Date());

        try
        {
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), Cons._App_DIR);

            // If the directory cannot be created, the FileOutputStream constructor below throws,
            // and the catch turns that into a false result.
            if (!mediaStorageDir.exists())
            {
                if (!mediaStorageDir.mkdirs())
                {
                }
            }

            picFile = mediaStorageDir.getPath() + "/Pic_" + _TimeStamp + ".png";

            FileOutputStream _FileOutputStream = new FileOutputStream(picFile);

            try
            {
                // PNG is lossless, so the quality value of 100 has no effect. A false return from
                // compress becomes an exception so the same catch handles it, and the finally
                // still closes the stream.
                if (!_Bitmap_image.compress(Bitmap.CompressFormat.PNG, 100, _FileOutputStream))
                {
                    throw new IOException("compress failed");
                }
            }
            finally
            {
                _FileOutputStream.close();
            }
            returnedFlag = true;
            // Recorded only after the bitmap is written and the stream closed, so a failed write
            // leaves the previous path in place.
            Cons.LAST_SAVED_PHOTO_PATH = picFile;

        } catch (Exception e)
        {
            Log.e(TAG, "saveBitmapToMemory: exception:" + e.toString() );
        }

        //to see it immediate in gallery, without restarting device
        try
        {
            // This scan runs whether or not the write above succeeded; its own exceptions are
            // logged and do not change the returned flag.
            MediaScannerConnection.scanFile(getBaseContext(), new String[] { picFile }, new String[] { "image/png" }, null);
        }
        catch (Exception e)
        {
            Log.e(TAG, "MediaScannerConnection exception:" + e.toString() );
        }

        return returnedFlag;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            //Add TEXT
            case R.id.imageViewAddText:
                Intent oMyTextIntent = new Intent(this, MyTextActivity.class);
                startActivityForResult(oMyTextIntent, Cons.REQUEST_CODE_ADD_TEXT);
                break;

            //Save canvas View to Bitmap.
            case R.id.imageViewSave:
                // Handles are hidden before rendering so they do not appear in the saved image.
                // The bitmap is captured here on the UI thread, and only the file write runs in
                // the background.
                if (canvas != null)
                {
                    setAllStkControlItemsHidden(true); //tell all to hide their controlItems

                    SaveImageTask myTask = new SaveImageTask(false, false);
                    myTask.execute(viewToBitmap(canvas));
                }
                break;

            //Stickers
            case R.id.imageViewStk:
                Intent oStIntent = new Intent(this, StActivity.class);
                startActivityForResult(oStIntent, Cons.REQUEST_CODE_STK);
                break;

            //Lock Scrolling Photo
            case R.id.imageViewScrollLock:
                setPhotoScrollAttributes();
                break;

            case R.id.imageViewQuestion:
                Intent helpIntent = new Intent(this, HelpActivity.class);
                startActivityForResult(helpIntent, 778);
                break;

            case R.id.imageViewPic:
                setAllStkControlItemsHidden(true);
                break;
        }
    }

    private void setPhotoScrollAttributes()
    {
        // The flag lives statically in Cons, so the lock state carries over to later editor
        // instances in the same process; the icon and toast here follow whatever value it held
        // before.
        Cons.SCROLL_ENABLED_FLAG = !Cons.SCROLL_ENABLED_FLAG;

        customScrollView.setEnableScrolling(Cons.SCROLL_ENABLED_FLAG);

        //changing Lock/Unlock images
        if(Cons.SCROLL_ENABLED_FLAG)
        {
            scrollLockIV.setImageResource(R.drawable.ic_my_unlocked);
            Toast.makeText(this, "Photo scrolling Unlocked (If the photo is long)", Toast.LENGTH_LONG).show();
        }
        else
        {
            scrollLockIV.setImageResource(R.drawable.ic_my_locked);
            Toast.makeText(this, "Photo scrolling locked (If the photo is long)", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Only a canvas with more than one child plus an unsaved change leads to the save prompt;
        // its answer arrives in onActivityResult under REQUEST_CODE_SAVE_CHANGE_DIALOG.
        if (canvas.getChildCount() > 1)
        {
            if (!saved_flag)
            {
                Intent oIntent = new Intent(this, DisplaySavingDialog.class);
                startActivityForResult(oIntent, Cons.REQUEST_CODE_SAVE_CHANGE_DIALOG);
            } else
            {
                super.onBackPressed();
            }
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Each request-code block below is checked independently. Codes with no block, such as
        // those used for the help screen and the saved-photo dialog, are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        //PHOTOS
        if (requestCode == Cons.REQUEST_CODE_GALLERY_IMAGE)
        {
            if (resultCode == RESULT_OK && data != null)
            {
                Uri selectedImageUri = data.getData();
                String[] filePathColumnStrs =
                        {MediaStore.Images.Media.DATA};
                // Resolves the picked content URI to a file path through the DATA column; a null
                // cursor, an empty result or a missing column leaves the path null.
                Cursor cursor = getContentResolver().query(selectedImageUri,
                        filePathColumnStrs, null, null, null);

                String picturePathStr = null;
                if (cursor != null)
                {
                    int columnIndex = cursor.getColumnIndex(filePathColumnStrs[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0)
                    {
                        picturePathStr = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }

                // Kept in static Cons state because getNormalBitmap reads the path from there
                // rather than taking it as an argument.
                Cons.CURRENT_IMAGE_PATH = picturePathStr;

                Log.i(TAG, "onActivityResult: path = " + picturePathStr);

                // With no file path from the gallery there is no photo to edit either.
                if (picturePathStr == null)
                {
                    finish();
                }
                else
                {
                    picIV.setImageBitmap(getNormalBitmap(true));
                }
            }
            else
            {
                finish();
            }
        }

        //CAMERA
        if (requestCode == Cons.REQUEST_CODE_CAMERA_IMAGE)
        {
            if (resultCode == RESULT_OK && data != null)
            {
                // Without an output URI the camera app returns only a small thumbnail in the
                // "data" extra. createScaledBitmap then stretches it to Cons.PIC_WIDTH by
                // Cons.PIC_HEIGHT without keeping its aspect ratio.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                photo = Bitmap.createScaledBitmap(photo, Cons.PIC_WIDTH, Cons.PIC_HEIGHT, true);
                picIV.setImageBitmap(photo);
            }
            else
            {
                //show message that we need this
                Toast.makeText(this, "Please choose photo from gallery.", Toast.LENGTH_LONG).show();
                // Both a cancelled capture and a result without data close the editor after the
                // toast.
                finish();
            }
        }

        //STICKERS
        if (requestCode == Cons.REQUEST_CODE_STK)
        {
            if (resultCode == RESULT_OK && data != null)
            {
                String currentStkName = data.getExtras().getString(Cons.STK_NAME_LBL);
                addSTToCanvas(currentStkName);
            }
        }

        //SAVING DIALOG
        if (requestCode == Cons.REQUEST_CODE_SAVE_CHANGE_DIALOG)
        {
            if (resultCode == RESULT_OK && data != null)
            {
                // true comes from the Save button of DisplaySavingDialog and false from Don't
                // Save.
                boolean saveFlag = data.getExtras().getBoolean(Cons.LBL_SAVE_CHANGES);
                if (saveFlag)
                {
                    if (canvas != null)
                    {
                        setAllStkControlItemsHidden(true);

                        // The second argument makes onTaskCompleted finish the editor once the
                        // save ends, whether or not it succeeded.
                        SaveImageTask myTask = new SaveImageTask(false, true);
                        myTask.execute(viewToBitmap(canvas));
                    }
                }
                else
                {
                    finish();
                }
            }
        }

        //ADD TEXT
        if (requestCode == Cons.REQUEST_CODE_ADD_TEXT)
        {
            if (resultCode == RESULT_OK && data != null && canvas != null)
            {
                String texts = data.getExtras().getString(Cons.LBL_ADD_TEXT_TEXTS);
                boolean isB = data.getExtras().getBoolean(Cons.LBL_ADD_TEXT_BOLD);
                boolean isI = data.getExtras().getBoolean(Cons.LBL_ADD_TEXT_ITALIC);
                // A missing key yields 0. The value indexes Cons.myTextColor in
                // addTextStkToCanvas and must be within its length.
                int colorIndex = data.getExtras().getInt(Cons.LBL_ADD_TEXT_COLOR_INDEX);
                addTextStkToCanvas(texts, isB, isI, colorIndex);
            }
        }
    }

    /**
     * stkName must name a drawable in this package; getIdentifier returns 0 when none matches.
     * Clicking the new sticker shows its handles, and adding it marks the canvas unsaved.
     */
    private void addSTToCanvas(String stkName)
    {
        final StickerImageView iv_sticker = new StickerImageView(this);
        int stkID = this.getResources().getIdentifier(stkName, "drawable", this.getPackageName());
        iv_sticker.setImageResource(stkID);

        canvas.addView(iv_sticker);
        iv_sticker.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                iv_sticker.setControlItemsHidden(false);
            }
        });
        saved_flag = false;
    }

    private void addTextStkToCanvas(String text, boolean isB, boolean isI, int colorI)
    {
        final StickerTextView tv_sticker = new StickerTextView(this);
        tv_sticker.setText(text);
        tv_sticker.setTextColor(Cons.myTextColor[colorI]);
        tv_sticker.setTypeFace(isB, isI);
        // Added as the newest child, so the text sticker draws on top of earlier children.
        canvas.addView(tv_sticker);
        tv_sticker.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                tv_sticker.setControlItemsHidden(false);
            }
        });
        saved_flag = false;
    }

    /**
     * Matches children by their exact runtime class name against Cons.STK_CLASS_NAME and
     * Cons.TXT_CLASS_NAME, ignoring case, then casts. Children with any other class name are
     * skipped.
     */
    private void setAllStkControlItemsHidden(boolean hideFlag)
    {
        int childCount = canvas.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View fview = canvas.getChildAt(i);
            if (fview.getClass().getName().equalsIgnoreCase(Cons.STK_CLASS_NAME))
            {
                ((StickerImageView) fview).setControlItemsHidden(hideFlag);
            }

            if (fview.getClass().getName().equalsIgnoreCase(Cons.TXT_CLASS_NAME))
            {
                ((StickerTextView) fview).setControlItemsHidden(hideFlag);
            }
        }
    }

    /**
     * Reads Cons.CURRENT_IMAGE_PATH, so that path must be set first. With scaling, the decode goes
     * through Util.getScaledBitmap with the PIC_WIDTH and PIC_HEIGHT bounds; without it, the full
     * file is decoded.
     */
    private Bitmap getNormalBitmap(boolean scaling)
    {
        Bitmap myBitmap;

        //scale if big photo
        if(scaling)
        {
            myBitmap = Util.getScaledBitmap(Cons.CURRENT_IMAGE_PATH, Cons.PIC_WIDTH, Cons.PIC_HEIGHT);
        }
        else
        {
            myBitmap = BitmapFactory.decodeFile(Cons.CURRENT_IMAGE_PATH);
        }

        //for rotating the photo
        try
        {
            ExifInterface exif = new ExifInterface(Cons.CURRENT_IMAGE_PATH);
            // EXIF orientation codes 6, 3 and 8 mark images stored rotated; turning them by 90,
            // 180 and 270 degrees clockwise shows them upright. Code 1, the default when the tag
            // is absent, and any other code keep an identity matrix.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

            Matrix matrix = new Matrix();
            if (orientation == 6)
            {
                matrix.postRotate(90);
            }
            else if (orientation == 3)
            {
                matrix.postRotate(180);
            }
            else if (orientation == 8)
            {
                matrix.postRotate(270);
            }

            // Any exception from the EXIF read or this rotation is caught below, and the unrotated
            // bitmap is returned.
            myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true); // rotating bitmap
        }
        catch (Exception e)
        {
            Log.i(TAG, "onActivityResult: " + e.toString());
        }

        return myBitmap;
    }

    @Override
    public void onTaskStart()
    {
        progressDialog.show();
    }

    /**
     * Runs on the UI thread from onPostExecute. A failed save leaves saved_flag unchanged, and
     * when exitOnSaved is set the editor finishes even after a failure.
     */
    @Override
    public void onTaskCompleted(boolean success, boolean isSharing, boolean exitOnSaved)
    {
        progressDialog.dismiss();

        if (success)
        {
            if (isSharing)
            {
                Util.sharePhoto(this);
            }
            else
            {
                saved_flag = true;
                Intent oDialogFileToolsIntent = new Intent(this, DialogSavedPhotoToolsActivity.class);
                startActivityForResult(oDialogFileToolsIntent, 106);
            }
        }
        else
        {
            Toast.makeText(this, "An error occurred while saving the file", Toast.LENGTH_SHORT).show();
        }

        if (exitOnSaved)
        {
            finish();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and report through BGTaskListener, while
     * doInBackground writes the file on a worker thread. bgFlag carries the result between them.
     */
    private class SaveImageTask extends AsyncTask<Bitmap, Void, Void>
    {
        private boolean bgFlag;
        private boolean isPhotoSharingFlag;
        private boolean exitOnSaved;

        SaveImageTask(boolean pIsPhotoSharingFlag, boolean pExitOnSaved)
        {
            isPhotoSharingFlag = pIsPhotoSharingFlag;
            exitOnSaved = pExitOnSaved;
        }

        /**
         * Field initializers run before the constructor body, so the listener is set by the time
         * execute calls onPreExecute.
         */
        BGTaskListener bgTaskListener = MyEditorActivity.this;

        @Override
        protected Void doInBackground(Bitmap... params)
        {
            // Only the first bitmap passed to execute is saved.
            bgFlag = saveBitmapToMemory(params[0]);
            return null;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            bgTaskListener.onTaskStart();
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            bgTaskListener.onTaskCompleted(bgFlag, isPhotoSharingFlag, exitOnSaved);
        }
    }

}
