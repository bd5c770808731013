/*
 * Lets the user type a text, choose bold and italic, and pick a colour from a row of swatches,
 * then returns these as an activity result. In onCreate, setUIRef wires the views and listeners,
 * and setUpColorViews then builds the swatches. A swatch click reaches the activity's onClick,
 * which calls colorViewClick to update colorIndex and the preview colour. Add returns the text,
 * both style flags and colorIndex with RESULT_OK, while Cancel finishes without setting a result,
 * so the caller gets the default cancelled result.
 */
package com.bravono.bestphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bravono.bestphotoeditor.cons.Cons;
import com.bravono.bestphotoeditor.util.Util;

public class MyTextActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "Add Text";
    private EditText testEditText;
    private LinearLayout colorLayout;
    /**
     * Base for the swatch view ids: swatch i gets id COLOR_VIEW + i, so 40000 to 40011, which
     * colorViewClick compares against the clicked view's id.
     */
    private static final int COLOR_VIEW = 40000;
    /**
     * Swatch i reads Cons.myTextColor[i], so that array must hold at least this many entries.
     */
    private static final int TOTAL_COLOR_VIEWS = 12;
    private View[] colorView = new View[TOTAL_COLOR_VIEWS];
    /**
     * Index into Cons.myTextColor of the chosen swatch; it starts at 0, so the preview and the
     * returned result use the first colour until a swatch is tapped.
     */
    private int colorIndex = 0;
    private CheckBox boldCheckBox, italicCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_text);

        setUIRef();

    }

    private void setUIRef() {

        testEditText = findViewById(R.id.editTextTest);
        colorLayout = findViewById(R.id.Color_Layout);

        boldCheckBox = findViewById(R.id.checkBoxBold);
        italicCheckBox = findViewById(R.id.checkBoxItalic);

        // Colours the preview to match the colorIndex that Add would return if no swatch is ever
        // tapped.
        testEditText.setTextColor(Cons.myTextColor[colorIndex]);


        findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

        findViewById(R.id.buttonAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String txt = testEditText.getText().toString();

                // Empty text is refused with a toast and the activity stays open; text of only
                // spaces has a length above zero and is accepted.
                if(txt.length() > 0) {

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(Cons.LBL_ADD_TEXT_TEXTS,txt);
                    returnIntent.putExtra(Cons.LBL_ADD_TEXT_BOLD,boldCheckBox.isChecked());
                    returnIntent.putExtra(Cons.LBL_ADD_TEXT_ITALIC,italicCheckBox.isChecked());
                    // Sends the swatch index rather than the colour value, so the receiver must
                    // look it up in Cons.myTextColor.
                    returnIntent.putExtra(Cons.LBL_ADD_TEXT_COLOR_INDEX,colorIndex);

                    setResult(Activity.RESULT_OK,returnIntent);
                    finish();
                }else {

                    Toast toast = Toast.makeText(MyTextActivity.this, "Please Enter Text", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                }

            }

        });

        boldCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each checkbox listener reads both boxes and combines them into one style, so a
                // click on either box sets bold, italic, both or neither on the preview.
                if(boldCheckBox.isChecked()) {
                    if(italicCheckBox.isChecked()) {
                        testEditText.setTypeface(testEditText.getTypeface(), Typeface.BOLD_ITALIC);
                    }else {
                        testEditText.setTypeface(testEditText.getTypeface(), Typeface.BOLD);
                    }
                }else {
                    if(italicCheckBox.isChecked()) {
                        testEditText.setTypeface(testEditText.getTypeface(), Typeface.ITALIC);
                    }else {
                        // With neither box checked the typeface is set to null with NORMAL, which
                        // falls back to the default typeface instead of restyling the current one.
                        testEditText.setTypeface(null, Typeface.NORMAL);
                    }
                }
            }
        });

        italicCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(italicCheckBox.isChecked()) {
                    if(boldCheckBox.isChecked()) {
                        testEditText.setTypeface(testEditText.getTypeface(), Typeface.BOLD_ITALIC);
                    }else {
                        testEditText.setTypeface(testEditText.getTypeface(), Typeface.ITALIC);
                    }

                }else {
                    if(boldCheckBox.isChecked()) {
                        testEditText.setTypeface(testEditText.getTypeface(), Typeface.BOLD);
                    }else {
                        testEditText.setTypeface(null, Typeface.NORMAL);
                    }
                }
            }
        });

        // Runs after colorLayout has been looked up above, because the swatches are added to it.
        setUpColorViews();
    }

    private void setUpColorViews() {

        for(int i = 0; i< TOTAL_COLOR_VIEWS; i++) {

            colorView[i] = new View(this);
            colorView[i].setId(COLOR_VIEW+i);

            // Each swatch is a 25 dp square with 5 dp margins on the left and right, converted to
            // pixels by Util.dpToPx.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dpToPx(25), Util.dpToPx(25));
            layoutParams.setMargins(Util.dpToPx(5), 0, Util.dpToPx(5), 0);

            colorView[i].setLayoutParams(layoutParams);
            // The activity itself is the listener, so swatch taps arrive in onClick below.
            colorView[i].setOnClickListener(this);
            colorView[i].setBackgroundColor(Cons.myTextColor[i]);
            colorLayout.addView(colorView[i]);
        }
    }

    private void colorViewClick(View v) {

        for(int i = 0; i< TOTAL_COLOR_VIEWS; i++) {

            // Finds the tapped swatch by id; for example, a tap on id 40003 matches i = 3, sets
            // the preview to Cons.myTextColor[3] and stores 3 as colorIndex.
            if(colorView[i].getId() == v.getId()) {
                testEditText.setTextColor(Cons.myTextColor[i]);
                colorIndex = i;
            }
        }
    }

    /**
     * Only the swatches are registered with this listener, so every call here is handled as a
     * swatch tap.
     */
    @Override
    public void onClick(View v) {
        colorViewClick(v);
    }
}
