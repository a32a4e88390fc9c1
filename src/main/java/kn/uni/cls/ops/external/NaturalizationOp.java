/*
 * Runs the external Naturalization filter on 8-bit copies of an image's planes. processImageStack
 * converts every stack plane, filters it with the given channel number and replaces the whole
 * stack with the results; processSingleImage does the same for the current channel's processor
 * only. execute takes the stack path, and run applies it to the active image with channel 3.
 */
package kn.uni.cls.ops.external;

import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.process.ByteProcessor;

import kn.uni.cls.ops.Operation;

import mosaic.plugins.Naturalization;

public class NaturalizationOp implements Operation
{
	private ImagePlus imagePlus = null;
	private int aChannelNumber = -1;

	public NaturalizationOp(ImagePlus imagePlus, int aChannelNumber)
	{
		this.imagePlus = imagePlus;
		this.aChannelNumber = aChannelNumber;
	}

	@Override
	public void execute()
	{
		processImageStack(imagePlus, aChannelNumber);
	}

	public static void run()
	{
		new NaturalizationOp(IJ.getImage(), 3).execute();
	}

	public static void processImageStack(ImagePlus imagePlus, int aChannelNumber)
	{
		Naturalization naturalization = new Naturalization();
		int nSlices = imagePlus.getStackSize();

		ImageStack stack = imagePlus.getImageStack();
		ImageStack out = new ImageStack(stack.getWidth(), stack.getHeight());

        for (int i = 1; i <= nSlices; i++)
        {
			// Slices are 1-based; the loop covers every plane: all channels, slices and frames.
			ByteProcessor byteImage = stack.getProcessor(i).convertToByteProcessor();
			// byteImage itself, not the duplicate, is added to the output, so whatever processImg
			// leaves in its first argument becomes the result.
			naturalization.processImg(byteImage, (ByteProcessor) byteImage.duplicate(), aChannelNumber);
			out.addSlice(byteImage);
        }

		// Non-8-bit input ends up 8-bit, since only the converted planes are kept.
		imagePlus.setStack(out);
	}

	public static void processSingleImage(ImagePlus imagePlus, int aChannelNumber)
	{
		Naturalization naturalization = new Naturalization();
		ByteProcessor byteImage = imagePlus.getChannelProcessor().convertToByteProcessor();
		naturalization.processImg(byteImage, (ByteProcessor) byteImage.duplicate(), aChannelNumber);
		imagePlus.setProcessor(byteImage);
	}

}
