/*
 * Stand-in for Fiji's 3D erosion (sc.fiji:VIB-lib, not served here); see Dilate_.
 */
package process3d;

import ij.ImagePlus;

public class Erode_ {

    public ImagePlus erode(ImagePlus image, int isoValue, boolean newWindow) {
        return Dilate_.apply(image, isoValue, newWindow, false);
    }
}
