/*
 * Plain stand-in for the 3D Viewer's triangle mesh (sc.fiji:3D_Viewer, not served here): three
 * points a triangle.
 */
package customnode;

import java.util.List;

import org.scijava.vecmath.Point3f;

public class CustomTriangleMesh {

    private final List<Point3f> mesh;

    public CustomTriangleMesh(List<Point3f> mesh) {
        this.mesh = mesh;
    }

    public List<Point3f> getMesh() {
        return mesh;
    }
}
