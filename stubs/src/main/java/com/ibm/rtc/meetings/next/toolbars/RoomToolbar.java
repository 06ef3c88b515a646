/* Stand-in for the meeting client's class of the same name: an empty bar where its room buttons would be. */
package com.ibm.rtc.meetings.next.toolbars;

import org.eclipse.swt.widgets.Composite;

/**
 * The bar of the room's buttons in the window's banner.
 */
public class RoomToolbar extends Composite {

    public RoomToolbar(Composite parent, int style) {
        super(parent, style);
    }
}
