/*
 * Stand-in for ImageJ2's image display (net.imagej:imagej-common, not served here): a SciJava
 * display of datasets.
 */
package net.imagej.display;

import net.imagej.Dataset;

import org.scijava.display.AbstractDisplay;
import org.scijava.display.Display;
import org.scijava.plugin.Plugin;

@Plugin(type = Display.class)
public class ImageDisplay extends AbstractDisplay<Dataset> {

    public ImageDisplay() {
        super(Dataset.class);
    }
}
