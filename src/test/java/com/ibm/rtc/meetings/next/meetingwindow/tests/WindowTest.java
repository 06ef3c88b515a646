/*
 * Checks how the host's first meeting window is built: hidden chrome, its advisor and personality
 * id, the bounds of its banner, stripe, sash, content toolbar and ribbon, sash clamping, and
 * disposal of graphics on close. Private fields are read by name, so renaming one breaks these
 * tests. The layout numbers add up as follows: a 42-tall banner and a 3-tall stripe put the
 * content at y 45; the 300-wide ribbon and 2-wide sash put the toolbar at x 302; and its height of
 * 46 puts the presenting area at y 91.
 */
package com.ibm.rtc.meetings.next.meetingwindow.tests;

import static com.ibm.rtc.meetings.next.meetingwindow.tests.MeetingWindows.advisor;
import static com.ibm.rtc.meetings.next.meetingwindow.tests.MeetingWindows.drag;
import static com.ibm.rtc.meetings.next.meetingwindow.tests.MeetingWindows.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.collaboration.realtime.ui.widgets.RibbonPage;
import com.ibm.rtc.meetings.next.meetingwindow.MeetingNextActionBarAdvisor;
import com.ibm.rtc.meetings.next.meetingwindow.MeetingWorkbenchWindowAdvisor;
import com.ibm.rtc.meetings.next.meetingwindow.strings.Messages;
import com.ibm.rtc.meetings.projector.ui.PresentingArea;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.junit.jupiter.api.Test;

class WindowTest {

    @Test
    void windowHidesChromeAndIsFoundInItsContext() throws Exception {
        MeetingWorkbenchWindowAdvisor advisor = advisor(MeetingWindows.first());
        // getWindowConfigurer is protected, so it is taken from the declaring class and made
        // accessible.
        Method getter = WorkbenchWindowAdvisor.class.getDeclaredMethod("getWindowConfigurer");
        getter.setAccessible(true);
        IWorkbenchWindowConfigurer configurer = (IWorkbenchWindowConfigurer) getter.invoke(advisor);
        assertFalse(configurer.getShowMenuBar());
        assertFalse(configurer.getShowStatusLine());
        assertFalse(configurer.getShowCoolBar());
        // A fresh action bar advisor is created only to check its type.
        assertTrue(advisor.createActionBarAdvisor(configurer.getActionBarConfigurer()) instanceof MeetingNextActionBarAdvisor);
        assertEquals("com.ibm.rtc.meetings.next.meetingwindow", MeetingWindows.first().getShell().getData("com.ibm.rcp.platform.PersonalityId"));
        // The page composite must be a direct child of the shell.
        assertSame(MeetingWindows.first().getShell(), advisor.getPageComposite().getParent());
    }

    @Test
    void contentsAreBuiltAndLaidOut() throws Exception {
        MeetingWorkbenchWindowAdvisor advisor = advisor(MeetingWindows.first());
        Shell shell = MeetingWindows.first().getShell();
        assertEquals(Messages.bannerBrandLabel, ((Label) field(advisor, "brandLabel")).getText());
        // NLS fills a missing message with text starting "NLS missing", so this proves the brand
        // label key has a real translation.
        assertFalse(Messages.bannerBrandLabel.startsWith("NLS missing"));

        Composite roomToolbar = field(advisor, "roomToolbarComposite");
        assertEquals(new Rectangle(0, 0, shell.getClientArea().width, 42), roomToolbar.getBounds());
        assertNotNull(roomToolbar.getBackgroundImage());
        Composite stripe = field(advisor, "blueStripeComposite");
        assertEquals(new Rectangle(0, 42, shell.getClientArea().width, 3), stripe.getBounds());
        assertNotNull(stripe.getBackgroundImage());

        Sash sash = field(advisor, "ribbonSeparator");
        // The sash starts at x 300, the ribbon's width, and runs from y 45 to the bottom of the
        // client area.
        assertEquals(new Rectangle(300, 45, 2, shell.getClientArea().height - 45), sash.getBounds());
        Control contentToolbar = field(advisor, "contentToolbar");
        // 302 is the ribbon's 300 plus the sash's 2; the toolbar takes the rest of the width.
        assertEquals(new Rectangle(302, 45, shell.getClientArea().width - 302, 46), contentToolbar.getBounds());
        PresentingArea presentingArea = field(advisor, "presentingArea");
        // The content toolbar must drive the same projector controller as the presenting area.
        assertSame(presentingArea.getProjectorController(), field(contentToolbar, "controller"));
        // Some shell child must fill the area under the toolbar, from y 91 (45 + 46) to the
        // bottom.
        assertTrue(Arrays.stream(shell.getChildren()).anyMatch(c -> c.getBounds().equals(
                new Rectangle(302, 91, shell.getClientArea().width - 302, shell.getClientArea().height - 91))));

        RibbonPage ribbon = field(advisor, "ribbonPage");
        assertEquals(new Rectangle(0, 45, 300, shell.getClientArea().height - 45), ((Composite) field(advisor, "ribbonComposite")).getBounds());
        // 52 is also where a collapsed sash sits and the smallest x a drag allows.
        assertEquals(52, ribbon.getRibbonBarSize().width);
        // The ribbon title bar matches the content toolbar's height of 46, so the two line up.
        assertEquals(46, ((Control) field(ribbon, "titleBar")).getSize().y);
    }

    @Test
    void sashDragIsClampedToWindowAndRibbonBar() throws Exception {
        Shell shell = MeetingWindows.first().getShell();
        Sash sash = field(advisor(MeetingWindows.first()), "ribbonSeparator");
        try {
            // The largest x is the client width minus 2, which keeps the 2-wide sash inside the
            // window. The smallest is 52, which keeps the ribbon bar visible. An x in range, 400,
            // is kept and applied to the bounds.
            assertEquals(shell.getClientArea().width - 2, drag(sash, 5000));
            assertEquals(52, drag(sash, 10));
            assertEquals(400, drag(sash, 400));
            assertEquals(400, sash.getBounds().x);
        } finally {
            // Puts the shared first window's sash back at 300 for later tests.
            drag(sash, 300);
        }
    }

    @Test
    void closingReleasesFontAndImages() throws Exception {
        // A window of its own is opened so closing it leaves the first window alone.
        IWorkbenchWindow window = MeetingWindows.open(null);
        MeetingWorkbenchWindowAdvisor advisor = advisor(window);
        // The graphics are read before closing, because they are checked through these references
        // afterward.
        Font font = field(advisor, "brandLabelFont");
        Image background = field(advisor, "roomToolbarBackground");
        Image stripe = field(advisor, "blueSeparatorImage");
        window.close();
        assertTrue(font.isDisposed());
        assertTrue(background.isDisposed());
        assertTrue(stripe.isDisposed());
    }
}
