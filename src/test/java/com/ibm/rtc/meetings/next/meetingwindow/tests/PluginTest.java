/*
 * Restarts the plug-in's bundle to rerun its start code, then checks what that start sets up:
 * registered colors, bundle images, and whether the screen-share activity is enabled from the
 * hideMeetingSCUI preference. It also checks the perspective of the host's first window. A restart
 * depends on getDefault being cleared on stop and set again on start.
 */
package com.ibm.rtc.meetings.next.meetingwindow.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.rtc.meetings.next.meetingwindow.MeetingWindowPlugin;

import java.util.Set;

import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

class PluginTest {

    /**
     * The assertNull shows that stopping clears the singleton, so the value returned after start
     * is the fresh instance.
     */
    private static MeetingWindowPlugin restart() throws Exception {
        Bundle bundle = FrameworkUtil.getBundle(MeetingWindowPlugin.class);
        bundle.stop();
        assertNull(MeetingWindowPlugin.getDefault());
        bundle.start();
        return MeetingWindowPlugin.getDefault();
    }

    @Test
    void startSetsDefaultColorsAndImages() throws Exception {
        MeetingWindowPlugin plugin = restart();
        assertNotNull(plugin);
        // The first call registers 1,2,3 under the name. The second call returns that color
        // despite its 4,5,6 default, so a default counts only the first time a name is used.
        assertEquals(new RGB(1, 2, 3), plugin.getColor("testColor", new RGB(1, 2, 3)).getRGB());
        assertEquals(new RGB(1, 2, 3), plugin.getColor("testColor", new RGB(4, 5, 6)).getRGB());
        // An unknown name with a null default gives null.
        assertNull(plugin.getColor("noColor", null));
        // The title image is loaded from the bundle and is 16 pixels wide.
        assertEquals(16, plugin.getImage("ST9_window_title_meetings.png").getBounds().width);
    }

    @Test
    void screenShareActivityFollowsPreference() throws Exception {
        // The value is set on the running instance and must still be seen by the restarted one.
        // Setting true first, then false, makes the second restart show a change in the enabled
        // activities.
        MeetingWindowPlugin.getDefault().getPreferenceStore().setValue("hideMeetingSCUI", true);
        restart();
        assertFalse(enabledActivities().contains(MeetingWindowPlugin.ACTIVITY_SC_AV_ID));
        MeetingWindowPlugin.getDefault().getPreferenceStore().setValue("hideMeetingSCUI", false);
        restart();
        assertTrue(enabledActivities().contains(MeetingWindowPlugin.ACTIVITY_SC_AV_ID));
    }

    private static Set<?> enabledActivities() {
        return PlatformUI.getWorkbench().getActivitySupport().getActivityManager().getEnabledActivityIds();
    }

    @Test
    void meetingPerspectiveHidesEditorArea() {
        // The first window must open in the meeting perspective, with no editor area.
        IWorkbenchPage page = MeetingWindows.first().getActivePage();
        assertEquals("com.ibm.rtc.meetings.next.meetingwindow.MeetingPerspective", page.getPerspective().getId());
        assertFalse(page.isEditorAreaVisible());
    }
}
