/*
 * Drives the two preprocessing commands on small synthetic stacks through their menu entries and
 * reads the result from the current image. Preprocess is expected to give an 8-bit stack whose
 * edges match across slices, and to keep every plane of a multichannel image. Create Mask is
 * expected to give a mask that ignores a detail seen on one slice only. It is also expected to
 * abort with a No Image dialog when nothing is open.
 */
package kn.uni.cls.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.Macro;
import ij.WindowManager;
import ij.process.ByteProcessor;

import kn.uni.cls.Program;

import org.junit.Test;

/** Plugins > BrainacleJ > 1) Preprocess Stack and 2) Create Mask. */
public class CropCommandsTest {

    @Test
    public void preprocessMatchesDimmerSlicesToTheFirstAndFindsEdges() throws Exception {
        Program.start();
        ImageStack stack = new ImageStack(64, 64);
        // Slice s holds background 40/s and a 32x32 square of 200/s from 16 to 47, so after
        // integer division slice 3 is 13 and 66: each later slice is dimmer.
        for (int slice = 1; slice <= 3; slice++) {
            ByteProcessor ip = new ByteProcessor(64, 64);
            ip.setValue(40 / slice);
            ip.fill();
            ip.setValue(200 / slice);
            ip.fillRect(16, 16, 32, 32);
            stack.addSlice(ip);
        }
        Program.show(new ImagePlus("slices", stack));
        Program.run("1) Preprocess Stack", "");
        ImagePlus result = WindowManager.getCurrentImage();
        assertEquals(ImagePlus.GRAY8, result.getType());
        ImageStack processed = result.getStack();
        for (int slice = 1; slice <= 3; slice++) {
            // (16,30) lies on the square's left edge and (32,32) in its flat middle; the edge
            // value must agree with slice 1 within 2 and beat the middle by more than 50.
            assertEquals(processed.getVoxel(16, 30, 0), processed.getVoxel(16, 30, slice - 1), 2);
            assertTrue(processed.getVoxel(16, 30, slice - 1) > processed.getVoxel(32, 32, slice - 1) + 50);
        }
        // 2 channels, 2 slices and 1 frame make four planes, all of which must survive.
        Program.show(IJ.createImage("channels", "8-bit ramp", 16, 16, 2, 2, 1));
        Program.run("1) Preprocess Stack", "");
        assertEquals(4, WindowManager.getCurrentImage().getStackSize());
    }

    @Test
    public void createMaskThresholdsAndClosesIn3dOrRefusesWithoutImage() throws Exception {
        Program.start();
        ImageStack stack = new ImageStack(64, 64);
        for (int slice = 1; slice <= 3; slice++) {
            ByteProcessor ip = new ByteProcessor(64, 64);
            ip.setValue(200);
            ip.fillRect(48, 0, 16, 64);
            // A one-pixel line at x 10 on slice 2 only; the expected mask shows no trace of it,
            // while the bright band from x 48 on is 0 on every slice.
            if (slice == 2) ip.fillRect(10, 0, 1, 64);
            stack.addSlice(ip);
        }
        Program.show(new ImagePlus("edges", stack));
        Program.run("2) Create Mask", "");
        ImageStack mask = WindowManager.getCurrentImage().getStack();
        for (int z = 0; z < 3; z++) {
            for (int x = 0; x < 64; x++) {
                assertEquals(x < 48 ? 255 : 0, mask.getVoxel(x, 20, z), 0);
            }
        }
        // Cleared so Close All closes without asking to save; the dialog list is then emptied so
        // that index 0 is the dialog this run opens.
        WindowManager.getCurrentImage().changes = false;
        IJ.run("Close All");
        Program.dialogs.clear();
        try {
            Program.run("2) Create Mask", "");
            fail();
        } catch (RuntimeException aborted) {
            assertEquals(Macro.MACRO_CANCELED, aborted.getMessage());
        }
        assertEquals("No Image: There are no images open", Program.dialogs.get(0));
    }
}
