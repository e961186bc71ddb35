/*
 * Checks that each row's AuditTrail member equals the required audit trail, and records the bill
 * number and a message for the first row that differs.
 */
package kd.epm.eb.business.adjust.validator;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.epm.eb.common.adjust.AdjustBill;

public class AdjustDimRuleBillValidator {

    public boolean validate(AdjustBill adjustBill, Set<String> errorBillNos, List<String> errorInfos, String auditTrail) {
        for (Map<String, String> row : adjustBill.getRows()) {
            // A null trail turns the check off.
            if (auditTrail != null && !auditTrail.equals(row.get("AuditTrail"))) {
                errorBillNos.add(adjustBill.getBillNo());
                errorInfos.add(adjustBill.getBillNo() + ": " + row + " is not on audit trail " + auditTrail);
                return false;
            }
        }
        return true;
    }
}
