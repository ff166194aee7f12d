/* Stand-in for DAVE's SDK: the DAVE project: the other APPs' settings by APP, widget and property name, the APP's Templates folder, the output folder. */
package ifx.davex.app.manifest;

import java.io.File;
import java.util.Map;

public record DaveEnv(Map<String, Map<String, Map<String, Object>>> apps, File templates, File output) {
}
