/*
 * Wraps a private map from SchemaKey to values of any type, created empty for each instance.
 */
package torviLix.utils;

import java.util.HashMap;

public class SchemaSection {
    private HashMap<SchemaKey, Object> schema;

    public SchemaSection() {
        this.schema = new HashMap<>();
    }

}
