/*
 * Runs the ImageJ2 FindEdges command through the display framework. The constructor does not set
 * the context, so setContext must be called before execute. When a display is already active, that
 * display's image is processed rather than currentData, which is only shown quietly when nothing
 * is active; afterward currentData holds the display's active dataset.
 */
package kn.uni.cls.ops.findedges;

import kn.uni.cls.ops.Operation;

import net.imagej.Dataset;
import net.imagej.display.ImageDisplay;
import net.imagej.display.ImageDisplayService;
import net.imagej.plugins.commands.neigh.FindEdges;

import org.scijava.Context;

public class FindEdgesOp implements Operation
{
	private Dataset currentData;
	private Context context;

	public FindEdgesOp(Dataset currentData)
	{
		this.currentData = currentData;
	}

	@Override
	public void execute()
	{
		ImageDisplayService imageDisplayService = context.getService(ImageDisplayService.class);
		ImageDisplay display;

		if ((display = (ImageDisplay) imageDisplayService.getDisplayService().getActiveDisplay()) == null)
		{
			display = (ImageDisplay) imageDisplayService.getDisplayService().createDisplayQuietly(currentData);
		}

		FindEdges findEdges = new FindEdges();
		findEdges.setContext(context);
		findEdges.setDisplay(display);
		findEdges.run();
		display = findEdges.getDisplay();

		currentData = imageDisplayService.getActiveDataset(display);
	}

	public Context getContext()
	{
		return context;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}
}
