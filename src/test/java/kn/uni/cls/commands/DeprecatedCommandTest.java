/*
 * Calls DeprecatedCommand's steps directly instead of through a menu, with macro options set on
 * the test thread. It checks that the shown result is binary on every slice. It also checks that
 * prepareImage refuses when only a single image is open and the directory given holds one image or
 * is empty.
 */
package kn.uni.cls.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.Macro;
import ij.WindowManager;
import ij.process.ByteProcessor;

import java.io.File;

import kn.uni.cls.Program;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.scijava.Context;

/** The Java pipeline as DeprecatedCommand joins it, its dialogs answered with macro options. */
public class DeprecatedCommandTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * ImageJ hands macro options to dialogs only on threads whose names start with Run$_, so the
     * thread is renamed before the options are set; the new Context injects SciJava services into
     * the command.
     */
    private static DeprecatedCommand<?> command(String macroOptions) throws Exception {
        Program.start();
        Thread.currentThread().setName("Run$_pipeline");
        Macro.setOptions(macroOptions);
        DeprecatedCommand<?> command = new DeprecatedCommand<>();
        new Context().inject(command);
        return command;
    }

    @Test
    public void pipelineTurnsTheOpenStackIntoAShownMask() throws Exception {
        DeprecatedCommand<?> command = command("method=Default background=Default black");
        ImageStack stack = new ImageStack(64, 64);
        for (int slice = 0; slice < 3; slice++) {
            ByteProcessor ip = new ByteProcessor(64, 64);
            // Pixel i gets noise 0..96 from (i*37 + slice*11) % 97, plus 120 for columns above 32,
            // so each slice has a dark left part and a bright right part.
            for (int i = 0; i < 64 * 64; i++) ip.set(i, (i * 37 + slice * 11) % 97 + (i % 64 > 32 ? 120 : 0));
            stack.addSlice(ip);
        }
        Program.show(new ImagePlus("slices", stack));
        assertTrue(command.prepareImage());
        command.setThreshold(0, 8);
        command.execute();
        ImagePlus shown = WindowManager.getCurrentImage();
        assertEquals(3, shown.getStackSize());
        for (int slice = 1; slice <= 3; slice++) {
            int[] values = shown.getStack().getProcessor(slice).getHistogram();
            // Every pixel must be 0 or 255.
            assertEquals(64 * 64, values[0] + values[255]);
        }
    }

    @Test
    public void prepareImageWantsASequenceWhenOnlyASingleImageIsOpen() throws Exception {
        Program.start();
        File single = folder.newFolder("single");
        IJ.save(new ImagePlus("slice", new ByteProcessor(8, 8)), new File(single, "slice.tif").getPath());
        Program.show(new ImagePlus("slice", new ByteProcessor(8, 8)));
        // Neither a folder holding one saved image nor an empty dir option may give true.
        assertFalse(command("dir=[" + single + "]").prepareImage());
        assertFalse(command("dir=[]").prepareImage());
    }
}
