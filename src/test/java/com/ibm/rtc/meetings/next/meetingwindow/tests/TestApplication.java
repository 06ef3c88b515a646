/*
 * Runs this bundle's JUnit tests inside a live workbench and turns the result into the exit code.
 * start creates the display and runs the workbench with an advisor whose postStartup queues the
 * test run through asyncExec, so it starts from the event loop once startup is done. The run then
 * closes the workbench, which lets createAndRunWorkbench return, so start can dispose the display
 * and read failed. The tests therefore run on the UI thread, which MeetingWindows needs.
 */
package com.ibm.rtc.meetings.next.meetingwindow.tests;

import com.ibm.rtc.meetings.client.MeetingClientWorkbenchAdvisor;
import com.ibm.rtc.meetings.core.Session;

import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.engine.JupiterTestEngine;
import org.junit.platform.engine.DiscoverySelector;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.launcher.core.LauncherConfig;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.junit.platform.launcher.listeners.SummaryGeneratingListener;
import org.junit.platform.launcher.listeners.TestExecutionSummary;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Starts the workbench as the meeting client's host does, with the first window's session, runs
 * every *Test class of this bundle on the UI thread once the workbench is up, prints
 * "N passed, N failed" and exits with 1 when any failed.
 */
public class TestApplication implements IApplication {

    /** The session the host hands to the first window. */
    static final Session FIRST_SESSION = new Session("Design review");

    /**
     * Stays -1 if the queued run never happened, so only a run with zero failures gives EXIT_OK.
     */
    private long failed = -1;

    @Override
    public Object start(IApplicationContext context) {
        Display display = PlatformUI.createDisplay();
        PlatformUI.createAndRunWorkbench(display, new MeetingClientWorkbenchAdvisor(FIRST_SESSION) {
            @Override
            public void postStartup() {
                // Closing the workbench from inside the queued run ends the event loop, so
                // createAndRunWorkbench returns only after the tests finish.
                display.asyncExec(() -> {
                    failed = runTests();
                    PlatformUI.getWorkbench().close();
                });
            }
        });
        display.dispose();
        // Any value other than 0, including -1, exits with 1.
        return failed == 0 ? EXIT_OK : Integer.valueOf(1);
    }

    @Override
    public void stop() {
    }

    private long runTests() {
        Bundle bundle = FrameworkUtil.getBundle(getClass());
        List<DiscoverySelector> selectors = new ArrayList<DiscoverySelector>();
        try {
            // Bundle entries are searched recursively for names ending in Test.class.
            for (Enumeration<URL> e = bundle.findEntries("/", "*Test.class", true); e.hasMoreElements();) {
                String path = e.nextElement().getPath();
                // An entry path such as "/com/x/FooTest.class" loses its leading slash and the 6
                // characters of ".class", then its slashes become dots, giving "com.x.FooTest".
                // The class is loaded through the bundle so it resolves with the bundle's own
                // imports.
                selectors.add(DiscoverySelectors.selectClass(bundle.loadClass(path.substring(1, path.length() - 6).replace('/', '.'))));
            }
        } catch (ClassNotFoundException e) {
            // A listed class that cannot be loaded stops the whole run instead of being skipped.
            throw new IllegalStateException(e);
        }
        SummaryGeneratingListener listener = new SummaryGeneratingListener();
        // Engine auto-registration is off, so only the Jupiter engine added here runs the selected
        // classes.
        LauncherFactory.create(LauncherConfig.builder().enableTestEngineAutoRegistration(false)
                .addTestEngines(new JupiterTestEngine()).build())
                .execute(LauncherDiscoveryRequestBuilder.request().selectors(selectors).build(), listener);
        TestExecutionSummary summary = listener.getSummary();
        // Each failure prints at most 30 stack trace lines.
        summary.printFailuresTo(new PrintWriter(System.out), 30);
        System.out.println(summary.getTestsSucceededCount() + " passed, " + summary.getTotalFailureCount() + " failed");
        // The total failure count includes containers as well as tests, so a class that fails to
        // initialize also counts.
        return summary.getTotalFailureCount();
    }
}
