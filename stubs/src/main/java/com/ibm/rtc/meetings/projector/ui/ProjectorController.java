/* Stand-in for the meeting client's class that controls what the presenting area shows. */
package com.ibm.rtc.meetings.projector.ui;

/**
 * Controls the content of one presenting area.
 */
public class ProjectorController {
}
