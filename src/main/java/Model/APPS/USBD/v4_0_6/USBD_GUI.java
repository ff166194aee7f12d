/*
 * Holds one interrupt priority widget, created in the constructor after the base manifest takes
 * the DaveEnv; the getter returns that same instance on every call.
 */
package Model.APPS.USBD.v4_0_6;

import ifx.davex.app.manifest.AppManifest;
import ifx.davex.app.manifest.DaveEnv;
import ifx.davex.app.manifest.GInterruptPrio;

public class USBD_GUI extends AppManifest {

    private GInterruptPrio ginterruptprio_usb0;

    public USBD_GUI(DaveEnv daveEnv) {
        super(daveEnv);
        ginterruptprio_usb0 = new GInterruptPrio();
    }

    public GInterruptPrio getGinterruptprio_usb0() {
        return ginterruptprio_usb0;
    }
}
