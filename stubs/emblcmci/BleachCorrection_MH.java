/*
 * Stand-in for the bleach correction plug-in (sc.fiji:CorrectBleach, not served here): histogram
 * matching of every slice to the first slice, in place (8- and 16-bit).
 */
package emblcmci;

import ij.ImagePlus;
import ij.ImageStack;
import ij.process.ImageProcessor;

public class BleachCorrection_MH {

    private final ImagePlus imagePlus;

    public BleachCorrection_MH(ImagePlus imagePlus) {
        this.imagePlus = imagePlus;
    }

    public void doCorrection() {
        ImageStack stack = imagePlus.getStack();
        double[] reference = cumulativeHistogram(stack.getProcessor(1));
        for (int i = 2; i <= stack.getSize(); i++) {
            ImageProcessor ip = stack.getProcessor(i);
            double[] cumulative = cumulativeHistogram(ip);
            int[] table = new int[cumulative.length];
            for (int v = 0, u = 0; v < table.length; v++) {
                while (u < reference.length - 1 && reference[u] < cumulative[v]) u++;
                table[v] = u;
            }
            ip.applyTable(table);
        }
        imagePlus.updateAndDraw();
    }

    private static double[] cumulativeHistogram(ImageProcessor ip) {
        int[] histogram = ip.getHistogram();
        double[] cumulative = new double[histogram.length];
        double sum = 0;
        for (int i = 0; i < histogram.length; i++) {
            sum += histogram[i];
            cumulative[i] = sum / ip.getPixelCount();
        }
        return cumulative;
    }
}
