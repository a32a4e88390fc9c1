/*
 * Stand-in for Fiji's 3D dilation (sc.fiji:VIB-lib, not served here): binary dilation over the
 * 6-neighbourhood of the voxels equal to the iso value in an 8-bit stack; the edges clamp.
 */
package process3d;

import ij.ImagePlus;
import ij.ImageStack;
import ij.process.ByteProcessor;

public class Dilate_ {

    public ImagePlus dilate(ImagePlus image, int isoValue, boolean newWindow) {
        return apply(image, isoValue, newWindow, true);
    }

    /** Dilates, or erodes (an eroded voxel becomes 0), into a new image, shown with newWindow. */
    static ImagePlus apply(ImagePlus image, int isoValue, boolean newWindow, boolean dilate) {
        int w = image.getWidth(), h = image.getHeight(), d = image.getStackSize();
        ImageStack in = image.getStack(), out = new ImageStack(w, h);
        for (int z = 0; z < d; z++) {
            ByteProcessor slice = new ByteProcessor(w, h);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int v = (int) in.getVoxel(x, y, z), iso = 0;
                    int[][] neighbours = {{x - 1, y, z}, {x + 1, y, z}, {x, y - 1, z}, {x, y + 1, z}, {x, y, z - 1}, {x, y, z + 1}};
                    for (int[] n : neighbours) {
                        if (in.getVoxel(clamp(n[0], w), clamp(n[1], h), clamp(n[2], d)) == isoValue) iso++;
                    }
                    if (dilate && iso > 0) v = isoValue;
                    if (!dilate && v == isoValue && iso < 6) v = 0;
                    slice.set(x, y, v);
                }
            }
            out.addSlice(in.getSliceLabel(z + 1), slice);
        }
        ImagePlus result = new ImagePlus(image.getTitle(), out);
        if (newWindow) result.show();
        return result;
    }

    private static int clamp(int i, int size) {
        return Math.max(0, Math.min(size - 1, i));
    }
}
