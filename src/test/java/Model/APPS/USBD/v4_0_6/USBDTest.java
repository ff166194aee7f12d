/*
 * Checks the USBD APP against a DaveEnv built from the APP's Templates resource folder, a JUnit
 * temporary output folder and CPU_CTRL_XMC4 limits kept in two mutable maps. JUnit 4 makes a new
 * test instance and temporary folder for each test method, so every test starts from limits 15 and
 * 3 and an empty output folder.
 */
package Model.APPS.USBD.v4_0_6;

import static org.junit.Assert.*;

import groovy.lang.GroovyObject;

import ifx.davex.app.manifest.DaveEnv;
import ifx.davex.app.manifest.MRequiredApp;
import ifx.davex.app.manifest.MVirtualResourceGroup;
import ifx.davex.manifest.enumeration.RequiringMode;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class USBDTest {

    @Rule
    public TemporaryFolder output = new TemporaryFolder();

    /**
     * These are HashMaps and not Map.of maps, which are immutable, so
     * interruptPriorityLimitsFollowCpuCtrl can change the limits after the APP is built.
     */
    private final Map<String, Object> maxPreempt = new HashMap<>(Map.of("value", 15));
    private final Map<String, Object> maxSub = new HashMap<>(Map.of("value", 3));

    private DaveEnv daveEnv() throws Exception {
        File templates = new File(USBD.class.getResource("Templates").toURI());
        return new DaveEnv(Map.of("CPU_CTRL_XMC4", Map.of("gint_maxInterruptPreemptPriority", maxPreempt, "gint_maxInterruptSubPriority", maxSub)), templates, output.getRoot());
    }

    @Test
    public void describesTheApp() throws Throwable {
        USBD app = new USBD(daveEnv());
        assertEquals("4.0.6", app.getVersion());
        // The software ID keys are joined with | into one alternation pattern, and String.matches
        // needs the whole device string to match one key: both XMC4 parts must match and the XMC1
        // part must not.
        String devices = String.join("|", ((Map<String, ?>) app.getSoftwareIDs()).keySet());
        assertEquals(List.of(true, true, false), Stream.of("XMC4.5.00.F144.K1024", "XMC4.2.00.Q48.K256", "XMC1.1.00.T038.K64").map(device -> device.matches(devices)).toList());
    }

    @Test
    public void claimsUsbAndRequiresClockAndCpuCtrl() throws Throwable {
        DaveEnv daveEnv = daveEnv();
        USBD app = new USBD(daveEnv);
        assertEquals(new MVirtualResourceGroup("usbd", List.of("peripheral", "usb", "*", "usb")), app.getHwres_usb());
        assertEquals(new MRequiredApp("CLOCK_XMC4", "clock_xmc4", RequiringMode.SHARABLE, "4.0.2", daveEnv), app.getAppres_clock_xmc4());
        assertEquals(new MRequiredApp("CPU_CTRL_XMC4", "CPU_CTRL_XMC4", RequiringMode.SHARABLE, "4.0.2", daveEnv), app.getAppres_cpu());
    }

    @Test
    public void interruptPriorityLimitsFollowCpuCtrl() throws Throwable {
        GroovyObject widget = new USBD(daveEnv()).getGinterruptprio_usb0();
        // With limits 15 and 3, the widget is expected to read priority 63, sub-priority 0,
        // maximum 15 and maximum sub-priority 3.
        assertEquals(List.of(63, 0, 15, 3), priorities(widget));
        // Changing the shared maps without building a new APP must move the maxima to 31 and 1,
        // while the chosen values stay 63 and 0.
        maxPreempt.put("value", 31);
        maxSub.put("value", 1);
        assertEquals(List.of(63, 0, 31, 1), priorities(widget));
    }

    private static List<Object> priorities(GroovyObject widget) {
        return Stream.of("priorityValue", "subPriorityValue", "maxPriority", "maxSubPriority").map(widget::getProperty).toList();
    }

    @Test
    public void generatesTheCode() throws Throwable {
        DaveEnv daveEnv = daveEnv();
        GroovyObject widget = new USBD(daveEnv).getGinterruptprio_usb0();
        widget.setProperty("priorityValue", 42);
        widget.setProperty("subPriorityValue", 2);
        USBD.generateFiles();
        for (String copied : List.of("usb/USB.h", "usbd.c", "usbd.h", "usbd_extern.h")) {
            // These four files must match Templates byte for byte; usbd_conf.h is checked only for
            // the priorities set above, and usbd_conf.c only for existing.
            assertArrayEquals(Files.readAllBytes(new File(daveEnv.templates(), copied).toPath()), Files.readAllBytes(new File(output.getRoot(), copied).toPath()));
        }
        String conf = Files.readString(new File(output.getRoot(), "usbd_conf.h").toPath());
        assertTrue(conf.contains("PRIORITY (42U)") && conf.contains("SUBPRIORITY (2U)"));
        assertTrue(new File(output.getRoot(), "usbd_conf.c").isFile());
    }
}
