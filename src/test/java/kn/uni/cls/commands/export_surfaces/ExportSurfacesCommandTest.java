package kn.uni.cls.commands.export_surfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ij.ImagePlus;
import ij.ImageStack;
import ij.process.ByteProcessor;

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
        return "export=[" + format + "] threshold=128 resampling=1 voxel=0.5 unit=um save=[" + file + "]";
    }

    @Test
    public void exportsTheSurfaceAsObjWithItsMeta() throws Exception {
        Program.start();
        showCube(10);
        File obj = folder.newFile("cube.obj");
        Program.run("Surface Mesh", options(".obj and .mobj", obj));
        List<String> lines = Files.readAllLines(obj.toPath());
        assertEquals("g cube", lines.get(0));
        long faces = 0;
        for (String line : lines.subList(1, lines.size())) {
            String[] fields = line.split(" ");
            if (fields[0].equals("f")) faces++;
            if (!fields[0].equals("v")) continue;
            boolean onAFace = false;
            for (int i = 1; i <= 3; i++) {
                float coordinate = Float.parseFloat(fields[i]);
                assertTrue(coordinate >= 3 && coordinate <= 7);
                onAFace |= coordinate == 3 || coordinate == 7;
            }
            assertTrue(onAFace);
        }
        assertEquals(6 * 4 * 4 * 2, faces);
        assertEquals(Arrays.asList("# Meta OBJ (created with BrainacleJ)", "voxel 0.5", "voxel-unit um",
                "pixels 10 10 10", "min 3.0 3.0 3.0", "max 7.0 7.0 7.0", "---"),
                Files.readAllLines(new File(folder.getRoot(), "cube.mobj").toPath()));
    }

    @Test
    public void exportsObjAloneOrNothingWithoutAStack() throws Exception {
        Program.start();
        showCube(10);
        File obj = new File(folder.getRoot(), "cube.obj");
        Program.run("Surface Mesh", options(".obj", obj));
        assertTrue(obj.length() > 0);
        assertFalse(new File(folder.getRoot(), "cube.mobj").exists());
        showCube(1);
        File none = new File(folder.getRoot(), "none.obj");
        Program.run("Surface Mesh", options(".obj", none));
        assertFalse(none.exists());
    }
}
