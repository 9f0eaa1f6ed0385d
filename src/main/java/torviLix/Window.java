package torviLix;

import torviLix.utils.DirectionAndPosition;

import com.google.gson.Gson;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

/**
 * Esta clase tiene los metodos necesarios para el manejo y comportamiento de una ventana de Java Swing
 * 
 * La diferencia con el JFrame es que esta clase permite que se administre y funcionen con toda la ayuda que generan rutinas y metodos que se encuentran en este proyecto
 * 
 * Hay problemas que esta clase ayuda como administrar los paneles que se ponen en la ventana, la configuracion de la ventana donde se quiere abrir / iniciar
 * 
 * La ventana por defecto se inicia con un archivo de configuracion path/archivo "config.json"
 * Si se quiere cambiar solamente se tiene que colocar el path del archivo que inicialmente tendria
 * Por defecto si no se pone nada la ventana por defecto tiene un path/archivo "config.json"
 */
public class Window {

    //########################
    //##* Variables
    //########################

    private JFrame frame; // ventana
    private Container container; // el contenedor
    private ConfigLoader config; // la configuracion
    private boolean isInitialized = false; // si se inicializo la ventana
    private boolean isRestarted = false; // si se reinicio la ventana
    private String pathToConfig = null; // la ruta del archivo de configuracion
    private Container copyContainer = null; // copia del contenedor si se reinicia la ventana
    /**
     * A name's position in this list is used as its component's index in the container, so both
     * must be added and removed in the same order.
     */
    private ArrayList<String> viewIndexPanels = null; // los nombres de los paneles de la ventana

    //########################
    //##* Constructores
    //########################

    /**
     * Constructor por defecto, entonces lee el archivo de configuracion del path/archivo "config.json"
     */
    public Window(){
        this.viewIndexPanels = new ArrayList<>();
        this.pathToConfig = "config.json";
    }

    /**
     * Constructor con el path del archivo de configuracion
     * @param configPath String Path del archivo de configuracion
     */
    public Window(String configPath){
        this.viewIndexPanels = new ArrayList<>();
        this.pathToConfig = configPath;
    }
    
    //########################
    //##* Configuracion del JFrame
    //########################

    /**
     * Esta clase se utiliza para implementar de una manera sencilla la configuracion de la vista
     * Inicializa la vista
     */
    public void initConfig(){
        isInitialized = true;
        // A missing file keeps the built-in defaults below.
        config = new ConfigLoader(pathToConfig);
        try {
            // The look and feel is set before the frame is built so the frame uses it; a name with
            // no exact match leaves the current one.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if (config.lookAndFeel.equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
            throw new RuntimeException(ex);
        }
        // Each call builds a new frame and content pane; start calls this again after a restart.
        frame = new JFrame(config.title);
        container = frame.getContentPane();
        container.setLayout(new BorderLayout());
        container.setBackground(config.bgColor);
        if(config.iconPath != null && !config.iconPath.isEmpty()){
            frame.setIconImage(Toolkit.getDefaultToolkit().getImage(config.iconPath));
        }
        frame.setResizable(config.windowResizable);
        frame.setBounds(config.x, config.y, config.width, config.height);
        // Centring happens only when both flags are true; with no file, both default to true, so
        // the default 500x500 window is centred.
        if(config.windowOnCenter && config.windowWidthCenter){
            frame.setLocationRelativeTo(null);
        }
        frame.setDefaultCloseOperation(config.windowCloseOperation);
        // Shortcuts fire only while the frame itself has keyboard focus.
        frame.addKeyListener(new KeyActionManager());
    }

    /**
     * Esta clase es para inicializar la ventana
     * se tiene que ejecutar el metodo initConfig() primero para obtener los componentes necesarios
     * @see initConfig
     */
    public void start(){
        if(!isInitialized){
            throw new IllegalStateException("The view is not initialized.");
        }
        // After reStart, initConfig rereads the file, so a visibility change made with V is lost.
        if(isRestarted){
            initConfig();
            isRestarted = false;
        }
        frame.setVisible(config.windowOnLoadVisible);
    }
    
    /**
     * Esta clase es para cambiar el layout del contenedor
     * @param layoutManager LayoutManager JLayoutManager a aplicar al contenedor
     */
    public void setContainerLayout(LayoutManager layoutManager) {
        this.container.setLayout(layoutManager);
    }
    
    /**
     * Esta clase es para guardar la ventana en un archivo PNG
     * @throws RuntimeException Si hay un error al guardar la ventana
     */
    public void saveChart() {
        File file = selectFile();
        if (file == null) {
            return;
        }
        try {
            // BufferedImage rejects a zero width or height, so saving before the window is laid
            // out throws and is wrapped here.
            BufferedImage img = new BufferedImage(container.getWidth(), container.getHeight(),
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = img.createGraphics();
            container.print(graphics);
            graphics.dispose();
            // The chosen file is written as given; no .png extension is added.
            ImageIO.write(img, "png", file);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Esta clase es para repintar un componente
     * @param component String Nombre del componente a repintar
     */
    public void repaintComponent(String component){
        int index = viewIndexPanels.indexOf(component);
        if(index == -1){
            throw new IllegalArgumentException("The component does not exist.");
        }
        try {
            container.getComponent(index).repaint();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Esta clase es para repintar todos los componentes del contenedor
     * @see repaintComponent
     */
    public void repaintAllComponents(){
        for (Component component : container.getComponents()) {
            component.repaint();
        }
    }

    /**
     * Esta clase es para eliminar un componente del contenedor
     * @param component String Nombre del componente a eliminar
     * 
     * @throws IllegalArgumentException Si el componente no existe
     * @throws RuntimeException Si hay un error al eliminar el componente
     */
    public void deleteComponent(String component){
        int index = viewIndexPanels.indexOf(component);
        if(index == -1){
            throw new IllegalArgumentException("The component does not exist.");
        }
        // indexOf and remove both act on the first matching name, so duplicate names stay
        // consistent.
        viewIndexPanels.remove(component);
        try {
            container.remove(index);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    
    /*
     * Esta clase es para seleccionar un archivo
     * 
     * @throws RuntimeException si falla el dialogo de seleccion
     * @return File si se selecciono un archivo, null en otro caso
     */
    private File selectFile(){
        JFileChooser fileChooser = new JFileChooser();
        try {
            fileChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
            var state = fileChooser.showOpenDialog(fileChooser);

            // Cancelling or closing the dialog returns null, which saveChart treats as nothing to
            // do.
            return (state == JFileChooser.APPROVE_OPTION) ? fileChooser.getSelectedFile() : null;
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    /**
     * Esta clase es para reiniciar la ventana
     */
    public void reStart(){
        // The flag must be set before start so it rebuilds the frame; content is saved before
        // dispose and re-added to the new container afterwards.
        isRestarted = true;
        // The new frame gets the menu bar and layout of the old one.
        JMenuBar menuBar = frame.getJMenuBar();
        LayoutManager layout = container.getLayout();
        saveActualContentContainer();
        stop();
        start();
        frame.setJMenuBar(menuBar);
        container.setLayout(layout);
        reloadContentContainer();
    }

    /**
     * esta clase es para detener la ventana
     */
    public void stop(){
        frame.dispose();
    }

    /*
     * Esta clase es para restaurar el contenido del contenedor
     */
    private void reloadContentContainer(){
        // Each component goes back to the BorderLayout position it had.
        for (Component component : copyContainer.getComponents()) {
            container.add(component, ((BorderLayout) copyContainer.getLayout()).getConstraints(component));
        }
    }
    /*
     * Esta clase es para copiar el contenido del contenedor
     */
    private void saveActualContentContainer(){
        Component[] components = container.getComponents();
        copyContainer = new Container();
        copyContainer.setLayout(new BorderLayout());
        for (Component component : components) {
            // Adding a component to another container takes it out of the old one, which empties
            // the live container; getComponents returns an array, so the loop still sees every
            // component. The copy's BorderLayout keeps the component's position.
            copyContainer.add(component, container.getLayout() instanceof BorderLayout border
                    ? border.getConstraints(component) : null);
        }
    }

    /**
     * Esta clase es para agregar un componente al contenedor
     * @param section  la Section a agregar
     * 
     * @param position la posicion a agregar esto se puede obtener en la
     *                 clase DirectionAndPosition
     * @param name     el nombre del componente a agregar es util para poder
     *                 cambiar el componente luego
     */
    public void addSection(Section section, int position, String name) {
        viewIndexPanels.add(name);
        // HTML sections contribute their component, all others their panel.
        this.container.add(section.isHTML()? section.getComponent() : section.getPanel(), DirectionAndPosition.getPosition(position));
    }

    /**
     * Esta clase es para actualizar una sección (cambia la sección por una nueva)
     * @param newSection  la Section nueva para poder cambiar la anterior
     * @param sectionName el nombre del componente a cambiar
     * @param position    la posición del componente
     * @see addSection
     * 
     */
    public void updateSection(Section newSection, String sectionName, int position) {
        // The new section goes to the end of both the name list and the container, keeping their
        // indices aligned.
        this.deleteComponent(sectionName);
        this.addSection(newSection, position, sectionName);
        // Without validate, the replaced section is not laid out again.
        frame.validate();
    }

    /**
     * Esta clase es para agregar un JMenuBar a la vista
     * se tiene que ejecutar el metodo initConfig() primero para obtener los componentes necesarios
     * @see initConfig
     */
    public void addMenuBar(JMenuBar menuBar) {
        // Needs initConfig first; before it the frame is null.
        if (menuBar == null) {
            throw new IllegalArgumentException("The menu bar cannot be null.");
        }
        frame.setJMenuBar(menuBar);
    }

    /**
     * Esta clase es para agregar un JTabbedPane a la vista
     * se tiene que ejecutar el metodo initConfig() primero para obtener los componentes necesarios
     * @see initConfig
     * @param tabbedPanel el JTabbedPane a agregar
     * @param position  la posición del componente (hacia donde se posiciona)
     */
    public void addTabbedPanel(JTabbedPane tabbedPanel, int position) {
        if (tabbedPanel == null) {
            throw new IllegalArgumentException("The tabbed panel cannot be null.");
        }

        // This component gets no name, so it cannot be repainted or deleted by name; a null entry
        // keeps the names' indices matching the container's.
        viewIndexPanels.add(null);
        container.add(tabbedPanel, DirectionAndPosition.getPosition(position));
    }

    //########################
    //##* classes Internas
    //########################

    /*
     * Esta clase es para mantener los atajos de teclado
     */
    private class KeyActionManager implements KeyListener {
        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyPressed(KeyEvent e) {
            switch (e.getKeyCode()) {
                case KeyEvent.VK_Q:
                    // Ends the JVM regardless of the configured close operation.
                    System.exit(0);
                    break;
                case KeyEvent.VK_V:
                    config.windowOnLoadVisible = !config.windowOnLoadVisible;
                    frame.setVisible(config.windowOnLoadVisible);
                    break;
                case KeyEvent.VK_R:
                    reStart();
                    break;
                case KeyEvent.VK_S:
                    // Disposes the frame; only start or R can show it again.
                    stop();
                    break;
                case KeyEvent.VK_G:
                    saveChart();
                    break;
            }
        }

        @Override
        public void keyReleased(KeyEvent e) {
        }
    }

    /*
     * Esta clase es para cargar la configuración
     */
    private class ConfigLoader {

        private int width = 500;
        private int height = 500;
        private int x = 0;
        private int y = 0;
        private int windowCloseOperation = WindowConstants.EXIT_ON_CLOSE;
        private boolean windowOnCenter = true;
        private boolean windowResizable = true;
        private boolean windowWidthCenter = true;
        private boolean windowOnLoadVisible = true;
        private String title = "View";
        private String lookAndFeel = "Nimbus";
        private String iconPath = "";
        private String configPath = "config.json";
        private Color bgColor = Color.BLACK;

        public ConfigLoader(String configPath) {
            if (configPath != null) {
                this.configPath = configPath;
            }

            File file = new File(this.configPath);
            // Only a missing file falls back to defaults; a file that exists but cannot be read
            // throws.
            if (file.exists()) {
                loadConfig();
            }
        }

        private void loadConfig() {
            Gson gson = new Gson();
            try (BufferedReader reader = new BufferedReader(new FileReader(configPath))) {
                // Keys missing from the JSON become 0, false or null; a missing windowCloseOperation,
                // bgColor or lookAndFeel keeps its default, and an empty file makes fromJson return
                // null.
                Config config = gson.fromJson(reader, Config.class);

                width = config.width;
                height = config.height;
                x = config.x;
                y = config.y;
                if (config.windowCloseOperation != null) {
                    this.windowCloseOperation = getWindowCloseOperation(config.windowCloseOperation);
                }
                
                this.windowOnCenter = config.windowOnCenter;
                if (this.windowOnCenter) {
                    // Centring uses the width before the half-screen resize below; on a 1920x1080
                    // screen with width 500, x is 960 - 250 = 710.
                    this.x = (int) (Toolkit.getDefaultToolkit().getScreenSize().getWidth() / 2) - (width / 2);
                    this.y = (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 2) - (height / 2);
                }
                this.windowResizable = config.windowResizable;
                this.windowWidthCenter = config.windowWidthCenter;
                if (this.windowWidthCenter) {
                    // Half the screen; 1920x1080 gives 960x540, overriding the width and height
                    // from the file.
                    this.width = (int) (Toolkit.getDefaultToolkit().getScreenSize().getWidth() / 2);
                    this.height = (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 2);
                }
                this.windowOnLoadVisible = config.windowOnLoadVisible;

                this.title = config.title;
                if (config.lookAndFeel != null) {
                    this.lookAndFeel = config.lookAndFeel;
                }
                this.iconPath = config.windowIcon;
                if (config.bgColor != null) {
                    this.bgColor = getColor(config.bgColor);
                }
            } catch (IOException e) {
                throw new RuntimeException("Error loading the configuration file.\nThe file was not found", e);
            }
        }

        @Override
        public String toString() {
            return "ConfigLoader [bgColor=" + bgColor + ", configPath=" + configPath + ", height=" + height
                    + ", iconPath=" + iconPath + ", lookAndFeel=" + lookAndFeel + ", title=" + title
                    + ", windowCloseOperation=" + windowCloseOperation + ", windowOnCenter=" + windowOnCenter
                    + ", windowOnLoadVisible=" + windowOnLoadVisible + ", windowResizable=" + windowResizable
                    + ", windowWidthCenter=" + windowWidthCenter + ", width=" + width + ", x=" + x + ", y=" + y + "]";
        }

        /**
         * 
         * DO_NOTHING_ON_CLOSE (defined in WindowConstants)
        HIDE_ON_CLOSE (defined in WindowConstants)
        DISPOSE_ON_CLOSE (defined in WindowConstants)
        EXIT_ON_CLOSE (defined in JFrame)
         */
        private int getWindowCloseOperation(String windowCloseOperation) {
            return switch(windowCloseOperation) {
                case "DO_NOTHING_ON_CLOSE" -> WindowConstants.DO_NOTHING_ON_CLOSE;
                case "HIDE_ON_CLOSE" -> WindowConstants.HIDE_ON_CLOSE;
                case "DISPOSE_ON_CLOSE" -> WindowConstants.DISPOSE_ON_CLOSE;
                case "EXIT_ON_CLOSE" -> WindowConstants.EXIT_ON_CLOSE;
                // Unknown names fall back to closing the application.
                default -> WindowConstants.EXIT_ON_CLOSE;
            };
        }

        private Color getColor(String color) {
            // Matching ignores case; unknown names give white, unlike the black default used when
            // there is no file.
            return switch (color.toUpperCase()) {
                case "RED" -> Color.RED;
                case "BLUE" -> Color.BLUE;
                case "GREEN" -> Color.GREEN;
                case "YELLOW" -> Color.YELLOW;
                case "ORANGE" -> Color.ORANGE;
                case "PINK" -> Color.PINK;
                case "BLACK" -> Color.BLACK;
                case "WHITE" -> Color.WHITE;
                case "GRAY" -> Color.GRAY;
                case "DARK_GRAY" -> Color.DARK_GRAY;
                case "LIGHT_GRAY" -> Color.LIGHT_GRAY;
                case "CYAN" -> Color.CYAN;
                case "MAGENTA" -> Color.MAGENTA;
                default -> Color.WHITE;
            };

        }

    }

    /*
     * Esta clase es para guardar la configuración
     */
    private class Config {
        /**
         * Field names must match the JSON keys exactly; the icon key is windowIcon.
         */
        private int width;
        private int height;
        private int x;
        private int y;
        private String windowCloseOperation;
        private boolean windowOnCenter;
        private boolean windowResizable;
        private boolean windowWidthCenter;
        private boolean windowOnLoadVisible;
        private String title;
        private String lookAndFeel;
        private String windowIcon;
        private String bgColor;

        @Override
        public String toString() {
            return "Config [width=" + width + ", height=" + height + ", x=" + x + ", y=" + y + ", windowCloseOperation="
                    + windowCloseOperation + ", windowOnCenter=" + windowOnCenter + ", windowResizable="
                    + windowResizable + ", windowWidthCenter=" + windowWidthCenter + ", windowOnLoadVisible="
                    + windowOnLoadVisible + ", title=" + title + ", lookAndFeel=" + lookAndFeel + ", iconPath="
                    + windowIcon + ", bgColor=" + bgColor + "]";

        }

    }

}
