/*
 * Stand-in for ImageJ2's Find Edges command (net.imagej:imagej-plugins-commands, not served here):
 * finds edges on every slice of the display's dataset, in place.
 */
package net.imagej.plugins.commands.neigh;

import ij.ImageStack;

import net.imagej.display.ImageDisplay;

import org.scijava.command.ContextCommand;

public class FindEdges extends ContextCommand {

    private ImageDisplay display;

    public ImageDisplay getDisplay() {
        return display;
    }

    public void setDisplay(ImageDisplay display) {
        this.display = display;
    }

    @Override
    public void run() {
        ImageStack stack = display.get(0).getImagePlus().getStack();
        for (int i = 1; i <= stack.getSize(); i++) {
            stack.getProcessor(i).findEdges();
        }
    }
}
