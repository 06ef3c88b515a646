/* Stand-in for the meeting client's interface of the same name. */
package com.ibm.collaboration.realtime.ui.widgets;

import org.eclipse.swt.widgets.Shell;

/**
 * Hears a ribbon page's views leave and return, and its side bar expand or collapse.
 */
public interface RibbonEventListener {

    void viewAboutToBeUndocked(String viewId);

    void viewUndocked(String viewId, Shell shell);

    void expandCollapsePressed(boolean isExpanded);

    void viewAboutToBeDocked(String viewId);

    void viewDocked(String viewId);
}
