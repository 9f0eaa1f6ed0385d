/*
 * Declares SchemaKey as an enum that has no constants.
 */
package torviLix.utils;

public enum SchemaKey {
    ;
}
