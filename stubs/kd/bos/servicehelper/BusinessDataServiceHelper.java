// Stands in for the host platform's data service: saved objects are kept in memory.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static final List<DynamicObject> STORE = new ArrayList<>();

    public static DynamicObject[] load(Object[] pks, String entityName) {
        return Arrays.stream(load(entityName, "id", new QFilter[0])).filter(o -> Arrays.asList(pks).contains(o.get("id")))
                .toArray(DynamicObject[]::new);
    }

    /**
     * Ignores selectProperties and returns every stored field; the platform loads only the listed
     * properties.
     */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return STORE.stream().filter(o -> entityName.equals(o.get("entity"))
                && Arrays.stream(filters).allMatch(f -> f.value.equals(o.get(f.property))))
                .toArray(DynamicObject[]::new);
    }
}
