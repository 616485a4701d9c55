package imageprocessing.model;

import java.io.IOException;

/**
 * Represents model of Image Processing Application.
 * Given a PPM image, client can carry out operations on said image.
 */
public interface ImageProcessingModel extends ImageProcessingModelState {

  /**
   * Attempts to load the given file to a BufferedImage.
   * If the file can be read in, adds the image to the model and stores it under the ID.
   *
   * @param imageID internal name given to image in model
   * @param fileName name of the file to be loaded
   */
  void loadImage(String fileName, String imageID);

  /**
   * Generates image representing a component split of the image with source ID.
   * Component split depends on given String information:
   * red, green, blue, intensity.
   * @param component represents an image component
   * @param sourceID image ID to split
   * @param destID image ID to store split image in
   */
  void rgb(String sourceID, String destID, String component);

  /**
   * Greyscales an image based on the intensity of its components. The destination image
   * will contain only this greyscaled image.
   * @param sourceID represents the source image to apply intensity operation on
   * @param destID represents destination image to contain greyscaled image
   */
  void intensity(String sourceID, String destID);

  /**
   * Applies given 3x3 matrix to color transform given image.
   * The destination image will now contain the color-transformed image.
   * Note: pixel RGB values must be non-negative.
   * @param matrix represents given matrix to color transform image by
   * @param sourceID represents source image to apply filter to
   * @param destID represents destination image to contain modified image
   */
  void colorTransform(double[][] matrix, String sourceID, String destID);

  /**
   * Applies given 3x3 matrix to filter given image.
   * The destination image will contain the filtered image.
   * Note: pixel RGB values must be non-negative.
   * @param matrix represents given matrix to filter image by
   * @param sourceID represents source image to apply filter to
   * @param destID represents destination image to contain modified image
   */
  void filter(double[][] matrix, String sourceID, String destID);

  /**
   * Generates horizontal or vertical flip of given source image.
   * Carries a "flip" operation to flip the image along given axis.
   * Inserts the flipped image copy into given destination image.
   * Destination image will contain the flipped image.
   * @param horizontal represents the direction of flip
   * @param sourceID represents source image to carry horizontal/vertical flip on
   * @param destID represents destination image to store result of operation on
   */
  void flip(boolean horizontal, String sourceID, String destID);

  /**
   * Carries an "adjust" operation.
   * Iterates through each pixel of ID image and adjust its RGB components by value.
   * Image with ID image is not changed by operation.
   * Inserts brightened image into given destination image.
   * Destination image will contain the brightened image.
   *
   * @param value amount to increase/decrease RGB components of each pixel of ID image by
   * @param sourceID represents ID of image to apply brightness operation on
   * @param destID represents ID of image to be inserted after op
   */
  void brighten(int value, String sourceID, String destID);

  /**
   * Saves the Buffered Image associated with this imageID as a new file.
   * Can save files in .ppm, .jpeg, .jpg, .png, and .bmp file format
   * @param filename represents filename to save file under
   * @param imageID represents image ID
   */
  void saveImage(String filename, String imageID) throws IOException;


  /**
   * Takes in an image file and saves it internally as a 2D array of pixels of this image.
   * Makes the necessary conversion to RGB values.
   * @param filename represents image file to be converted to pixel array
   * @param imageID represents usable ID identifier for this image in model's map
   */
  public void imageToArray(String filename, String imageID) throws IOException;

  /**
   * Generates image representing value-greyscaled image of supplied source image.
   * Value is taken as maximum value representing the color component.
   * @param sourceID represents source image to carry value operation on
   * @param destID represents destination image to store value greyscaled image in
   */
  public void value(String sourceID, String destID);

}
