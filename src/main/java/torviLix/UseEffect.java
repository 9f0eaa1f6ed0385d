/*
 * Panel that turns a chosen effect and trigger into mouse behaviour only when createEffect is
 * called; constructing it installs nothing. NONE makes the panel non-opaque, while CHANGE_COLOR
 * adds a listener that paints the background white on hover or press and sets it to RGB
 * 240,240,240 on exit or release.
 */
package torviLix;

import torviLix.utils.EffectAction;
import torviLix.utils.EffectWhen;
import torviLix.utils.Effects;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.management.RuntimeErrorException;
import javax.swing.JPanel;

public class UseEffect extends JPanel {

	// esta clase crea efectos de raton sobre el panel

	private Effects effect;
	private EffectWhen when;
	private EffectAction action;

	public UseEffect(Effects effect, EffectWhen when, EffectAction action) {
		super();
		this.effect = effect;
		this.when = when;
		this.action = action;
	}

	/**
	 * With these defaults, createEffect only turns opacity off.
	 */
	public UseEffect() {
		super();
		this.effect = Effects.NONE;
		this.when = EffectWhen.HOVER;
		this.action = null;
	}

	/**
	 * Each call installs another listener; a null trigger with CHANGE_COLOR makes the inner switch
	 * throw NullPointerException.
	 */
	public void createEffect() {
		if (Objects.isNull(this.effect))
			throw new RuntimeErrorException(new Error("Action cannot be null"));
		useEffect();
	}


	private void useEffect() {
		switch (this.effect) {
			case NONE: {
				this.setOpaque(false);
				break;
			}
			case CHANGE_COLOR: {
				switch (this.when) {
					case HOVER:
						this.addMouseListener(new HoverEffect(this));
						// Returns instead of breaking, since a break would leave only the inner
						// switch and fall into the outer default, which throws.
						return;
					case ON_CLICK:
						this.addMouseListener(new OnClickEffect(this));
						return;
					default:
						throw new IllegalStateException("Unexpected value: " + this.when);
				}
			}
			default:
				throw new IllegalStateException("Unexpected value: " + this.effect);
		}

	}

	private static class OnClickEffect extends MouseAdapter {
	
		private final JPanel panel;
	
		public OnClickEffect(JPanel panel) {
			this.panel = panel;
		}
	
		@Override
		public void mousePressed(MouseEvent evt) {
			panel.setBackground(Color.WHITE);
		}

		@Override
		public void mouseReleased(MouseEvent evt){
			panel.setBackground(new Color(240, 240, 240));
		}
	}
	
	private static class HoverEffect extends MouseAdapter {
	
		private final JPanel panel;
	
		public HoverEffect(JPanel panel) {
			this.panel = panel;
		}
	
		@Override
		public void mouseEntered(MouseEvent evt) {
			panel.setBackground(Color.WHITE);
		}
	
		@Override
		public void mouseExited(MouseEvent evt) {
			panel.setBackground(new Color(240, 240, 240));
		}
	}


}
