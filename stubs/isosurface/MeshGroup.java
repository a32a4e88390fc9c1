/*
 * Plain stand-in for the 3D Viewer's surface node (sc.fiji:3D_Viewer, not served here): the faces
 * between voxels at or above the threshold and the others (the outside counts as below), after
 * resampling by the factor, two triangles a face, in calibrated units.
 */
package isosurface;

import customnode.CustomTriangleMesh;

import ij.ImagePlus;
import ij.ImageStack;
import ij.measure.Calibration;

import java.util.ArrayList;
import java.util.List;

import org.scijava.vecmath.Point3d;
import org.scijava.vecmath.Point3f;

public class MeshGroup {

    private final CustomTriangleMesh mesh;

    public MeshGroup(ImagePlus image, int threshold, int factor) {
        int[] size = {image.getWidth() / factor, image.getHeight() / factor, image.getStackSize() / factor};
        Calibration c = image.getCalibration();
        double[] scale = {c.pixelWidth * factor, c.pixelHeight * factor, c.pixelDepth * factor};
        ImageStack stack = image.getStack();
        List<Point3f> points = new ArrayList<>();
        for (int z = 0; z < size[2]; z++) {
            for (int y = 0; y < size[1]; y++) {
                for (int x = 0; x < size[0]; x++) {
                    if (!inside(stack, size, factor, threshold, x, y, z)) continue;
                    for (int a = 0; a < 3; a++) {
                        for (int s = 0; s < 2; s++) {
                            int[] n = {x, y, z};
                            n[a] += 2 * s - 1;
                            if (inside(stack, size, factor, threshold, n[0], n[1], n[2])) continue;
                            Point3f[] corner = new Point3f[4];
                            for (int k = 0; k < 4; k++) {
                                double[] p = {x, y, z};
                                p[a] += s;
                                p[(a + 1) % 3] += k == 1 || k == 2 ? 1 : 0;
                                p[(a + 2) % 3] += k / 2;
                                corner[k] = new Point3f((float) (p[0] * scale[0]), (float) (p[1] * scale[1]), (float) (p[2] * scale[2]));
                            }
                            points.add(corner[0]); points.add(corner[1]); points.add(corner[2]);
                            points.add(corner[0]); points.add(corner[2]); points.add(corner[3]);
                        }
                    }
                }
            }
        }
        mesh = new CustomTriangleMesh(points);
    }

    /** Whether the resampled voxel lies in the stack and is at or above the threshold. */
    private static boolean inside(ImageStack stack, int[] size, int factor, int threshold, int x, int y, int z) {
        if (x < 0 || y < 0 || z < 0 || x >= size[0] || y >= size[1] || z >= size[2]) return false;
        return stack.getVoxel(x * factor, y * factor, z * factor) >= threshold;
    }

    public CustomTriangleMesh getMesh() {
        return mesh;
    }

    public void getMin(Point3d min) {
        bound(min, -1);
    }

    public void getMax(Point3d max) {
        bound(max, 1);
    }

    /** The lowest (sign -1) or highest (sign 1) coordinates of the mesh. */
    private void bound(Point3d result, int sign) {
        result.set(-sign * Double.MAX_VALUE, -sign * Double.MAX_VALUE, -sign * Double.MAX_VALUE);
        for (Point3f p : mesh.getMesh()) {
            result.x = sign * Math.max(sign * result.x, sign * p.x);
            result.y = sign * Math.max(sign * result.y, sign * p.y);
            result.z = sign * Math.max(sign * result.z, sign * p.z);
        }
    }
}
