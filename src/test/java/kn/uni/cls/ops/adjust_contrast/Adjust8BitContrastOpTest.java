/*
 * Runs Adjust8BitContrastOp directly on two-slice 8-bit stacks. A spread of values is expected to
 * set the display range to the lowest and highest value used, on every slice. A flat stack is
 * expected to end in a dialog about reaching the maximum number of iterations, leaving the range
 * at 0..255.
 */
package kn.uni.cls.ops.adjust_contrast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ij.ImagePlus;
import ij.ImageStack;
import ij.process.ByteProcessor;

import kn.uni.cls.Program;

import org.junit.Test;

public class Adjust8BitContrastOpTest {

    /** Two slices whose pixels take the values from..to, each equally often. */
    private static ImageStack stack(int from, int to) {
        ImageStack stack = new ImageStack(100, 100);
        for (int slice = 0; slice < 2; slice++) {
            ByteProcessor ip = new ByteProcessor(100, 100);
            // Pixel i gets from + i mod (to-from+1), so from..to repeats along the rows and every
            // value in it occurs.
            for (int i = 0; i < 100 * 100; i++) ip.set(i, from + i % (to - from + 1));
            stack.addSlice(ip);
        }
        return stack;
    }

    @Test
    public void setsTheRangeOfTheUsedValuesOnEverySlice() throws Exception {
        Program.start();
        ImagePlus image = new ImagePlus("slices", stack(50, 150));
        new Adjust8BitContrastOp(image).execute();
        for (int slice = 1; slice <= 2; slice++) {
            // Selects each slice in turn, without redrawing, before reading the range.
            image.setSliceWithoutUpdate(slice);
            assertEquals(50, image.getDisplayRangeMin(), 0);
            assertEquals(150, image.getDisplayRangeMax(), 0);
        }
    }

    @Test
    public void givesUpAfterTheMaximumNumberOfTriesOnAFlatImage() throws Exception {
        Program.start();
        // Every pixel is 100, so there is no spread of values to find.
        ImagePlus image = new ImagePlus("slices", stack(100, 100));
        Program.dialogs.clear();
        new Adjust8BitContrastOp(image).execute();
        assertTrue(Program.dialogs.get(0).contains("maximum number of iterations reached"));
        assertEquals(0, image.getDisplayRangeMin(), 0);
        assertEquals(255, image.getDisplayRangeMax(), 0);
    }
}
