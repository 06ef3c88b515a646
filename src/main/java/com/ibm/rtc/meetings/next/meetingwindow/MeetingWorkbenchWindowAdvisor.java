/*
 * Builds and runs the meeting room window for an Eclipse RCP workbench. Its contents are a
 * gradient room toolbar with the brand label, a thin coloured stripe, a ribbon sidebar with a
 * draggable sash, a content toolbar and a presenting area, all placed by FormLayout attachments.
 * When the window's Session arrives, either from shell data or later through a shared
 * "SessionAvailable" notification, the advisor registers listeners on that session. Those
 * listeners drive the title, full screen and dock or undock handling. The nested RibbonDockHandler
 * sends ribbon dock events back out as session notifications, and handleDispose releases the
 * fonts, images and listeners when the shell goes away.
 */
package com.ibm.rtc.meetings.next.meetingwindow;

import com.ibm.collaboration.realtime.imhub.workbench.ImHubActionBarAdvisor;
import com.ibm.collaboration.realtime.ui.util.SwtUtils;
import com.ibm.collaboration.realtime.ui.widgets.RibbonEventListener;
import com.ibm.collaboration.realtime.ui.widgets.RibbonPage;
import com.ibm.collaboration.realtime.util.OSUtils;
import com.ibm.rcp.platform.personality.IPlatformPersonality;
import com.ibm.rcp.ui.shelf.ShelfPage;
import com.ibm.rtc.meetings.core.Session;
import com.ibm.rtc.meetings.next.meetingwindow.strings.Messages;
import com.ibm.rtc.meetings.next.toolbars.RoomToolbar;
import com.ibm.rtc.meetings.projector.ui.PresentingArea;
import com.ibm.rtc.meetings.projector.ui.toolbar.DiscreteToolbar;
import com.ibm.rtc.meetings.ui.NotificationKeys;
import com.ibm.rtc.meetings.ui.custom.OSFontFactory;
import com.ibm.rtccore.notificationcenter.Notification;
import com.ibm.rtccore.notificationcenter.NotificationCenter;
import com.ibm.rtccore.notificationcenter.NotificationListener;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.internal.WorkbenchWindow;

/**
 * Also acts as the window's IPlatformPersonality. Every personality getter returns false or null,
 * and preWindowOpen reads several of them to switch workbench chrome off.
 */
public class MeetingWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor implements IPlatformPersonality {

    /**
     * Pixel height of the room toolbar, used when the window is built and again on leaving full
     * screen if fixed sizing applies.
     */
    private static final int                   ROOM_TOOLBAR_DEFAULT_HEIGHT = 42;
    /**
     * Width given to the RibbonPage constructor for its bar.
     */
    private static final int                   RIBBON_BAR_WIDTH = 52;
    /**
     * The sash is created this wide. Leaving full screen sets it one pixel narrower.
     */
    private static final int                   RIBBON_SEPARATOR_WIDTH = 2;
    
    /**
     * One key serves two lookups: the personality id is read from the window configurer's data
     * under it and stored on the shell under the same key.
     */
    private static final String                PERSONALITY_ID = "com.ibm.rcp.platform.PersonalityId";
    
    /**
     * These widget fields are null until createWindowContents runs, so the handlers that use them
     * must not be reached before then.
     */
    private RoomToolbar  roomToolbar = null;
    private DiscreteToolbar   contentToolbar = null;
    private PresentingArea presentingArea = null;
    
    private Composite ribbonComposite = null;
    private RibbonPage ribbonPage = null;
    private Sash ribbonSeparator = null;
    
    private Composite roomToolbarComposite = null;
    private Composite blueStripeComposite = null;
    private Label brandLabel = null;
    private Font brandLabelFont = null;
    private Image roomToolbarBackground = null;
    private Image blueSeparatorImage = null;
    
    /**
     * The sash x position to return to when the sidebar expands. A user drag updates it, and it
     * starts at 300, matching the sash's initial left attachment.
     */
    private int lastSashX = 0;
    /**
     * Remembered so that leaving full screen can put the sidebar back into the state it was in
     * before.
     */
    private boolean isSidebarExpanded = true;
    
    private Shell shell = null;
    private Session session = null;
    /**
     * Maps each notification key to the one listener registered for it on the session, so
     * handleDispose can remove exactly those.
     */
    private final Map<String, NotificationListener> sessionListeners = new HashMap<String, NotificationListener>();
    
    /**
     * Read from the plugin preference in the constructor. When false, leaving full screen sizes
     * the room toolbar to its preferred height instead of the fixed height.
     */
    private boolean useFixedToolbarSize = true;
    
    /**
     * Zero-sized composite with no attachments, handed out by getPageComposite.
     */
    private Composite outerPage; 
    
    private static Logger logger = Logger.getLogger(MeetingWorkbenchWindowAdvisor.class.getName());
    
    public MeetingWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        super(configurer);
        
        // Read once here, so a preference change only affects windows created afterwards.
        useFixedToolbarSize = MeetingWindowPlugin.getDefault().getPrefAsBoolean("useFixedToolbarSize");
        
        // Ensure that we register this WorkbenchWindowAdvisor within the workbench's context
        WorkbenchWindow workbenchWindow = (WorkbenchWindow) configurer.getWindow();
        // Storing this advisor in the window model's context under the WorkbenchWindowAdvisor
        // class key lets code holding that context look the advisor up. The cast relies on the
        // configurer's window being the internal WorkbenchWindow type.
        IEclipseContext workbenchContext = workbenchWindow.getModel().getContext();
        workbenchContext.set(WorkbenchWindowAdvisor.class, this);
    }
    
    @Override
    public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
        // On Mac the IM hub action bar advisor is used; every other OS gets the meeting-specific
        // one.
        if (OSUtils.isMac()) {
            return new ImHubActionBarAdvisor(configurer);           
        } else {
            return new MeetingNextActionBarAdvisor(configurer);
        }
    }
    
    @Override
    public void preWindowOpen() {
        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        // Every personality getter queried here returns false, so the menu bar, status line and
        // cool bar are all hidden, along with the explicitly disabled bars.
        configurer.setShowMenuBar(getWindowMenuExists());
        configurer.setShowPerspectiveBar(false);
        configurer.setShowStatusLine(getShowStatusLine());
        configurer.setShowProgressIndicator(false);
        configurer.setShowCoolBar(getShowToolBar());
        configurer.setShowFastViewBars(false);
    }
    
    @Override
    public void createWindowContents(final Composite parentComposite) {
        shell = parentComposite.getShell();
        // Copies the personality id from the configurer onto the shell so code that only has the
        // shell can read it.
        final String personalityId = (String) this.getWindowConfigurer().getData(PERSONALITY_ID);
        shell.setData(PERSONALITY_ID, personalityId);
        FormLayout layout = new FormLayout();
        
        // The space name is not known until a session is available, so the title is bound with an
        // empty name here. updateShellTitle later replaces it.
        shell.setText(NLS.bind(Messages.meetingRoomTitle,""));  // no space name to display yet
        parentComposite.setLayout(layout);

        shell.setImage(MeetingWindowPlugin.getDefault().getImage("ST9_window_title_meetings.png")); 
        // Listening on the shell's dispose, rather than a widget's, means handleDispose runs once
        // when the whole window closes.
        shell.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                handleDispose();
            }            
        });
        
        FormLayout compositeFormLayout = new FormLayout();
        compositeFormLayout.marginWidth = 0;
        compositeFormLayout.marginHeight = 0;
        // Replaces the layout set a few lines above with one that has zero margins, so attachments
        // measured from the edges start at pixel 0.
        parentComposite.setLayout(compositeFormLayout);
        
        // room toolbar which includes brand, attendee info, people, chat, settings and help buttons
        roomToolbarComposite = new Composite(parentComposite, SWT.NONE);
        roomToolbarComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);

        GridLayout roomToolbarCompositeGridLayout = new GridLayout();
        roomToolbarCompositeGridLayout.horizontalSpacing = 0;
        roomToolbarCompositeGridLayout.verticalSpacing = 0;
        roomToolbarCompositeGridLayout.marginWidth = 0;
        roomToolbarCompositeGridLayout.marginRight = 5;
        roomToolbarCompositeGridLayout.marginHeight = 0;
        roomToolbarCompositeGridLayout.marginTop = 0;
        roomToolbarCompositeGridLayout.marginBottom = 0;
        // Three columns, in creation order: the brand label, a filler that takes all spare width,
        // and the room toolbar, which the filler pushes to the right edge.
        roomToolbarCompositeGridLayout.numColumns = 3;
        roomToolbarComposite.setLayout(roomToolbarCompositeGridLayout);              
            
        brandLabel = new Label( roomToolbarComposite, SWT.LEFT );
        Display display = null;
        Color brandLabelFontColor = null;
        // In high contrast the brand label uses the system title foreground as its default colour;
        // otherwise it uses a fixed default. Either default can be overridden by the plugin's
        // "brandLabelColor" entry.
        if (Display.getDefault().getHighContrast()) {
            display = Display.getDefault();
            RGB fontColorRGB = display.getSystemColor(SWT.COLOR_TITLE_FOREGROUND).getRGB();
            brandLabelFontColor = MeetingWindowPlugin.getDefault().getColor("brandLabelColor", fontColorRGB);
        } else {
            RGB fontColorRGB = new RGB(0xFF,0xFF,0xFF);
            brandLabelFontColor = MeetingWindowPlugin.getDefault().getColor("brandLabelColor", fontColorRGB);
        }
        brandLabel.setForeground(brandLabelFontColor);
        
        display = Display.getDefault();
        FontData brandLabelFontData = null;
        // Windows asks for Arial 24 bold explicitly. Other platforms take the first FontData of
        // the system font and only raise its height to 24.
        if (OSUtils.isWin32()) {
            brandLabelFontData = new FontData("Arial", 24, SWT.BOLD);
        } else {
            brandLabelFontData = display.getSystemFont().getFontData()[0];
            brandLabelFontData.setHeight(24);
        }
        
        // The font actually created is whatever getBestFitFont returns for the 24 point request
        // and the value 16. The FINER log shows that result.
        FontData bestFitFontData = OSFontFactory.getBestFitFont(brandLabelFontData, 16);
        if (logger.isLoggable(Level.FINER)) {
            logger.finer(new StringBuilder("Brand Label Font Result - ").append(bestFitFontData).toString());
        }
        
        // This Font is created here, so it must be disposed explicitly. handleDispose does that.
        brandLabelFont = new Font(display, bestFitFontData);
        brandLabel.setFont(brandLabelFont);
        brandLabel.setText(Messages.bannerBrandLabel);
        GridData brandLabelGridData = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
        brandLabelGridData.horizontalIndent = 10;
        brandLabel.setLayoutData(brandLabelGridData);
        
        Composite filler = new Composite(roomToolbarComposite, SWT.NONE);
        GridData fillerGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        // A height hint of 1 keeps the filler from adding to the toolbar's height while it grabs
        // horizontal space.
        fillerGridData.heightHint = 1;
        filler.setLayoutData(fillerGridData);

        // Handle resize of the room toolbar
        roomToolbarComposite.addControlListener(new ControlAdapter() {
            public void controlResized(ControlEvent e) {
                recreateRoomToolbarCompositeBackground();
            }
        });
        
        // The Room Toolbar where the win gadgets reside
        roomToolbar = new RoomToolbar(roomToolbarComposite, SWT.NONE);
        // Aligned to the end and not grabbing horizontal space, so the toolbar stays at its
        // preferred width at the right.
        GridData roomToolbarGridData = new GridData(GridData.END, GridData.CENTER, false, true);
        roomToolbar.setLayoutData(roomToolbarGridData);
        
        // The Blue Stripe
        blueStripeComposite = createBlueSeparator(parentComposite);

        // Create the content toolbar
        contentToolbar = new DiscreteToolbar(parentComposite, SWT.NONE);
        contentToolbar.setVisible(true);
        
        // Create a composite for the ribbon page to reside
        ribbonComposite = new Composite(parentComposite, SWT.NONE);
        // Tags the ribbon's container with an id string so other code can recognise this composite
        // through its data.
        ribbonComposite.setData("containerId","com.ibm.rtc.meetings.next.meetingwindow.MeetingWorkbenchWindowAdvisor.ribbonComp");
        FillLayout fillLayout = new FillLayout();
        fillLayout.marginWidth = 0;
        fillLayout.marginHeight = 0;
        ribbonComposite.setLayout(fillLayout);
                
        // Create the ribbon page
        ribbonPage = new RibbonPage("MEETINGROOM", ribbonComposite, getWindowConfigurer().getWindow(), RIBBON_BAR_WIDTH);
        ribbonPage.setShowExpandCollapseButton(true);
        ribbonPage.setShouldShowPanelExtendedActions(false);
        // The handler keeps the shell so it can read the "Session" shell data at the moment each
        // ribbon event fires.
        RibbonDockHandler handler = new RibbonDockHandler(shell);
        ribbonPage.setRibbonDockListener(handler);
        
        // The Presenting area which includes the presenting stuff
        Composite presentingComposite = new Composite(parentComposite, SWT.NONE);
        presentingArea = new PresentingArea();
        presentingArea.createPartControl(presentingComposite);
        // Wires the content toolbar's actions to the presenting area's projector controller. The
        // presenting area must be created first.
        contentToolbar.setController(presentingArea.getProjectorController());
        
        // Position the contentToolbar and the sidebar separator
        contentToolbar.addControlListener(new ControlAdapter() {
            public void controlResized(final ControlEvent e) {
               handleContentToolbarResized();
            }
        });
        
        ribbonSeparator = new Sash(parentComposite, SWT.VERTICAL);
        // Clamps each drag to a range before moving the sash. For example, with a client width of
        // 1000 and a 2 px sash, the limit is 998, so e.x = 1200 becomes 998. With a ribbon bar 52
        // wide, e.x = 30 is raised to 52.
        ribbonSeparator.addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event e) {
                Rectangle bounds = ribbonSeparator.getBounds();
                int limit = ribbonSeparator.getShell().getClientArea().width - bounds.width;
                e.x = Math.min(e.x, limit);
                
                Rectangle ribbonBarBounds = ribbonPage.getRibbonBarSize();
                
                // Ensure that the bar sash isn't moved lower than the width of the ribbon bar
                if ( e.x < ribbonBarBounds.width ) {
                    e.x = ribbonBarBounds.width;
                }
                
                // The attachment is only rewritten, and lastSashX updated, when the position
                // actually changes. This avoids a relayout for every event at the same x.
                if (e.x != bounds.x) {
                    lastSashX = e.x;
                    
                    FormData ribbonSeparatorFormData = (FormData) ribbonSeparator.getLayoutData();
                    // The FormData object is shared with the control, so changing its left
                    // attachment takes effect at the next layout() without calling setLayoutData
                    // again.
                    ribbonSeparatorFormData.left = new FormAttachment(0, e.x);
                    parentComposite.layout();
                }
            }
        });
        // In high contrast the sash is painted in the widget foreground colour so it stays
        // visible.
        if(Display.getDefault().getHighContrast()) {
            Color bgColor = Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND);
            ribbonSeparator.setBackground(bgColor);
        }
        
        // Room Toolbar Data Attachments
        FormData roomToolbarCompositeFormData = new FormData();
        roomToolbarCompositeFormData.left = new FormAttachment(0, 0);
        roomToolbarCompositeFormData.right = new FormAttachment(100, 0);
        roomToolbarCompositeFormData.top = new FormAttachment(0, 0);
        // A fixed height here. handleEnterFullScreen and handleLeaveFullScreen later toggle this
        // same FormData.
        roomToolbarCompositeFormData.height = ROOM_TOOLBAR_DEFAULT_HEIGHT;
        roomToolbarComposite.setLayoutData(roomToolbarCompositeFormData);
            
        // Blue Stripe Data Attachments
        FormData blueStripeCompositeFormData = new FormData();
        blueStripeCompositeFormData.left = new FormAttachment(0, 0);
        blueStripeCompositeFormData.right = new FormAttachment(100, 0);
        // Attached to the room toolbar's bottom, so the stripe moves up to y = 0 when the toolbar
        // collapses in full screen.
        blueStripeCompositeFormData.top = new FormAttachment(roomToolbarComposite, 0);
        blueStripeCompositeFormData.height = 3;
        blueStripeComposite.setLayoutData(blueStripeCompositeFormData);
            
        // Content Toolbar Data Attachments
        FormData contentToolbarFormData = new FormData();
        // The left edge follows the sash, so dragging or collapsing the sidebar widens or narrows
        // the content toolbar and the presenting area below it.
        contentToolbarFormData.left = new FormAttachment(ribbonSeparator, 0);
        contentToolbarFormData.right = new FormAttachment(100,0);
        contentToolbarFormData.top = new FormAttachment(blueStripeComposite, 0);
        // The fixed height of 46 is only set outside high contrast; with high contrast on, the
        // toolbar takes its preferred height.
        if (!SwtUtils.usingHighContrast()) {
            contentToolbarFormData.height = 46;
        }
        contentToolbar.setLayoutData(contentToolbarFormData);
        
        // Ribbon Page Data Attachments
        FormData ribbonFormData = new FormData();
        ribbonFormData.top = new FormAttachment(blueStripeComposite, 0);
        ribbonFormData.bottom = new FormAttachment(100, 0);
        ribbonFormData.left = new FormAttachment(0, 0);
        // The ribbon's right edge is the sash's left edge. Sash x = 300 gives the ribbon composite
        // a width of 300, and sash x = 0 gives it none.
        ribbonFormData.right = new FormAttachment(ribbonSeparator, 0);
        ribbonComposite.setLayoutData(ribbonFormData);
        
        // Ribbon Separator data attachments
        FormData ribbonSeparatorsFormData = new FormData();
        ribbonSeparatorsFormData.top = new FormAttachment(blueStripeComposite, 0);
        ribbonSeparatorsFormData.bottom = new FormAttachment(100, 0);
        // The initial sidebar width is 300 px, and the next line stores the same value in
        // lastSashX so expanding restores it.
        ribbonSeparatorsFormData.left = new FormAttachment(0, 300);
        ribbonSeparatorsFormData.width = RIBBON_SEPARATOR_WIDTH;
        ribbonSeparator.setLayoutData(ribbonSeparatorsFormData);
        lastSashX = 300;
        
        // Presenting area data attachments
        FormData presentingFormData = new FormData();
        presentingFormData.top = new FormAttachment(contentToolbar, 0);
        presentingFormData.bottom = new FormAttachment(100, 0);
        presentingFormData.left = new FormAttachment(ribbonSeparator, 0);
        presentingFormData.right = new FormAttachment(100, 0);
        presentingComposite.setLayoutData(presentingFormData);
        
        outerPage = new Composite(parentComposite, SWT.NONE);
        FormData pageFormData = new FormData();
        // With no edge attachments and zero size, this composite takes no visible space. It only
        // exists to be returned by getPageComposite.
        pageFormData.height = 0;
        pageFormData.width = 0;
        outerPage.setLayoutData(pageFormData);
        
        // Must run after all widgets exist, because the session listeners it installs touch the
        // toolbars, sash and ribbon page.
        loadSessionForShell(shell);
    }

    @Override
    public Composite getPageComposite() {
        return outerPage;
    }
    
    private void loadSessionForShell(final Shell shell) {
        // A window created by undocking already carries the Session on its shell data, because
        // viewUndocked sets it before notifying.
        Session sessionTmp = (Session) shell.getData("Session");
        if(sessionTmp != null) { 
            /* The session is already available for this window */
            
            // Register the session listeners
            initSessionListeners(sessionTmp);
            
            // Update the shell title
            updateShellTitle(shell, sessionTmp.getSpaceDisplayName());      
        }
        else {
            /* The following flow allows us to still open windows if no session object is available yet */
            NotificationCenter.getSharedNotificationCenter().addNotificationListener(shell, "SessionAvailable", new NotificationListener() {
                public void notification(final Notification n) {
                    // Removes itself before doing any work, so the session listeners are installed
                    // only for the first delivery.
                    NotificationCenter.getSharedNotificationCenter().removeNotificationListener("SessionAvailable", this);
             
                    Session sessionTmp = (Session) n.getData();
                    
                    // Register the session listeners
                    initSessionListeners( sessionTmp );
                    
                    // Update the shell title
                    updateShellTitle(shell, sessionTmp.getSpaceDisplayName());
                }
            });
        }
    }

    /**
    * Updates the shell title asynchronously on the UI thread.
    */
   private void updateShellTitle(final Shell shell, final String spaceDisplayName) {
       // Notifications can arrive off the UI thread, so the title change is queued onto the
       // display thread instead of touching the shell directly.
       Display.getDefault().asyncExec(new Runnable() {
           public void run() {
               String shellTitle = null;
               // Under a bidirectional UI the bound title is passed through getBIDIName before
               // use; otherwise the bound message is used as is.
               if (SwtUtils.isRunningBidiUI()) {
                   shellTitle = SwtUtils.getBIDIName(NLS.bind(Messages.meetingRoomTitle, spaceDisplayName));
               } else {
                   shellTitle = NLS.bind(Messages.meetingRoomTitle, spaceDisplayName);
               }
               shell.setText(shellTitle);
           }
       });
   }
   
   private void initSessionListeners(Session sessionTmp) {
       // The field must be set before any addSessionListener call, since that method registers on
       // the session held in this field.
       session = sessionTmp;
       
        addSessionListener(NotificationKeys.UNDOCK_VIEW_REQUEST, new NotificationListener() {
            @Override
            public void notification(Notification n) {
                String viewId = (String) n.getData();
                handleUndockViewRequest(viewId);
            }          
        });
        addSessionListener(NotificationKeys.DOCK_VIEW_REQUEST, new NotificationListener() {
            @Override
            public void notification(Notification n) {
                String viewId = (String) n.getData();
                handleDockViewRequest(viewId);
            }          
        });
        
        // Listener for NotificationKeys.ENTER_FULL_SCREEN 
        addSessionListener(NotificationKeys.ENTER_FULL_SCREEN, new NotificationListener() {
            public void notification(Notification n) {
                handleEnterFullScreen();
            }
        });
        
        // Listener for NotificationKeys.LEAVE_FULL_SCREEN
        addSessionListener(NotificationKeys.LEAVE_FULL_SCREEN, new NotificationListener() {
            public void notification(Notification n) {
                handleLeaveFullScreen();
            }
        });
        
        // Listener for the room info refresh
        addSessionListener("roomInfoRefreshed", new NotificationListener() {
            @Override
            public void notification(Notification n) {
                // The three title listeners read the space name from the session again at
                // notification time, so a renamed room or a rejoin shows the current name.
                updateShellTitle(shell, session.getSpaceDisplayName());
            }            
        });
        
        addSessionListener("Joined", new NotificationListener() {
            @Override
            public void notification(Notification n) {
                updateShellTitle(shell, session.getSpaceDisplayName());
            }            
        });
        
        addSessionListener("ReconnectSuccessful", new NotificationListener() {
            @Override
            public void notification(Notification n) {
                updateShellTitle(shell, session.getSpaceDisplayName());
            }            
        });
   }

    /**
     * Registers a listener on the session and keeps it, so handleDispose can remove it.
     */
    private void addSessionListener(String key, NotificationListener listener) {
        // Keyed by notification key, so registering a second listener for the same key would
        // replace the stored entry.
        sessionListeners.put(key, listener);
        session.getNotificationCenter().addNotificationListener(key, listener);
    }
    
    /**
     * Full screen collapses the room toolbar and stripe to zero height and moves a zero-width sash
     * to x = 0. The ribbon then has no width, and the content toolbar and presenting area fill the
     * window.
     */
    private void handleEnterFullScreen() {
        // Set 0 pixels to room toolbar composite
        FormData roomToolbarCompositeFormData = (FormData) roomToolbarComposite.getLayoutData();
        roomToolbarCompositeFormData.height = 0;
        roomToolbarComposite.setLayoutData(roomToolbarCompositeFormData);
        
        // Set blue stripe height to 0
        FormData blueStripeCompositeFormData = (FormData) blueStripeComposite.getLayoutData();
        blueStripeCompositeFormData.height = 0;
        blueStripeComposite.setLayoutData(blueStripeCompositeFormData);
        
        // collapse sidebar
        FormData ribbonSeparatorsFormData = (FormData) ribbonSeparator.getLayoutData();
        ribbonSeparatorsFormData.width = 0;
        ribbonSeparatorsFormData.left = new FormAttachment(0, 0);
        ribbonSeparator.setLayoutData(ribbonSeparatorsFormData);
        
        // Changing the FormData objects has no visible effect until the shared parent is laid out
        // again.
        roomToolbarComposite.getParent().layout();
    }
    
    private void handleLeaveFullScreen() {
        FormData roomToolbarCompositeFormData = (FormData) roomToolbarComposite.getLayoutData();
        // High contrast or a false preference uses SWT.DEFAULT, so FormLayout sizes the toolbar to
        // its computed preferred height instead of 42.
        if (Display.getDefault().getHighContrast() || (useFixedToolbarSize == false)) {
            roomToolbarCompositeFormData.height = SWT.DEFAULT;
        } else {
            roomToolbarCompositeFormData.height = ROOM_TOOLBAR_DEFAULT_HEIGHT;
        }
        roomToolbarComposite.setLayoutData(roomToolbarCompositeFormData);
        
        // Restore blue stripe height
        FormData blueStripeCompositeFormData = (FormData) blueStripeComposite.getLayoutData();
        blueStripeCompositeFormData.height = 3;
        blueStripeComposite.setLayoutData(blueStripeCompositeFormData);
        
        // arrange ribbon separator to appropriate position
        FormData ribbonSeparatorsFormData = (FormData) ribbonSeparator.getLayoutData();
        // This gives a 1 px sash, whereas createWindowContents starts it at
        // RIBBON_SEPARATOR_WIDTH.
        ribbonSeparatorsFormData.width = RIBBON_SEPARATOR_WIDTH - 1;
        ribbonSeparator.setLayoutData(ribbonSeparatorsFormData);
        
        // Expand or collapse sidebar based on last known state
        handleExpandOrCollapse(isSidebarExpanded);
        
        roomToolbarComposite.getParent().layout();
    }
     
    private void handleUndockViewRequest(String viewId) {
        if (logger != null && logger.isLoggable(Level.FINE)) logger.fine(new StringBuilder().append("handleUndockViewRequest (").append(viewId).append(")").toString());
        // Handle the undock request 
        ribbonPage.openViewInNewWindowRequest(viewId);
    }
    
    private void handleDockViewRequest(String viewId) {
        if (logger != null && logger.isLoggable(Level.FINE)) logger.fine(new StringBuilder().append("handleDockViewRequest (").append(viewId).append(")").toString());
        // Handle the dock request
        ribbonPage.dockViewInRibbonRequest(viewId);
    }
    
    /**
     * Builds the stripe from a 1 x 3 px image. Rows 0 and 1 take the top colour and row 2 the
     * bottom colour, and the image is tiled across the 3 px high composite. In high contrast both
     * colours are the system title background.
     */
    private Composite createBlueSeparator(Composite parent) {
        Color blueTopColor = null;
        Color blueBottomColor = null;
        if (Display.getDefault().getHighContrast()) {
            Display display = Display.getDefault();
            RGB titleBackgroundRGB = display.getSystemColor(SWT.COLOR_TITLE_BACKGROUND).getRGB();
            blueTopColor = MeetingWindowPlugin.getDefault().getColor("blueBarTopHC", titleBackgroundRGB); //$NON-NLS-1$
            blueBottomColor = blueTopColor;
        } else {
           blueTopColor = MeetingWindowPlugin.getDefault().getColor("blueBarTop", new RGB(0x0e,0x9a,0xd5));
           blueBottomColor = MeetingWindowPlugin.getDefault().getColor("blueBarBottom", new RGB(0x01,0x75,0xa3));
       }
       
        Composite stripeComposite = new Composite(parent, SWT.NONE);
        blueSeparatorImage = new Image(Display.getDefault(), 1, 3);
        GC gc = new GC(blueSeparatorImage);
        gc.setBackground(blueTopColor);
        gc.fillRectangle( 0, 0, 1, 2 );
        gc.setBackground(blueBottomColor);
        gc.fillRectangle( 0, 2, 1, 1 );
        // The GC is disposed once drawing ends. The image itself is kept in a field and disposed
        // in handleDispose.
        gc.dispose();
        
        stripeComposite.setBackgroundImage(blueSeparatorImage);
        
        return stripeComposite;
    }
    
    /**
     * Builds a 1 px wide vertical gradient from the top gradient color to the bottom one, as tall
     * as the client area, and tiles it across the toolbar. In high contrast, both ends use the
     * widget background color, giving a flat fill.
     */
    private void recreateRoomToolbarCompositeBackground() {
        Rectangle bounds = roomToolbarComposite.getClientArea();
        Color bottomGradientColor = null;
        Color topGradientColor = null;
        if (Display.getDefault().getHighContrast()) {
            Display display = Display.getDefault();
            RGB btnFaceRGB = display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND).getRGB();
            topGradientColor = MeetingWindowPlugin.getDefault().getColor("topGradientColor", btnFaceRGB);
            bottomGradientColor = topGradientColor;
        } else {
            // create the gradient image
            topGradientColor = MeetingWindowPlugin.getDefault().getColor("topGradientColor", new RGB(70, 70, 70));
            bottomGradientColor = MeetingWindowPlugin.getDefault().getColor("bottomGradientColor", new RGB(17, 17, 17));
        }
        
        // A zero client height, for example while the toolbar is collapsed in full screen, leaves
        // the previous image in place rather than creating an empty one.
        if (bounds.height > 0) {
            // The old image is disposed before it is replaced, so repeated resizes leave only one
            // live background image.
            if (roomToolbarBackground != null) {
                roomToolbarBackground.dispose();
                roomToolbarBackground = null;
            }
            roomToolbarBackground = new Image(Display.getDefault(), 1, bounds.height);
            GC gc = new GC(roomToolbarBackground);
            gc.setForeground(topGradientColor);
            gc.setBackground(bottomGradientColor);
            gc.fillGradientRectangle(0, 0, 1, bounds.height, true);
            gc.dispose();
            // set the background image
            roomToolbarComposite.setBackgroundImage(roomToolbarBackground);
            // INHERIT_FORCE makes the brand label, filler and room toolbar draw the parent's
            // gradient instead of their own backgrounds.
            roomToolbarComposite.setBackgroundMode(SWT.INHERIT_FORCE);
        }
    }

    /**
     * Fonts and images created by this class are not garbage collected by SWT, so they are
     * disposed here. Colors come from the plugin's getColor and are left alone. The dock listener
     * is detached and the session listeners are removed, so neither the ribbon page nor a session
     * that outlives the window calls back into this advisor.
     */
    private void handleDispose() {
        if (roomToolbarBackground != null) {
            roomToolbarBackground.dispose();
            roomToolbarBackground = null;
        }
        if (brandLabelFont != null) {
            brandLabelFont.dispose();
            brandLabelFont = null;
        }
        if (blueSeparatorImage != null) {
            blueSeparatorImage.dispose();
            blueSeparatorImage = null;
        }
        
        if (ribbonPage != null) {
            ribbonPage.setRibbonDockListener(null);
            ribbonPage = null;
        }
        
        // When no session ever arrived, the map is empty and the loop never touches the null
        // session field.
        for (Map.Entry<String, NotificationListener> entry : sessionListeners.entrySet()) {
            session.getNotificationCenter().removeNotificationListener(entry.getKey(), entry.getValue());
        }
    }
    
    /**
     * Expanding restores the sash to lastSashX and re-enables dragging. Collapsing pins the sash
     * at the ribbon bar's width and disables it, so only the bar remains visible. The flag is
     * recorded either way for leaving full screen.
     */
    private void handleExpandOrCollapse(boolean isExpanded) {
        if (isExpanded) {
            isSidebarExpanded = true;
        
            FormData ribbonSeparatorsFormData = (FormData) ribbonSeparator.getLayoutData();
            ribbonSeparatorsFormData.left = new FormAttachment(0, lastSashX);            
            ribbonSeparator.setEnabled(true);
            
            ribbonSeparator.getParent().layout();
        } else {
            isSidebarExpanded = false;
            
            Rectangle ribbonBarBounds = ribbonPage.getRibbonBarSize();
    
            FormData ribbonSeparatorsFormData = (FormData) ribbonSeparator.getLayoutData();
            ribbonSeparatorsFormData.left = new FormAttachment(0, ribbonBarBounds.width);
            ribbonSeparator.setLayoutData(ribbonSeparatorsFormData);
            ribbonSeparator.setEnabled(false);
            ribbonSeparator.getParent().layout();
        }   
    }
    
    private void handleContentToolbarResized() {
        Rectangle bounds = contentToolbar.getBounds();
        // Zero-height reports, such as those seen before the first layout, are ignored so the
        // ribbon title bar never collapses to nothing.
        if (bounds.height > 0) {
            ribbonPage.setTitleBarHeight(bounds.height);
        }
    }
    
    /**
     * Receives the ribbon page's dock, undock and expand or collapse events. Each event is
     * re-broadcast on the session's notification center, with this handler as the source.
     */
    private class RibbonDockHandler implements RibbonEventListener {
        private Shell windowShell = null;
        
        public RibbonDockHandler(Shell shell) {
            windowShell = shell;
        }
        
        @Override
        public void viewAboutToBeUndocked(String viewId) {
            if (logger != null && logger.isLoggable(Level.FINE)) {
                logger.fine(new StringBuilder().append("View about to be undocked - ").append(viewId).toString());
            }
            
            Object sessionObj = windowShell.getData("Session");
            // If the shell has no Session yet, the instanceof test fails and the event goes
            // unannounced.
            if (sessionObj instanceof Session) {
                Session session = (Session) sessionObj;
                // Notify the components the view is going to be undocked
                session.getNotificationCenter().notify(this, NotificationKeys.VIEW_TO_BE_UNDOCKED, viewId);
            }
        }
        
        @Override
        public void viewUndocked(String viewId, Shell shell) {
            if (logger != null && logger.isLoggable(Level.FINE)) {
                logger.fine(new StringBuilder().append("View undocked - ").append(viewId).toString());
            }
            
            Object sessionObj = windowShell.getData("Session");
            if (sessionObj != null) {
                // Copies the session onto the new window's shell before the shared
                // "SessionAvailable" notification. Listeners that read the shell data then find it
                // in place.
                shell.setData("Session", sessionObj);
                
                // In case the new shell wants to do something for initialization
                NotificationCenter.getSharedNotificationCenter().notify(shell, "SessionAvailable", sessionObj);
                
                if (sessionObj instanceof Session) {
                    Session session = (Session) sessionObj;
                    // Notify the components that the view is undocked into a new window
                    session.getNotificationCenter().notify(this, NotificationKeys.VIEW_UNDOCKED, viewId);
                }

            }
        }
        
        @Override
        public void expandCollapsePressed(boolean isExpanded) {
            // Shares the logic used when leaving full screen, so the sidebar flag stays in step
            // with the ribbon's button.
            handleExpandOrCollapse(isExpanded);
        }
        
        @Override
        public void viewAboutToBeDocked(String viewId) {
            if (logger != null && logger.isLoggable(Level.FINE)) {
                logger.fine(new StringBuilder().append("View about to be docked - ").append(viewId).toString());
            }
            
            Object sessionObj = windowShell.getData("Session");
            if (sessionObj instanceof Session) {
                Session session = (Session) sessionObj;
                // Notify the components the view is going to be docked
                session.getNotificationCenter().notify(this, NotificationKeys.VIEW_TO_BE_DOCKED, viewId);
            }
        }
        
        @Override
        public void viewDocked(String viewId) {
            if (logger != null && logger.isLoggable(Level.FINE)) {
                logger.fine(new StringBuilder().append("View docked - ").append(viewId).toString());
            }
            
            Object sessionObj = windowShell.getData("Session");
            if (sessionObj instanceof Session) {
                Session session = (Session) sessionObj;
                // Notify the components that the view has been docked to the ribbon
                session.getNotificationCenter().notify(this, NotificationKeys.VIEW_DOCKED, viewId);
            }
        }
    }

    /************************************************************************************************/
    /* IPlatformPersonality implementation                                                         */
    /************************************************************************************************/
    
    @Override
    public void setShowSwitcher(boolean showSwitcher) {
    }

    /**
     * The personality implementation switches every feature off. The getters return false or null
     * and the setters and listener methods do nothing, so the window has no switcher, banner,
     * shelf, toolbar, status line or menu.
     */
    @Override
    public boolean getShowSwitcher() {
        return false;
    }


    @Override
    public void setShowBanner(boolean showBanner) {
    }

    @Override
    public boolean getShowBanner() {
        return false;
    }

    @Override
    public void setShowShelf(boolean showShelf) {
    }

    @Override
    public boolean getShowShelf() {
        return false;
    }

    @Override
    public void setShowToolBar(boolean showToolbar) {
    }

    @Override
    public boolean getShowToolBar() {
        return false;
    }

    @Override
    public void setShowStatusLine(boolean showStatusLine) {
    }


    @Override
    public boolean getShowStatusLine() {
        return false;
    }


    /**
     * preWindowOpen uses this false value to hide the workbench menu bar.
     */
    @Override
    public boolean getWindowMenuExists() {
        return false;
    }

    @Override
    public boolean getKioskMode() {
        return false;
    }

    @Override
    public void addPropertyChangeListener(IPropertyChangeListener listener) {
    }

    @Override
    public void removePropertyChangeListener(IPropertyChangeListener listener) {
    }

    @Override
    public boolean getToolbarExists() {
        return false;
    }

    @Override
    public boolean getBannerExists() {
        return false;
    }

    @Override
    public boolean getShelfExists() {
        return false;
    }

    /**
     * The shelf lookups return null rather than an empty page or array, so callers of these
     * methods must handle null.
     */
    @Override
    public ShelfPage getShelfPage(String id) {
        return null;
    }

    @Override
    public IContributionItem getDockLauncherActionContribution() {
        return null;
    }
    
    @Override
    public ShelfPage[] getAllShelves() {
        return null;
    }
    
    @Override
    public IAction getResizeShelfAction(Control control, String title) {
        return null;
    }
}
