package torviLix;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Esta clase es para guardar una seccion de la ventana: el panel que se agrega a la ventana y el componente que tiene adentro
 * @see Window#addSection
 */
public class Section {

    private JPanel panel = new JPanel(new BorderLayout()); // el panel de la seccion
    /**
     * Stays null until createJSplitPaneSection runs, so getComponent returns null for a section
     * that was never filled.
     */
    private Component component = null; // el componente de la seccion

    /**
     * Esta clase es para crear una seccion con un JSplitPane que llena todo el panel
     * @param splitPane JSplitPane el panel dividido de la seccion
     */
    public void createJSplitPaneSection(JSplitPane splitPane) {
        component = splitPane;
        // A second call adds another pane to CENTER; BorderLayout then lays out only the newest
        // one, which is also the one component refers to.
        panel.add(splitPane, BorderLayout.CENTER);
    }

    /**
     * Esta clase es para saber si la seccion es HTML; ninguna seccion lo es todavia
     */
    public boolean isHTML() {
        // Always false.
        return false;
    }

    public Component getComponent() {
        return component;
    }

    public JPanel getPanel() {
        return panel;
    }
}
