/* Stand-in for the meeting client's class of the same name: the side bar with no views of its own. */
package com.ibm.collaboration.realtime.ui.widgets;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.WorkbenchException;

/**
 * A side bar of a fixed width on the left, and beside it a panel under a title bar. Its views can
 * be undocked into a window of their own and docked back; the listener hears both.
 */
public class RibbonPage {

    private static Logger logger = Logger.getLogger(RibbonPage.class.getName());

    private final IWorkbenchWindow window;
    private final Composite bar;
    private final Composite titleBar;
    private Button expandCollapseButton;
    private boolean expanded = true;
    private RibbonEventListener listener;

    public RibbonPage(String id, Composite parent, IWorkbenchWindow window, int barWidth) {
        this.window = window;
        Composite page = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        layout.horizontalSpacing = 0;
        layout.verticalSpacing = 0;
        page.setLayout(layout);

        bar = new Composite(page, SWT.NONE);
        bar.setLayout(new GridLayout());
        bar.setBackground(page.getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
        GridData barData = new GridData(SWT.FILL, SWT.FILL, false, true, 1, 2);
        barData.widthHint = barWidth;
        bar.setLayoutData(barData);

        titleBar = new Composite(page, SWT.NONE);
        titleBar.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        new Composite(page, SWT.NONE).setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    }

    /**
     * The button at the top of the bar toggles the panel between expanded and collapsed, and tells
     * the listener.
     */
    public void setShowExpandCollapseButton(boolean show) {
        if (show && expandCollapseButton == null) {
            expandCollapseButton = new Button(bar, SWT.PUSH);
            expandCollapseButton.setText("\u00AB"); //$NON-NLS-1$
            expandCollapseButton.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));
            expandCollapseButton.addListener(SWT.Selection, e -> {
                expanded = !expanded;
                expandCollapseButton.setText(expanded ? "\u00AB" : "\u00BB"); //$NON-NLS-1$ //$NON-NLS-2$
                if (listener != null) {
                    listener.expandCollapsePressed(expanded);
                }
            });
            bar.layout();
        } else if (!show && expandCollapseButton != null) {
            expandCollapseButton.dispose();
            expandCollapseButton = null;
        }
    }

    /**
     * This page's panel has no extended actions to show or hide.
     */
    public void setShouldShowPanelExtendedActions(boolean show) {
    }

    public void setRibbonDockListener(RibbonEventListener listener) {
        this.listener = listener;
    }

    public Rectangle getRibbonBarSize() {
        return bar.getBounds();
    }

    public void setTitleBarHeight(int height) {
        ((GridData) titleBar.getLayoutData()).heightHint = height;
        titleBar.getParent().layout();
    }

    /**
     * Opens a new workbench window for the view and hands its shell to the listener.
     */
    public void openViewInNewWindowRequest(String viewId) {
        if (listener != null) {
            listener.viewAboutToBeUndocked(viewId);
        }
        try {
            IWorkbenchWindow newWindow = window.getWorkbench().openWorkbenchWindow(null);
            if (listener != null) {
                listener.viewUndocked(viewId, newWindow.getShell());
            }
        } catch (WorkbenchException e) {
            logger.log(Level.SEVERE, "Cannot open a window for view " + viewId, e); //$NON-NLS-1$
        }
    }

    /**
     * Takes the view back into this page, telling the listener before and after.
     */
    public void dockViewInRibbonRequest(String viewId) {
        if (listener != null) {
            listener.viewAboutToBeDocked(viewId);
            listener.viewDocked(viewId);
        }
    }
}
