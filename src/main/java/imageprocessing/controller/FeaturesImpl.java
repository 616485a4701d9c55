/*
 * Turns each request from the window into a model call whose source and destination ID are the
 * same, so every operation replaces the working image instead of making a copy. All edits go
 * through run, which performs the change and then pushes the model's rendered image and a newly
 * drawn histogram to the view; if the model throws IllegalArgumentException, run shows the error
 * text instead. The image ID is the file path chosen at upload, which lets reset reload the image
 * from that same file. setView must be called before any operation, because every method reports
 * through the view.
 */
package imageprocessing.controller;

import imageprocessing.model.ImageProcessingModel;
import imageprocessing.model.ImageProcessingModelImpl;
import imageprocessing.view.ImageProcessingGUIView;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;

/**
 * Controller of the GUI program: carries out each operation of the view on the image the user
 * is working on, in place, and shows the result and its histogram.
 */
public class FeaturesImpl implements Features {
  private final ImageProcessingModel model;
  private ImageProcessingGUIView view;

  /**
   * Creates a controller that works on the given model.
   *
   * @param model model that holds the images
   */
  public FeaturesImpl(ImageProcessingModel model) {
    this.model = model;
  }

  @Override
  public void flipImage(boolean horizontal, String imageId) {
    run(imageId, () -> model.flip(horizontal, imageId, imageId));
  }

  @Override
  public void brighten(int value, String imageId) {
    run(imageId, () -> model.brighten(value, imageId, imageId));
  }

  @Override
  public void componentVisual(String component, String imageId) {
    run(imageId, () -> model.rgb(imageId, imageId, component));
  }

  @Override
  public void greyscale(String imageId) {
    run(imageId, () -> model.intensity(imageId, imageId));
  }

  @Override
  public void blur(String imageId) {
    run(imageId, () -> model.filter(ImageProcessingModelImpl.BLUR, imageId, imageId));
  }

  @Override
  public void sharpen(String imageId) {
    run(imageId, () -> model.filter(ImageProcessingModelImpl.SHARPEN, imageId, imageId));
  }

  @Override
  public void sepia(String imageId) {
    run(imageId, () -> model.colorTransform(ImageProcessingModelImpl.SEPIA, imageId, imageId));
  }

  @Override
  public void exitProgram() {
    System.exit(0);
  }

  @Override
  public void setView(ImageProcessingGUIView gui) {
    view = gui;
    gui.setFeatures(this);
  }

  @Override
  public void uploadImage() {
    String path = view.setOpenFile("Load an image", "Load");
    if (path != null) {
      // The path doubles as the image ID. The view's working ID is updated only after loadImage
      // succeeds, so a failed load leaves the previous image selected.
      run(path, () -> {
        model.loadImage(path, path);
        view.setWorkingNameID(path);
      });
    }
  }

  @Override
  public void saveImage(String destID) throws IOException {
    // A cancelled dialog returns null and nothing is saved. An IOException from writing is not
    // caught here and goes to the caller.
    String path = view.setSaveFile("Save the image", "Save");
    if (path != null) {
      try {
        model.saveImage(path, destID);
        view.setMessage("Saved to " + path);
      } catch (IllegalArgumentException e) {
        view.setMessage(e.getMessage());
      }
    }
  }

  @Override
  public void reset(String workingID) {
    run(workingID, () -> {
      // Without this check, a null or never-loaded ID would reach loadImage as a file name. Reset
      // rereads whatever is in the file now, so after saving over the same path it restores the
      // saved pixels.
      if (!model.existingID(workingID)) {
        throw new IllegalArgumentException("No image loaded");
      }
      model.loadImage(workingID, workingID);
    });
  }

  private void run(String imageId, Runnable operation) {
    try {
      operation.run();
      // This line runs only if the operation did not throw, so a failure leaves the displayed
      // image and histogram as they were.
      view.setImageDisplay(model.getImage(imageId));
      view.setHistogram(histogram(imageId));
    } catch (IllegalArgumentException e) {
      view.setMessage(e.getMessage());
    }
  }

  private Image histogram(String imageId) {
    // Rows 0 to 2 count red, green and blue values. Row 3 counts the rounded mean: for example,
    // (200,100,50) gives 350/3 = 116.67, counted at 117.
    int[][] counts = new int[4][256];
    for (int x = 0; x < model.getWidth(imageId); x++) {
      for (int y = 0; y < model.getHeight(imageId); y++) {
        Color p = model.pixelRGB(x, y, imageId);
        counts[0][p.getRed()]++;
        counts[1][p.getGreen()]++;
        counts[2][p.getBlue()]++;
        counts[3][Math.round((p.getRed() + p.getGreen() + p.getBlue()) / 3f)]++;
      }
    }
    // Scaling by the largest count in any row makes the tallest peak reach y = 0, while a count of
    // zero stays on the bottom row, y = 199.
    double scale = 199.0 / Arrays.stream(counts).flatMapToInt(Arrays::stream).max().getAsInt();
    BufferedImage image = new BufferedImage(256, 200, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    Color[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
    for (int k = 0; k < 4; k++) {
      g.setColor(colors[k]);
      // Each channel is drawn as a polyline joining value v-1 to v. White is drawn last, so it
      // lies over the other colours where they meet.
      for (int v = 1; v < 256; v++) {
        g.drawLine(v - 1, 199 - (int) (counts[k][v - 1] * scale), v,
            199 - (int) (counts[k][v] * scale));
      }
    }
    g.dispose();
    return image;
  }
}
