/* Part of the stand-in for the meeting client that loads the plug-in: the workbench side of its host application. */
package com.ibm.rtc.meetings.client;

import com.ibm.rcp.personality.framework.IWorkbenchWindowAdvisorFactory;
import com.ibm.rcp.platform.personality.IPlatformPersonality;
import com.ibm.rtc.meetings.core.Session;
import com.ibm.rtccore.notificationcenter.NotificationCenter;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.internal.WorkbenchWindow;

/**
 * Opens the windows of the personality that a plug-in registers at the extension point
 * com.ibm.rtc.meetings.stubs.personalities: its perspective, and an advisor from its factory for
 * each window. As a window opens, its advisor builds the window's contents and gets the
 * workbench's own page controls. The first window gets the meeting session: on its shell before its
 * contents are built, then in a "SessionAvailable" notification from that shell.
 */
public class MeetingClientWorkbenchAdvisor extends WorkbenchAdvisor {

    private static final String PERSONALITY_ID = "com.ibm.rcp.platform.PersonalityId";

    private final IConfigurationElement personality =
            Platform.getExtensionRegistry().getConfigurationElementsFor("com.ibm.rtc.meetings.stubs.personalities")[0];

    private IWorkbenchWindowAdvisorFactory factory;

    private Session firstWindowSession;

    public MeetingClientWorkbenchAdvisor(Session session) {
        firstWindowSession = session;
    }

    @Override
    public String getInitialWindowPerspectiveId() {
        return personality.getAttribute("perspectiveId");
    }

    @Override
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        try {
            if (factory == null) {
                factory = (IWorkbenchWindowAdvisorFactory) personality.createExecutableExtension("class");
            }
        } catch (CoreException e) {
            throw new IllegalStateException(e);
        }
        configurer.setData(PERSONALITY_ID, personality.getAttribute("id"));
        return factory.create(configurer);
    }

    @Override
    public void preStartup() {
        getWorkbenchConfigurer().getWorkbench().addWindowListener(new IWindowListener() {
            @Override
            public void windowOpened(IWorkbenchWindow window) {
                buildWindow(window);
            }

            @Override
            public void windowActivated(IWorkbenchWindow window) {
            }

            @Override
            public void windowDeactivated(IWorkbenchWindow window) {
            }

            @Override
            public void windowClosed(IWorkbenchWindow window) {
            }
        });
    }

    private void buildWindow(IWorkbenchWindow window) {
        Shell shell = window.getShell();
        IPlatformPersonality advisor = (IPlatformPersonality)
                ((WorkbenchWindow) window).getModel().getContext().get(WorkbenchWindowAdvisor.class);
        Control[] pageControls = shell.getChildren();
        Session session = firstWindowSession;
        firstWindowSession = null;
        if (session != null) {
            shell.setData("Session", session);
        }
        advisor.createWindowContents(shell);
        for (Control control : pageControls) {
            control.setParent(advisor.getPageComposite());
        }
        if (session != null) {
            NotificationCenter.getSharedNotificationCenter().notify(shell, "SessionAvailable", session);
        }
    }
}
