/* Stand-in for the meeting client's class of the same name. */
package com.ibm.rtc.meetings.ui;

/**
 * Keys of the notifications posted on a session's notification center.
 */
public final class NotificationKeys {

    public static final String ENTER_FULL_SCREEN = "EnterFullScreen";
    public static final String LEAVE_FULL_SCREEN = "LeaveFullScreen";
    public static final String UNDOCK_VIEW_REQUEST = "UndockViewRequest";
    public static final String DOCK_VIEW_REQUEST = "DockViewRequest";
    public static final String VIEW_TO_BE_UNDOCKED = "ViewToBeUndocked";
    public static final String VIEW_UNDOCKED = "ViewUndocked";
    public static final String VIEW_TO_BE_DOCKED = "ViewToBeDocked";
    public static final String VIEW_DOCKED = "ViewDocked";

    private NotificationKeys() {
    }
}
