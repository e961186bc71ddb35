// Stands in for the host platform's QFilter; only "=" is supported.
package kd.bos.orm.query;

public class QFilter {

    public final String property;
    public final Object value;

    public QFilter(String property, String operator, Object value) {
        this.property = property;
        this.value = value;
    }
}
