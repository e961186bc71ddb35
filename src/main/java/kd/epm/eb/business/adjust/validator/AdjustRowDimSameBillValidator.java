/*
 * Unless same dimensions are allowed, fails a bill that holds two rows with identical members.
 */
package kd.epm.eb.business.adjust.validator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.epm.eb.common.adjust.AdjustBill;

public class AdjustRowDimSameBillValidator {

    public boolean validate(AdjustBill adjustBill, Set<String> errorBillNos, List<String> errorInfos, boolean allowSameDims) {
        // Duplicates shrink the set: two rows {Account=A1, AuditTrail=T1} give a size of 1 against
        // 2, and a bill with no rows passes.
        if (allowSameDims || new HashSet<>(adjustBill.getRows()).size() == adjustBill.getRows().size()) {
            return true;
        }
        errorBillNos.add(adjustBill.getBillNo());
        errorInfos.add(adjustBill.getBillNo() + ": rows of the same dimensions");
        return false;
    }
}
