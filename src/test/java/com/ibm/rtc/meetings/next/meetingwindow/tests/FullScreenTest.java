/*
 * Drives a meeting window into and out of full screen, and collapses and expands its side bar,
 * then checks the banner, stripe and sash sizes, read through the advisor's private fields. Two
 * tests open their own window with useFixedToolbarSize chosen, post ENTER_FULL_SCREEN and
 * LEAVE_FULL_SCREEN on the test's session, and close that window in finally. The third test uses
 * the host's first window, so it only drags the sash back to 300, the x the other tests expect.
 */
package com.ibm.rtc.meetings.next.meetingwindow.tests;

import static com.ibm.rtc.meetings.next.meetingwindow.tests.MeetingWindows.advisor;
import static com.ibm.rtc.meetings.next.meetingwindow.tests.MeetingWindows.drag;
import static com.ibm.rtc.meetings.next.meetingwindow.tests.MeetingWindows.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.rtc.meetings.core.Session;
import com.ibm.rtc.meetings.next.meetingwindow.MeetingWindowPlugin;
import com.ibm.rtc.meetings.next.meetingwindow.MeetingWorkbenchWindowAdvisor;
import com.ibm.rtc.meetings.ui.NotificationKeys;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.ui.IWorkbenchWindow;
import org.junit.jupiter.api.Test;

class FullScreenTest {

    /**
     * JUnit makes a new instance for each test method by default, so each test's windows get a
     * session of their own.
     */
    private final Session session = new Session("Full screen");

    /**
     * The window must read the preference while it opens, because the finally resets it to its
     * default before any assertion runs. Resetting also happens when opening throws, so the value
     * never leaks into windows opened later.
     */
    private IWorkbenchWindow open(boolean fixedToolbarSize) throws Exception {
        MeetingWindowPlugin.getDefault().getPreferenceStore().setValue("useFixedToolbarSize", fixedToolbarSize);
        try {
            return MeetingWindows.open(session);
        } finally {
            MeetingWindowPlugin.getDefault().getPreferenceStore().setToDefault("useFixedToolbarSize");
        }
    }

    /**
     * The session is the sender and there is no data. No settle follows, so the assertions right
     * after a post assume the window reacts before notify returns.
     */
    private void post(String key) {
        session.getNotificationCenter().notify(session, key, null);
    }

    /**
     * Firing Selection on the ribbon page's own button runs its listener as a click would: it
     * flips the expanded flag and calls the advisor's expandCollapsePressed. The advisor must have
     * shown the button, or the field is null.
     */
    private static void pressExpandCollapse(MeetingWorkbenchWindowAdvisor advisor) throws Exception {
        Button button = field(field(advisor, "ribbonPage"), "expandCollapseButton");
        button.notifyListeners(SWT.Selection, new Event());
    }

    @Test
    void fullScreenHidesBannerStripeAndSideBarAndLeavingRestoresThem() throws Exception {
        IWorkbenchWindow window = open(true);
        try {
            MeetingWorkbenchWindowAdvisor advisor = advisor(window);
            Composite roomToolbar = field(advisor, "roomToolbarComposite");
            Composite stripe = field(advisor, "blueStripeComposite");
            Sash sash = field(advisor, "ribbonSeparator");
            // In full screen the banner and stripe shrink to height 0, and the sash becomes 0 wide
            // at x 0, spanning the whole client height.
            post(NotificationKeys.ENTER_FULL_SCREEN);
            assertEquals(0, roomToolbar.getSize().y);
            assertEquals(0, stripe.getSize().y);
            assertEquals(new Rectangle(0, 0, 0, window.getShell().getClientArea().height), sash.getBounds());
            post(NotificationKeys.LEAVE_FULL_SCREEN);
            // With the fixed-size preference the banner returns to 42 and the stripe to 3. The
            // sash returns to x 300 and can be dragged again.
            assertEquals(42, roomToolbar.getSize().y);
            assertEquals(3, stripe.getSize().y);
            assertEquals(300, sash.getBounds().x);
            assertEquals(1, sash.getBounds().width);
            assertTrue(sash.getEnabled());
        } finally {
            window.close();
        }
    }

    @Test
    void leavingFullScreenKeepsPreferredHeightAndCollapsedSideBar() throws Exception {
        IWorkbenchWindow window = open(false);
        try {
            MeetingWorkbenchWindowAdvisor advisor = advisor(window);
            Composite roomToolbar = field(advisor, "roomToolbarComposite");
            Sash sash = field(advisor, "ribbonSeparator");
            // The side bar is collapsed before full screen, so the test checks that leaving
            // restores the collapsed state rather than the expanded one.
            pressExpandCollapse(advisor);
            post(NotificationKeys.ENTER_FULL_SCREEN);
            post(NotificationKeys.LEAVE_FULL_SCREEN);
            // Without the fixed-size preference, the banner gets its preferred height instead of
            // 42.
            assertEquals(roomToolbar.computeSize(SWT.DEFAULT, SWT.DEFAULT).y, roomToolbar.getSize().y);
            // Collapsed, the sash sits at x 52, the ribbon bar's width, and is disabled so it
            // cannot be dragged.
            assertEquals(52, sash.getBounds().x);
            assertFalse(sash.getEnabled());
        } finally {
            window.close();
        }
    }

    @Test
    void expandCollapsePinsTheSashAndRestoresTheLastDrag() throws Exception {
        MeetingWorkbenchWindowAdvisor advisor = advisor(MeetingWindows.first());
        Sash sash = field(advisor, "ribbonSeparator");
        try {
            // Dragging to 400 first shows that expanding returns the sash to the last dragged x,
            // not to the default 300.
            drag(sash, 400);
            pressExpandCollapse(advisor);
            assertEquals(52, sash.getBounds().x);
            assertFalse(sash.getEnabled());
            pressExpandCollapse(advisor);
            assertEquals(400, sash.getBounds().x);
            assertTrue(sash.getEnabled());
        } finally {
            // Puts the shared first window's sash back at 300, which WindowTest and the other
            // tests assert.
            drag(sash, 300);
        }
    }
}
