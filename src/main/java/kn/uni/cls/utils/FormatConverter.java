/*
 * Converts images between ImageJ2 Datasets and legacy ImagePlus objects using the SciJava
 * conversion service or the legacy converter.
 */
package kn.uni.cls.utils;

import ij.ImagePlus;

import net.imagej.Dataset;
import net.imagej.legacy.convert.ImagePlusToDatasetConverter;

import org.scijava.Context;
import org.scijava.convert.ConvertService;

public class FormatConverter
{
	public static ImagePlus datasetToImagePlus(Dataset data, ConvertService convertService)
	{
		ImagePlus composite = convertService.convert(data, ImagePlus.class);
		// Builds a plain ImagePlus from the converted title and stack, then closes the converted
		// object once its stack is taken.
		ImagePlus result = new ImagePlus(composite.getTitle(), composite.getStack());
		composite.close();

		return result;
	}

	public static ImagePlus datasetToCompositeImage(Dataset data, ConvertService convertService)
	{
		// Returns the converter's output unchanged, so any composite form it has is kept.
		return convertService.convert(data, ImagePlus.class);
	}

	public static Dataset imagePlusToDataset(ImagePlus imagePlus, Context context)
	{
		ImagePlusToDatasetConverter legacyFormatConverter = new ImagePlusToDatasetConverter();
		// The converter needs the context before convert is called.
		legacyFormatConverter.setContext(context);
		return legacyFormatConverter.convert(imagePlus, Dataset.class);
	}
}
