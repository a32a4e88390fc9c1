/*
 * Starts ImageJ and shows its user interface, first switching AWT to headless mode and setting
 * isHeadless when any argument contains "headless" in any letter case.
 */
package kn.uni.cls;

import net.imagej.ImageJ;
import net.imagej.patcher.LegacyInjector;

/**
 * Main class that starts program.
 */
public class Main {

    public static boolean isHeadless = false;

    static {
        // Runs when the class loads, before main.
        LegacyInjector.preinit();
    }


    public static void main(String... args) throws Exception {
        for (String arg : args) {
            if (arg.toLowerCase().contains("headless")) {
                System.setProperty("java.awt.headless", "true");
                isHeadless = true;
            }
        }

        final ImageJ ij = new ImageJ();
        ij.ui().showUI();

    }

}
