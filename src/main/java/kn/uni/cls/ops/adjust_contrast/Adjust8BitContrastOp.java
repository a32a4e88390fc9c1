/*
 * Picks an 8-bit display range from the image histogram and applies it to every slice. execute
 * seeds min and max from the current range and calls autoAdjust8Bit until those fields change,
 * then pushes them to each slice and redraws once. autoThreshold persists across calls, so each
 * retry is stricter.
 */
package kn.uni.cls.ops.adjust_contrast;

import ij.IJ;
import ij.ImagePlus;
import ij.process.ImageStatistics;

import kn.uni.cls.ops.Operation;
import kn.uni.cls.utils.Messages;

public class Adjust8BitContrastOp implements Operation
{
	private ImagePlus imagePlus;

	private static final int AUTO_THRESHOLD = 5000;
	private int autoThreshold = AUTO_THRESHOLD;

	private double min = -1;
	private double max = -1;

	private static final int MAX_ITERATIONS = 8;

	public Adjust8BitContrastOp(ImagePlus imagePlus)
	{
		this.imagePlus = imagePlus;
	}

	@Override
	public void execute()
	{
		int i, j;
		min = imagePlus.getDisplayRangeMin();
		max = imagePlus.getDisplayRangeMax();

		// Repeats the auto-adjust until the display range differs from the image's current one,
		// giving up after MAX_ITERATIONS (8) tries.
		for (i = 0; min == imagePlus.getDisplayRangeMin() && max == imagePlus.getDisplayRangeMax() && i < MAX_ITERATIONS; i++)
		{
			autoAdjust8Bit(imagePlus);
		}

		// Every try left min and max equal to the image's current range.
		if (min == imagePlus.getDisplayRangeMin() && max == imagePlus.getDisplayRangeMax())
		{
			IJ.showMessage("Adjust: maximum number of iterations reached.\nImage may be unchanged.");
		}
		else
		{
			Messages.log("New minimum is " + min + ", new maximum is " + max);
		}

		for (j = 1; j <= imagePlus.getNSlices(); j++)
		{
			imagePlus.setSliceWithoutUpdate(j);
			imagePlus.setDisplayRange(min, max);
		}

		imagePlus.setSliceWithoutUpdate(1);
		imagePlus.updateAndDraw();
	}

	private void autoAdjust8Bit(ImagePlus imagePlus)
	{
		int i, count, hmin, hmax;
		ImageStatistics stats = imagePlus.getRawStatistics();
		// Bins holding more than a tenth of all pixels, such as a large background peak, never
		// become range ends.
		int limit = stats.pixelCount / 10;
		int[] histogram = stats.histogram;

		// Halving the divisor doubles the threshold: 5000 goes to 2500, 1250, …, 19, 9, then back
		// to 5000; with 100000 pixels the first call needs a bin above 40 and at most 10000.
		autoThreshold = autoThreshold < 10 ? AUTO_THRESHOLD : autoThreshold / 2;

		int threshold = stats.pixelCount / autoThreshold;
		boolean hhit = false;
		i = -1;
		do
		{
			i++;
			count = histogram[i];
			hhit = count > threshold && count <= limit;
		}

		while (!hhit && i < 255);

		hmin = i;
		i = 256;

		do
		{
			i--;
			count = histogram[i];
			hhit = count > threshold && count <= limit;
		}

		while (!hhit && i > 0);

		hmax = i;

		// If neither scan finds a bin, hmin is 255 and hmax 0, so the previous range stays.
		if (hmax >= hmin)
		{
			min = hmin;
			max = hmax;
		}
	}
}
