/* Stand-in for DAVE's SDK: a resource group an APP claims. */
package ifx.davex.app.manifest;

import java.util.List;

public record MVirtualResourceGroup(String name, List<String> path) {
}
