/*
 * Stand-in for the ImageJ2 gateway (net.imagej:imagej, not served here): a SciJava context with
 * every plugin on the class path, reached through scijava-common's gateway (ui() and the rest).
 */
package net.imagej;

import org.scijava.AbstractGateway;
import org.scijava.Context;

public class ImageJ extends AbstractGateway {

    public ImageJ() {
        super("ImageJ", new Context());
    }
}
