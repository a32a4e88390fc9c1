/*
 * Applies the external 3D dilate or erode, chosen by the op3D value, and shows the resulting image
 * under the input's title. execute falls back to the active image when none was given, and the
 * static dilate and erode methods run it on the active image.
 */
package kn.uni.cls.ops.external;

import ij.IJ;
import ij.ImagePlus;

import kn.uni.cls.ops.Operation;

import process3d.Dilate_;
import process3d.Erode_;

public class Process3dOp implements Operation
{
	private ImagePlus imagePlus;
	private op3D op;

	public Process3dOp(ImagePlus imagePlus, op3D op)
	{
		this.imagePlus = imagePlus;
		this.op = op;
	}

	@Override
	public void execute()
	{
		imagePlus = imagePlus != null ? imagePlus : IJ.getImage();
		String title = imagePlus.getTitle();

		// Dilate_ and Erode_ return a new image; the old title is copied onto it and it is shown.
		switch(op)
		{
			case Dilate: imagePlus = new Dilate_().dilate(imagePlus, 255, false); break;
			case Erode: imagePlus = new Erode_().erode(imagePlus, 255, false); break;
			default: break;
		}
		imagePlus.setTitle(title);
		imagePlus.show();
	}

	public static void dilate()
	{
		new Process3dOp(IJ.getImage(),op3D.Dilate).execute();
	}

	public static void erode()
	{
		new Process3dOp(IJ.getImage(),op3D.Erode).execute();
	}


	public enum op3D
	{
		Dilate,
		Erode
	}

}
