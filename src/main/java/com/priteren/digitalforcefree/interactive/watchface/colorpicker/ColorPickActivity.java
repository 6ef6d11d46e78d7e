/*
 * Callers build the start intent with IntentBuilder, which passes the current colour as an extra,
 * and read the choice back from the result with getPickedColor. onCreate builds a vertical
 * LinearLayout inside a ScrollView, with one full-width TextView swatch per entry of the
 * color_picker_palette typed array. Each swatch's click listener sets the result and finishes.
 */
package com.priteren.digitalforcefree.interactive.watchface.colorpicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priteren.digitalforcefree.interactive.watchface.R;

/**
 * A palette of colour swatches with the old colour marked; a tap returns RESULT_OK with the tapped
 * colour, back returns RESULT_CANCELED.
 */
public class ColorPickActivity extends Activity {
    private static final String EXTRA_OLD_COLOR = "old_color";
    private static final String EXTRA_PICKED_COLOR = "picked_color";

    /**
     * A result intent without the extra yields Color.BLACK.
     */
    public static int getPickedColor(Intent data) {
        return data.getIntExtra(EXTRA_PICKED_COLOR, Color.BLACK);
    }

    public static class IntentBuilder {
        private int oldColor;

        public IntentBuilder oldColor(int oldColor) {
            this.oldColor = oldColor;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, ColorPickActivity.class).putExtra(EXTRA_OLD_COLOR, oldColor);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int oldColor = getIntent().getIntExtra(EXTRA_OLD_COLOR, Color.BLACK);
        // 48 dp converted to pixels; at density 2.0 each swatch is 96 px tall.
        int swatchHeight = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout swatches = new LinearLayout(this);
        swatches.setOrientation(LinearLayout.VERTICAL);

        TypedArray palette = getResources().obtainTypedArray(R.array.color_picker_palette);
        for (int i = 0; i < palette.length(); i++) {
            final int color = palette.getColor(i, Color.BLACK);
            TextView swatch = new TextView(this);
            swatch.setBackgroundColor(color);
            swatch.setGravity(Gravity.CENTER);
            // Only a swatch exactly equal to the old colour, alpha included, gets the mark.
            if (color == oldColor) {
                swatch.setText("\u2713");
                // The mark's colour comes from the RGB sum against 384: white (sum 765) gets black
                // text, pure red (sum 255) gets white text.
                swatch.setTextColor(Color.red(color) + Color.green(color) + Color.blue(color) > 384
                        ? Color.BLACK : Color.WHITE);
            }
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_PICKED_COLOR, color));
                    finish();
                }
            });
            swatches.addView(swatch, ViewGroup.LayoutParams.MATCH_PARENT, swatchHeight);
        }
        // The TypedArray is recycled only after every colour has been read from it.
        palette.recycle();

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(swatches);
        setContentView(scrollView);
    }
}
