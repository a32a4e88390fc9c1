/*
 * Stand-in for ImageJ2's legacy user interface (net.imagej:imagej-legacy, not served here): opens
 * the ImageJ 1.x window, puts every SciJava command that has a menu path into its menu bar, runs
 * the chosen command in ImageJ's own thread (so macro options reach its dialogs) and keeps a
 * hidden "Console" window.
 */
package net.imagej.legacy.ui;

import ij.ImagePlus;
import ij.Menus;
import ij.plugin.PlugIn;

import java.awt.Component;
import java.awt.Frame;
import java.awt.TextArea;

import org.scijava.Context;
import org.scijava.command.Command;
import org.scijava.command.CommandInfo;
import org.scijava.command.CommandService;
import org.scijava.console.OutputEvent;
import org.scijava.display.Display;
import org.scijava.plugin.Plugin;
import org.scijava.plugin.PluginService;
import org.scijava.ui.AbstractUserInterface;
import org.scijava.ui.DialogPrompt;
import org.scijava.ui.UserInterface;
import org.scijava.ui.console.ConsolePane;
import org.scijava.ui.viewer.DisplayWindow;

@Plugin(type = UserInterface.class, name = "legacy")
public class LegacyUI extends AbstractUserInterface implements PlugIn {

    /** The context whose commands the ImageJ 1.x menu items run. */
    private static Context context;

    private TextArea console;

    @Override
    protected void createUI() {
        new ij.ImageJ();
        console = new TextArea();
        new Frame("Console").add(console);
        context = getContext();
        for (CommandInfo info : context.service(CommandService.class).getCommands()) {
            if (info.getMenuPath().isEmpty()) continue;
            Menus.add(info.getMenuPath().getMenuString().replace(" > ", ">"),
                    getClass().getName() + "(\"" + info.getClassName() + "\")");
        }
        super.createUI();
    }

    /** Runs the command of the given class, as ImageJ 1.x runs a menu item. */
    @Override
    public void run(String className) {
        CommandInfo info = context.service(CommandService.class).getCommand(className);
        ((Command) context.service(PluginService.class).createInstance(info)).run();
    }

    @Override
    public void show(String name, Object o) {
        if (o instanceof ImagePlus) ((ImagePlus) o).show();
        else super.show(name, o);
    }

    @Override
    public ConsolePane<Component> getConsolePane() {
        return new ConsolePane<Component>() {
            @Override public Component getComponent() { return console; }
            @Override public Class<Component> getComponentType() { return Component.class; }
            @Override public void outputOccurred(OutputEvent event) { append(event); }
            @Override public void append(OutputEvent event) { console.append(event.getOutput()); }
            @Override public void show() { console.getParent().setVisible(true); }
        };
    }

    @Override
    public DisplayWindow createDisplayWindow(Display<?> display) {
        return null;
    }

    @Override
    public DialogPrompt dialogPrompt(String message, String title, DialogPrompt.MessageType messageType,
            DialogPrompt.OptionType optionType) {
        // This stub returns no prompt, unlike ImageJ2's legacy interface, which returns one shown
        // as an ImageJ 1.x dialog.
        return null;
    }

    @Override
    public void showContextMenu(String menuRoot, Display<?> display, int x, int y) {
    }

    @Override
    public boolean requiresEDT() {
        return false;
    }
}
