/*
 * Runs the Delete and Auto Crop menu commands on three-slice stacks and checks pixels and the
 * dialogs caught by Program. Delete is expected to fill the selection on every slice with the
 * background value, for an RGB stack, an inverted-LUT 8-bit stack and a 16-bit stack. It is
 * expected to leave pixels alone, with an error dialog, when there is no selection or the image is
 * floating-point. Auto Crop is expected to shrink all slices to the one rectangle that holds the
 * content of any slice.
 */
package kn.uni.cls.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ij.ImagePlus;
import ij.ImageStack;
import ij.process.ByteProcessor;
import ij.process.ColorProcessor;
import ij.process.FloatProcessor;
import ij.process.ImageProcessor;
import ij.process.ShortProcessor;

import kn.uni.cls.Program;
import kn.uni.cls.utils.Messages;

import org.junit.Test;

/** Plugins > BrainacleJ > Delete (guess backgound color) and Auto Crop. */
public class SelectionCommandsTest {

    /**
     * Must match the menu label exactly, spelling included.
     */
    private static final String DELETE = "Delete (guess backgound color)";

    /** A stack of three slices of the background with a patch of content. */
    private static ImageStack slices(ImageProcessor background, int content) {
        ImageStack stack = new ImageStack(40, 40);
        for (int slice = 0; slice < 3; slice++) {
            // Duplicated so each slice owns its pixels; the background processor passed in is left
            // as it was.
            ImageProcessor ip = background.duplicate();
            ip.setColor(content);
            ip.fillRect(15, 15, 10, 10);
            stack.addSlice(ip);
        }
        return stack;
    }

    private static ImageProcessor filled(ImageProcessor ip, int value) {
        ip.setColor(value);
        ip.fill();
        return ip;
    }

    @Test
    public void deleteClearsTheSelectionOnEverySliceToTheBackground() throws Exception {
        Program.start();
        // Background 0x0A141E, patch 0xC80000, with the selection exactly over the patch.
        ImagePlus rgb = new ImagePlus("rgb", slices(filled(new ColorProcessor(40, 40), 0x0A141E), 0xC80000));
        Program.show(rgb);
        rgb.setRoi(15, 15, 10, 10);
        Program.run(DELETE, "");
        ImagePlus inverted = new ImagePlus("inverted", slices(filled(new ByteProcessor(40, 40), 10), 200));
        Program.show(inverted);
        // Inverting the LUT changes only the display; the pixel expected afterwards is still the
        // raw value 10.
        inverted.getProcessor().invertLut();
        inverted.setRoi(15, 15, 10, 10);
        Program.run(DELETE, "");
        ImagePlus deep = new ImagePlus("16-bit", slices(filled(new ShortProcessor(40, 40), 1000), 3000));
        Program.show(deep);
        deep.setRoi(15, 15, 10, 10);
        Program.run(DELETE, "");
        for (int slice = 1; slice <= 3; slice++) {
            // The mask drops any bits above the 24-bit RGB value before comparing.
            assertEquals(0x0A141E, rgb.getStack().getProcessor(slice).get(20, 20) & 0xFFFFFF);
            assertEquals(10, inverted.getStack().getProcessor(slice).get(20, 20));
            assertEquals(1000, deep.getStack().getProcessor(slice).get(20, 20));
        }
    }

    @Test
    public void deleteRefusesWithoutSelectionAndOnFloatingPointImages() throws Exception {
        Program.start();
        ImagePlus image = new ImagePlus("gray", slices(filled(new ByteProcessor(40, 40), 10), 200));
        Program.show(image);
        Program.dialogs.clear();
        Program.run(DELETE, "");
        // Index 0 is this dialog only because the list was cleared just before.
        assertEquals("Error: First select area to delete.", Program.dialogs.get(0));
        ImagePlus normalized = new ImagePlus("float", slices(filled(new FloatProcessor(40, 40), 0), 1));
        Program.show(normalized);
        normalized.setDisplayRange(0, 1);
        normalized.setRoi(15, 15, 10, 10);
        Program.run(DELETE, "");
        // Only the float image's dialog title is checked; its text is not compared.
        assertTrue(Program.dialogs.get(1).startsWith("Floating-point image!: "));
        // Checks that Program reads the text of an HTML message shown in a JEditorPane; (?s) lets
        // .* cross line breaks in that text.
        Messages.showHTMLMessage("Note", "<font color=\"red\">Red</font>");
        assertTrue(Program.dialogs.get(2).matches("(?s)Note: .*Red.*"));
        // Both refusals leave slice 2's patch as it was.
        assertEquals(200, image.getStack().getProcessor(2).get(20, 20));
        assertEquals(1, normalized.getStack().getProcessor(2).getf(20, 20), 0);
    }

    @Test
    public void autoCropKeepsTheContentOfAllSlicesAndNothingMore() throws Exception {
        Program.start();
        ImageStack stack = new ImageStack(50, 50);
        for (int slice = 0; slice < 3; slice++) stack.addSlice(new ByteProcessor(50, 50));
        // Single bright pixels at (10,12) on slice 1 and (31,36) on slice 3; the box spanning both
        // is 31-10+1 = 22 wide and 36-12+1 = 25 high.
        stack.getProcessor(1).set(10, 12, 255);
        stack.getProcessor(3).set(31, 36, 255);
        ImagePlus image = new ImagePlus("slices", stack);
        Program.show(image);
        Program.run("Auto Crop", "");
        assertEquals(22, image.getWidth());
        assertEquals(25, image.getHeight());
        // The two pixels land on opposite corners of the cropped stack.
        assertEquals(255, image.getStack().getProcessor(1).get(0, 0));
        assertEquals(255, image.getStack().getProcessor(3).get(21, 24));
    }
}
