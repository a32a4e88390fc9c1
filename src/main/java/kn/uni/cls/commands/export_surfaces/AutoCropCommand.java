/*
 * Crops the current stack to one rectangle found slice by slice, using a background value guessed
 * from the first slice.
 */
package kn.uni.cls.commands.export_surfaces;

import fiji.selection.Select_Bounding_Box;

import ij.ImagePlus;
import ij.ImageStack;
import ij.WindowManager;

import java.awt.Rectangle;

import org.scijava.command.Command;
import org.scijava.command.ContextCommand;
import org.scijava.plugin.Plugin;

@Plugin(type = Command.class, menuPath = "Plugins>BrainacleJ>Auto Crop")
public class AutoCropCommand extends ContextCommand {

    @Override
    public void run() {
        autoCropStack(WindowManager.getCurrentImage());
    }

    public static void autoCropStack(ImagePlus imagePlus) {
        final ImageStack stack = imagePlus.getStack();
        Rectangle box = null;

        final double bg = new Select_Bounding_Box().guessBackground(stack.getProcessor(1));

        // slices are 1-based
        for (int i = 1; i <= stack.size(); i++) {
            // Each call receives the box from the previous slice, and the box returned for the
            // last slice is the one used for the crop.
            box = Select_Bounding_Box.getBoundingBox(stack.getProcessor(i), box, bg);
        }

        Select_Bounding_Box.crop(imagePlus, box);
    }

}
