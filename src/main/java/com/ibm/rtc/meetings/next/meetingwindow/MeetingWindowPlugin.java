package com.ibm.rtc.meetings.next.meetingwindow;

import com.ibm.collaboration.realtime.ui.RtcUIPlugin;
import com.ibm.collaboration.realtime.ui.util.ImageCache;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.activities.IActivityManager;
import org.eclipse.ui.activities.IWorkbenchActivitySupport;
import org.osgi.framework.BundleContext;

/**
 * MeetingWindowPlugin class.
 */
public class MeetingWindowPlugin extends RtcUIPlugin {
	/**
	 * Public identifier of the plugin.
	 */
	public static final String PLUGIN_ID = "com.ibm.rtc.meetings.next.meetingwindow"; //$NON-NLS-1$
	
	private static MeetingWindowPlugin plugin;
	
	private ColorRegistry colorRegistry = null;
	
	public MeetingWindowPlugin() {
		super();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set after super.start, so getDefault() yields this only once startup has finished.
		plugin = this;
		colorRegistry = new ColorRegistry();
		hideMeetingSCUI(getPrefAsBoolean("hideMeetingSCUI"));
	
	}
	
	
	private void hideMeetingSCUI(boolean flag){
		IWorkbenchActivitySupport activitySupport =  PlatformUI.getWorkbench().getActivitySupport();
		IActivityManager manager = activitySupport.getActivityManager();
		// A mutable copy; the whole edited set is then handed back to the activity support.
		Set enabledActivityIds = new HashSet(manager.getEnabledActivityIds());
		//Remove or restore SC/AV
		if(logger.isLoggable(Level.FINE)){
			logger.log(Level.FINE, "Hide SC UI Setting: " +flag);
		}

		// true drops the id from the enabled set, false adds it; an id already in that state is
		// unchanged.
		if (flag){
			enabledActivityIds.remove(ACTIVITY_SC_AV_ID);
		}else {
			enabledActivityIds.add(ACTIVITY_SC_AV_ID);
		}
		activitySupport.setEnabledActivityIds(enabledActivityIds);
	}
	
	public static final String ACTIVITY_SC_AV_ID = "com.ibm.rtc.spaces.video";
	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault() is null during and after shutdown.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Getter for the plugin instance.
	 * 
	 * @return the plugin instance
	 */
	public static MeetingWindowPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the image for the corresponding image file.
	 * 
	 * @param imageName - the file name.
	 * @return the image.
	 */
	public Image getImage(String imageName) {
		return ImageCache.getImage(getDefault(), "images" + File.separator + imageName);
	}
	
    /**
     * Gets the desired color specified by property.
     * 
     * @param property
     *            the property for the color we want to get
     * @param defaultColor
     *            the default RGB if it's not yet cached
     * @return the color specified, or null if no such color
     */
    public Color getColor(String property, RGB defaultColor) {
      // The registry exists only after start. A default is stored on the first miss, so later
      // defaults for that property are ignored.
      Color c = colorRegistry.get(property);
      if(c == null && defaultColor != null) {
        colorRegistry.put(property, defaultColor);
        c = colorRegistry.get(property);
      }
      return c;
    }
}
