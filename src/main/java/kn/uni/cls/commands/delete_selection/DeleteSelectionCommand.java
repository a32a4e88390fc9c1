/*
 * Clears the selected area on every slice of the current image and fills it with a background
 * colour guessed from the first slice. The guessed colour, and for gray images the exact value,
 * becomes the toolbar background only while ImageJ's Clear command runs; the previous colour is
 * restored afterwards. The command stops with a message when there is no selection, when the
 * display maximum is exactly 1.0, or when the bit depth is unsupported.
 */
package kn.uni.cls.commands.delete_selection;

import fiji.selection.Select_Bounding_Box;

import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.gui.Toolbar;
import ij.process.ImageProcessor;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import kn.uni.cls.utils.Messages;

import org.scijava.command.Command;
import org.scijava.command.ContextCommand;
import org.scijava.plugin.Plugin;

@Plugin(
        type = Command.class,
        menuPath = "Plugins>BrainacleJ>Delete (guess backgound color)"
)
public class DeleteSelectionCommand extends ContextCommand {

    public DeleteSelectionCommand() {
    }

    @Override
    public void run() {

        ImagePlus imagePlus = WindowManager.getCurrentImage();

        if (imagePlus == null) {
            Messages.noImageError();
            return;
        }
        if (imagePlus.getRoi() == null) {
            Messages.showError("First select area to delete.");
            return;
        }

        Color bgColor = null;
        final Color previousBgColor = Toolbar.getBackgroundColor();
        // Only slice 1 is sampled for the background, and that one value is used for all slices.
        final ImageProcessor ip = imagePlus.getStack().getProcessor(1);

        if (imagePlus.getDisplayRangeMax() == 1.0) {
            Messages.showHTMLMessage("Floating-point image!", "Use <b>Image</b> &#10146; <b>Type</b> to convert your image.");
            return;
        }

        // guess background color
        final int bg = (int) new Select_Bounding_Box().guessBackground(ip);

        if (isSupported(ip)) {
            if (ip.isGrayscale()) {
                // 16- and 32-bit values may lie outside 0..255: the gray is clamped, and the exact
                // value is set for Clear below.
                final int gray = Math.max(0, Math.min(bg, 255));
                bgColor = new Color(gray, gray, gray);
            } else {
                // For colour images, bg is looked up in the colour model and the alpha byte is
                // masked off before the value is split.
                bgColor = toRGB32(ip.getColorModel().getRGB(bg) & 0x00FFFFFF);
            }
            // With an inverted LUT each component is inverted; for example, gray 40 becomes 215.
            bgColor = imagePlus.isInvertedLut() ? invertRGB(bgColor) : bgColor;
            Toolbar.setBackgroundColor(bgColor);
            if (ip.isGrayscale()) Toolbar.setBackgroundValue(bg);
            IJ.run(imagePlus, "Clear", "stack");
            Toolbar.setBackgroundColor(previousBgColor);
        } else {
            Messages.showError("Unsupported image format!");
        }
    }

    private static boolean isSupported(ImageProcessor ip) {
        Set<Integer> formats = new HashSet<>();
        formats.addAll(Arrays.asList(32, 8, 16, 24));
        return formats.contains(ip.getBitDepth());
    }

    /**
     * Splits a packed 0xRRGGBB value; red is not masked, so the caller removes the top byte first.
     * Example: 0x123456 gives red 0x12, green 0x34, blue 0x56.
     */
    public static Color toRGB32(int color32) {
        return new Color((color32 >> 16), (color32 >> 8) & 0x00FF, color32 & 0x0000FF);
    }

    /**
     * Splits a 15-bit value into 5-bit fields at bits 10, 5 and 0; the fields are not scaled to
     * 0..255.
     */
    public static Color toRGB16(int color16) {
        return new Color((color16 >> 10), (color16 >> 5) & 0x001F, color16 & 0x001F);
    }

    public static Color toRGB8(int color8) {
        return new Color((color8 >> 5), (color8 >> 2) & 0x07, color8 & 0x07);
    }

    private static Color invertRGB(Color c) {
        final int red = c.getRed(), green = c.getGreen(), blue = c.getBlue();
        return new Color(255 - red, 255 - green, 255 - blue);
    }

}
