/*
 * Loads one 2x2 PPM under ID "a" before each test. Operations are checked by comparing the
 * rendered pixels, row by row, with expected RGB values. Most tests write results under new IDs so
 * the source can be checked afterwards; one edits "a" in place.
 */
package imageprocessing.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Tests for {@link ImageProcessingModelImpl} on a 2x2 image. */
public class ImageProcessingModelImplTest {
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();
  private final ImageProcessingModel model = new ImageProcessingModelImpl();

  @Before
  public void load() throws Exception {
    File ppm = dir.newFile("a.ppm");
    // The comment line is stripped and max 51 scales each value by 5. This gives (10,20,30) and
    // (200,100,50) in the top row, and black then white below.
    Files.writeString(ppm.toPath(), "P3\n# comment\n2 2\n51\n2 4 6 40 20 10\n0 0 0\n51 51 51");
    model.loadImage(ppm.getPath(), "a");
  }

  private void assertImage(String id, int... expected) {
    BufferedImage image = (BufferedImage) model.getImage(id);
    assertArrayEquals(expected,
        Arrays.stream(image.getRGB(0, 0, 2, 2, null, 0, 2)).map(v -> v & 0xffffff).toArray());
  }

  @Test
  public void loadThenFlipLeavesSource() {
    model.flip(true, "a", "h");
    // Horizontal swaps pixels within each row and vertical swaps the rows; "a" itself stays
    // unchanged.
    assertImage("h", 0xc86432, 0x0a141e, 0xffffff, 0);
    model.flip(false, "a", "v");
    assertImage("v", 0, 0xffffff, 0x0a141e, 0xc86432);
    assertImage("a", 0x0a141e, 0xc86432, 0, 0xffffff);
  }

  @Test
  public void brightenByNegativeDarkensAndClamps() {
    model.brighten(-15, "a", "a");
    // 10 - 15 clamps to 0, and 255 - 15 gives 240, which is 0xf0.
    assertImage("a", 0x00050f, 0xb95523, 0, 0xf0f0f0);
  }

  @Test
  public void rgbShowsEachComponent() {
    model.rgb("a", "g", "green");
    assertImage("g", 0x141414, 0x646464, 0, 0xffffff);
    model.rgb("a", "i", "intensity");
    assertImage("i", 0x141414, 0x757575, 0, 0xffffff);
    model.rgb("a", "v", "value");
    assertImage("v", 0x1e1e1e, 0xc8c8c8, 0, 0xffffff);
  }

  @Test
  public void colorTransformAppliesSepia() {
    model.colorTransform(ImageProcessingModelImpl.SEPIA, "a", "s");
    // White maps to red 344 and green 306, both clamped to 255, and to blue 238.9, which rounds to
    // 239 (0xef).
    assertImage("s", 0x191611, 0xa59372, 0, 0xffffef);
  }

  @Test
  public void filterBlursAndSharpensWithZeroOutside() {
    model.filter(ImageProcessingModelImpl.BLUR, "a", "b");
    assertImage("b", 0x2b211e, 0x533b30, 0x2e2927, 0x594e48);
    model.filter(ImageProcessingModelImpl.SHARPEN, "a", "s");
    // On a 2x2 image, only the inner 3x3 of the sharpen kernel reaches any pixel. Top-left red is
    // 10 + 0.25*200 + 0.25*255 = 123.75, which rounds to 124.
    assertImage("s", 0x7c6d6a, 0xffa979, 0x745e54, 0xffffff);
  }

  @Test
  public void saveThenLoadKeepsPixels() throws Exception {
    // Each format is saved, loaded back under its own name, then compared with the source.
    for (String name : new String[] {"b.ppm", "b.png", "b.bmp"}) {
      String path = new File(dir.getRoot(), name).getPath();
      model.saveImage(path, "a");
      model.loadImage(path, name);
      assertImage(name, 0x0a141e, 0xc86432, 0, 0xffffff);
    }
  }

  @Test
  public void errorsAreIllegalArguments() throws Exception {
    assertThrows(IllegalArgumentException.class, () -> model.flip(true, "none", "x"));
    // x equals the width, one past the last column.
    assertThrows(IllegalArgumentException.class, () -> model.pixelRGB(2, 0, "a"));
    assertThrows(IllegalArgumentException.class, () -> model.rgb("a", "x", "purple"));
    assertThrows(IllegalArgumentException.class, () -> model.loadImage("missing.png", "x"));
    File bad = dir.newFile("bad.ppm");
    // Only two values for four pixels, so reading runs out.
    Files.writeString(bad.toPath(), "P3 2 2 255 1 2");
    assertThrows(IllegalArgumentException.class, () -> model.loadImage(bad.getPath(), "x"));
    // gif is not in the list of extensions that saveImage accepts.
    assertThrows(IllegalArgumentException.class, () -> model.saveImage("a.gif", "a"));
  }
}
