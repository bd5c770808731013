/*
 * Shows a sticker picker made of six group icons and a grid of the chosen group's stickers, and
 * returns the tapped sticker's drawable name as an activity result. onCreate increments the shared
 * counter Cons.STK_SCREEN_OPEN_COUNT. setUIRef then calls createStkData to build one list of
 * drawable ids per group, and shows group 0. Tapping a group icon gives the grid a new adapter and
 * records that group in CURRENT_GROUP_INDEX. Tapping a sticker reads that index, may show a
 * StartApp ad depending on the open count, and finishes with RESULT_OK.
 */
package com.bravono.bestphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bravono.bestphotoeditor.cons.Cons;
import com.bravono.bestphotoeditor.util.Util;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

public class StActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "StActivity";
    private GridView gridview;
    /**
     * Name prefix for each group: sticker i of group g is the drawable named stkName[g] followed
     * by i, and the result carries that same string.
     */
    private String[] stkName = new String[Cons.TOTAL_STK_GROUP];
    private ImageView[] stkGroupIV = new ImageView[Cons.TOTAL_STK_GROUP];
    private ArrayList<Integer> stkGroupArr0, stkGroupArr1, stkGroupArr2;
    private ArrayList<Integer> stkGroupArr3, stkGroupArr4, stkGroupArr5;
    /**
     * Group whose list is in the grid; updateGridViewByThisData sets it and handleSTClick reads it
     * to build the returned name.
     */
    private int CURRENT_GROUP_INDEX;
    /**
     * Icon drawables for the six group buttons, applied once at the end of createStkData.
     */
    private int[] stkSelectedGroupRes = new int[Cons.TOTAL_STK_GROUP];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.configStartApp(this);
        setContentView(R.layout.activity_st);
        // Incremented on each creation of this screen, before any sticker can be tapped, so
        // showAdIfNeeded sees a count that includes the current opening.
        Cons.STK_SCREEN_OPEN_COUNT++;
        setUIRef();

    }

    private void setUIRef() {

        gridview = findViewById(R.id.stGridview);

        stkGroupIV[0] = findViewById(R.id.imageView90);
        stkGroupIV[1] = findViewById(R.id.imageView91);
        stkGroupIV[2] = findViewById(R.id.imageView92);
        stkGroupIV[3] = findViewById(R.id.imageView93);
        stkGroupIV[4] = findViewById(R.id.imageView94);
        stkGroupIV[5] = findViewById(R.id.imageView95);

        for(ImageView aStkGroupIV : stkGroupIV) {
            aStkGroupIV.setOnClickListener(this);
        }
        // The group lists must exist before the first grid update; otherwise the adapter would
        // receive a null list.
        createStkData();
        updateGridViewByThisData(stkGroupArr0, 0);
        setBgColorOfGroup(0);
    }

    private void createStkData() {
        stkName[0] = Cons._STICKER_NAME_HEART;
        stkName[1] = Cons._STICKER_NAME_CAP;
        stkName[2] = Cons._STICKER_NAME_FACE_TOOL;
        stkName[3] = Cons._STICKER_NAME_FLOWER;
        stkName[4] = Cons._STICKER_NAME_FRUITS;
        stkName[5] = Cons._STICKER_NAME_ANIMAL;

        int resourceIds = 0;
        stkGroupArr0 = new ArrayList<>();
        for(int i = 0; i < Cons._STICKER_TOTAL_HEART; i++) {
            // Looks up each id by name, for example the prefix plus "0", "1" and so on up to the
            // group's total minus one; getIdentifier returns 0 for a name that has no drawable.
            resourceIds = getResources().getIdentifier(stkName[0]+i, "drawable", getPackageName());
            stkGroupArr0.add(i, resourceIds);
        }

        stkGroupArr1 = new ArrayList<>();
        for(int i = 0; i < Cons._STICKER_TOTAL_CAP; i++) {
            resourceIds = getResources().getIdentifier(stkName[1]+i, "drawable", getPackageName());
            stkGroupArr1.add(i, resourceIds);
        }

        stkGroupArr2 = new ArrayList<>();
        for(int i = 0; i < Cons._STICKER_TOTAL_FACE_TOOL; i++) {
            resourceIds = getResources().getIdentifier(stkName[2]+i, "drawable", getPackageName());
            stkGroupArr2.add(i, resourceIds);
        }

        stkGroupArr3 = new ArrayList<>();
        for(int i = 0; i < Cons._STICKER_TOTAL_FLOWER; i++) {
            resourceIds = getResources().getIdentifier(stkName[3]+i, "drawable", getPackageName());
            stkGroupArr3.add(i, resourceIds);
        }

        stkGroupArr4 = new ArrayList<>();
        for(int i = 0; i < Cons._STICKER_TOTAL_FRUITS; i++) {
            resourceIds = getResources().getIdentifier(stkName[4]+i, "drawable", getPackageName());
            stkGroupArr4.add(i, resourceIds);
        }

        stkGroupArr5 = new ArrayList<>();
        for(int i = 0; i < Cons._STICKER_TOTAL_ANIMAL; i++) {
            resourceIds = getResources().getIdentifier(stkName[5]+i, "drawable", getPackageName());
            stkGroupArr5.add(i, resourceIds);
        }

        stkSelectedGroupRes[0] = R.drawable.group_heart;
        stkSelectedGroupRes[1] = R.drawable.group_cap;
        stkSelectedGroupRes[2] = R.drawable.group_face;
        stkSelectedGroupRes[3] = R.drawable.group_flower;
        stkSelectedGroupRes[4] = R.drawable.group_fruit;
        stkSelectedGroupRes[5] = R.drawable.group_animal;

        // Depends on stkGroupIV having been filled in setUIRef first, which is why createStkData
        // is called after the findViewById lines.
        for(int i=0; i<stkGroupIV.length; i++) {
            stkGroupIV[i].setImageResource(stkSelectedGroupRes[i]);
        }
    }

    @Override
    public void onClick(View v) {

        // Maps each icon id to its group's list and index; calling both methods keeps the grid,
        // CURRENT_GROUP_INDEX and the highlighted icon in step.
        switch(v.getId()) {

            case R.id.imageView90:
                updateGridViewByThisData(stkGroupArr0, 0);
                setBgColorOfGroup(0);
                break;

            case R.id.imageView91:
                updateGridViewByThisData(stkGroupArr1, 1);
                setBgColorOfGroup(1);
                break;

            case R.id.imageView92:
                updateGridViewByThisData(stkGroupArr2, 2);
                setBgColorOfGroup(2);
                break;

            case R.id.imageView93:
                updateGridViewByThisData(stkGroupArr3, 3);
                setBgColorOfGroup(3);
                break;

            case R.id.imageView94:
                updateGridViewByThisData(stkGroupArr4, 4);
                setBgColorOfGroup(4);
                break;

            case R.id.imageView95:
                updateGridViewByThisData(stkGroupArr5, 5);
                setBgColorOfGroup(5);
                break;

            default: break;
        }
    }

    private void setBgColorOfGroup(int index) {

        for (int i=0; i<stkGroupIV.length; i++) {

            // Only the icon at index gets the active colour, and all other icons get the inactive
            // colour.
            if(i == index)
                stkGroupIV[i].setBackgroundColor(ContextCompat.getColor(StActivity.this, R.color.stk_active_color));
            else
                stkGroupIV[i].setBackgroundColor(ContextCompat.getColor(StActivity.this, R.color.stk_deactive_color));
        }
    }

    private void updateGridViewByThisData(ArrayList<Integer> stk, int listIndex) {

        // Builds a new adapter on each group switch; the adapter holds a reference to the group's
        // list, not a copy of it.
        ImageAdapter adapter = new ImageAdapter(StActivity.this, stk);
        gridview.invalidateViews();
        gridview.setAdapter(adapter);

        CURRENT_GROUP_INDEX = listIndex;
    }

    private class ImageAdapter extends BaseAdapter {


        private Context mContext;
        ArrayList<Integer> mData;

        ImageAdapter(Context c, ArrayList<Integer> data) {
            mContext = c;
            mData = data;
        }

        @Override
        public int getCount() {
            // The grid has one cell for each drawable id in the group's list.
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            ImageView imageView;
            // Reuses a recycled cell when the grid provides one; only newly created cells are
            // given the fixed 85 by 85 pixel size, because recycled cells already have it.
            if (convertView == null) {
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new AbsListView.LayoutParams(85, 85));
            } else {
                imageView = (ImageView) convertView;
            }

            // Decodes the bitmap on every bind, passing Cons.STK_SAMPLE_SIZE for both size
            // arguments, because a recycled cell may have been showing another position.
            imageView.setImageBitmap(Util.decodeSampledBitmapFromResource(StActivity.this.getResources(), mData.get(position),Cons.STK_SAMPLE_SIZE,Cons.STK_SAMPLE_SIZE));
            imageView.setBackgroundColor(Color.TRANSPARENT);

            // The listener is set again on each bind because it captures position, which changes
            // when a cell is recycled.
            imageView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    handleSTClick(position);
                }
            });

            return imageView;
        }
    }

    private void handleSTClick(int position) {

        // Runs before the result is set and the activity finishes.
        showAdIfNeeded();

        Intent returnIntent = new Intent();
        // For example, with group 3 shown and the cell at position 2 tapped, the result is
        // stkName[3] followed by 2, the same name used earlier to look up that drawable.
        returnIntent.putExtra(Cons.STK_NAME_LBL,stkName[CURRENT_GROUP_INDEX]+position);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    private void showAdIfNeeded() {
        Log.i(TAG,"b: "+Cons.STK_SCREEN_OPEN_COUNT);
        // Shows an ad only when the count equals one of the listed values; for example, a pick on
        // the second opening shows one, a pick on the third does not, and after the thirty-fifth
        // opening no more are shown.
        if((Cons.STK_SCREEN_OPEN_COUNT == 2) ||
                (Cons.STK_SCREEN_OPEN_COUNT == 6) ||
                (Cons.STK_SCREEN_OPEN_COUNT == 10) ||
                (Cons.STK_SCREEN_OPEN_COUNT == 15) ||
                (Cons.STK_SCREEN_OPEN_COUNT == 18) ||
                (Cons.STK_SCREEN_OPEN_COUNT == 22) ||
                (Cons.STK_SCREEN_OPEN_COUNT == 28) ||
                (Cons.STK_SCREEN_OPEN_COUNT == 35)) {
            StartAppAd.showAd(this);
        }

    }
}
