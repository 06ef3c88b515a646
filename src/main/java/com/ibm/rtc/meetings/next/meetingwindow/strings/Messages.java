/*
 * Exposes localized label strings as static fields, filled once when the class loads.
 */
package com.ibm.rtc.meetings.next.meetingwindow.strings;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.rtc.meetings.next.meetingwindow.strings.messages";

	// Label
	public static String bannerBrandLabel;
	
	public static String meetingRoomTitle;
	
	static {
		// NLS fills each public static field from the bundle key with its name.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

}
