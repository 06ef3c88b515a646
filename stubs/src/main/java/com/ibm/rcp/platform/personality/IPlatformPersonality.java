/* Stand-in for the meeting client's interface of the same name. */
package com.ibm.rcp.platform.personality;

import com.ibm.rcp.ui.shelf.ShelfPage;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The look of a window of a personality. The host builds the window through
 * createWindowContents and puts the workbench's own page controls into getPageComposite.
 */
public interface IPlatformPersonality {

    void createWindowContents(Composite parent);

    Composite getPageComposite();

    void setShowSwitcher(boolean showSwitcher);

    boolean getShowSwitcher();

    void setShowBanner(boolean showBanner);

    boolean getShowBanner();

    void setShowShelf(boolean showShelf);

    boolean getShowShelf();

    void setShowToolBar(boolean showToolbar);

    boolean getShowToolBar();

    void setShowStatusLine(boolean showStatusLine);

    boolean getShowStatusLine();

    boolean getWindowMenuExists();

    boolean getKioskMode();

    void addPropertyChangeListener(IPropertyChangeListener listener);

    void removePropertyChangeListener(IPropertyChangeListener listener);

    boolean getToolbarExists();

    boolean getBannerExists();

    boolean getShelfExists();

    ShelfPage getShelfPage(String id);

    IContributionItem getDockLauncherActionContribution();

    ShelfPage[] getAllShelves();

    IAction getResizeShelfAction(Control control, String title);
}
