/*
 * Stand-in for ImageJ2's image display service (net.imagej:imagej-common, not served here): the
 * active dataset is the current ImageJ 1.x image.
 */
package net.imagej.display;

import ij.ImagePlus;
import ij.WindowManager;

import net.imagej.Dataset;

import org.scijava.display.DisplayService;
import org.scijava.plugin.Parameter;
import org.scijava.plugin.Plugin;
import org.scijava.service.AbstractService;
import org.scijava.service.Service;

@Plugin(type = Service.class)
public class ImageDisplayService extends AbstractService {

    @Parameter
    private DisplayService displayService;

    public DisplayService getDisplayService() {
        return displayService;
    }

    /** The current ImageJ 1.x image as a dataset, or null when none is open. */
    public Dataset getActiveDataset() {
        ImagePlus current = WindowManager.getCurrentImage();
        return current == null ? null : new Dataset(current);
    }

    public Dataset getActiveDataset(ImageDisplay display) {
        return display.get(0);
    }
}
