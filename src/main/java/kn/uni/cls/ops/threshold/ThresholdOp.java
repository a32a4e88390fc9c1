/*
 * Turns an image into a binary mask from raw bounds. setBounds should come first, since both
 * bounds default to 0 and execute would then select only value 0. execute marks the range on
 * imagePlus and calls Thresholder's convertStack by reflection to do the conversion.
 */
package kn.uni.cls.ops.threshold;

import ij.IJ;
import ij.ImagePlus;
import ij.plugin.Thresholder;

import kn.uni.cls.ops.Operation;
import kn.uni.cls.utils.ReflectionHelper;

public class ThresholdOp implements Operation
{
    private ImagePlus imagePlus;
    private int lowerBound;
    private int higherBound;

    public ThresholdOp(ImagePlus imagePlus)
    {
        this.imagePlus = imagePlus;
    }

    public void setBounds(int lowerBound, int higherBound)
    {
        this.lowerBound = lowerBound;
        this.higherBound = higherBound;
    }

    @Override
    public void execute()
    {
        IJ.setRawThreshold(imagePlus, lowerBound, higherBound, "Red");
        Thresholder thresholder = new Thresholder();
        ReflectionHelper.invokeMethod("convertStack", thresholder, imagePlus);
    }
}
