/*
 * Routes user feedback through ImageJ: plain and HTML dialogs, error dialogs, and a log that
 * prints to standard output when Main.isHeadless is set and to the ImageJ log otherwise.
 */
package kn.uni.cls.utils;

import ij.IJ;
import ij.gui.MessageDialog;

import kn.uni.cls.Main;

public class Messages
{
    public static void showMessage(String title, String msg)
    {
        IJ.showMessage(title, msg);
    }

    public static void showMessage(String msg)
    {
        IJ.showMessage(msg);
    }

    public static void showHTMLMessage(String title, String htmlMsg)
    {
        // A message that starts with <html> is shown as HTML.
        showMessage(title, "<html>" + htmlMsg);
    }

    public static void showHTMLMessage(String htmlMsg)
    {
        showHTMLMessage("Information", htmlMsg);
    }
    
    public static void showError(String message)
    {
        // Building the MessageDialog displays it; the object is not kept.
        new MessageDialog(IJ.getInstance(), "Error", message);
    }

    public static void noImageError()
    {
    	showError("No image!");
	}

	public static void log(String msg)
	{
		if (!Main.isHeadless) IJ.log(msg);
		else System.out.println(msg);
	}

}
