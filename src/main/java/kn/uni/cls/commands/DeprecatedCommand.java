/*
 * Runs a fixed image pipeline on a stack: find edges, conversion to 8-bit, contrast adjustment,
 * naturalization and thresholding, then shows the result. Callers must call prepareImage before
 * execute, because execute reads the currentData that prepareImage sets. prepareImage uses the
 * active dataset or asks the user for an image sequence. The dataset and its ImagePlus view are
 * shared state, kept in step by syncImagePlus and updateDatasetImage. run does nothing, so the
 * pipeline starts only through these package-level methods.
 */
package kn.uni.cls.commands;

import ij.ImagePlus;
import ij.plugin.FolderOpener;
import ij.process.ImageConverter;

import kn.uni.cls.ops.adjust_contrast.Adjust8BitContrastOp;
import kn.uni.cls.ops.external.NaturalizationOp;
import kn.uni.cls.ops.findedges.FindEdgesOp;
import kn.uni.cls.ops.threshold.ThresholdOp;
import kn.uni.cls.utils.FormatConverter;
import kn.uni.cls.utils.Messages;

import net.imagej.Dataset;
import net.imagej.display.ImageDisplayService;
import net.imglib2.img.ImagePlusAdapter;
import net.imglib2.type.numeric.RealType;

import org.scijava.Context;
import org.scijava.command.Command;
import org.scijava.convert.ConvertService;
import org.scijava.plugin.Parameter;
import org.scijava.ui.UIService;

/**
 * Processing of steps is performed in the same order as they are declared below.
 */
@Deprecated
public class DeprecatedCommand<T extends RealType<T>> implements Command {

    @Parameter(required = false)
    private Dataset currentData;

    @Parameter
    private Context context;

    @Parameter
    private UIService uiService;

    /**
     * Default threshold bounds, kept until setThreshold replaces them.
     */
    static final int THRESHOLD_LOWER_DEFAULT = 0;
    static final int THRESHOLD_UPPER_DEFAULT = 8;
    static final double PARTICLES_MIN = 0.0;
    static final double PARTICLES_MAX = 0.75;

    private ImagePlus imagePlus;
    private int lowerThresholdBound = THRESHOLD_LOWER_DEFAULT;
    private int higherThresholdBound = THRESHOLD_UPPER_DEFAULT;

    public DeprecatedCommand() {
    }

    public final static String getName() {
        return "BrainacleJ";
    }

    @Override
    public void run() {
    }

    /**
     * Returns false when the folder dialog yields no image or only one slice; an active dataset of
     * depth 1 counts as unsuitable and opens the dialog instead.
     */
    boolean prepareImage() {

        final Dataset imageSource = context.getService(ImageDisplayService.class).getActiveDataset();

        if (imageSource == null || imageSource.getDepth() == 1) {
            Messages.log("No suitable image open. Please, import Image Sequence.");
            ImagePlus loadedImageSequence = FolderOpener.open(null);
            if (loadedImageSequence == null) {
                return false;
            }
            if (loadedImageSequence.getNSlices() < 2) {
                Messages.log("A sequence of images is expected.");
                return false;
            }
            currentData = FormatConverter.imagePlusToDataset(loadedImageSequence, context);
            return true;
        }

        currentData = imageSource;

        return true;

    }

    void execute() {

        // Gives imagePlus a value from the prepared dataset before any step runs.
        syncImagePlus();

        Messages.log("Processing input slices...");
        doFindEdgesStep();
        doAdjustContrastStep();
        doNaturalizationStep();
        doThresholdStep();

        uiService.show(imagePlus);

    }

    /**
     * The bounds are not checked against each other here; they reach ThresholdOp only at the next
     * execute.
     */
    void setThreshold(int lower, int upper) {
        lowerThresholdBound = lower;
        higherThresholdBound = upper;
    }

    private void doFindEdgesStep() {
        Messages.log("Find Edges Step...");
        FindEdgesOp step = new FindEdgesOp(currentData);
        step.setContext(context);
        step.execute();
        Messages.log("... Done.");
        // FindEdgesOp works on the Dataset, so imagePlus is rebuilt from it before the later
        // steps, which all work on imagePlus.
        syncImagePlus();
    }

    private void doAdjustContrastStep() {
        // The contrast step always gets an 8-bit gray image, since the conversion runs first.
        setByteType();
        Messages.log("Adjust Contrast Step...");
        Adjust8BitContrastOp step = new Adjust8BitContrastOp(imagePlus);
        step.execute();
        Messages.log("... Done.");
    }

    private void doNaturalizationStep() {
        Messages.log("Naturalization Step...");
        NaturalizationOp step = new NaturalizationOp(imagePlus, 3);
        step.execute();
        Messages.log("... Done.");
    }

    private void doThresholdStep() {
        Messages.log("Thresholding Step...");
        ThresholdOp step = new ThresholdOp(imagePlus);
        step.setBounds(lowerThresholdBound, higherThresholdBound);
        step.execute();
        Messages.log("... Done.");
        // Wraps the thresholded ImagePlus as the dataset's image, so currentData holds the
        // pipeline result.
        updateDatasetImage();
    }

    private void setByteType() {
        Messages.log("Changing to 8-Bit...");
        ImageConverter converter = new ImageConverter(imagePlus);
        converter.convertToGray8();
        Messages.log("... Done.");
    }

    @Deprecated
    private void syncDataset() {
        this.currentData = FormatConverter.imagePlusToDataset(imagePlus, context);
    }

    private void syncImagePlus() {
        this.imagePlus = FormatConverter.datasetToImagePlus(currentData, context.getService(ConvertService.class));
    }

    private void updateDatasetImage() {
        currentData.setImgPlus(ImagePlusAdapter.wrapImgPlus(imagePlus));
    }

    private void checkCondition(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

}
