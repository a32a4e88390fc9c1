package kn.uni.cls.commands.export_surfaces;

import customnode.CustomTriangleMesh;

import ij3d.Content;

import isosurface.MeshGroup;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.List;

import kn.uni.cls.utils.Messages;

import org.scijava.vecmath.Point3f;

public class SurfacesExporter {

    /**
     * Writes the surface mesh of every content as one Wavefront OBJ group named after the content.
     * Every three mesh points make a triangle; face indices are 1-based and count on across groups.
     */
    public static void saveAsWaveFront(Collection contents, File file) {
        try ( // try with resources
            Writer obj = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(file)), "8859_1");
        ) {
            // OBJ vertex indices are 1-based and count across all groups, so offset starts at 1
            // and grows by each mesh's point count: a first mesh of 6 points uses 1 to 6, the next
            // starts at 7.
            int offset = 1;
            for (Object o : contents) {
                Content content = (Content) o;
                CustomTriangleMesh mesh = ((MeshGroup) content.getContent()).getMesh();
                List<Point3f> points = mesh.getMesh();
                obj.write("g " + content.getName() + "\n");
                for (Point3f p : points) {
                    obj.write("v " + p.x + " " + p.y + " " + p.z + "\n");
                }
                // Only whole triples make faces. With 7 points from offset 1 this writes faces 1 2
                // 3 and 4 5 6; point 7 gets a "v" line but no face.
                for (int i = offset; i + 2 < offset + points.size(); i += 3) {
                    obj.write("f " + i + " " + (i + 1) + " " + (i + 2) + "\n");
                }
                offset += points.size();
            }
        } catch (IOException e) {
            // The error is shown and not rethrown, so the caller cannot tell a failed write from a
            // good one.
            Messages.showError("There was problem writing the surface mesh.");
            e.printStackTrace();
        }
    }
}
