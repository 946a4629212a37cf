// Stand-in for QuadFlask colour picker (com.flask.colorpicker.builder), which no registry serves:
// a plain AlertDialog with a grid of colour swatches instead of a colour wheel.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class ColorPickerDialogBuilder {
    private static final int SWATCHES_PER_ROW = 5;

    private final Context context;
    private String title;
    private int initialColor = Color.WHITE;
    private int density = 8;
    private OnColorSelectedListener colorSelectedListener;
    private CharSequence positiveText;
    private ColorPickerClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private boolean showColorEdit;
    private int colorEditTextColor = Color.BLACK;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this; // no wheel here
    }

    /**
     * In this stub, density is the number of full-saturation hues shown as swatches, with values
     * below 1 treated as 1. In the library it sets how many colour circles the wheel draws.
     */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.colorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        this.showColorEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        this.colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        final int[] selected = {initialColor};
        float dp = context.getResources().getDisplayMetrics().density;
        int swatchPx = (int) (40 * dp);
        int marginPx = (int) (4 * dp);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(marginPx * 4, marginPx * 4, marginPx * 4, marginPx * 4);

        final TextView hexView;
        // The colour edit in this stub is a read-only TextView showing the hex of the last tapped
        // swatch. The library shows an EditText where a hex value can also be typed.
        if (showColorEdit) {
            hexView = new TextView(context);
            hexView.setTextColor(colorEditTextColor);
            hexView.setText(hex(initialColor));
            content.addView(hexView);
        } else {
            hexView = null;
        }

        LinearLayout row = null;
        int index = 0;
        for (final int color : colours()) {
            if (index % SWATCHES_PER_ROW == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                content.addView(row);
            }
            index++;
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setContentDescription(hex(color));
            swatch.setClickable(true);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected[0] = color;
                    if (hexView != null) {
                        hexView.setText(hex(color));
                    }
                    if (colorSelectedListener != null) {
                        colorSelectedListener.onColorSelected(color);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(swatchPx, swatchPx);
            lp.setMargins(marginPx, marginPx, marginPx, marginPx);
            row.addView(swatch, lp);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(content);
        if (title != null) {
            builder.setTitle(title);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, selected[0], new Integer[]{selected[0]});
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    /** density hues around the wheel, then the initial colour, black and white (duplicates dropped). */
    private Set<Integer> colours() {
        Set<Integer> colours = new LinkedHashSet<Integer>();
        int n = Math.max(1, density);
        for (int i = 0; i < n; i++) {
            colours.add(Color.HSVToColor(new float[]{360f * i / n, 1f, 1f}));
        }
        // The initial colour only joins the swatch grid and seeds the result passed to the
        // positive button; no swatch is marked as selected. The library's wheel instead opens on
        // that colour.
        colours.add(initialColor);
        colours.add(Color.BLACK);
        colours.add(Color.WHITE);
        return colours;
    }

    private static String hex(int color) {
        return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }
}
