/*
 * Loads an epm_model object by id and classifies it by its reporttype.
 */
package kd.epm.eb.model.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class ModelUtil {

    public static DynamicObject getModel(Long modelId) {
        // Expects the id to match a saved model; only the first loaded object is used.
        return BusinessDataServiceHelper.load(new Object[]{modelId}, EntityMetadataCache.getDataEntityType("epm_model"))[0];
    }

    public static boolean isEbOrBgModel(Long modelId) {
        Object reportType = getModel(modelId).get("reporttype");
        return "EB".equals(reportType) || "BG".equals(reportType);
    }
}
