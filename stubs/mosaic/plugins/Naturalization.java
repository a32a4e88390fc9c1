/*
 * Plain stand-in for MosaicSuite's Naturalization (mpicbg:MosaicSuite, not served here): scales
 * the contrast about the mean by a factor taken from the mean gradient; a flat image stays.
 */
package mosaic.plugins;

import ij.process.ByteProcessor;

public class Naturalization {

    /** The mean gradient magnitude taken as natural for an 8-bit image. */
    private static final double NATURAL_GRADIENT = 16;

    public void processImg(ByteProcessor output, ByteProcessor original, int channel) {
        int width = original.getWidth(), height = original.getHeight();
        double sum = 0, gradient = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int v = original.get(x, y);
                sum += v;
                gradient += Math.abs(original.get(Math.min(x + 1, width - 1), y) - v)
                        + Math.abs(original.get(x, Math.min(y + 1, height - 1)) - v);
            }
        }
        double mean = sum / (width * height);
        gradient /= width * height;
        double factor = gradient == 0 ? 1 : Math.max(0.25, Math.min(4, NATURAL_GRADIENT / gradient));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double v = mean + factor * (original.get(x, y) - mean);
                output.set(x, y, (int) Math.round(Math.max(0, Math.min(255, v))));
            }
        }
    }
}
