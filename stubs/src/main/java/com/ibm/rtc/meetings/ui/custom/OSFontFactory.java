/* Stand-in for the meeting client's class of the same name. */
package com.ibm.rtc.meetings.ui.custom;

import org.eclipse.swt.graphics.FontData;

/**
 * Fits fonts to the space the user interface has for them.
 */
public final class OSFontFactory {

    private OSFontFactory() {
    }

    /**
     * Returns a copy of the font data no higher than maxHeight points.
     */
    public static FontData getBestFitFont(FontData fontData, int maxHeight) {
        return new FontData(fontData.getName(), Math.min(fontData.getHeight(), maxHeight), fontData.getStyle());
    }
}
