/* Stand-in for the meeting client's class of the same name: its action bar advisor on the Mac. */
package com.ibm.collaboration.realtime.imhub.workbench;

import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * Adds no actions of its own.
 */
public class ImHubActionBarAdvisor extends ActionBarAdvisor {

    public ImHubActionBarAdvisor(IActionBarConfigurer configurer) {
        super(configurer);
    }
}
