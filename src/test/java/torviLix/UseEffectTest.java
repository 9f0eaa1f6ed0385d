/*
 * Checks the panel effect: a colour change tied to hover or to click, the empty effect that only
 * makes the panel transparent, and refusal of a null effect.
 */
package torviLix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import torviLix.utils.EffectWhen;
import torviLix.utils.Effects;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.management.RuntimeErrorException;

import org.junit.jupiter.api.Test;

class UseEffectTest {

    /**
     * dispatchEvent hands the made-up mouse event straight to the panel's listeners on the calling
     * thread, so the background read right after already shows the handler's change.
     */
    private static Color after(UseEffect panel, int id) {
        panel.dispatchEvent(new MouseEvent(panel, id, 0, 0, 1, 1, 1, false));
        return panel.getBackground();
    }

    @Test
    void changeColorFollowsHoverOrClick() {
        UseEffect hover = new UseEffect(Effects.CHANGE_COLOR, EffectWhen.HOVER, null);
        hover.createEffect();
        // Each effect is expected to switch to white on the starting event and back to gray 240 on
        // the matching end event.
        assertEquals(new Color(255, 255, 255), after(hover, MouseEvent.MOUSE_ENTERED));
        assertEquals(new Color(240, 240, 240), after(hover, MouseEvent.MOUSE_EXITED));

        UseEffect click = new UseEffect(Effects.CHANGE_COLOR, EffectWhen.ON_CLICK, null);
        click.createEffect();
        assertEquals(new Color(255, 255, 255), after(click, MouseEvent.MOUSE_PRESSED));
        assertEquals(new Color(240, 240, 240), after(click, MouseEvent.MOUSE_RELEASED));
    }

    @Test
    void noneOnlyMakesThePanelTransparentAndNullIsRefused() {
        UseEffect none = new UseEffect();
        none.createEffect();
        assertFalse(none.isOpaque());
        // No mouse listeners means the empty effect registers no handler at all.
        assertEquals(0, none.getMouseListeners().length);
        // The lambda covers both construction and createEffect, so the error may come from either
        // step.
        assertThrows(RuntimeErrorException.class, () -> new UseEffect(null, EffectWhen.HOVER, null).createEffect());
    }
}
