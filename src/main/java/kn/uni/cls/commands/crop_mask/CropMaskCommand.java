/*
 * Menu command that runs a bundled macro on the open image, showing an error and stopping when
 * IJ.getImage yields null.
 */
package kn.uni.cls.commands.crop_mask;

import ij.IJ;

import kn.uni.cls.utils.MacroUtils;
import kn.uni.cls.utils.Messages;

import org.scijava.command.Command;
import org.scijava.command.ContextCommand;
import org.scijava.plugin.Plugin;

@Plugin(type = Command.class, menuPath = "Plugins > BrainacleJ > 2) Create Mask")
public class CropMaskCommand extends ContextCommand {

    public CropMaskCommand() {
    }

    @Override
    public void run() {

        if (IJ.getImage() == null) {
            Messages.noImageError();
            return;
        }

        // MacroUtils loads the macro text by file name; IJ.runMacro then runs it.
        String macroContents = MacroUtils.getContents("CropMaskCompleteV2.2.ijm");
        IJ.runMacro(macroContents);

    }
}
