/*
 * Maps a 0–100 slider percentage onto one setting of a GPUImage filter, and lists the filter
 * choices as an enum. FilterAdjuster picks the inner adjuster that matches the filter's runtime
 * class when it is built and binds the filter to it. Later adjust calls forward the percentage to
 * that adjuster, which converts it with the shared linear range helper and sets one property. For
 * any other filter class no adjuster is bound, and adjust does nothing.
 */
package com.rentarel.photoart;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class GPUImageFilterTools {

    /**
     * The constants carry no fields or methods. Their ordinal() follows declaration order, so
     * inserting a constant shifts every later ordinal.
     */
    public enum FilterType {
        NORMAL,
        ACV_alice_in_wonderland, ACV_ambers, ACV_august_march, ACV_aurora,
        ACV_blood_orange, ACV_blue_poppies, ACV_carousel, ACV_cold_desert,
        ACV_cold_heart, ACV_daisyspell, ACV_digital_film, ACV_documentary,
        ACV_electric, ACV_ghosts_in_your_head, ACV_goldvase, ACV_good_luck_charm,
        ACV_green_envy, ACV_humming_bees, ACV_hummingbirds, ACV_ivorybow,
        ACV_kiss_kiss, ACV_left_hand_blues, ACV_lemonpell, ACV_light_parades,
        ACV_lullabye, ACV_midnight_hour, ACV_moth_wings, ACV_old_postcards,
        ACV_old_postcards_ii, ACV_oldpoppy, ACV_peacock_feathers, ACV_pistol,
        ACV_ragdoll, ACV_rivers_and_rain, ACV_rose_thorns_one, ACV_rose_thorns_two,
        ACV_set_you_free, ACV_snow_white, ACV_sparks, ACV_toes_in_the_ocean,
        ACV_twin_lungs, ACV_tz_curves_s, ACV_wild_at_heart, ACV_window_warmth,
        cv2, cv3, cv4, cv5, cv6, cv7, cv8, cv9, cv10, cv11, cv13, cv14,
        cv15, cv16, cv17, cv18, cv19, cv20, cv21, cv22, cv24, cv25, cv26, cv27,
        cv28, cv29, cv30, cv31, cv32, cv33, cv35, cv36, cv37, cv38, cv39, cv40,
        cv41, cv42, cv43, cv44, cv46, cv47, cv48, cv49, cv50, cv51, cv52, cv53,
        cv54, cv55, cv57, cv58, cv59, cv60, cv61, cv62, cv63, cv64, cv65, cv66,
        cv68, cv69, cv70, cv71, cv72, cv73, cv74, cv75, cv76, cv77, cv79, cv80,
        cv81, cv82, cv83, cv84, cv85, cv86, cv87, cv88, cv90, cv91, cv92, cv93,
        cv94, cv95, cv96, cv97, cv98, cv99, cv101, cv103, cv104, cv105, cv106, cv107,
        cv108, cv109, cv110, cv111, cv112, cv113, cv114, cv115, cv116, cv117, cv118, cv119,
        cv120, cv122, cv123, cv124, cv125, cv126, cv127, cv128, cv129
    }

    public static class FilterAdjuster {
        /**
         * Null when the filter's class has no matching adjuster; adjust checks for this.
         */
        private final Adjuster<? extends GPUImageFilter> adjuster;

        /**
         * The instanceof tests run in order and the first match wins. A null filter fails every
         * test and leaves the adjuster null.
         */
        public FilterAdjuster(final GPUImageFilter filter) {
            if (filter instanceof GPUImageContrastFilter) {
                adjuster = new ContrastAdjuster().filter(filter);
            } else if (filter instanceof GPUImageBrightnessFilter) {
                adjuster = new BrightnessAdjuster().filter(filter);
            } else if (filter instanceof GPUImageSaturationFilter) {
                adjuster = new SaturationAdjuster().filter(filter);
            } else if (filter instanceof GPUImageVignetteFilter) {
                adjuster = new VignetteAdjuster().filter(filter);
            } else {
                adjuster = null;
            }
        }

        /**
         * The percentage is passed on without clamping, so values outside 0–100 go past the range
         * ends. For example, 150 on contrast gives 3.0.
         */
        public void adjust(final int percentage) {
            if (adjuster != null) {
                adjuster.adjust(percentage);
            }
        }

        /**
         * Non-static, so each adjuster belongs to its FilterAdjuster. The filter is held as T, so
         * subclasses call its setters without a cast.
         */
        private abstract class Adjuster<T extends GPUImageFilter> {
            private T filter;

            @SuppressWarnings("unchecked")
            public Adjuster<T> filter(final GPUImageFilter filter) {
                this.filter = (T) filter;
                return this;
            }

            public T getFilter() {
                return filter;
            }

            public abstract void adjust(int percentage);

            /**
             * Linear interpolation in float: 0 gives start and 100 gives end. For example, 25 with
             * start -1 and end 1 gives 2*25/100 - 1 = -0.5.
             */
            protected float range(final int percentage, final float start, final float end) {
                return (end - start) * percentage / 100.0f + start;
            }
        }

        private class ContrastAdjuster extends Adjuster<GPUImageContrastFilter> {
            @Override
            public void adjust(final int percentage) {
                // Contrast runs from 0.0 to 2.0, so 50 gives 1.0.
                getFilter().setContrast(range(percentage, 0.0f, 2.0f));
            }
        }

        private class BrightnessAdjuster extends Adjuster<GPUImageBrightnessFilter> {
            @Override
            public void adjust(final int percentage) {
                // Brightness runs from -1.0 to 1.0, so 50 gives 0.0.
                getFilter().setBrightness(range(percentage, -1.0f, 1.0f));
            }
        }

        private class SaturationAdjuster extends Adjuster<GPUImageSaturationFilter> {
            @Override
            public void adjust(final int percentage) {
                // Saturation runs from 0.0 to 2.0, so 50 gives 1.0.
                getFilter().setSaturation(range(percentage, 0.0f, 2.0f));
            }
        }

        private class VignetteAdjuster extends Adjuster<GPUImageVignetteFilter> {
            @Override
            public void adjust(final int percentage) {
                // Only the vignette start moves, from 0.0 to 1.0; the vignette end keeps whatever
                // value the filter already had.
                getFilter().setVignetteStart(range(percentage, 0.0f, 1.0f));
            }
        }
    }
}
