/*
 * Holds images in memory as rows of Color keyed by ID. Every edit builds a new grid from a source
 * grid and stores it under the destination ID, replacing any image already there. Each edit
 * supplies a per-pixel function that returns unclamped red, green and blue doubles, and apply
 * rounds and clamps them to 0 to 255. Images enter through imageToArray, as plain PPM or any
 * format ImageIO can read. They leave as PPM text, as an ImageIO file, or as a BufferedImage for
 * display.
 */
package imageprocessing.model;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Implementation of the Image Processing model. Keeps each image under its ID as a 2D array of
 * pixels (rows from the top) and stores the result of each operation under its dest ID.
 */
public class ImageProcessingModelImpl implements ImageProcessingModel {

  /** 3x3 Gaussian blur kernel. */
  public static final double[][] BLUR = {{0.0625, 0.125, 0.0625}, {0.125, 0.25, 0.125},
      {0.0625, 0.125, 0.0625}};

  /** 5x5 sharpen kernel. */
  public static final double[][] SHARPEN = {{-0.125, -0.125, -0.125, -0.125, -0.125},
      {-0.125, 0.25, 0.25, 0.25, -0.125}, {-0.125, 0.25, 1, 0.25, -0.125},
      {-0.125, 0.25, 0.25, 0.25, -0.125}, {-0.125, -0.125, -0.125, -0.125, -0.125}};

  /** Sepia color transform matrix. */
  public static final double[][] SEPIA = {{0.393, 0.769, 0.189}, {0.349, 0.686, 0.168},
      {0.272, 0.534, 0.131}};

  /**
   * Each value is indexed [row][column], with row 0 at the top; all rows have the same length.
   */
  private final Map<String, Color[][]> images = new HashMap<>();
  /**
   * Pixel count of the image stored most recently under any ID, not of a particular one.
   */
  private int size;

  /** Computes the new red, green and blue of the pixel at a row and column of a source. */
  private interface PixelOperation {
    /**
     * Reads neighbours from the unchanged source, so a result never depends on pixels already
     * rewritten.
     */
    double[] apply(Color[][] source, int row, int col);
  }

  @Override
  public void loadImage(String fileName, String imageID) {
    try {
      imageToArray(fileName, imageID);
    } catch (IOException e) {
      throw new IllegalArgumentException("Could not load " + fileName + ": " + e.getMessage());
    }
  }

  @Override
  public void rgb(String sourceID, String destID, String component) {
    // The position in this list picks the mode: 0 to 2 take one channel, 3 takes the mean and 4
    // takes the largest. For (200,100,50), intensity is 116.67, stored as 117, and value is 200.
    int channel = List.of("red", "green", "blue", "intensity", "value").indexOf(component);
    if (channel < 0) {
      throw new IllegalArgumentException("Unknown component: " + component);
    }
    apply(sourceID, destID, (s, r, c) -> {
      double[] p = channels(s[r][c]);
      return grey(channel < 3 ? p[channel]
          : channel == 3 ? (p[0] + p[1] + p[2]) / 3 : Math.max(p[0], Math.max(p[1], p[2])));
    });
  }

  @Override
  public void intensity(String sourceID, String destID) {
    rgb(sourceID, destID, "intensity");
  }

  @Override
  public void value(String sourceID, String destID) {
    rgb(sourceID, destID, "value");
  }

  @Override
  public void colorTransform(double[][] matrix, String sourceID, String destID) {
    apply(sourceID, destID, (s, r, c) -> {
      double[] old = channels(s[r][c]);
      double[] result = new double[3];
      for (int i = 0; i < 3; i++) {
        for (int j = 0; j < 3; j++) {
          // Row i of the matrix gives output channel i. Sepia on (10,20,30) gives red 3.93 + 15.38
          // + 5.67 = 24.98, which rounds to 25.
          result[i] += matrix[i][j] * old[j];
        }
      }
      return result;
    });
  }

  @Override
  public void filter(double[][] matrix, String sourceID, String destID) {
    // Centres the kernel on the pixel; with the 3x3 blur, offsets run from -1 to 1.
    int half = matrix.length / 2;
    apply(sourceID, destID, (s, r, c) -> {
      double[] result = new double[3];
      for (int i = 0; i < matrix.length; i++) {
        for (int j = 0; j < matrix.length; j++) {
          int y = r + i - half;
          int x = c + j - half;
          // Neighbours outside the image are skipped, so they count as zero and edge pixels come
          // out darker under blur. Blurring the top-left red of the test image gives 0.25*10 +
          // 0.125*200 + 0.0625*255 = 43.4.
          if (y >= 0 && y < s.length && x >= 0 && x < s[0].length) {
            double[] near = channels(s[y][x]);
            for (int k = 0; k < 3; k++) {
              result[k] += matrix[i][j] * near[k];
            }
          }
        }
      }
      return result;
    });
  }

  @Override
  public void flip(boolean horizontal, String sourceID, String destID) {
    // Horizontal mirrors the column within the row; vertical mirrors the row and keeps the column.
    apply(sourceID, destID, (s, r, c) ->
        channels(horizontal ? s[r][s[0].length - 1 - c] : s[s.length - 1 - r][c]));
  }

  @Override
  public void brighten(int value, String sourceID, String destID) {
    // The offset may be negative. Clamping in apply keeps results in range, so 10 - 15 gives 0.
    apply(sourceID, destID,
        (s, r, c) -> Arrays.stream(channels(s[r][c])).map(v -> v + value).toArray());
  }

  @Override
  public void saveImage(String filename, String imageID) throws IOException {
    // The extension is the text after the last dot, lowercased; with no dot, the whole name is
    // taken as the extension.
    String ext = filename.substring(filename.lastIndexOf('.') + 1).toLowerCase();
    if (ext.equals("ppm")) {
      // Writes one pixel per line, rows from the top, with a max value of 255.
      Files.writeString(Path.of(filename), "P3\n" + getWidth(imageID) + " " + getHeight(imageID)
          + "\n255\n" + Arrays.stream(pixels(imageID)).flatMap(Arrays::stream)
          .map(p -> p.getRed() + " " + p.getGreen() + " " + p.getBlue() + "\n")
          .collect(Collectors.joining()));
    } else if (List.of("png", "jpg", "jpeg", "bmp").contains(ext)) {
      ImageIO.write(getImage(imageID), ext, new File(filename));
    } else {
      throw new IllegalArgumentException("Cannot save as ." + ext);
    }
  }

  @Override
  public void imageToArray(String filename, String imageID) throws IOException {
    Color[][] pixels;
    if (filename.toLowerCase().endsWith(".ppm")) {
      // Drops lines that start with # before splitting into tokens; a # later in a line is kept.
      Scanner in = new Scanner(Files.readString(Path.of(filename)).replaceAll("(?m)^#.*", ""));
      try {
        // A missing or different magic token, a non-number or too few values all raise
        // NoSuchElementException or a subclass of it. That is reported as an IOException here and
        // then as an IllegalArgumentException by loadImage.
        in.next("P3");
        int width = in.nextInt();
        int height = in.nextInt();
        int max = in.nextInt();
        // Values are read row by row in the file's order and rescaled from 0..max to 0..255 with
        // integer division. For example, max 51 turns 40 into 40*255/51 = 200.
        pixels = grid(height, width, (r, c) -> new Color(in.nextInt() * 255 / max,
            in.nextInt() * 255 / max, in.nextInt() * 255 / max));
      } catch (NoSuchElementException e) {
        throw new IOException("not a plain (P3) PPM file");
      }
    } else {
      BufferedImage image = ImageIO.read(new File(filename));
      // ImageIO.read returns null when no reader accepts the file.
      if (image == null) {
        throw new IOException("unsupported image format");
      }
      // getRGB takes x then y, so column and row swap places here.
      pixels = grid(image.getHeight(), image.getWidth(), (r, c) -> new Color(image.getRGB(c, r)));
    }
    store(imageID, pixels);
  }

  @Override
  public int getSize() {
    return size;
  }

  @Override
  public int getHeight(String imageID) {
    return pixels(imageID).length;
  }

  @Override
  public int getWidth(String imageID) {
    // Width comes from row 0, so an image needs at least one row.
    return pixels(imageID)[0].length;
  }

  @Override
  public Color pixelRGB(int x, int y, String imageID) {
    Color[][] pixels = pixels(imageID);
    // x is the column and y the row.
    if (y < 0 || y >= pixels.length || x < 0 || x >= pixels[0].length) {
      throw new IllegalArgumentException("Pixel outside the image");
    }
    return pixels[y][x];
  }

  @Override
  public boolean existingID(String imageID) {
    return images.containsKey(imageID);
  }

  @Override
  public BufferedImage getImage(String id) {
    int width = getWidth(id);
    BufferedImage image = new BufferedImage(width, getHeight(id), BufferedImage.TYPE_INT_RGB);
    // Rows are flattened top to bottom and written with a scan length equal to the width, which
    // matches setRGB's row-major layout.
    image.setRGB(0, 0, width, image.getHeight(), Arrays.stream(pixels(id))
        .flatMap(Arrays::stream).mapToInt(Color::getRGB).toArray(), 0, width);
    return image;
  }

  private Color[][] pixels(String imageID) {
    Color[][] pixels = images.get(imageID);
    if (pixels == null) {
      throw new IllegalArgumentException("No image loaded");
    }
    return pixels;
  }

  private void store(String imageID, Color[][] pixels) {
    images.put(imageID, pixels);
    size = pixels.length * pixels[0].length;
  }

  private void apply(String sourceID, String destID, PixelOperation operation) {
    Color[][] source = pixels(sourceID);
    // The new grid is stored only after every pixel is computed, so a source and destination with
    // the same ID works in place.
    store(destID, grid(source.length, source[0].length, (r, c) -> {
      double[] v = operation.apply(source, r, c);
      return new Color(clamp(v[0]), clamp(v[1]), clamp(v[2]));
    }));
  }

  private static Color[][] grid(int height, int width, BiFunction<Integer, Integer, Color> at) {
    Color[][] pixels = new Color[height][width];
    for (int r = 0; r < height; r++) {
      for (int c = 0; c < width; c++) {
        pixels[r][c] = at.apply(r, c);
      }
    }
    return pixels;
  }

  private static double[] channels(Color pixel) {
    return new double[] {pixel.getRed(), pixel.getGreen(), pixel.getBlue()};
  }

  private static double[] grey(double v) {
    return new double[] {v, v, v};
  }

  private static int clamp(double v) {
    // Rounds to the nearest integer, then limits to 0..255: 24.98 becomes 25, -5 becomes 0 and 344
    // becomes 255.
    return (int) Math.max(0, Math.min(255, Math.round(v)));
  }
}
