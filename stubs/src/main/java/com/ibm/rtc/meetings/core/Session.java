/* Stand-in for the meeting client's class of the same name. */
package com.ibm.rtc.meetings.core;

import com.ibm.rtccore.notificationcenter.NotificationCenter;

/**
 * A meeting in one space, with a notification center of its own.
 */
public class Session {

    private final NotificationCenter notificationCenter = new NotificationCenter();

    private String spaceDisplayName;

    public Session(String spaceDisplayName) {
        this.spaceDisplayName = spaceDisplayName;
    }

    public String getSpaceDisplayName() {
        return spaceDisplayName;
    }

    public void setSpaceDisplayName(String spaceDisplayName) {
        this.spaceDisplayName = spaceDisplayName;
    }

    public NotificationCenter getNotificationCenter() {
        return notificationCenter;
    }
}
