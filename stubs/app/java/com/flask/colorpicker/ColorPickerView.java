// Stand-in for QuadFlask colour picker (com.flask.colorpicker), which no registry serves: only holds the wheel-type enum.
package com.flask.colorpicker;

public final class ColorPickerView {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private ColorPickerView() {}
}
