// Stands in for the host platform's EntityMetadataCache: with no metadata, an entity type is its name.
package kd.bos.entity;

public class EntityMetadataCache {

    public static String getDataEntityType(String entityName) {
        return entityName;
    }
}
