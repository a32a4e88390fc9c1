/*
 * Menu command that loads a bundled macro by file name through MacroUtils and runs its text with
 * IJ.runMacro, without checking for an open image first.
 */
package kn.uni.cls.commands.crop_preprocessing;

import ij.IJ;

import kn.uni.cls.utils.MacroUtils;

import org.scijava.command.Command;
import org.scijava.command.ContextCommand;
import org.scijava.plugin.Plugin;

@Plugin(type = Command.class, menuPath = "Plugins > BrainacleJ > 1) Preprocess Stack")
public class CropPreprocessingCommand extends ContextCommand {

    public CropPreprocessingCommand() {
    }

    @Override
    public void run() {

        String macroContents = MacroUtils.getContents("CropPreprocessingCompleteV3.ijm");

        IJ.runMacro(macroContents);

    }
}
