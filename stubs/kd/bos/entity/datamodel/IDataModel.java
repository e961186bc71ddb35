// Stands in for the host platform's IDataModel.
package kd.bos.entity.datamodel;

public interface IDataModel {

    Object getValue(String name);
}
