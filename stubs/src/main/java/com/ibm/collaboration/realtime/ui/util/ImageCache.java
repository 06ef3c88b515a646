/* Stand-in for the meeting client's class of the same name. */
package com.ibm.collaboration.realtime.ui.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Loads images from a plug-in's bundle once and keeps them for the life of the program.
 */
public final class ImageCache {

    private static final Map<String, Image> images = new HashMap<String, Image>();

    private ImageCache() {
    }

    /**
     * Returns the image at the given path in the plug-in's bundle, loading it on the first call.
     */
    public static Image getImage(Plugin plugin, String path) {
        String key = plugin.getBundle().getSymbolicName() + '/' + path;
        Image image = images.get(key);
        if (image == null) {
            image = ImageDescriptor.createFromURL(plugin.getBundle().getEntry(path)).createImage();
            images.put(key, image);
        }
        return image;
    }
}
