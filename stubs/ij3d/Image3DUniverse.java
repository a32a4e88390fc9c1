/*
 * Plain stand-in for the 3D Viewer's universe (sc.fiji:3D_Viewer, a renderer, not served here): it
 * renders nothing and only holds the contents and their surfaces.
 */
package ij3d;

import ij.ImagePlus;

import isosurface.MeshGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.scijava.vecmath.Color3f;

public class Image3DUniverse {

    private final List<Content> contents = new ArrayList<>();

    /** Builds the surface of the image; color, channels and type are not used here. */
    public Content addContent(ImagePlus image, Color3f color, String name, int threshold, boolean[] channels,
            int resamplingFactor, int type) {
        Content content = new Content(name, new MeshGroup(image, threshold, resamplingFactor));
        contents.add(content);
        return content;
    }

    public Collection getContents() {
        return contents;
    }

    public Iterator contents() {
        return contents.iterator();
    }

    public void removeAllContents() {
        contents.clear();
    }
}
