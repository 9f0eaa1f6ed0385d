/*
 * Starts the application through its main method, finds the showing frame titled "View", and
 * checks on the Swing event thread what it is expected to hold: a single content-pane child placed
 * in the centre, whose first component is a split pane with a white left side and a light-gray
 * right panel holding a button. Clicking that button is expected to collapse the right side.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AppTest {

    @Test
    void mainShowsTheRefilledSplitPaneAndButtonCollapsesTheSidePanel() throws Exception {
        App.main(new String[0]);
        // orElseThrow fails the test at once if main has not put a showing frame with that title
        // on screen.
        JFrame frame = (JFrame) Arrays.stream(Frame.getFrames())
                .filter(f -> f.isShowing() && "View".equals(f.getTitle())).findFirst().orElseThrow();
        try {
            // The checks run through invokeAndWait so Swing components are read on the event
            // thread; an assertion failing there comes back wrapped in InvocationTargetException,
            // which the throws clause lets fail the test.
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(1, frame.getContentPane().getComponentCount());
                JPanel section = (JPanel) ((BorderLayout) frame.getContentPane().getLayout())
                        .getLayoutComponent(BorderLayout.CENTER);
                JSplitPane splitPane = (JSplitPane) section.getComponent(0);
                assertEquals(Color.WHITE, splitPane.getLeftComponent().getBackground());
                JPanel side = (JPanel) splitPane.getRightComponent();
                assertEquals(Color.LIGHT_GRAY, side.getBackground());
                JButton button = (JButton) side.getComponent(0);
                assertEquals("Button", button.getText());
                button.doClick();
                // A divider location of width minus divider size puts the divider at the far right
                // edge, so the right panel gets no width; for a 500-pixel split pane with a
                // 5-pixel divider it is 495.
                assertEquals(splitPane.getWidth() - splitPane.getDividerSize(), splitPane.getDividerLocation());
                assertSame(frame, SwingUtilities.getWindowAncestor(splitPane));
            });
        } finally {
            // Disposing in finally keeps the window from staying open when an assertion above
            // fails.
            frame.dispose();
        }
    }
}
