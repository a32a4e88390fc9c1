/*
 * Stand-in for Fiji's Select_Bounding_Box (sc.fiji:Fiji_Plugins, not served here): the members
 * this project calls.
 */
package fiji.selection;

import ij.ImagePlus;
import ij.process.ColorProcessor;
import ij.process.ImageProcessor;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

public class Select_Bounding_Box {

    /** The most frequent value on the border of the ROI rectangle (the whole image without one). */
    public double guessBackground(ImageProcessor ip) {
        Rectangle r = ip.getRoi();
        Map<Double, Integer> counts = new HashMap<>();
        double background = value(ip, r.x, r.y);
        for (int y = r.y; y < r.y + r.height; y++) {
            for (int x = r.x; x < r.x + r.width; x++) {
                if (y > r.y && y < r.y + r.height - 1 && x > r.x && x < r.x + r.width - 1) continue;
                double v = value(ip, x, y);
                counts.merge(v, 1, Integer::sum);
                if (counts.get(v) > counts.get(background)) background = v;
            }
        }
        return background;
    }

    /** The smallest rectangle holding every pixel that is not background, united with box. */
    public static Rectangle getBoundingBox(ImageProcessor ip, Rectangle box, double background) {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = -1, maxY = -1;
        for (int y = 0; y < ip.getHeight(); y++) {
            for (int x = 0; x < ip.getWidth(); x++) {
                if (value(ip, x, y) == background) continue;
                minX = Math.min(minX, x);
                minY = Math.min(minY, y);
                maxX = Math.max(maxX, x);
                maxY = Math.max(maxY, y);
            }
        }
        if (maxX < 0) return box;
        Rectangle content = new Rectangle(minX, minY, maxX - minX + 1, maxY - minY + 1);
        return box == null ? content : box.union(content);
    }

    /** Crops every slice of the image, in place. */
    public static void crop(ImagePlus imagePlus, Rectangle box) {
        imagePlus.setStack(imagePlus.getStack().crop(box.x, box.y, 0, box.width, box.height, imagePlus.getStackSize()));
    }

    /** The pixel's value; for RGB the packed 0xRRGGBB value. */
    private static double value(ImageProcessor ip, int x, int y) {
        return ip instanceof ColorProcessor ? ip.get(x, y) & 0xFFFFFF : ip.getf(x, y);
    }
}
