/*
 * Turns a bill's header and entry rows into an AdjustBill, with one map per row from each
 * dimension named in the comma-separated dimensions field to that row's member. A stored
 * DynamicObject is read through its get method as the data model, and all of its entry rows are
 * taken as complete.
 */
package kd.epm.eb.business.adjust;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.epm.eb.common.adjust.AdjustBill;

public class AdjustBillConvertor {

    public static AdjustBill dynamic2AdjustBill(DynamicObject bill, boolean withAmounts) {
        int rowCount = ((DynamicObjectCollection) bill.get("billentry")).size();
        // For example, a bill with three entries yields rows {0, 1, 2}.
        return dataModel2AdjustBill(bill::get, IntStream.range(0, rowCount).boxed().collect(Collectors.toSet()), null);
    }

    public static AdjustBill dataModel2AdjustBill(IDataModel dataModel, Set<Integer> completedRows, Set<Integer> periodColumns) {
        String[] dimensions = ((String) dataModel.getValue("dimensions")).split(",");
        DynamicObjectCollection entries = (DynamicObjectCollection) dataModel.getValue("billentry");
        List<Map<String, String>> rows = new ArrayList<>();
        for (int row : completedRows) {
            // The map is sorted by dimension name, so dimensions "Account,AuditTrail" print as
            // {Account=A1, AuditTrail=T1}.
            Map<String, String> members = new TreeMap<>();
            for (String dimension : dimensions) {
                members.put(dimension, (String) entries.get(row).get(dimension));
            }
            rows.add(members);
        }
        return new AdjustBill(dataModel, rows);
    }
}
