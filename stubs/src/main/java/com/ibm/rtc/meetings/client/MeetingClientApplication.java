/* Part of the stand-in for the meeting client that loads the plug-in: its host application. */
package com.ibm.rtc.meetings.client;

import com.ibm.rtc.meetings.core.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Opens the meeting of the space named by the first program argument, and reads commands on
 * standard input, one a line: "space NAME" renames the space and posts "roomInfoRefreshed";
 * "KEY [DATA]" posts notification KEY with DATA on the session's notification center.
 */
public class MeetingClientApplication implements IApplication {

    private static Logger logger = Logger.getLogger(MeetingClientApplication.class.getName());

    @Override
    public Object start(IApplicationContext context) {
        String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
        Session session = new Session(args.length > 0 && !args[0].startsWith("-") ? args[0] : "");
        Display display = PlatformUI.createDisplay();
        Thread reader = new Thread(() -> readCommands(display, session), "commands");
        reader.setDaemon(true);
        reader.start();
        try {
            PlatformUI.createAndRunWorkbench(display, new MeetingClientWorkbenchAdvisor(session));
            return EXIT_OK;
        } finally {
            display.dispose();
        }
    }

    @Override
    public void stop() {
    }

    private static void readCommands(Display display, Session session) {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] words = line.trim().split("\\s+", 2);
                String data = words.length > 1 ? words[1] : null;
                if (!words[0].isEmpty()) {
                    display.asyncExec(() -> post(session, words[0], data));
                }
            }
        } catch (IOException e) {
            logger.log(Level.WARNING, "Cannot read commands", e);
        }
    }

    private static void post(Session session, String key, String data) {
        if ("space".equals(key)) {
            session.setSpaceDisplayName(data);
            session.getNotificationCenter().notify(session, "roomInfoRefreshed", null);
        } else {
            session.getNotificationCenter().notify(session, key, data);
        }
    }
}
