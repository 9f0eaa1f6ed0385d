/*
 * Declares a public class with no fields, methods or explicit constructor.
 */
package torviLix.utils;

public class EffectAction {
}
