/*
 * Looks up control parameters stored on the model under a property named by the bill type, and
 * gives null when that bill type has none.
 */
package kd.epm.eb.common.utils.controlParamsSetting;

import kd.bos.dataentity.entity.DynamicObject;
import kd.epm.eb.model.utils.ModelUtil;

public class ControlParamsSettingUtil {

    public static Object getControlParam(Long modelId, String billType, String param) {
        DynamicObject params = (DynamicObject) ModelUtil.getModel(modelId).get(billType);
        return params == null ? null : params.get(param);
    }

    public static String getAuditTrail(Long modelId, String billType, boolean isEbOrBg) {
        // When isEbOrBg is false the result is null.
        return isEbOrBg ? (String) getControlParam(modelId, billType, "audittrail") : null;
    }
}
