/* Part of the stand-in for the meeting client that loads the plug-in: starts its runtime. */
package com.ibm.rtc.meetings.client;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/**
 * Starts Equinox with every bundle in the folder of this jar, runs the application (the meeting
 * client's, or the one named by -application) and exits with its result. Configuration and data
 * go to a new temporary folder unless -configuration or -data names one.
 */
public final class Launcher {

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        File folder = new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
        StringBuilder bundles = new StringBuilder();
        for (File jar : folder.listFiles((dir, name) -> name.endsWith(".jar") && !name.equals("org.eclipse.osgi.jar"))) {
            bundles.append(bundles.length() == 0 ? "" : ",").append("reference:").append(jar.toURI());
            if (jar.getName().equals("org.apache.felix.scr.jar")) {
                bundles.append("@2:start");
            } else if (jar.getName().equals("org.eclipse.core.runtime.jar")) {
                bundles.append("@start");
            }
        }
        File area = Files.createTempDirectory("meetings").toFile();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("osgi.bundles", bundles.toString());
        properties.put("osgi.bundles.defaultStartLevel", "4");
        properties.put("eclipse.consoleLog", "true");
        properties.put("eclipse.application", "com.ibm.rtc.meetings.stubs.application");
        properties.put("osgi.configuration.area", new File(area, "configuration").toURI().toString());
        properties.put("osgi.instance.area", new File(area, "data").toURI().toString());
        EclipseStarter.setInitialProperties(properties);

        // The workbench must not restore the windows of an earlier run.
        String[] all = Arrays.copyOf(args, args.length + 3);
        all[args.length] = "-clearPersistedState";
        all[args.length + 1] = "-persistState";
        all[args.length + 2] = "false";
        Object result = EclipseStarter.run(all, null);
        System.exit(result instanceof Integer ? (Integer) result : 1);
    }
}
