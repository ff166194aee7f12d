/* Stand-in for DAVE's SDK: the interrupt priority widget. */
package ifx.davex.app.manifest;

import groovy.lang.GroovyObjectSupport;

import java.util.function.Supplier;

public class GInterruptPrio extends GroovyObjectSupport {

    public Object priorityValue;
    public Object maxPriority;
    public Object subPriorityValue;
    public Object maxSubPriority;

    public Object getProperty(String name) {
        Object value = getMetaClass().getProperty(this, name);
        return value instanceof Supplier ? ((Supplier<?>) value).get() : value;
    }
}
