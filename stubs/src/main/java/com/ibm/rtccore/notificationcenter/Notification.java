/* Stand-in for the meeting client's class of the same name. */
package com.ibm.rtccore.notificationcenter;

/**
 * One posted notification and the data it carries.
 */
public class Notification {

    private final Object data;

    public Notification(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
