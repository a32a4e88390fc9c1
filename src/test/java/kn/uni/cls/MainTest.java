/*
 * Starts the program through Program and checks that the ImageJ main window shows. It also checks
 * that the project's commands appear, by item label, in the Plugins>BrainacleJ and File>Export
 * menus. Labels must match the menu text exactly, spelling included.
 */
package kn.uni.cls;

import static org.junit.Assert.assertTrue;

import ij.IJ;
import ij.Menus;

import java.awt.Menu;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MainTest {

    @Test
    public void startShowsImageJWithTheProjectsCommandsInItsMenus() throws Exception {
        Program.start();
        assertTrue(IJ.getInstance().isShowing());
        assertTrue(labels("Plugins>BrainacleJ").containsAll(Arrays.asList("1) Preprocess Stack",
                "2) Create Mask", "Delete (guess backgound color)", "Auto Crop")));
        assertTrue(labels("File>Export").contains("Surface Mesh"));
    }

    /**
     * Item labels of the menu at that path, in menu order.
     */
    private static List<String> labels(String menuPath) {
        Menu menu = Menus.getImageJMenu(menuPath);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < menu.getItemCount(); i++) labels.add(menu.getItem(i).getLabel());
        return labels;
    }
}
