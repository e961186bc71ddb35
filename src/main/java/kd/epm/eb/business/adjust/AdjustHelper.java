/*
 * Reads the model's allowsamedim control parameter for a bill type; an absent or non-Boolean value
 * counts as false.
 */
package kd.epm.eb.business.adjust;

import kd.epm.eb.common.utils.controlParamsSetting.ControlParamsSettingUtil;

public class AdjustHelper {

    public static boolean isAllowSameDim(Long modelId, String billType) {
        return Boolean.TRUE.equals(ControlParamsSettingUtil.getControlParam(modelId, billType, "allowsamedim"));
    }
}
