/*
 * Tests the configurable window against a JSON file written into a temporary directory: frame
 * settings read from the file and their fallbacks, adding and replacing sections by name, menu bar
 * and tabbed pane placement, and the key shortcuts that restart, hide, stop and save a PNG of the
 * content pane. Each test builds its frame on the Swing event thread and picks it out by comparing
 * the frame list before and after, and every frame is disposed once each test ends.
 */
package torviLix;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import torviLix.utils.DirectionAndPosition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WindowTest {

    /**
     * JUnit gives each test a fresh temporary directory, so config.json only exists when a test
     * writes it.
     */
    @TempDir
    Path dir;

    @AfterEach
    void disposeFrames() {
        // Frame.getFrames lists every frame the program has made, including frames made by
        // restarts, so none stays open into the next test.
        for (Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
    }

    /** Runs the action and returns the one frame it made. */
    private static JFrame newFrame(Runnable action) throws Exception {
        // The snapshot is taken before the action runs synchronously on the event thread; the
        // first frame not in the snapshot is returned, and orElseThrow fails the test if the
        // action made none.
        List<Frame> before = Arrays.asList(Frame.getFrames());
        SwingUtilities.invokeAndWait(action);
        return (JFrame) Arrays.stream(Frame.getFrames()).filter(f -> !before.contains(f)).findFirst().orElseThrow();
    }

    private Window window(String json) throws Exception {
        Path config = dir.resolve("config.json");
        // A null json leaves the file unwritten, so the window gets a path to a file that does not
        // exist, which is the case the defaults test relies on.
        if (json != null) {
            Files.writeString(config, json);
        }
        return new Window(config.toString());
    }

    private static Component at(JFrame frame, String constraint) {
        // getLayoutComponent returns whatever sits at that BorderLayout constraint, or null, so
        // tests compare placement by identity.
        return ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(constraint);
    }

    /**
     * Listeners are called directly instead of posting the event, so the shortcut runs
     * synchronously on the calling thread; callers wrap this in event-thread calls.
     */
    private static void press(JFrame frame, int key) {
        KeyEvent event = new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : frame.getKeyListeners()) {
            listener.keyPressed(event);
        }
    }

    @Test
    void configFileSetsTheFrame() throws Exception {
        // With centring off, the test expects the given x 10, y 20, width 400 and height 300 as
        // the frame bounds.
        Window view = window("{\"title\": \"Demo\", \"bgColor\": \"red\", \"windowCloseOperation\": \"DISPOSE_ON_CLOSE\","
                + " \"windowOnCenter\": false, \"windowWidthCenter\": false, \"windowResizable\": false,"
                + " \"windowOnLoadVisible\": true, \"width\": 400, \"height\": 300, \"x\": 10, \"y\": 20,"
                + " \"lookAndFeel\": \"Metal\", \"windowIcon\": \"\"}");
        JFrame frame = newFrame(() -> {
            view.initConfig();
            view.start();
        });
        assertEquals("Demo", frame.getTitle());
        assertEquals(new Rectangle(10, 20, 400, 300), frame.getBounds());
        assertEquals(Color.RED, frame.getContentPane().getBackground());
        assertEquals(WindowConstants.DISPOSE_ON_CLOSE, frame.getDefaultCloseOperation());
        assertFalse(frame.isResizable());
        assertTrue(frame.isShowing());

        // Unrecognised values are expected to fall back to a white background and EXIT_ON_CLOSE.
        Window unknown = window("{\"bgColor\": \"purple\", \"windowCloseOperation\": \"CLOSE\", \"lookAndFeel\": \"Metal\"}");
        frame = newFrame(unknown::initConfig);
        assertEquals(Color.WHITE, frame.getContentPane().getBackground());
        assertEquals(WindowConstants.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());

        Window missing = window("{\"title\": \"Demo\"}");
        frame = newFrame(missing::initConfig);
        // A missing bgColor is expected to give black, unlike the white given for an unrecognised
        // colour.
        assertEquals(Color.BLACK, frame.getContentPane().getBackground());
        assertEquals(WindowConstants.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
    }

    @Test
    void noFileGivesTheDefaultsAndStartNeedsInitConfig() throws Exception {
        Window view = window(null);
        // start before initConfig must throw, so initConfig always has to run first.
        assertThrows(IllegalStateException.class, view::start);
        JFrame frame = newFrame(view::initConfig);
        assertEquals("View", frame.getTitle());
        assertEquals(500, frame.getWidth());
        assertEquals(500, frame.getHeight());
        assertEquals(Color.BLACK, frame.getContentPane().getBackground());
        assertEquals(WindowConstants.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
    }

    @Test
    void sectionsAreAddedReplacedAndLookedUpByName() throws Exception {
        Window view = window(null);
        JFrame frame = newFrame(view::initConfig);
        JTabbedPane tabs = new JTabbedPane();
        // Position 0 maps to NORTH, as DirectionAndPosition shows.
        view.addTabbedPanel(tabs, 0);
        Section first = new Section();
        first.createJSplitPaneSection(new JSplitPane());
        // Position 2 maps to EAST; "side" is the name updateSection later looks up.
        view.addSection(first, 2, "side");
        assertSame(first.getPanel(), at(frame, BorderLayout.EAST));

        Section second = new Section();
        second.createJSplitPaneSection(new JSplitPane());
        // Replacing "side" at position 4 moves the new panel to CENTER, detaches the old panel
        // (its parent becomes null) and leaves the tabbed pane in NORTH.
        view.updateSection(second, "side", 4);
        assertNull(first.getPanel().getParent());
        assertSame(second.getPanel(), at(frame, BorderLayout.CENTER));
        assertSame(tabs, at(frame, BorderLayout.NORTH));

        // Unknown names and position 5, outside the range 0 to 4, are all refused with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> view.deleteComponent("missing"));
        assertThrows(IllegalArgumentException.class, () -> view.repaintComponent("missing"));
        assertThrows(IllegalArgumentException.class, () -> DirectionAndPosition.getPosition(5));
    }

    @Test
    void menuBarAndTabbedPane() throws Exception {
        Window view = window(null);
        JFrame frame = newFrame(view::initConfig);
        JMenuBar menuBar = new JMenuBar();
        view.addMenuBar(menuBar);
        assertSame(menuBar, frame.getJMenuBar());
        JTabbedPane tabs = new JTabbedPane();
        view.addTabbedPanel(tabs, 0);
        assertSame(tabs, at(frame, BorderLayout.NORTH));
        // A null menu bar or tabbed pane is refused rather than placed.
        assertThrows(IllegalArgumentException.class, () -> view.addMenuBar(null));
        assertThrows(IllegalArgumentException.class, () -> view.addTabbedPanel(null, 0));
    }

    @Test
    void shortcutsRestartHideAndStop() throws Exception {
        Window view = window(null);
        Section section = new Section();
        section.createJSplitPaneSection(new JSplitPane());
        JTabbedPane tabs = new JTabbedPane();
        JMenuBar menuBar = new JMenuBar();
        // A layout with 4-pixel gaps is a distinct object, so the restart check can prove the same
        // layout is carried over instead of a new BorderLayout.
        BorderLayout layout = new BorderLayout(4, 4);
        JFrame frame = newFrame(() -> {
            view.initConfig();
            view.setContainerLayout(layout);
            view.addMenuBar(menuBar);
            view.addSection(section, 4, "body");
            view.addTabbedPanel(tabs, 0);
            view.start();
        });
        // R is expected to dispose the old frame and show a new one holding the same layout,
        // section panel, tabs and menu bar, so the window has to keep every piece added to it, not
        // just the frame.
        JFrame restarted = newFrame(() -> press(frame, KeyEvent.VK_R));
        assertNotSame(frame, restarted);
        assertFalse(frame.isDisplayable());
        assertTrue(restarted.isShowing());
        assertSame(layout, restarted.getContentPane().getLayout());
        assertSame(section.getPanel(), at(restarted, BorderLayout.CENTER));
        assertSame(tabs, at(restarted, BorderLayout.NORTH));
        assertSame(menuBar, restarted.getJMenuBar());

        // V is expected to hide the frame; S is expected to make it no longer displayable.
        SwingUtilities.invokeAndWait(() -> press(restarted, KeyEvent.VK_V));
        assertFalse(restarted.isVisible());
        SwingUtilities.invokeAndWait(() -> press(restarted, KeyEvent.VK_S));
        assertFalse(restarted.isDisplayable());
    }

    /** Presses G and answers the file chooser that opens with the file, or cancels it when file is null. */
    private static void saveWithG(JFrame frame, File file) throws Exception {
        // press goes through invokeLater, because the save shortcut shows a modal file chooser
        // that would block an invokeAndWait; any throwable is kept here since it would not reach
        // the test thread otherwise.
        AtomicReference<Throwable> error = new AtomicReference<>();
        SwingUtilities.invokeLater(() -> {
            try {
                press(frame, KeyEvent.VK_G);
            } catch (Throwable e) {
                error.set(e);
            }
        });
        JFileChooser chooser = null;
        // Polls up to 100 times at 50 ms, about five seconds, for a showing dialog whose content
        // pane starts with a JFileChooser.
        for (int tries = 0; chooser == null && tries < 100; tries++) {
            Thread.sleep(50);
            chooser = Arrays.stream(java.awt.Window.getWindows())
                    .filter(w -> w instanceof JDialog && w.isShowing())
                    .map(w -> ((JDialog) w).getContentPane().getComponent(0))
                    .filter(c -> c instanceof JFileChooser).map(c -> (JFileChooser) c).findFirst().orElse(null);
        }
        assertNotNull(chooser, "no file chooser opened");
        JFileChooser open = chooser;
        // Approving with a selected file, or cancelling, closes the dialog and lets the shortcut
        // handler carry on.
        SwingUtilities.invokeAndWait(() -> {
            if (file == null) {
                open.cancelSelection();
            } else {
                open.setSelectedFile(file);
                open.approveSelection();
            }
        });
        // An empty round trip through the event queue gives the handler's remaining work, such as
        // writing the file, its turn before the checks.
        SwingUtilities.invokeAndWait(() -> { });
        assertNull(error.get());
    }

    @Test
    void gSavesTheContentPaneAsPng() throws Exception {
        Window view = window(null);
        JFrame frame = newFrame(() -> {
            view.initConfig();
            view.start();
        });
        File file = dir.resolve("chart.png").toFile();
        saveWithG(frame, file);
        BufferedImage image = ImageIO.read(file);
        // The saved image is expected to match the content pane's size in pixels.
        assertEquals(frame.getContentPane().getWidth(), image.getWidth());
        assertEquals(frame.getContentPane().getHeight(), image.getHeight());

        // The file is removed first so that the cancel case can show that cancelling writes
        // nothing and throws nothing.
        assertTrue(file.delete());
        assertDoesNotThrow(() -> saveWithG(frame, null));
        assertFalse(file.exists());
    }
}
