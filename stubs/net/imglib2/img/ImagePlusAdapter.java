/*
 * Stand-in for imglib2-ij's ImagePlusAdapter (net.imglib2:imglib2-ij, not served here).
 */
package net.imglib2.img;

import ij.ImagePlus;

import net.imagej.ImgPlus;

public class ImagePlusAdapter {

    public static ImgPlus wrapImgPlus(ImagePlus imagePlus) {
        return new ImgPlus(imagePlus);
    }
}
