/*
 * Stand-in for ImageJ2's dataset (net.imagej:imagej-common, not served here): wraps an ImageJ 1.x
 * image.
 */
package net.imagej;

import ij.ImagePlus;

public class Dataset {

    private ImagePlus imagePlus;

    public Dataset(ImagePlus imagePlus) {
        this.imagePlus = imagePlus;
    }

    public ImagePlus getImagePlus() {
        return imagePlus;
    }

    /** The number of slices. */
    public long getDepth() {
        return imagePlus.getNSlices();
    }

    public void setImgPlus(ImgPlus imgPlus) {
        imagePlus = imgPlus.getImagePlus();
    }
}
