/* Stand-in for the meeting client's class of the same name: a blank area where shared content would show. */
package com.ibm.rtc.meetings.projector.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The area that shows what is presented in the meeting.
 */
public class PresentingArea {

    private final ProjectorController projectorController = new ProjectorController();

    public void createPartControl(Composite parent) {
        parent.setLayout(new FillLayout());
        Composite content = new Composite(parent, SWT.NONE);
        content.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
    }

    public ProjectorController getProjectorController() {
        return projectorController;
    }
}
