package kn.uni.cls;

import ij.IJ;
import ij.ImagePlus;
import ij.gui.MultiLineLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JEditorPane;

/**
 * Starts the program once in the test's JVM, as its user does, and closes the modal dialogs it
 * opens, keeping their titles and texts.
 */
public class Program {

    /** "title: text" of every dialog closed so far. */
    public static final List<String> dialogs = new CopyOnWriteArrayList<>();

    /**
     * Only read and written inside the synchronized start, so concurrent callers start the program
     * once.
     */
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        Main.main();
        Thread closer = new Thread(() -> {
            // A dialog is closed once it has been seen showing twice: closing it sooner can leave
            // its caller blocked.
            Set<Window> seen = new HashSet<>();
            while (true) {
                for (Window window : Window.getWindows()) {
                    // A Window object stays in seen after disposal, so a dialog shown again is
                    // closed at the first pass that finds it showing.
                    if (window instanceof Dialog && ((Dialog) window).isModal() && window.isShowing() && !seen.add(window)) {
                        // The text is read before dispose, while the dialog still holds its
                        // components.
                        dialogs.add(((Dialog) window).getTitle() + ": " + text(window));
                        window.dispose();
                    }
                }
                // Polling every 100 ms keeps a modal dialog open for roughly 100 to 200 ms before
                // it is closed.
                IJ.wait(100);
            }
        });
        // A daemon thread, so its endless loop does not keep the JVM alive after the tests.
        closer.setDaemon(true);
        closer.start();
    }

    /** Shows the image and waits until it is the current one, as a user's click makes it. */
    public static void show(ImagePlus image) {
        image.show();
        // Without this wait, the command in run could act on the image that was current before.
        image.waitTillActivated();
    }

    /** Runs a menu command with macro options for its dialogs, as a recorded macro does. */
    public static void run(String command, String options) throws Exception {
        // Starting here lets a test call run without calling start first.
        start();
        IJ.run(command, options);
    }

    private static String text(Component component) {
        try {
            if (component instanceof MultiLineLabel) {
                // The label's lines sit in a private field. If the field cannot be read, the
                // closer thread fails with IllegalStateException.
                Field lines = MultiLineLabel.class.getDeclaredField("lines");
                lines.setAccessible(true);
                return String.join("\n", (String[]) lines.get(component));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // For an HTML message this is the markup, not just the shown text.
        if (component instanceof JEditorPane) return ((JEditorPane) component).getText();
        StringBuilder text = new StringBuilder();
        if (component instanceof Container) {
            // Child texts are joined depth-first with no separator.
            for (Component child : ((Container) component).getComponents()) text.append(text(child));
        }
        return text.toString();
    }
}
