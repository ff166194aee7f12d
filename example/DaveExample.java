/* Does DAVE's part: creates the USBD APP, prints what DAVE shows of it and generates its code.
   Arguments: output folder, CPU_CTRL_XMC4's maximum preempt priority and maximum sub-priority. */
import Model.APPS.USBD.v4_0_6.USBD;

import groovy.lang.GroovyObject;

import ifx.davex.app.manifest.DaveEnv;
import ifx.davex.app.manifest.MRequiredApp;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public class DaveExample {

    /**
     * Needs at least three arguments; with fewer, building the settings map throws
     * ArrayIndexOutOfBoundsException before any APP exists.
     */
    public static void main(String[] args) throws Throwable {
        // Integer.valueOf throws NumberFormatException on a non-numeric limit. Each limit sits
        // under a "value" key, the settings-by-widget-and-property nesting that DaveEnv expects.
        Map<String, Map<String, Object>> cpu = Map.of("gint_maxInterruptPreemptPriority", Map.of("value", Integer.valueOf(args[1])),
            "gint_maxInterruptSubPriority", Map.of("value", Integer.valueOf(args[2])));
        // The Templates resource beside the USBD class is turned into a File through its URI, so
        // it must be a folder on the file system and not inside a jar.
        USBD app = new USBD(new DaveEnv(Map.of("CPU_CTRL_XMC4", cpu), new File(USBD.class.getResource("Templates").toURI()), new File(args[0])));
        System.out.println("USBD " + app.getVersion() + " " + app.getCategoriesDescription() + ": " + app.getDescription());
        System.out.println("claims " + app.getHwres_usb().name() + " on " + app.getHwres_usb().path());
        for (MRequiredApp required : new MRequiredApp[]{app.getAppres_clock_xmc4(), app.getAppres_cpu()}) {
            System.out.println("requires " + required.name() + " " + required.mode() + " from " + required.minVersion());
        }
        GroovyObject prio = app.getGinterruptprio_usb0();
        System.out.println("USB0 priority " + prio.getProperty("priorityValue") + " of max " + prio.getProperty("maxPriority")
            + ", sub-priority " + prio.getProperty("subPriorityValue") + " of max " + prio.getProperty("maxSubPriority"));
        USBD.generateFiles();
        // Lists every regular file under args[0], sorted by path, including any that were already
        // there before this run.
        Files.walk(Path.of(args[0])).filter(Files::isRegularFile).sorted().forEach(file -> System.out.println("wrote " + file));
    }
}
