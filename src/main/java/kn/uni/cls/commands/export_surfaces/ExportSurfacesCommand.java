/*
 * Exports the current stack as a Wavefront OBJ surface mesh, optionally with a .mobj file beside
 * it that holds voxel size, unit, pixel dimensions and mesh bounds. run checks for a stack, hides
 * the console window, makes an 8-bit copy when needed, then asks for format, threshold, resampling
 * factor, voxel size and unit. These values build a surface in a 3D universe, which is written to
 * the chosen file and then emptied. Dialog values are read in the order the fields were added, so
 * the reads in run and buildMetaInformation must keep their order.
 */
package kn.uni.cls.commands.export_surfaces;

import ij.ImagePlus;
import ij.WindowManager;
import ij.gui.GenericDialog;
import ij.process.StackConverter;

import ij3d.Content;
import ij3d.Executer;
import ij3d.Image3DUniverse;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import kn.uni.cls.utils.Messages;

import org.scijava.command.Command;
import org.scijava.command.ContextCommand;
import org.scijava.plugin.Parameter;
import org.scijava.plugin.Plugin;
import org.scijava.ui.UIService;
import org.scijava.vecmath.Point3d;

@Plugin(type = Command.class, menuPath = "File>Export>Surface Mesh")
public class ExportSurfacesCommand extends ContextCommand {

    @Parameter
    private UIService ui;

    private static final String MOBJ = ".mobj";
    private static final String OBJ = ".obj";

    public ExportSurfacesCommand() {
    }

    @Override
    public void run() {

        ImagePlus imagePlus = WindowManager.getCurrentImage();
        // A single plane has fewer than three dimensions and is refused.
        if (imagePlus == null || imagePlus.getNDimensions() < 3) {
            cancel("<html>No stack image found!<p>Use <b>File</b> &#10146; <b>Import</b> &#10146; <b>Image Sequence...</b> to import stack image.</p></html>");
            return;
        }

        Image3DUniverse universe = new Image3DUniverse();

        closeConsole();

        // Surface rendering of the stack is done on an 8-bit image, so other types are converted
        // on a copy under the same title, and the open image stays as it is.
        if (imagePlus.getType() != ImagePlus.GRAY8) {
            final String title = imagePlus.getTitle();
            imagePlus = imagePlus.duplicate();
            imagePlus.setTitle(title);
            StackConverter stackConverter = new StackConverter(imagePlus);
            stackConverter.convertToGray8();
        }

        GenericDialog gd = new GenericDialog("Export Information");
        // Index 0 of getSupportedFormats writes both files and index 1 writes only the OBJ; the
        // later checks compare against these indices.
        gd.addChoice("Export Format", getSupportedFormats(), getSupportedFormats()[0]);
        gd.addNumericField("Threshold Value", Content.getDefaultThreshold(imagePlus, Content.SURFACE), 0);
        gd.addNumericField("Resampling Factor", Content.getDefaultResamplingFactor(imagePlus, Content.SURFACE), 0);
        gd.addMessage("\n\n");
        showMetaToUI(gd);

        Choice choice = (Choice) gd.getChoices().get(0);
        choice.addItemListener(new ItemListener() {
            @Override public void itemStateChanged(ItemEvent e) {
                // Choosing OBJ only removes the voxel-size and unit rows; any other choice removes
                // the last component and adds those fields again. The dialog is shown again after
                // either change.
                if (choice.getSelectedItem().equals(getSupportedFormats()[1])) {
                    hideMetaFromUI(gd, 7, 5);
                } else {
                    gd.remove(gd.getComponent(gd.getComponentCount() - 1));
                    showMetaToUI(gd);
                }
                gd.showDialog();
            }
        });

        gd.showDialog();
        if (gd.wasCanceled()) {
            return;
        }

        // Threshold and resampling factor are the first two numeric fields; the voxel size is the
        // third and is read later in buildMetaInformation.
        final int threshold = (int) gd.getNextNumber();
        final int resFactor = (int) gd.getNextNumber();

        universe.addContent(imagePlus, null, imagePlus.getTitle(), threshold, new boolean[]{true, true, true}, resFactor, Content.SURFACE);

        // A null file ends the export before anything is written.
        File file = Executer.promptForFile("Save Mesh", "untitled", ".obj");
        if (file == null) {
            cancel("No file!");
            return;
        }
        // GenericDialog counts choices separately from numbers, so this still reads the format
        // after the numeric reads.
        if (gd.getNextChoice().equals(getSupportedFormats()[0])) {
            String[] meta = buildMetaInformation(gd, imagePlus, universe);
            saveMobjFile(file, meta);
        }
        // The OBJ file is written for either format, even when writing the .mobj failed.
        SurfacesExporter.saveAsWaveFront(universe.getContents(), file);

        universe.removeAllContents();
        Messages.showMessage("Successfully exported surfaces to "+file.getAbsolutePath());

    }

    /**
     * Walks up the parents of the console component to its enclosing window and hides that window.
     */
    private void closeConsole() {
        Object console = ui.getDefaultUI().getConsolePane().getComponent();
        while (!(console instanceof Window)) console = ((Component)console).getParent();
        ((Window)console).setVisible(false);
    }

    private void showMetaToUI(GenericDialog gd) {
        gd.addNumericField("Voxel size", 1.0, 4);
        gd.addStringField("Unit of length", "pixel");
    }

    /**
     * Removes a fixed number of components at the same index, since each removal shifts the later
     * ones down. The voxel-size and unit fields also leave the lists that the values are read from.
     */
    private void hideMetaFromUI(GenericDialog gd, int startIndex, int length) {
        // With startIndex 7 and length 5, the components first at indices 7 to 11 are removed.
        for (int i = 0; i < length; i++) {
            gd.remove(gd.getComponent(startIndex));
        }
        gd.getNumericFields().remove(gd.getNumericFields().size() - 1);
        gd.getStringFields().remove(gd.getStringFields().size() - 1);
    }

    private void saveMobjFile(File obj, String[] meta) {
        // Example: a chosen file mesh.obj gives mesh.mobj in the same folder.
        String mobjFilename = obj.getName().substring(0, obj.getName().lastIndexOf('.')) + MOBJ;
        File mobj = new File(obj.getParentFile(), mobjFilename);

        // Written as ISO-8859-1; try-with-resources closes the writer, which flushes the buffered
        // stream.
        try ( // try with resources
            OutputStreamWriter writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(mobj)), "8859_1");
        ) {
            writeMeta(writer, meta);
        } catch (IOException e) {
            Messages.showError("There was problem writing meta information.");
            e.printStackTrace();
        }

    }

    private String[] buildMetaInformation(GenericDialog gd, ImagePlus image, Image3DUniverse universe) {
        // run adds only one content, so the first one is the mesh just built.
        Content mesh = (Content) universe.contents().next();
        Point3d min = new Point3d();
        Point3d max = new Point3d();
        mesh.getContent().getMin(min);
        mesh.getContent().getMax(max);
        // Reads the dialog's third number and first string, so this must run after threshold and
        // resampling factor have been read.
        return new String[] {
                "voxel "+ gd.getNextNumber() +"\n",
                "voxel-unit "+ gd.getNextString() +"\n",
                "pixels "+ image.getWidth() +" "+ image.getHeight() +" "+ image.getNSlices() +"\n",
                "min "+ min.x +" "+ min.y +" "+ min.z +"\n",
                "max "+ max.x +" "+ max.y +" "+ max.z +"\n"
        };
    }

    /**
     * Layout: a header comment line, the meta lines, then a --- line.
     */
    private static void writeMeta(Writer mobj, String[] meta) throws IOException {
        mobj.write("# Meta OBJ (created with BrainacleJ)\n");
        for (String line : meta) {
            mobj.write(line);
        }
        mobj.write("---\n");
    }

    /**
     * Returns a new array on each call; the code compares selections against its entries by index.
     */
    public static String[] getSupportedFormats() {
        return new String[] { OBJ+" and "+MOBJ, OBJ };
    }
}
