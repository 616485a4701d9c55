/*
 * Builds a Swing window with the image in a scrolling area and, on the right, the histogram above
 * a two-column grid of controls. setFeatures adds one button per operation, and each button passes
 * the current image ID to the controller. That ID stays null until the controller calls
 * setWorkingNameID after a load. The dialog helpers return the chosen path or null, and messages
 * and IOExceptions from actions appear in modal dialogs.
 */
package imageprocessing.view;

import imageprocessing.controller.Features;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.IOException;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Swing window of the Image Processing program: the image in a scroll pane, its histogram and
 * the buttons that carry out each operation on the image with the current ID.
 */
public class ImageProcessingGUIViewImpl extends JFrame implements ImageProcessingGUIView {
  private final JLabel imageLabel = new JLabel();
  private final JLabel histogramLabel = new JLabel();
  /**
   * Zero rows means any number of rows. Components fill the two columns in the order they are
   * added, so the spinner and the combo box each take a cell beside a button.
   */
  private final JPanel controls = new JPanel(new GridLayout(0, 2, 4, 4));
  /**
   * Read when a button is clicked, not when it is created, so each click acts on the ID set most
   * recently.
   */
  private String currentID;

  /** A button's action, which may fail on a file. */
  private interface Action {
    /**
     * Unlike Runnable, this lets Save's IOException reach addButton, which shows it.
     */
    void run() throws IOException;
  }

  /** Creates the window, not yet shown. */
  public ImageProcessingGUIViewImpl() {
    super("Image Processing");
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    add(new JScrollPane(imageLabel), BorderLayout.CENTER);
    JPanel side = new JPanel(new BorderLayout(0, 8));
    side.add(histogramLabel, BorderLayout.NORTH);
    side.add(controls, BorderLayout.SOUTH);
    add(side, BorderLayout.EAST);
    setSize(1000, 650);
  }

  @Override
  public void setFeatures(Features features) {
    // Each call adds a further full set of controls to the panel.
    addButton("Load", features::uploadImage);
    addButton("Save", () -> features.saveImage(currentID));
    addButton("Reset", () -> features.reset(currentID));
    addButton("Greyscale", () -> features.greyscale(currentID));
    addButton("Flip horizontal", () -> features.flipImage(true, currentID));
    addButton("Flip vertical", () -> features.flipImage(false, currentID));
    // Starts at 20 and allows -255 to 255 in steps of 5; its value is read at click time.
    JSpinner amount = new JSpinner(new SpinnerNumberModel(20, -255, 255, 5));
    controls.add(amount);
    addButton("Brighten", () -> features.brighten((Integer) amount.getValue(), currentID));
    // These names match the list that the model's rgb accepts.
    JComboBox<String> component = new JComboBox<>(new String[] {"red", "green", "blue",
        "intensity", "value"});
    controls.add(component);
    addButton("Show component",
        () -> features.componentVisual((String) component.getSelectedItem(), currentID));
    addButton("Blur", () -> features.blur(currentID));
    addButton("Sharpen", () -> features.sharpen(currentID));
    addButton("Sepia", () -> features.sepia(currentID));
    addButton("Exit", features::exitProgram);
  }

  @Override
  public String setOpenFile(String title, String approveText) {
    // Starts in the current working directory. Cancelling or closing the dialog returns null.
    JFileChooser chooser = new JFileChooser(".");
    chooser.setDialogTitle(title);
    return chooser.showDialog(this, approveText) == JFileChooser.APPROVE_OPTION
        ? chooser.getSelectedFile().getPath() : null;
  }

  @Override
  public String setSaveFile(String title, String approveText) {
    // Uses the same chooser as loading, with only the title and button text changed.
    return setOpenFile(title, approveText);
  }

  @Override
  public void setImageDisplay(Image image) {
    imageLabel.setIcon(new ImageIcon(image));
  }

  @Override
  public void setWorkingNameID(String title) {
    // The path becomes both the ID used by later buttons and the window title.
    currentID = title;
    setTitle(title);
  }

  @Override
  public void setMessage(String message) {
    JOptionPane.showMessageDialog(this, message);
  }

  @Override
  public void setHistogram(Image histogram) {
    histogramLabel.setIcon(new ImageIcon(histogram));
  }

  private void addButton(String text, Action action) {
    JButton button = new JButton(text);
    button.addActionListener(e -> {
      try {
        action.run();
      } catch (IOException ex) {
        setMessage(ex.getMessage());
      }
    });
    controls.add(button);
  }
}
