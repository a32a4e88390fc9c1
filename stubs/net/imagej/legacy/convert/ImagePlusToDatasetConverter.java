/*
 * Stand-in for imagej-legacy's converter (net.imagej:imagej-legacy, not served here): wraps an
 * ImageJ 1.x image in a dataset.
 */
package net.imagej.legacy.convert;

import ij.ImagePlus;

import net.imagej.Dataset;

import org.scijava.convert.AbstractConverter;
import org.scijava.convert.Converter;
import org.scijava.plugin.Plugin;

@Plugin(type = Converter.class)
public class ImagePlusToDatasetConverter extends AbstractConverter<ImagePlus, Dataset> {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T convert(Object src, Class<T> dest) {
        return (T) new Dataset((ImagePlus) src);
    }

    @Override
    public Class<Dataset> getOutputType() {
        return Dataset.class;
    }

    @Override
    public Class<ImagePlus> getInputType() {
        return ImagePlus.class;
    }
}
