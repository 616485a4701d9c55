package imageprocessing;

import imageprocessing.controller.FeaturesImpl;
import imageprocessing.model.ImageProcessingModelImpl;
import imageprocessing.view.ImageProcessingGUIViewImpl;
import javax.swing.SwingUtilities;

/** Starts the Image Processing program in its window. */
public class ImageProcessing {

  /**
   * Creates the model, the controller and the window, joins them and shows the window.
   *
   * @param args not used
   */
  public static void main(String[] args) {
    // Swing components must be built and shown on the event dispatch thread, so the whole setup
    // runs there.
    SwingUtilities.invokeLater(() -> {
      ImageProcessingGUIViewImpl view = new ImageProcessingGUIViewImpl();
      // setView hands the controller to the view, which adds its buttons before the window is
      // shown.
      new FeaturesImpl(new ImageProcessingModelImpl()).setView(view);
      view.setVisible(true);
    });
  }
}
