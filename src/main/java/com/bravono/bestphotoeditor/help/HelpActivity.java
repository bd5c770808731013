/*
 * Shows a help screen listing six toolbar icons, each with a caption, and closes when its button
 * is pressed. onCreate inflates the layout and then calls setUIRef, which fills two parallel lists
 * of drawable ids and captions and hands them to MyListAdapter. The adapter inflates rows only
 * when no recycled row is offered and keeps each row's child views in a ViewHolder stored as the
 * row's tag.
 */
package com.bravono.bestphotoeditor.help;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravono.bestphotoeditor.R;

import java.util.ArrayList;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // setUIRef must run after setContentView, because its findViewById lookups search the
        // layout inflated there and return null before it.
        setUIRef();
    }

    private void setUIRef() {
        ListView lv = findViewById(R.id.HelpListView);

        // The two lists are parallel: entry i of imageId belongs with entry i of resStrs, so both
        // must keep the same order and length.
        ArrayList<Integer> imageId = new ArrayList<>();
        ArrayList<String> resStrs = new ArrayList<>();

        // Each add at index equal to the current size appends, so the indices 0 to 5 simply follow
        // insertion order.
        imageId.add(0, R.drawable.ic_my_locked);
        imageId.add(1, R.drawable.ic_my_unlocked);
        imageId.add(2, R.drawable.ic_sticker);
        imageId.add(3, R.drawable.ic_add_text);
        imageId.add(4, R.drawable.ic_my_save);
        imageId.add(5, R.drawable.ic_question);

        resStrs.add(0, "Photo scrolling locked\n(If the photo is long)");
        resStrs.add(1, "Photo scrolling Unlocked\n(If the photo is long)");
        resStrs.add(2, "Stickers");
        resStrs.add(3, "Add Text");
        resStrs.add(4, "Save Photo");
        resStrs.add(5, "Help");

        lv.setAdapter(new MyListAdapter(imageId, resStrs));

        // The button calls finish(), which closes this screen and returns to whichever screen
        // opened it.
        View ok = findViewById(R.id.button);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * TO HOLD ListView OBJECTS REFERENCES
     * */
    private class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

    /**
     * Structural design of an Object in Listviw
     */
    public class ListRowItems {

        private int imageId;
        private String name;

        /**
         * As a non-static inner class, creating one needs an enclosing HelpActivity instance.
         */
        public ListRowItems(int imageId, String name) {
            this.imageId = imageId;
            this.name = name;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * LISTVIEW ADAPTER [MY OWN]
     * */
    private class MyListAdapter extends BaseAdapter {

        /**
         * The lists are stored by reference, not copied, so later changes to them show up the next
         * time rows are drawn.
         */
        ArrayList<Integer> imageId;
        ArrayList<String> resStrs;


        public MyListAdapter(ArrayList<Integer> imageId,
                             ArrayList<String> resStrs) {
            super();

            this.imageId = imageId;
            this.resStrs = resStrs;
        }

        @Override
        public int getCount() {
            // The row count comes from imageId alone; if resStrs were shorter, resStrs.get in
            // getView would throw IndexOutOfBoundsException.
            return imageId.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position, and getItemId returns 0, so rows are drawn directly
            // from the two lists rather than through items.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * METHOD TO FETCH THE VIEWS TO THE SCREEN.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the outer activity's getSystemService on each call to get an inflater.
            LayoutInflater mInflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;

            // A null convertView means there is no recycled row, so a new row is inflated and its
            // holder attached as the tag; otherwise the stored holder is reused without any
            // lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.help_single_row, null);


                // Locate the views in help_single_row.xml
                holder = new ViewHolder();

                holder.imageView = convertView
                        .findViewById(R.id.imageViewHelp);
                holder.textView = convertView
                        .findViewById(R.id.textViewHelp);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView
                        .getTag();
            }

            // Position selects from both lists; for example, position 2 shows ic_sticker with the
            // caption "Stickers".
            holder.imageView.setImageResource(imageId.get(position));
            holder.textView.setText(resStrs.get(position));

            return convertView;
        }
    }


}
