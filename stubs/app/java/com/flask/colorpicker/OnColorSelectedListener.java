// Stand-in for QuadFlask colour picker (com.flask.colorpicker), which no registry serves: colour-tapped callback.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
