/*
 * Checks adjust bills before save or submit by converting them to AdjustBill objects and running
 * three validators in order: same dimension per row, dimension rules, and, only for "submit",
 * on-order bills. The single-bill entry points wrap one bill, built from a stored object or from
 * the form's data model, in a list and throw the first collected message. The batch entry point
 * loads bills by id, validates them together and removes failing entries from the caller's list by
 * bill number. The validators share the errorBillNos set and errorInfos list, adding to them as
 * bills fail.
 */
package kd.epm.eb.business.adjust;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.util.CollectionUtils;
import kd.epm.eb.business.adjust.validator.AdjustDimRuleBillValidator;
import kd.epm.eb.business.adjust.validator.AdjustOnOrderBillBillValidator;
import kd.epm.eb.business.adjust.validator.AdjustRowDimSameBillValidator;
import kd.epm.eb.common.adjust.AdjustBill;
import kd.epm.eb.common.model.DynamicInfoCollection;
import kd.epm.eb.common.utils.controlParamsSetting.ControlParamsSettingUtil;
import kd.epm.eb.model.utils.ModelUtil;

public class AdjustBillValidator {

    /**
     * 单个保存校验
     */
    public static void singleValidate(DynamicObject adjustBillObj, String opType) {
        AdjustBill adjustBill = AdjustBillConvertor.dynamic2AdjustBill(adjustBillObj, false);
        List<AdjustBill> adjustBillList = new ArrayList<>(1);
        adjustBillList.add(adjustBill);

        Set<String> errorBillNos = new HashSet<>(1);
        List<String> errorInfos = new ArrayList<>(1);
        validate(adjustBillList, errorBillNos, errorInfos, opType);
        // Only the first message is raised; any further messages collected for the bill are
        // discarded.
        if (CollectionUtils.isNotEmpty(errorInfos)) {
            throw new KDBizException(errorInfos.get(0));
        }
    }


    /**
     * 单个保存操作
     *
     * @param opType    操作类型, 为"submit"时额外校验在途单据
     */
    public static void singleValidate(IDataModel dataModel, Set<Integer> completedRows, String opType) {
        DynamicObjectCollection budgetPeriods = (DynamicObjectCollection) dataModel.getValue("budgetperiods");
        // Every period column is selected, as indexes 0 to size-1; for example, three budget
        // periods give {0, 1, 2}.
        Set<Integer> periodColumns = new HashSet<>(budgetPeriods.size());
        for (int i = 0; i < budgetPeriods.size(); i++) {
            periodColumns.add(i);
        }
        // With no periods or no completed rows there is nothing to convert, so the method returns
        // without raising an error.
        if (CollectionUtils.isEmpty(periodColumns) || CollectionUtils.isEmpty(completedRows)) {
            return;
        }

        // Only the completed rows across all period columns go into the bill that is checked.
        AdjustBill adjustBill = AdjustBillConvertor.dataModel2AdjustBill(dataModel, completedRows, periodColumns);
        List<AdjustBill> adjustBillList = new ArrayList<>(1);
        adjustBillList.add(adjustBill);

        Set<String> errorBillNos = new HashSet<>(1);
        List<String> errorInfos = new ArrayList<>(1);
        validate(adjustBillList, errorBillNos, errorInfos, opType);
        if (CollectionUtils.isNotEmpty(errorInfos)) {
            throw new KDBizException(errorInfos.get(0));
        }
    }

    /**
     * 批量提交校验
     * 目的是将不满足下列条件的单据排除
     * <p>
     * 1、校验一行一个维度
     * 2、校验维度校验规则
     * 3、校验在途单据
     */
    public static void batchValidate(List<DynamicInfoCollection.InfoObject> infoList, List<String> errorInfos) {
        if (infoList.isEmpty()) {
            return;
        }
        List<Long> passedBillIds = new ArrayList<>(infoList.size());
        for (DynamicInfoCollection.InfoObject info : infoList) {
            String billId = (String) info.getValueByPropName("billId");
            // The id is held as a string and parsed here, so a non-numeric value throws
            // NumberFormatException before any bill is loaded.
            passedBillIds.add(Long.valueOf(billId));
        }

        // All bills are loaded in one call and converted in the order the load returns them.
        DynamicObject[] passedBills = BusinessDataServiceHelper.load(passedBillIds.toArray(), EntityMetadataCache.getDataEntityType("bgm_adjustbill"));
        List<AdjustBill> adjustBillList = new ArrayList<>(16);
        for (DynamicObject bill : passedBills) {
            AdjustBill adjustBill = AdjustBillConvertor.dynamic2AdjustBill(bill, false);
            adjustBillList.add(adjustBill);
        }

        // 待删除单据编码
        Set<String> errorBillNos = new HashSet<>(16);
        // The opType is fixed to "submit", so the on-order check runs, and messages go straight
        // into the caller's errorInfos.
        validate(adjustBillList, errorBillNos, errorInfos, "submit");

        Iterator<DynamicInfoCollection.InfoObject> iterator = infoList.iterator();
        // The iterator's remove is used so the caller's list can be changed safely while it is
        // traversed; entries are matched on billno, not billId.
        while (iterator.hasNext()) {
            DynamicInfoCollection.InfoObject info = iterator.next();
            String billNum = (String) info.getValueByPropName("billno");
            if (errorBillNos.contains(billNum)) {
                iterator.remove();
            }
        }
    }

    public static void validate(List<AdjustBill> adjustBillList, Set<String> errorBillNos, List<String> errorInfos, String opType) {
        // Model and bill type come from the first bill only, so all bills are assumed to share
        // them, and an empty list throws IndexOutOfBoundsException.
        Long modelId = adjustBillList.get(0).getModel().getId();
        String billType = adjustBillList.get(0).getBillType();
        Set<Long> selectBillIds = new HashSet<>(adjustBillList.size());
        // The ids are collected only when several bills are checked together; for a single bill
        // the set passed to the on-order validator stays empty.
        if (adjustBillList.size() > 1) {
            for (AdjustBill adjustBill : adjustBillList) {
                selectBillIds.add(adjustBill.getBillId());
            }
        }
        // Both settings are looked up once per call and reused for every bill.
        boolean allowSameDims = AdjustHelper.isAllowSameDim(modelId, billType);
        String auditTrail = ControlParamsSettingUtil.getAuditTrail(modelId, billType, ModelUtil.isEbOrBgModel(modelId));

        AdjustRowDimSameBillValidator sameDimValidator = new AdjustRowDimSameBillValidator();
        AdjustDimRuleBillValidator dimRuleValidator = new AdjustDimRuleBillValidator();
        AdjustOnOrderBillBillValidator onOrderValidator = new AdjustOnOrderBillBillValidator();
        for (AdjustBill adjustBill : adjustBillList) {
            // A failed check skips the later checks for that bill, so a bill with duplicate row
            // dimensions is never checked against the dimension rules.
            boolean validateRowDimSamePass = sameDimValidator.validate(adjustBill, errorBillNos, errorInfos, allowSameDims);
            if (!validateRowDimSamePass) {
                continue;
            }
            boolean validDimRulePass = dimRuleValidator.validate(adjustBill, errorBillNos, errorInfos, auditTrail);
            if (!validDimRulePass) {
                continue;
            }
            // 仅提交时校验在途单据
            if (!"submit".equals(opType)) {
                continue;
            }
            onOrderValidator.validate(adjustBill, errorBillNos, errorInfos, selectBillIds);
        }
    }
}
