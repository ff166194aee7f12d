/*
 * Describes a USB device APP for the DAVE environment as a USBD_GUI subclass. Static fields hold
 * its catalogue metadata. The constructor registers one USB peripheral resource group plus the
 * CLOCK_XMC4 and CPU_CTRL_XMC4 required apps. It then ties the maximum preempt and sub priority of
 * the ginterruptprio_usb0 property to cells of the CPU_CTRL_XMC4 app, using two inner closures
 * that read those cells when evaluated. appres_cpu must be assigned before those bindings, since
 * both the closures and the cell lists reach it through getAppres_cpu. generateFiles copies fixed
 * driver sources and fills two configuration files from templates.
 */
package Model.APPS.USBD.v4_0_6;

import groovy.lang.Closure;
import groovy.lang.GroovyObject;

import ifx.davex.app.manifest.DaveEnv;
import ifx.davex.app.manifest.MRequiredApp;
import ifx.davex.app.manifest.MVirtualResourceGroup;
import ifx.davex.manifest.enumeration.RequiringMode;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;

public class USBD extends USBD_GUI  {

    /**
     * Handle to the required CPU_CTRL_XMC4 app; both priority closures read it each time they run,
     * so it must stay set after construction.
     */
    private MRequiredApp appres_cpu;
    private MRequiredApp appres_clock_xmc4;
    private MVirtualResourceGroup hwres_usb;
    /**
     * These metadata fields are static, so one value is shared by every instance and by the class
     * itself.
     */
    public static Object version;
    public static Object categoriesDescription;
    public static Object minDaveVersion;
    public static Object keywords;
    public static Object softwareIDs;
    public static Object singleton;
    public static Object initProvider;
    public static Object deprecated;
    public static Object sharable;
    public static Object description;

    static {
        version = "4.0.6";
        categoriesDescription = ScriptBytecodeAdapter.createList(new Object[]{"Communication/USB/Device"});
        minDaveVersion = "4.0.0";
        keywords = ScriptBytecodeAdapter.createList(new Object[]{"USB Core Driver", "usbd", "all", "USB protocol layer"});
        // Arguments alternate key and value: each device-name pattern maps to the version string
        // after it, giving five entries.
        softwareIDs = ScriptBytecodeAdapter.createMap(new Object[]{"XMC4.5.00.(E144|F144|F100).*", "1.0.0", "XMC4.[4-5].02.F100.*", "1.0.0", "XMC4.4.00.(F100|F64).*", "1.0.0", "XMC4.4.02.F64.*", "1.0.0", "XMC4.[1-2].00.(Q48|F64).*", "1.0.0"});
        singleton = true;
        initProvider = false;
        deprecated = false;
        sharable = false;
        description = "USB device protocol layer APP.This APP handles the device and endpoint requests from the LLD.\nThe APP uses LUFA library to communicate to XMC USBD LLD.";
    }

    public USBD(DaveEnv daveEnv) throws Throwable {
        super(daveEnv);
        // Claims the USB peripheral through a virtual resource group named usbd; the list is the
        // resource path, with a wildcard in third place.
        setHwres_usb(MVirtualResourceGroup("usbd", ScriptBytecodeAdapter.createList(new Object[]{"peripheral", "usb", "*", "usb"})));

        // Both required apps are requested with the RSHARABLE mode read from a property of this
        // object and with the version string 4.0.2.
        setAppres_clock_xmc4(MRequiredApp("CLOCK_XMC4", "clock_xmc4", (RequiringMode) getProperty("RSHARABLE"), "4.0.2"));

        // Must run before the priority bindings below, which call getAppres_cpu and need this
        // value set.
        setAppres_cpu(MRequiredApp("CPU_CTRL_XMC4", "CPU_CTRL_XMC4", (RequiringMode) getProperty("RSHARABLE"), "4.0.2"));

        // USB interrupt priority limits follow the CPU_CTRL_XMC4 configuration
        ScriptBytecodeAdapter.setGroovyObjectProperty(63, USBD.class, (GroovyObject) getProperty("ginterruptprio_usb0"), "priorityValue");
        // The limit is the CPU app's gint_maxInterruptPreemptPriority value as an Integer,
        // computed by the closure; the list built with __getCell names the same cell alongside it.
        ScriptBytecodeAdapter.setGroovyObjectProperty(MF(new MaxPreemptPriorityClosure(this, this), Integer.class, ScriptBytecodeAdapter.createList(new Object[]{ScriptBytecodeAdapter.invokeMethodN(USBD.class, getAppres_cpu(), "__getCell", new Object[]{ScriptBytecodeAdapter.createList(new Object[]{"gint_maxInterruptPreemptPriority", "value"})})})), USBD.class, (GroovyObject) getProperty("ginterruptprio_usb0"), "maxPriority");
        // The sub priority default is fixed at zero before its upper limit is bound on the next
        // line.
        ScriptBytecodeAdapter.setGroovyObjectProperty(0, USBD.class, (GroovyObject) getProperty("ginterruptprio_usb0"), "subPriorityValue");
        // Same binding as for maxPriority, but using the gint_maxInterruptSubPriority cell.
        ScriptBytecodeAdapter.setGroovyObjectProperty(MF(new MaxSubPriorityClosure(this, this), Integer.class, ScriptBytecodeAdapter.createList(new Object[]{ScriptBytecodeAdapter.invokeMethodN(USBD.class, getAppres_cpu(), "__getCell", new Object[]{ScriptBytecodeAdapter.createList(new Object[]{"gint_maxInterruptSubPriority", "value"})})})), USBD.class, (GroovyObject) getProperty("ginterruptprio_usb0"), "maxSubPriority");
    }

    /**
     * Closure that returns the current maximum preempt priority from the CPU app, coerced to
     * Integer with Groovy's asType.
     */
    class MaxPreemptPriorityClosure extends Closure implements GeneratedClosure {

        public MaxPreemptPriorityClosure(Object _outerInstance, Object _thisObject) {
            super(_outerInstance, _thisObject);
        }

        public Object doCall(Object it) throws Throwable {
            return ScriptBytecodeAdapter.asType(ScriptBytecodeAdapter.invokeMethodN(USBD.class, USBD.this.getAppres_cpu(), "getVal", new Object[]{ScriptBytecodeAdapter.createList(new Object[]{"gint_maxInterruptPreemptPriority", "value"})}), Integer.class);
        }

        /**
         * The no-argument form forwards null, so the result never depends on the argument.
         */
        public Object doCall() throws Throwable {
            return doCall(null);
        }


    }

    /**
     * Same as MaxPreemptPriorityClosure, but reads the gint_maxInterruptSubPriority cell.
     */
    class MaxSubPriorityClosure extends Closure implements GeneratedClosure {

        public MaxSubPriorityClosure(Object _outerInstance, Object _thisObject) {
            super(_outerInstance, _thisObject);
        }

        public Object doCall(Object it) throws Throwable {
            return ScriptBytecodeAdapter.asType(ScriptBytecodeAdapter.invokeMethodN(USBD.class, USBD.this.getAppres_cpu(), "getVal", new Object[]{ScriptBytecodeAdapter.createList(new Object[]{"gint_maxInterruptSubPriority", "value"})}), Integer.class);
        }

        public Object doCall() throws Throwable {
            return doCall(null);
        }


    }

    /* Copies the usb folder, usbd.c, usbd.h and usbd_extern.h and generates usbd_conf.c and usbd_conf.h from templates
	*/
    public static Object generateFiles() {
        copy("usb", "usb");
        generate("usbd_confc.tmpl", "usbd_conf.c");
        generate("usbd_confh.tmpl", "usbd_conf.h");
        copy("usbd.c", "usbd.c");
        copy("usbd.h", "usbd.h");
        // The method's result is whatever this last copy returns; the results of the earlier calls
        // are discarded.
        return copy("usbd_extern.h", "usbd_extern.h");
    }

    public Object getVersion() {
        return version;
    }

    /**
     * Writing through this sets the shared static field, so all instances see the new value; the
     * same holds for every metadata setter below.
     */
    public void setVersion(Object version) {
        this.version = version;
    }

    public Object getCategoriesDescription() {
        return categoriesDescription;
    }

    public void setCategoriesDescription(Object categoriesDescription) {
        this.categoriesDescription = categoriesDescription;
    }

    public Object getMinDaveVersion() {
        return minDaveVersion;
    }

    public void setMinDaveVersion(Object minDaveVersion) {
        this.minDaveVersion = minDaveVersion;
    }

    public Object getKeywords() {
        return keywords;
    }

    public void setKeywords(Object keywords) {
        this.keywords = keywords;
    }

    public Object getSoftwareIDs() {
        return softwareIDs;
    }

    public void setSoftwareIDs(Object softwareIDs) {
        this.softwareIDs = softwareIDs;
    }

    public Object getSingleton() {
        return singleton;
    }

    public void setSingleton(Object singleton) {
        this.singleton = singleton;
    }

    public Object getInitProvider() {
        return initProvider;
    }

    public void setInitProvider(Object initProvider) {
        this.initProvider = initProvider;
    }

    public Object getDeprecated() {
        return deprecated;
    }

    public void setDeprecated(Object deprecated) {
        this.deprecated = deprecated;
    }

    public Object getSharable() {
        return sharable;
    }

    public void setSharable(Object sharable) {
        this.sharable = sharable;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    /**
     * Unlike the metadata above, appres_cpu, appres_clock_xmc4 and hwres_usb belong to each
     * instance, and the constructor fills them through these setters.
     */
    public MRequiredApp getAppres_cpu() {
        return appres_cpu;
    }

    public void setAppres_cpu(MRequiredApp appres_cpu) {
        this.appres_cpu = appres_cpu;
    }

    public MRequiredApp getAppres_clock_xmc4() {
        return appres_clock_xmc4;
    }

    public void setAppres_clock_xmc4(MRequiredApp appres_clock_xmc4) {
        this.appres_clock_xmc4 = appres_clock_xmc4;
    }

    public MVirtualResourceGroup getHwres_usb() {
        return hwres_usb;
    }

    public void setHwres_usb(MVirtualResourceGroup hwres_usb) {
        this.hwres_usb = hwres_usb;
    }
}
