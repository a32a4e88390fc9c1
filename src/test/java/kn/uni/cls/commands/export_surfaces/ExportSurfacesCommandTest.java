/*
 * Runs the Surface Mesh export through its menu entry on a small bright cube and reads back the
 * written files. The OBJ is checked for its group line, its vertex range and its face count, and
 * the .mobj for its lines. A one-slice image must write nothing. The last test answers the real
 * dialog from a second thread, as a user would, while the command thread waits in it.
 */
package kn.uni.cls.commands.export_surfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.Macro;
import ij.WindowManager;
import ij.gui.GenericDialog;
import ij.process.ByteProcessor;

import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import kn.uni.cls.Program;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** File > Export > Surface Mesh, its dialogs answered with macro options. */
public class ExportSurfacesCommandTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 10x10x10 stack holding a bright cube from 3 to 6 in each direction. */
    private static void showCube(int slices) {
        // The block covers x and y 3..6 and, in a 10-slice stack, z 3..6; a one-slice stack is all
        // 0.
        ImageStack stack = new ImageStack(10, 10);
        for (int z = 0; z < slices; z++) {
            ByteProcessor ip = new ByteProcessor(10, 10);
            ip.setValue(z >= 3 && z <= 6 ? 255 : 0);
            ip.fillRect(3, 3, 4, 4);
            stack.addSlice(ip);
        }
        Program.show(new ImagePlus("cube", stack));
    }

    private static String options(String format, File file) {
        // Threshold 128 splits the 255 cube from the 0 background; the save option answers the
        // file prompt.
        return "export=[" + format + "] threshold=128 resampling=1 voxel=0.5 unit=um save=[" + file + "]";
    }

    @Test
    public void exportsTheSurfaceAsObjWithItsMeta() throws Exception {
        Program.start();
        showCube(10);
        File obj = folder.newFile("cube.obj");
        Program.run("Surface Mesh", options(".obj and .mobj", obj));
        List<String> lines = Files.readAllLines(obj.toPath());
        // The group is named after the image title.
        assertEquals("g cube", lines.get(0));
        long faces = 0;
        for (String line : lines.subList(1, lines.size())) {
            String[] fields = line.split(" ");
            if (fields[0].equals("f")) faces++;
            // Only vertex lines are range-checked: each coordinate lies in 3..7, and at least one
            // lies on the cube's outer plane 3 or 7.
            if (!fields[0].equals("v")) continue;
            boolean onAFace = false;
            for (int i = 1; i <= 3; i++) {
                float coordinate = Float.parseFloat(fields[i]);
                assertTrue(coordinate >= 3 && coordinate <= 7);
                onAFace |= coordinate == 3 || coordinate == 7;
            }
            assertTrue(onAFace);
        }
        // Six sides of 4x4 voxel faces, two triangles each: 192 faces.
        assertEquals(6 * 4 * 4 * 2, faces);
        assertEquals(Arrays.asList("# Meta OBJ (created with BrainacleJ)", "voxel 0.5", "voxel-unit um",
                "pixels 10 10 10", "min 3.0 3.0 3.0", "max 7.0 7.0 7.0", "---"),
                Files.readAllLines(new File(folder.getRoot(), "cube.mobj").toPath()));
    }

    @Test
    public void exportsObjAloneOrNothingWithoutAStack() throws Exception {
        Program.start();
        showCube(10);
        // Not created beforehand, so the length check shows that the export wrote it.
        File obj = new File(folder.getRoot(), "cube.obj");
        Program.run("Surface Mesh", options(".obj", obj));
        assertTrue(obj.length() > 0);
        assertFalse(new File(folder.getRoot(), "cube.mobj").exists());
        // One slice gives no stack, so nothing may be written.
        showCube(1);
        File none = new File(folder.getRoot(), "none.obj");
        Program.run("Surface Mesh", options(".obj", none));
        assertFalse(none.exists());
    }

    /** A user switches the format to plain OBJ and back, then types the voxel size and unit. */
    private static void answerDialogLikeAUser(Thread command, File obj) throws Exception {
        Window shown = null;
        // Polls every 5 ms until a GenericDialog shows, since this thread starts before the
        // command opens it.
        while (shown == null) {
            for (Window window : Window.getWindows()) {
                if (window instanceof GenericDialog && window.isShowing()) shown = window;
            }
            Thread.sleep(5);
        }
        Window dialog = shown;
        // Runs on the AWT event thread, which owns the dialog's components, and waits until OK has
        // been sent.
        EventQueue.invokeAndWait(() -> {
            GenericDialog gd = (GenericDialog) dialog;
            Choice choice = (Choice) gd.getChoices().get(0);
            for (int item : new int[] {1, 0}) {
                choice.select(item);
                // Choice.select fires no item event, so the listeners are called by hand to make
                // the dialog react to each switch.
                for (ItemListener listener : choice.getItemListeners()) {
                    listener.itemStateChanged(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, choice.getSelectedItem(), ItemEvent.SELECTED));
                }
            }
            ((TextField) gd.getNumericFields().lastElement()).setText("0.5");
            ((TextField) gd.getStringFields().lastElement()).setText("um");
            // Sets the save path for the command's thread, not this one, so the file prompt after
            // the dialog needs no user.
            Macro.setOptions(command, "save=[" + obj + "]");
            // Same as pressing the dialog's first button, OK.
            gd.actionPerformed(new ActionEvent(gd.getButtons()[0], ActionEvent.ACTION_PERFORMED, "OK"));
        });
    }

    @Test
    public void exportReadsTheMetaAsTypedAndLeavesA16BitStackAsItIs() throws Exception {
        Program.start();
        showCube(10);
        ImagePlus image = WindowManager.getCurrentImage();
        // Converted before the export so the test can check that the type stays 16-bit.
        IJ.run(image, "16-bit", "");
        File obj = new File(folder.getRoot(), "cube.obj");
        Thread command = Thread.currentThread();
        Thread user = new Thread(() -> {
            try {
                answerDialogLikeAUser(command, obj);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        user.start();
        // Empty options leave the dialog to be shown and answered by the user thread; join waits
        // for that thread to finish.
        Program.run("Surface Mesh", "");
        user.join();
        assertEquals(ImagePlus.GRAY16, image.getType());
        List<String> meta = Files.readAllLines(new File(folder.getRoot(), "cube.mobj").toPath());
        assertEquals(Arrays.asList("voxel 0.5", "voxel-unit um"), meta.subList(1, 3));
    }
}
