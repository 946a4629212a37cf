/*
 * Immutable value object that pairs a display title with a GPUImageFilterTools filter type, an int
 * degree and an int raw value. All four are set in the constructor and only read back through
 * getters.
 */
package com.rentarel.photoart.courveFilters;

import com.rentarel.photoart.GPUImageFilterTools;

public class FilterEffect {

    private GPUImageFilterTools.FilterType type;
    private int degree;
    private String title;
    private int FilterfileRaw;

    /**
     * The argument order is title, type, degree, raw value, which differs from the field order.
     */
    public FilterEffect(String title, GPUImageFilterTools.FilterType type, int degree, int FilterFileRaw) {
        this.type = type;
        this.degree = degree;
        this.title = title;
        this.FilterfileRaw = FilterFileRaw;
    }

    public int getFilterfileRaw() {
        return FilterfileRaw;
    }

    public GPUImageFilterTools.FilterType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getDegree() {
        return degree;
    }
}
