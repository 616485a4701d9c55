package imageprocessing.view;

/**
 * Represents view associated with viewing results of Image Processing commands.
 * Given a PPM image, user can apply desired operation through textual input.
 */
public interface ImageProcessingView {

  /**
   * Writes out a given message to the appendable on this view.
   * @param message String representation of message to be outputted
   * @return String representation of the resulting update view object.
   */
  String view(String message);
}
