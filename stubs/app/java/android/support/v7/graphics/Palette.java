// Stand-in for the support library Palette (android.support.v7.graphics, palette-v7), which no registry serves:
// finds only the dark muted swatch, by counting quantised colours of a down-sampled bitmap.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class Palette {
    private static final int MAX_SAMPLES_PER_SIDE = 100;
    private static final float MAX_DARK_LIGHTNESS = 0.45f;
    private static final float MAX_MUTED_SATURATION = 0.4f;

    private final Swatch darkMutedSwatch;

    private Palette(Swatch darkMutedSwatch) {
        this.darkMutedSwatch = darkMutedSwatch;
    }

    public static Builder from(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("Bitmap is null");
        }
        return new Builder(bitmap);
    }

    /** Returns null when no sampled pixel is both dark and muted. */
    public Swatch getDarkMutedSwatch() {
        return darkMutedSwatch;
    }

    public static final class Builder {
        private final Bitmap bitmap;

        private Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Palette generate() {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int sw = Math.min(width, MAX_SAMPLES_PER_SIDE);
            int sh = Math.min(height, MAX_SAMPLES_PER_SIDE);

            // 5 bits per channel -> 32768 buckets; keep sums to average each bucket.
            int[] counts = new int[1 << 15];
            long[] sumR = new long[1 << 15];
            long[] sumG = new long[1 << 15];
            long[] sumB = new long[1 << 15];
            float[] hsl = new float[3];

            for (int sy = 0; sy < sh; sy++) {
                int y = (int) ((long) sy * height / sh);
                for (int sx = 0; sx < sw; sx++) {
                    int x = (int) ((long) sx * width / sw);
                    int pixel = bitmap.getPixel(x, y);
                    if (Color.alpha(pixel) < 128) {
                        continue;
                    }
                    int r = Color.red(pixel);
                    int g = Color.green(pixel);
                    int b = Color.blue(pixel);
                    rgbToHsl(r, g, b, hsl);
                    if (hsl[2] > MAX_DARK_LIGHTNESS || hsl[1] > MAX_MUTED_SATURATION) {
                        continue;
                    }
                    int key = ((r >> 3) << 10) | ((g >> 3) << 5) | (b >> 3);
                    counts[key]++;
                    sumR[key] += r;
                    sumG[key] += g;
                    sumB[key] += b;
                }
            }

            // The swatch is the most populated 5-bit colour bucket among dark, muted pixels. The
            // support library instead quantises the image into a small palette and scores
            // candidates by closeness to a target lightness and saturation and by population, so
            // the chosen colour can differ.
            int best = -1;
            for (int key = 0; key < counts.length; key++) {
                if (counts[key] > 0 && (best < 0 || counts[key] > counts[best])) {
                    best = key;
                }
            }
            if (best < 0) {
                return new Palette(null);
            }
            int n = counts[best];
            int rgb = Color.rgb((int) (sumR[best] / n), (int) (sumG[best] / n), (int) (sumB[best] / n));
            return new Palette(new Swatch(rgb));
        }
    }

    public static final class Swatch {
        private final int rgb;

        Swatch(int rgb) {
            this.rgb = rgb;
        }

        public int getRgb() {
            return rgb;
        }

        /**
         * Body and title colours here use a fixed alpha (0xB3 and 0xFF). The support library
         * instead computes the lowest alpha of white or black that still meets a minimum contrast
         * against the swatch.
         */
        public int getBodyTextColor() {
            return textColor(0xB3);
        }

        public int getTitleTextColor() {
            return textColor(0xFF);
        }

        /** White or black, whichever contrasts more with rgb. */
        private int textColor(int alpha) {
            double l = luminance(rgb);
            double whiteContrast = 1.05 / (l + 0.05);
            double blackContrast = (l + 0.05) / 0.05;
            int base = whiteContrast >= blackContrast ? 0xFFFFFF : 0x000000;
            return (alpha << 24) | base;
        }
    }

    private static double luminance(int color) {
        return 0.2126 * linear(Color.red(color))
                + 0.7152 * linear(Color.green(color))
                + 0.0722 * linear(Color.blue(color));
    }

    private static double linear(int channel) {
        double c = channel / 255.0;
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    /** hsl[0] hue in degrees, hsl[1] saturation and hsl[2] lightness in 0..1. */
    private static void rgbToHsl(int r, int g, int b, float[] hsl) {
        float rf = r / 255f;
        float gf = g / 255f;
        float bf = b / 255f;
        float max = Math.max(rf, Math.max(gf, bf));
        float min = Math.min(rf, Math.min(gf, bf));
        float delta = max - min;
        float l = (max + min) / 2f;
        float h;
        float s;
        if (delta == 0f) {
            h = 0f;
            s = 0f;
        } else {
            if (max == rf) {
                h = ((gf - bf) / delta) % 6f;
            } else if (max == gf) {
                h = (bf - rf) / delta + 2f;
            } else {
                h = (rf - gf) / delta + 4f;
            }
            h *= 60f;
            if (h < 0f) {
                h += 360f;
            }
            s = delta / (1f - Math.abs(2f * l - 1f));
        }
        hsl[0] = h;
        hsl[1] = s;
        hsl[2] = l;
    }
}
