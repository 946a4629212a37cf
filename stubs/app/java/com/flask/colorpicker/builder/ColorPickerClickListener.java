// Stand-in for QuadFlask colour picker (com.flask.colorpicker.builder), which no registry serves: positive-button callback.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
