/*
 * Wraps the external BleachCorrection_MH correction as an Operation: execute corrects the given
 * image, and run does the same for the image ImageJ has active.
 */
package kn.uni.cls.ops.external;

import emblcmci.BleachCorrection_MH;

import ij.IJ;
import ij.ImagePlus;

import kn.uni.cls.ops.Operation;

public class MhBleachCorrectionOp implements Operation
{
    private ImagePlus imagePlus;

    public MhBleachCorrectionOp(final ImagePlus imagePlus)
    {
        this.imagePlus = imagePlus;
    }

    @Override
    public void execute()
    {
        new BleachCorrection_MH(imagePlus).doCorrection();
    }

    public static void run()
    {
        new MhBleachCorrectionOp(IJ.getImage()).execute();
    }
}
