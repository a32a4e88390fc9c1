/*
 * Stand-in for the 3D Viewer's Executer (sc.fiji:3D_Viewer, not served here): its file prompt.
 */
package ij3d;

import ij.io.SaveDialog;

import java.io.File;

public class Executer {

    /** The chosen file, or null when cancelled. */
    public static File promptForFile(String title, String suggestion, String ending) {
        SaveDialog dialog = new SaveDialog(title, suggestion, ending);
        return dialog.getFileName() == null ? null : new File(dialog.getDirectory(), dialog.getFileName());
    }
}
