/*
 * Checks the controller against the real model, with the test class itself acting as the view. It
 * records the last image, title, message and histogram, and its file dialogs always return the
 * same temporary PPM path. Loads, saves and resets therefore all use one file, whose path is also
 * the image ID.
 */
package imageprocessing.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import imageprocessing.model.ImageProcessingModelImpl;
import imageprocessing.view.ImageProcessingGUIView;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Tests for {@link FeaturesImpl} on the real model, with a view that records what it shows. */
public class FeaturesImplTest implements ImageProcessingGUIView {
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();
  private final FeaturesImpl features = new FeaturesImpl(new ImageProcessingModelImpl());
  private String path;
  private String title;
  private String message;
  private BufferedImage shown;
  private Image histogram;

  @Before
  public void setUp() throws Exception {
    path = dir.newFile("a.ppm").getPath();
    // A 2x1 image: (10,20,30) on the left, then (200,100,50).
    Files.writeString(new File(path).toPath(), "P3 2 1 255 10 20 30 200 100 50");
    features.setView(this);
  }

  @Override
  public void setFeatures(Features f) {}

  @Override
  public String setOpenFile(String t, String approveText) {
    return path;
  }

  @Override
  public String setSaveFile(String t, String approveText) {
    return path;
  }

  @Override
  public void setImageDisplay(Image image) {
    shown = (BufferedImage) image;
  }

  @Override
  public void setWorkingNameID(String t) {
    title = t;
  }

  @Override
  public void setMessage(String m) {
    message = m;
  }

  @Override
  public void setHistogram(Image h) {
    histogram = h;
  }

  @Test
  public void uploadThenOperationsChainAndResetRestoresFile() throws Exception {
    features.uploadImage();
    assertEquals(path, title);
    assertEquals(0x0a141e, shown.getRGB(0, 0) & 0xffffff);
    assertNotNull(histogram);
    // Flipping puts (200,100,50) on the left; brightening by 10 makes it (210,110,60), which is
    // 0xd26e3c.
    features.flipImage(true, path);
    features.brighten(10, path);
    assertEquals(0xd26e3c, shown.getRGB(0, 0) & 0xffffff);
    // Reset rereads the unchanged file, which restores the left pixel.
    features.reset(path);
    assertEquals(0x0a141e, shown.getRGB(0, 0) & 0xffffff);
  }

  @Test
  public void saveWritesTheWorkingImage() throws Exception {
    features.uploadImage();
    features.greyscale(path);
    features.saveImage(path);
    // Greyscale turns (10,20,30) into 20 and (200,100,50) into 116.67, written as 117.
    assertTrue(Files.readString(new File(path).toPath()).startsWith("P3\n2 1\n255\n20 20 20\n117"));
    assertEquals("Saved to " + path, message);
  }

  @Test
  public void operationBeforeUploadGivesMessage() {
    // The model has no image under null, so both calls end in a message and nothing is displayed.
    features.sepia(null);
    assertNotNull(message);
    message = null;
    features.reset(null);
    assertNotNull(message);
    assertNull(shown);
  }
}
