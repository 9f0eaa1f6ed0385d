/*
 * Lists the effect kinds: none, or a change of color.
 */
package torviLix.utils;

public enum Effects {
    NONE,
    CHANGE_COLOR;
}
