/*
 * Stand-in for ImageJ2's ImgPlus (net.imagej:imagej-common, not served here): holds an ImageJ 1.x
 * image.
 */
package net.imagej;

import ij.ImagePlus;

public class ImgPlus {

    private final ImagePlus imagePlus;

    public ImgPlus(ImagePlus imagePlus) {
        this.imagePlus = imagePlus;
    }

    public ImagePlus getImagePlus() {
        return imagePlus;
    }
}
