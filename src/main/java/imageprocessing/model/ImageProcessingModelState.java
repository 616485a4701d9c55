package imageprocessing.model;

import java.awt.Color;
import java.awt.Image;

/**
 * Represents read-only state of Image Processing model.
 * Given a PPM image, client can carry out operations on said image.
 */
public interface ImageProcessingModelState {

  /**
   * Returns size of image.
   * @return image width * image height
   */
  int getSize();

  /**
   * Gets the height of the image associated with this imageID.
   *
   * @param imageID used to obtain image from map in model
   * @return int representation of image height
   */
  int getHeight(String imageID);

  /**
   * Gets the Width of the image associated with this imageID.
   *
   * @param imageID used to obtain image from map in model
   * @return int representation of image width
   */
  int getWidth(String imageID);

  /**
   * Returns a Color object representing the RGB color value of this
   * pixel in given image.
   * Does not modify the image associated with this ID.
   * Pixel cannot have negative coordinates.
   * Image with imageID must exist in model.
   * Must specify valid ID and coordinates.
   *
   * @param x       represents x-coordinate of a pixel. 0 is the leftmost pixel.
   * @param y       represents y-coordinate of a pixel. 0 is the topmost pixel.
   * @param imageID represents ID of image asked for
   * @return Color representing pixel value in given image
   */
  Color pixelRGB(int x, int y, String imageID);

  /**
   * Determine whether this image exists within model.
   * @param imageID represents ID of image whose existence is checked
   * @return boolean indicating whether image with id exists in model
   */
  boolean existingID(String imageID);

  /**
   * Retrieves the image stored under the given ID.
   *
   * @param id of image to retrieve
   * @return found image
   */
  Image getImage(String id);
}
