/* Stand-in for the meeting client's class of the same name. */
package com.ibm.rtccore.notificationcenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each notification to the listeners added for its key, on the poster's thread. A listener
 * added with a source hears only that source's notifications. Listeners may be added and removed
 * while a notification is handed out, also by themselves.
 */
public class NotificationCenter {

    private static final NotificationCenter shared = new NotificationCenter();

    private final List<Registration> registrations = new CopyOnWriteArrayList<Registration>();

    public static NotificationCenter getSharedNotificationCenter() {
        return shared;
    }

    public void addNotificationListener(String key, NotificationListener listener) {
        addNotificationListener(null, key, listener);
    }

    public void addNotificationListener(Object source, String key, NotificationListener listener) {
        registrations.add(new Registration(source, key, listener));
    }

    public void removeNotificationListener(String key, NotificationListener listener) {
        registrations.removeIf(r -> r.key.equals(key) && r.listener == listener);
    }

    public void notify(Object source, String key, Object data) {
        Notification notification = new Notification(data);
        for (Registration r : registrations) {
            if (r.key.equals(key) && (r.source == null || r.source == source) && registrations.contains(r)) {
                r.listener.notification(notification);
            }
        }
    }

    private static class Registration {
        private final Object source;
        private final String key;
        private final NotificationListener listener;

        Registration(Object source, String key, NotificationListener listener) {
            this.source = source;
            this.key = key;
            this.listener = listener;
        }
    }
}
