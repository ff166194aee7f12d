/* Stand-in for DAVE's SDK: how a required APP is shared. */
package ifx.davex.manifest.enumeration;

public enum RequiringMode {
    SHARABLE
}
