/*
 * Builds the start screen as a grid of five labelled icons whose positions drive navigation.
 * MyAdapter holds the items in a fixed order and binds them to recycled grid cells. A click passes
 * the cell's position to handleItemClick, whose switch maps 0 to 4 onto gallery editing, camera
 * editing, the rate prompt, a web page from Cons._URL_STR_ALL_APPS and the about screen. For the
 * two editor entries it writes Cons.EDITOR_REQUEST_CODE before starting MyEditorActivity, which
 * reads that static value to choose its photo source.
 */
package com.bravono.bestphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravono.bestphotoeditor.cons.Cons;
import com.bravono.bestphotoeditor.util.Util;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class MainMenuActivity extends Activity
{
    /**
     * Must equal the list position of the "Rate Us!" item and its case in handleItemClick; only
     * that cell gets the move-and-scale icon animation.
     */
    private final int RATE_US_ITEM_INDEX = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Util.configStartApp(this);
        setContentView(R.layout.activity_main_menu);
        StartAppAd.disableSplash();
        setUIRef();
    }

    private void setUIRef()
    {
        GridView gridView = findViewById(R.id.gridviewMenu);
        gridView.setAdapter(new MyAdapter(this));

        Animation alpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha_0);
        gridView.startAnimation(alpha);
    }

    /**
     * Exceptions from the launch, such as ActivityNotFoundException when no app handles the URL,
     * are dropped, so the tap then does nothing.
     */
    private void openUrlWeb(String url)
    {
        try
        {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }catch (Exception e){}
    }

    private final class MyAdapter extends BaseAdapter
    {
        private final List<MyItem> mItems = new ArrayList<MyItem>();
        private final LayoutInflater mInflater;

        MyAdapter(Context context)
        {
            mInflater = LayoutInflater.from(context);

            // Insertion order is the contract: handleItemClick and RATE_US_ITEM_INDEX refer to
            // these entries only by position.
            mItems.add(new MyItem("Photos", R.drawable.ic_dash_photo));
            mItems.add(new MyItem("Camera", R.drawable.ic_dash_camera));
            mItems.add(new MyItem("Rate Us!", R.drawable.ic_rating));
            mItems.add(new MyItem("More Free Apps", R.drawable.ic_dash_app));
            mItems.add(new MyItem("About Us", R.drawable.ic_dash_info));
        }

        @Override
        public int getCount()
        {
            return mItems.size();
        }

        @Override
        public MyItem getItem(int i)
        {
            return mItems.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // Returns the drawable resource id as the row id; each of the five entries uses a
            // different icon, so the ids are distinct.
            return mItems.get(i).drawableId;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup)
        {
            ViewHolder holder;
            final MyItem item = getItem(position);

            // A null convertView means no recycled cell is available, so a new one is inflated and
            // its child views are cached in a ViewHolder stored as the tag. Recycled cells reuse
            // that holder and skip the lookups.
            if (convertView == null)
            {
                convertView = getLayoutInflater().inflate(R.layout.grid_item, viewGroup, false);
                holder = new ViewHolder();
                holder.imageView = convertView.findViewById(R.id.picture);
                holder.textView = convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.imageView.setImageResource(item.drawableId);
            holder.textView.setText(item.name);

            //applying animation to grid items
            try
            {
                // Animations restart every time a cell is bound, including when a recycled cell is
                // rebound. Any failure loading them is ignored so binding still completes.
                if(position == RATE_US_ITEM_INDEX)
                {
                    holder.imageView.startAnimation(AnimationUtils.loadAnimation(MainMenuActivity.this, R.anim.move_1_and_scale));
                }
                else
                {
                    holder.imageView.startAnimation(AnimationUtils.loadAnimation(MainMenuActivity.this, R.anim.move_0));
                }
                holder.textView.startAnimation(AnimationUtils.loadAnimation(MainMenuActivity.this, R.anim.move_0));
            }catch(Exception ex){}

            //item click listener
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    handleItemClick(position);
                }
            });

            return convertView;
        }

        //helper class
        private final class ViewHolder
        {
            ImageView imageView;
            TextView textView;
        }

        private class MyItem
        {
            public final String name;
            public final int drawableId;

            MyItem(String name, int drawableId)
            {
                this.name = name;
                this.drawableId = drawableId;
            }

        }
    }

    /**
     * Positions outside 0 to 4 match no case and do nothing.
     */
    private void handleItemClick(final int position)
    {
        Intent oIntent;
        switch (position)
        {
            //PHOTOS
            case 0:
                // The static request code must be set before startActivity because
                // MyEditorActivity reads it in onCreate; an editor started with any other value
                // finishes at once.
                Cons.EDITOR_REQUEST_CODE = Cons.REQUEST_CODE_GALLERY_IMAGE;
                oIntent = new Intent(this, MyEditorActivity.class);
                startActivity(oIntent);
            break;

            //CAMERA
            case 1:
                Cons.EDITOR_REQUEST_CODE = Cons.REQUEST_CODE_CAMERA_IMAGE;
                oIntent = new Intent(this, MyEditorActivity.class);
                startActivity(oIntent);
            break;

            //RATE US
            case 2:
                startActivity(new Intent(this, DialogRateUsActivity.class));
            break;

            //MORE FREE APPS
            case 3:
                openUrlWeb(Cons._URL_STR_ALL_APPS);
                break;

            //ABOUT US
            case 4:
                oIntent = new Intent(this, AboutActivity.class);
                startActivity(oIntent);
                break;
        }
    }

}
