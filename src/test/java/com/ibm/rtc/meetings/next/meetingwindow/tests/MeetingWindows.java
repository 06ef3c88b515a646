/*
 * Test helpers that open workbench windows, hand them a session, reach a window's advisor and
 * private fields by reflection, simulate sash drags and flush pending UI work. They must run on
 * the UI thread: settle uses Display.getCurrent(), which is null on any other thread. The tests
 * chain them: open or first, then advisor, then field, with settle after each notification whose
 * effect is asynchronous.
 */
package com.ibm.rtc.meetings.next.meetingwindow.tests;

import com.ibm.rtc.meetings.core.Session;
import com.ibm.rtc.meetings.next.meetingwindow.MeetingWorkbenchWindowAdvisor;
import com.ibm.rtccore.notificationcenter.NotificationCenter;

import java.lang.reflect.Field;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.internal.WorkbenchWindow;

/**
 * Opens meeting windows through the workbench, as the host does, and reads their advisors.
 */
final class MeetingWindows {

    private MeetingWindows() {
    }

    /** The window the host opened first, with its session. */
    static IWorkbenchWindow first() {
        // Assumes at least one window is open; index 0 is the window the workbench opened at
        // startup.
        return PlatformUI.getWorkbench().getWorkbenchWindows()[0];
    }

    /** Opens a window and, when one is given, hands it the session as an undocking window gets it. */
    static IWorkbenchWindow open(Session session) throws WorkbenchException {
        IWorkbenchWindow window = PlatformUI.getWorkbench().openWorkbenchWindow(null);
        if (session != null) {
            // Without a session the window keeps an empty space name in its title; SessionTest
            // relies on that.
            handSession(window.getShell(), session);
        }
        settle();
        return window;
    }

    /**
     * The session is stored under the "Session" key, and SessionAvailable is posted on the shared
     * center with the shell as sender. SessionTest shows that a window adopts only the first such
     * notification sent from its own shell. The settle lets the resulting title update run before
     * this returns.
     */
    static void handSession(Shell shell, Session session) {
        shell.setData("Session", session);
        NotificationCenter.getSharedNotificationCenter().notify(shell, "SessionAvailable", session);
        settle();
    }

    static MeetingWorkbenchWindowAdvisor advisor(IWorkbenchWindow window) {
        // The advisor is looked up in the window model's context under the WorkbenchWindowAdvisor
        // class. The cast throws ClassCastException if the window was given any other advisor.
        return (MeetingWorkbenchWindowAdvisor) ((WorkbenchWindow) window).getModel().getContext().get(WorkbenchWindowAdvisor.class);
    }

    /** Reads a field declared by the object's own class. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object object, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the runtime class, so an inherited field throws
        // NoSuchFieldException. The unchecked cast fails only at the caller's assignment, as a
        // ClassCastException.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(object);
    }

    /** Drags the sash to x; returns where the sash's listener let it go. */
    static int drag(Sash sash, int x) {
        Event event = new Event();
        event.x = x;
        // The sash's Selection listener may rewrite event.x to clamp it, for example 5000 to the
        // client width minus 2 and 10 to 52 in WindowTest. The returned x is therefore where the
        // sash actually went.
        sash.notifyListeners(SWT.Selection, event);
        return event.x;
    }

    /** Runs whatever the UI thread has pending, such as title updates. */
    static void settle() {
        // readAndDispatch returns false once the queue is empty, so the loop ends without sleeping
        // and never waits for work posted later.
        while (Display.getCurrent().readAndDispatch()) {
            // keep going
        }
    }
}
