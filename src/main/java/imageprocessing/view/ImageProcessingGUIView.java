package imageprocessing.view;

import imageprocessing.controller.Features;

import java.awt.Image;

/**
 * Represents the view for the Image Processing Application which carries out image processing
 * via direct user-interface elements such as button clicks.
 * A GUIView has a currentID field to keep track of what image the User is working on.
 */
public interface ImageProcessingGUIView {

  /**
   * Sets this view's features implementation to the given Features implementation.
   *
   * @param features features used to carry out GUI operations
   */
  void setFeatures(Features features);


  /**
   * Displays file-chooser dialog for opening of directory.
   * @param title message intended for client
   * @param approveText the approve button text.
   * @return the chosen file's path, or null when the user cancels
   */
  String setOpenFile(String title, String approveText);

  /**
   * Displays file-chooser dialog for save of directory.
   *
   * @param title message intended for client
   * @param approveText the approve button text.
   * @return the chosen file's path, or null when the user cancels
   */
  String setSaveFile(String title, String approveText);

  /**
   * Sets the current display of this View's ImagePanel.
   * This method is used in conjunction with the Features
   * processing version of an image operation.
   *
   * @param image image to be set
   */
  public void setImageDisplay(Image image);

  /**
   * Mutator method for updating tracked image ID used to set title of
   * program to current filename.
   *
   * @param title title to display
   */
  public void setWorkingNameID(String title);

  /**
   * Displays the given message to the user.
   *
   * @param message message to display
   */
  public void setMessage(String message);

  /**
   * Displays histogram of applied operation to image.
   * @param histogram histogram image to display.
   */
  void setHistogram(Image histogram);

}
