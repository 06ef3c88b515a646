/* Stand-in for the meeting client's class of the same name: the base of its UI plug-ins. */
package com.ibm.collaboration.realtime.ui;

import java.util.logging.Logger;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * A UI plug-in with a logger of its own and typed access to its preferences.
 */
public class RtcUIPlugin extends AbstractUIPlugin {

    protected Logger logger = Logger.getLogger(getClass().getName());

    /**
     * Reads a boolean from this plug-in's preferences; false when it is not set.
     */
    public boolean getPrefAsBoolean(String name) {
        return getPreferenceStore().getBoolean(name);
    }
}
