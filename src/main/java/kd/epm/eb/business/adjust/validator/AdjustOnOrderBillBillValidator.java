/*
 * Rejects a bill when any of its rows, matched on every dimension member, also appears in another
 * bill of the same model whose status is B.
 */
package kd.epm.eb.business.adjust.validator;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.epm.eb.business.adjust.AdjustBillConvertor;
import kd.epm.eb.common.adjust.AdjustBill;

public class AdjustOnOrderBillBillValidator {

    public boolean validate(AdjustBill adjustBill, Set<String> errorBillNos, List<String> errorInfos, Set<Long> selectBillIds) {
        QFilter[] filters = {new QFilter("model", "=", adjustBill.getModel().getId()), new QFilter("billstatus", "=", "B")};
        for (DynamicObject bill : BusinessDataServiceHelper.load("bgm_adjustbill", "id,billno,dimensions,billentry", filters)) {
            Object billId = bill.get("id");
            // The bill itself and the bills selected in the same batch are not compared.
            if (billId.equals(adjustBill.getBillId()) || selectBillIds.contains(billId)) {
                continue;
            }
            List<Map<String, String>> rows = AdjustBillConvertor.dynamic2AdjustBill(bill, false).getRows();
            // Row maps are equal only when they hold the same dimensions with the same members;
            // the first clash stops the scan with one error.
            if (adjustBill.getRows().stream().anyMatch(rows::contains)) {
                errorBillNos.add(adjustBill.getBillNo());
                errorInfos.add(adjustBill.getBillNo() + ": dimensions in transit in " + bill.get("billno"));
                return false;
            }
        }
        return true;
    }
}
