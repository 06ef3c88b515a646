/* Stand-in for the meeting client's class of the same name: an empty bar where its content controls would be. */
package com.ibm.rtc.meetings.projector.ui.toolbar;

import com.ibm.rtc.meetings.projector.ui.ProjectorController;

import org.eclipse.swt.widgets.Composite;

/**
 * The bar of controls over the presenting area, acting through its controller.
 */
public class DiscreteToolbar extends Composite {

    private ProjectorController controller;

    public DiscreteToolbar(Composite parent, int style) {
        super(parent, style);
    }

    public void setController(ProjectorController controller) {
        this.controller = controller;
    }
}
