/*
 * Pairs a bill's header model with its dimension rows; header values are read from the model on
 * each getter call rather than stored.
 */
package kd.epm.eb.common.adjust;

import java.util.List;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;

public class AdjustBill {

    private final IDataModel header;
    private final List<Map<String, String>> rows;

    public AdjustBill(IDataModel header, List<Map<String, String>> rows) {
        this.header = header;
        this.rows = rows;
    }

    public Long getBillId() {
        return (Long) header.getValue("id");
    }

    public String getBillNo() {
        return (String) header.getValue("billno");
    }

    public String getBillType() {
        return (String) header.getValue("billtype");
    }

    public Model getModel() {
        // The returned Model reads the model id again on every getId call.
        return () -> (Long) header.getValue("model");
    }

    public List<Map<String, String>> getRows() {
        // This is the list given to the constructor, not a copy.
        return rows;
    }

    public interface Model {

        Long getId();
    }
}
