/*
 * Lists the two triggers for an effect: pointer hover and click.
 */
package torviLix.utils;

public enum EffectWhen {
    HOVER,
    ON_CLICK;

    }
