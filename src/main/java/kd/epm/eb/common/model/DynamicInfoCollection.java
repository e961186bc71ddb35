/*
 * Lets a DynamicObject's property be read by name through getValueByPropName, which delegates to
 * get.
 */
package kd.epm.eb.common.model;

import kd.bos.dataentity.entity.DynamicObject;

public class DynamicInfoCollection {

    public static class InfoObject extends DynamicObject {

        public Object getValueByPropName(String propName) {
            return get(propName);
        }
    }
}
