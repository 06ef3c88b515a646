/* Stand-in for the meeting client's interface of the same name. */
package com.ibm.rcp.personality.framework;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Makes the advisor of each window of a personality; registered through the extension point
 * com.ibm.rtc.meetings.stubs.personalities.
 */
public interface IWorkbenchWindowAdvisorFactory {

    WorkbenchWindowAdvisor create(IWorkbenchWindowConfigurer configurer);
}
