/*
 * Stand-in for imagej-legacy's converter (net.imagej:imagej-legacy, not served here): a new,
 * undisplayed ImageJ 1.x image over the dataset's stack.
 */
package net.imagej.legacy.convert;

import ij.ImagePlus;

import net.imagej.Dataset;

import org.scijava.convert.AbstractConverter;
import org.scijava.convert.Converter;
import org.scijava.plugin.Plugin;

@Plugin(type = Converter.class)
public class DatasetToImagePlusConverter extends AbstractConverter<Dataset, ImagePlus> {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T convert(Object src, Class<T> dest) {
        ImagePlus image = ((Dataset) src).getImagePlus();
        return (T) new ImagePlus(image.getTitle(), image.getStack());
    }

    @Override
    public Class<ImagePlus> getOutputType() {
        return ImagePlus.class;
    }

    @Override
    public Class<Dataset> getInputType() {
        return Dataset.class;
    }
}
