/*
 * Exercises AdjustBillValidator against the in-memory store, with each test expecting no
 * exception, a KDBizException, or pruned lists and messages.
 */
package kd.epm.eb.business.adjust;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.exception.KDBizException;
import kd.epm.eb.common.model.DynamicInfoCollection.InfoObject;

import static kd.bos.servicehelper.BusinessDataServiceHelper.STORE;
import static org.junit.Assert.*;

public class AdjustBillValidatorTest {

    private static <T extends DynamicObject> T fill(T object, Object... values) {
        // Reads the arguments as alternating keys and values, so an odd count fails on the last
        // key.
        for (int i = 0; i < values.length; i += 2) {
            object.put((String) values[i], values[i + 1]);
        }
        return object;
    }

    private static DynamicObject saveBill(long id, String status, String... auditTrails) {
        // Every row has Account A1, so rows differ only in their audit trail; the bill number is B
        // followed by the id.
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (String auditTrail : auditTrails) {
            rows.add(fill(new DynamicObject(), "Account", "A1", "AuditTrail", auditTrail));
        }
        DynamicObject bill = fill(new DynamicObject(), "entity", "bgm_adjustbill", "id", id, "billno", "B" + id,
                "billtype", "adjust", "model", 1L, "billstatus", status, "dimensions", "Account,AuditTrail",
                "billentry", rows, "budgetperiods", rows);
        STORE.add(bill);
        return bill;
    }

    @Before
    public void saveModel() {
        // STORE is static and shared, so each test starts from an empty store.
        STORE.clear();
        // Model 1 is an EB model whose adjust parameters set audit trail T1 and leave allowsamedim
        // unset.
        STORE.add(fill(new DynamicObject(), "entity", "epm_model", "id", 1L,
                "reporttype", "EB", "adjust", fill(new DynamicObject(), "audittrail", "T1")));
    }

    @Test
    public void singleValidateChecksBillsInTransitOnSubmit() {
        DynamicObject bill = saveBill(1, "A", "T1");
        // Bill 2 has status B and the same row, so submitting bill 1 is expected to fail while
        // saving it passes.
        saveBill(2, "B", "T1");
        AdjustBillValidator.singleValidate(bill, "save");
        assertThrows(KDBizException.class, () -> AdjustBillValidator.singleValidate(bill, "submit"));
    }

    @Test
    public void singleValidateChecksCompletedRowsOnly() {
        DynamicObject bill = saveBill(1, "A", "T1", "T1");
        // Both rows are {Account=A1, AuditTrail=T1}, and with allowsamedim unset only the check of
        // both rows finds a duplicate.
        AdjustBillValidator.singleValidate(bill::get, new HashSet<>(Arrays.asList(0)), "save");
        assertThrows(KDBizException.class,
                () -> AdjustBillValidator.singleValidate(bill::get, new HashSet<>(Arrays.asList(0, 1)), "save"));
    }

    @Test
    public void batchValidateRemovesBillsOffTheAuditTrail() {
        saveBill(1, "A", "T1");
        saveBill(2, "A", "T2");
        InfoObject passed = fill(new InfoObject(), "billId", "1", "billno", "B1");
        List<InfoObject> infoList = new ArrayList<>(Arrays.asList(passed, fill(new InfoObject(), "billId", "2", "billno", "B2")));
        List<String> errorInfos = new ArrayList<>();
        AdjustBillValidator.batchValidate(infoList, errorInfos);
        assertEquals(Arrays.asList(passed), infoList);
        // The row in the message prints in the TreeMap's dimension order.
        assertEquals(Arrays.asList("B2: {Account=A1, AuditTrail=T2} is not on audit trail T1"), errorInfos);
    }
}
