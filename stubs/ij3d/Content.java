/*
 * Plain stand-in for the 3D Viewer's content (sc.fiji:3D_Viewer, not served here): a named surface.
 */
package ij3d;

import ij.ImagePlus;
import ij.process.AutoThresholder;
import ij.process.StackStatistics;

import isosurface.MeshGroup;

public class Content {

    public static final int SURFACE = 2;

    private final String name;
    private final MeshGroup node;

    public Content(String name, MeshGroup node) {
        this.name = name;
        this.node = node;
    }

    public String getName() {
        return name;
    }

    public MeshGroup getContent() {
        return node;
    }

    /** For a surface, ImageJ's auto-threshold of the histogram of all slices together; else 0. */
    public static int getDefaultThreshold(ImagePlus image, int type) {
        if (type != SURFACE) return 0;
        return new AutoThresholder().getThreshold(AutoThresholder.Method.Default, new StackStatistics(image).histogram);
    }

    /** For a surface, the largest of width, height and slice count over 128, rounded up; else 1. */
    public static int getDefaultResamplingFactor(ImagePlus image, int type) {
        if (type != SURFACE) return 1;
        return (int) Math.ceil(Math.max(Math.max(image.getWidth(), image.getHeight()), image.getNSlices()) / 128.0);
    }
}
