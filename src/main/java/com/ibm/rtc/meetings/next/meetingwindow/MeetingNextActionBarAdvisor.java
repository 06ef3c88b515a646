package com.ibm.rtc.meetings.next.meetingwindow;

import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * An action bar advisor is responsible for creating, adding, and disposing of
 * the actions added to a workbench window. 
 */
public class MeetingNextActionBarAdvisor extends ActionBarAdvisor {
	/**
	 * Adds no actions of its own; creating and disposing of actions is left to ActionBarAdvisor.
	 */
	public MeetingNextActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}
}
