/* Stand-in for the meeting client's class of the same name. */
package com.ibm.collaboration.realtime.ui.util;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * Facts about the running SWT user interface.
 */
public final class SwtUtils {

    private SwtUtils() {
    }

    public static boolean usingHighContrast() {
        return Display.getDefault().getHighContrast();
    }

    /**
     * True when windows are laid out right to left.
     */
    public static boolean isRunningBidiUI() {
        return Window.getDefaultOrientation() == SWT.RIGHT_TO_LEFT;
    }

    /**
     * Embeds the name right to left, so its neutral characters keep their place in a title.
     */
    public static String getBIDIName(String name) {
        return '\u202B' + name + '\u202C';
    }
}
