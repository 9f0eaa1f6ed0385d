/*
 * Builds demo windows on a torviLix Window, and main runs only test2. test2 shows a split pane
 * inside a Section named "body", then after three seconds refills the pane and swaps the section
 * in. Each demo calls initConfig before adding anything, because the frame only exists after
 * initConfig and start throws IllegalStateException without it.
 */
import torviLix.Section;
import torviLix.Window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class App {

	public static void main(String[] args) throws Exception {
		test2();
	}

	private static class Tests{};

	private static void test1() {
		Window view = new Window("config.json");
		view.initConfig();

		JMenuBar menuBar = new JMenuBar();
		JMenu options = new JMenu("Opciones");
		JMenuItem stats = new JMenuItem("Estadísticas");

		options.add(stats);
		menuBar.add(options);

		view.addMenuBar(menuBar);

		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab("Tab 1", null);
		tabbedPane.addTab("Tab 2", null);

		view.addTabbedPanel(tabbedPane, 4);

		view.start();
	}

	private static void test2(){
		Window view = new Window("config.json");
		view.initConfig();
        JPanel sidePanelContent = new JPanel();
        sidePanelContent.setBackground(Color.LIGHT_GRAY);
        sidePanelContent.setPreferredSize(new Dimension(200, 500)); // Ajusta el ancho según sea necesario
        JButton button = new JButton("Button");
        sidePanelContent.add(button);

		JPanel mainContent = new JPanel(new BorderLayout());
		mainContent.setBackground(Color.WHITE);

		// Crear JSplitPane y añadir los paneles
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT) {
            @Override
            public Dimension getPreferredSize() {
                // Caps the width at 800 and fixes the height at 600; children preferring 1000 by
                // 450 give 800 by 600.
                Dimension preferredSize = super.getPreferredSize();
                // Ajustar el ancho según tus necesidades
                return new Dimension(Math.min(preferredSize.width, 800), 600);
            }
        };
        // The first component added fills the empty left slot and the second fills the right, so
        // the main content sits left and the side panel right.
        splitPane.add(mainContent);
        splitPane.add(sidePanelContent);

        button.addActionListener(e -> {
            // A proportional location of 1.0 moves the divider to the far right, leaving the side
            // panel no width.
            splitPane.setDividerLocation(1.0);
        });

        // Permitir que la barra lateral cambie de tamaño
        splitPane.setResizeWeight(1.0);

        // Mover la barra de manera que muestre sus últimos 200 píxeles
        splitPane.setDividerLocation(mainContent.getWidth() - 200);

		Section section = new Section();
		section.createJSplitPaneSection(splitPane);

		view.addSection(section, 4, "body");
		view.start();
		System.out.println("Waiting 3 seconds");
		splitPane.removeAll();

		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}

		System.out.println("Changing content");

		splitPane.add(mainContent);
		splitPane.add(sidePanelContent);

		section = new Section();
		section.createJSplitPaneSection(splitPane);

		// The name must match the one given to addSection, or deleteComponent throws
		// IllegalArgumentException; the replacement returns to position 4 and the frame is
		// validated.
		view.updateSection(section, "body", 4);
	}
}
