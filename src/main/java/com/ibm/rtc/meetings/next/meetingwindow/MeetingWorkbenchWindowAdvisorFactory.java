/*
 * Supplies the personality framework with window advisors: each create call builds a new
 * MeetingWorkbenchWindowAdvisor around the configurer it is given.
 */
package com.ibm.rtc.meetings.next.meetingwindow;

import com.ibm.rcp.personality.framework.IWorkbenchWindowAdvisorFactory;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class MeetingWorkbenchWindowAdvisorFactory implements IWorkbenchWindowAdvisorFactory {

	public WorkbenchWindowAdvisor create(IWorkbenchWindowConfigurer configurer) {
		return new MeetingWorkbenchWindowAdvisor(configurer);
	}

}
