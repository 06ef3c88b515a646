/* Stand-in for the meeting client's class of the same name. */
package com.ibm.collaboration.realtime.util;

/**
 * Tells which operating system the program runs on.
 */
public final class OSUtils {

    private static final String OS_NAME = System.getProperty("os.name", "");

    private OSUtils() {
    }

    public static boolean isMac() {
        return OS_NAME.startsWith("Mac");
    }

    public static boolean isWin32() {
        return OS_NAME.startsWith("Windows");
    }
}
