/* Stand-in for DAVE's SDK: an APP that an APP requires, and that APP's settings in the DAVE project. */
package ifx.davex.app.manifest;

import ifx.davex.manifest.enumeration.RequiringMode;

import java.util.List;
import java.util.Map;

public record MRequiredApp(String name, String label, RequiringMode mode, String minVersion, DaveEnv daveEnv) {

    public Object getVal(List<String> path) {
        return __getCell(path);
    }

    public Object __getCell(List<String> path) {
        Object cell = daveEnv.apps().get(name);
        for (String key : path) {
            cell = ((Map<?, ?>) cell).get(key);
        }
        return cell;
    }
}
