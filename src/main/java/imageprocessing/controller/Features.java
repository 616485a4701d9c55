package imageprocessing.controller;

import imageprocessing.view.ImageProcessingGUIView;

import java.io.IOException;

/**
 * The Features interface represents the features of the Image Processing program.
 * This interface, which takes in user input from the GUI View,
 * calls the necessary methods of the ImageProcessingModel to execute the desired image operation.
 */
public interface Features {

  /**
   * Carries out "flip" operation by calling model's flip command.
   *
   * @param horizontal specifies the type of flip to carry out
   * @param imageId specifies the image to carry out the operation on
   */
  public void flipImage(boolean horizontal, String imageId);

  /**
   * Carries out "adjust" operation.
   * Iterates through all pixels of an image and adjusts each pixel by given amount.
   *
   * @param value represents the amount to adjust the RGB components by
   * @param imageId specifies the image to carry out operation on
   */
  public void brighten(int value, String imageId);

  /**
   * Carries out visual-component operation.
   * Splits the source image based on the given string instructions.
   * @param component describes the component to carry out operation on
   * @param imageId specifies the image to carry out component split on
   */
  public void componentVisual(String component, String imageId);

  /**
   * Carries out the greyscale operation.
   * Converts an image to a greyscale image.
   * @param imageId specifies the image to convert and display
   */
  public void greyscale(String imageId);

  /**
   * Carries out the "blur" operation.
   * Obtains the specific matrix to apply to the image from modelImpl.
   * Delegates work to the model to execute.
   * @param imageId String representation of the image ID
   */
  public void blur(String imageId);

  /**
   * Carries out the "sharpen" operation.
   * Obtains the specific matrix to apply to the image from modelImpl.
   * Invokes correct operation in model.
   * Sets image display to new image and notifies GUI of results.
   * @param imageId String representation of the image ID
   */
  public void sharpen(String imageId);

  /**
   * Carries out the "sepia" operation.
   * Obtains the specific matrix to apply to the image from modelImpl.
   * Invokes correct operation in model.
   * Sets image display to new image and notifies GUI of results.
   * @param imageId String representation of the image ID
   */
  public void sepia(String imageId);

  /**
   * Exits the program when the user chooses to do so.
   */
  public void exitProgram();

  /**
   * Sets the Features implementation to connect with the given view.
   * @param gui view to be set
   */
  public void setView(ImageProcessingGUIView gui);

  /**
   * Calls helper that accepts a file path and ID from the
   * user.  Carries out a "load" operation and adds image with given ID
   * to image map after reading from the image file.
   *
   */
  void uploadImage() throws IOException;

  /**
   * Accepts a user-inputted filename and saves the image at destination to the
   * drive.
   * User can use either .ppm, .png, .jpeg, or .bmp file formats.
   * @param destID represents image ID to save
   */
  public void saveImage(String destID) throws IOException;

  /**
   * Resets current working display to original default image.
   * @param workingID represents ID of the image currently worked on
   */
  public void reset(String workingID);
}
