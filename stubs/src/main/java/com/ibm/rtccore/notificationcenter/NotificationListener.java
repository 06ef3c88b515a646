/* Stand-in for the meeting client's interface of the same name. */
package com.ibm.rtccore.notificationcenter;

/**
 * Hears the notifications of the keys it is added for.
 */
public interface NotificationListener {

    void notification(Notification notification);
}
