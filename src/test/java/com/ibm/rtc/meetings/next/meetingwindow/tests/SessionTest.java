/*
 * Checks how a meeting window follows its session. Its shell title tracks the space name on three
 * notifications, and it adopts only the first SessionAvailable posted from its own shell. Dock and
 * undock requests are passed back to the session as before and after notifications, and a closed
 * window stops reacting. Most steps call settle, since title updates and window opening finish on
 * the UI thread after notify returns.
 */
package com.ibm.rtc.meetings.next.meetingwindow.tests;

import static com.ibm.rtc.meetings.next.meetingwindow.tests.MeetingWindows.settle;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.rtc.meetings.core.Session;
import com.ibm.rtc.meetings.next.meetingwindow.strings.Messages;
import com.ibm.rtc.meetings.ui.NotificationKeys;
import com.ibm.rtccore.notificationcenter.NotificationCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

class SessionTest {

    /**
     * Messages.meetingRoomTitle takes the space name as its argument. For example, title("Design
     * review") is that pattern with "Design review" bound in.
     */
    private static String title(String space) {
        return NLS.bind(Messages.meetingRoomTitle, space);
    }

    @Test
    void titleFollowsTheSpaceName() {
        // TestApplication hands this session to the first window, named "Design review".
        Session session = TestApplication.FIRST_SESSION;
        Shell shell = MeetingWindows.first().getShell();
        assertEquals(title("Design review"), shell.getText());
        try {
            // Each key must refresh the title on its own. A distinct name per key makes a failure
            // show which notification did not update the title.
            for (String key : Arrays.asList("roomInfoRefreshed", "Joined", "ReconnectSuccessful")) {
                session.setSpaceDisplayName("Room " + key);
                session.getNotificationCenter().notify(session, key, null);
                settle();
                assertEquals(title("Room " + key), shell.getText());
            }
        } finally {
            // Restores the name and refreshes, so later tests see the first window titled "Design
            // review" again.
            session.setSpaceDisplayName("Design review");
            session.getNotificationCenter().notify(session, "roomInfoRefreshed", null);
            settle();
        }
    }

    @Test
    void onlyTheFirstSessionAvailableFromTheWindowsShellCounts() throws Exception {
        // Opened without a session, so the title starts with an empty space name.
        IWorkbenchWindow window = MeetingWindows.open(null);
        try {
            Shell shell = window.getShell();
            assertEquals(title(""), shell.getText());
            Session first = new Session("First");
            // Sent from a different window's shell, so this window must ignore it.
            NotificationCenter.getSharedNotificationCenter().notify(MeetingWindows.first().getShell(), "SessionAvailable", first);
            settle();
            assertEquals(title(""), shell.getText());
            MeetingWindows.handSession(shell, first);
            assertEquals(title("First"), shell.getText());
            // A second session from the window's own shell is ignored; the first one stays.
            MeetingWindows.handSession(shell, new Session("Second"));
            assertEquals(title("First"), shell.getText());
            // Renaming and refreshing the first session shows that the window listens on that
            // session's own notification center.
            first.setSpaceDisplayName("First renamed");
            first.getNotificationCenter().notify(first, "roomInfoRefreshed", null);
            settle();
            assertEquals(title("First renamed"), shell.getText());
        } finally {
            window.close();
        }
    }

    @Test
    void dockAndUndockTellTheSession() throws Exception {
        Session session = new Session("Dock room");
        List<String> heard = new ArrayList<String>();
        for (String key : Arrays.asList(NotificationKeys.VIEW_TO_BE_DOCKED, NotificationKeys.VIEW_DOCKED,
                NotificationKeys.VIEW_TO_BE_UNDOCKED, NotificationKeys.VIEW_UNDOCKED)) {
            // The listeners are registered before the window opens, and each records its key with
            // the view id, for example "ViewDocked people".
            session.getNotificationCenter().addNotificationListener(key, n -> heard.add(key + ' ' + n.getData()));
        }
        IWorkbenchWindow window = MeetingWindows.open(session);
        IWorkbenchWindow undocked = null;
        try {
            // Docking is checked with no settle, so both notifications must arrive in order before
            // notify returns.
            session.getNotificationCenter().notify(session, NotificationKeys.DOCK_VIEW_REQUEST, "people");
            assertEquals(Arrays.asList("ViewToBeDocked people", "ViewDocked people"), heard);
            heard.clear();

            // The new window is expected at the end of the window list, at index windows.
            int windows = PlatformUI.getWorkbench().getWorkbenchWindowCount();
            session.getNotificationCenter().notify(session, NotificationKeys.UNDOCK_VIEW_REQUEST, "chat");
            settle();
            assertEquals(windows + 1, PlatformUI.getWorkbench().getWorkbenchWindowCount());
            assertEquals(Arrays.asList("ViewToBeUndocked chat", "ViewUndocked chat"), heard);
            undocked = PlatformUI.getWorkbench().getWorkbenchWindows()[windows];
            // The undocked window gets the same session under "Session", and the same title as the
            // dock room.
            assertSame(session, undocked.getShell().getData("Session"));
            assertEquals(title("Dock room"), undocked.getShell().getText());
        } finally {
            window.close();
            if (undocked != null) {
                undocked.close();
            }
        }
    }

    @Test
    void aClosedWindowNoLongerHearsItsSession() throws Exception {
        Session session = new Session("Closed room");
        // The window is closed at once. The three notifications would change its layout, title or
        // window count if it still listened. Only the undock request is checked, through the
        // window count not growing.
        MeetingWindows.open(session).close();
        int windows = PlatformUI.getWorkbench().getWorkbenchWindowCount();
        for (String key : Arrays.asList(NotificationKeys.ENTER_FULL_SCREEN, "Joined", NotificationKeys.UNDOCK_VIEW_REQUEST)) {
            session.getNotificationCenter().notify(session, key, "chat");
            settle();
        }
        assertEquals(windows, PlatformUI.getWorkbench().getWorkbenchWindowCount());
    }
}
