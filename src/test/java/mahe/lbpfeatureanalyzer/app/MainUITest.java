/*
 * Tests the main window end to end by passing the menu items and buttons a user would press to its
 * actionPerformed on the event thread, and answering each file chooser or option pane from the
 * test thread. Actions are queued without waiting, since a modal dialog keeps an action running
 * until answer finds the dialog and closes it; done then waits for the action and surfaces any
 * exception it threw. Each test writes its images to a fresh temporary folder, and every window is
 * disposed afterwards.
 */
package mahe.lbpfeatureanalyzer.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the main window as a user does: menu items and buttons through the frame's listener,
 * dialogs answered through their file chooser or option pane.
 */
public class MainUITest
{
	// Quantized to 16 levels: 0 15 0 / 15 8 15 / 0 0 15
	private static final int[][] GRID = { { 0, 255, 0 }, { 255, 128, 255 }, { 0, 0, 255 } };

	/**
	 * A new, empty folder per test, so the batch test sees only the files it writes there.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private MainUI ui;

	@Before
	public void start() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> ui = new MainUI());
	}

	@After
	public void stop() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// A leftover dialog could otherwise be found by answer in the next test, which looks
			// only at showing windows.
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@Test
	public void openShowsTheImageGrayAndQuantized() throws Exception
	{
		File bad = tmp.newFile("bad.png");
		Files.write(bad.toPath(), "no image".getBytes());
		// Bytes that are not an image must give the unsupported-format message and leave start and
		// the level choice disabled.
		FutureTask<Void> task = choose(ui.mOpen, bad);
		assertEquals(UI_Parameters.ERROR_UNSUPPORTED_FORMAT, answer(JOptionPane.class, p -> p.setValue(JOptionPane.OK_OPTION)).getMessage());
		done(task);
		assertFalse(ui.startButton.isEnabled() || ui.qLevels.isEnabled());

		openColours();
		// 0x30 is 48, the 16-wide band holding 60, the mean of 90, 60 and 30; white falls in the
		// top band, 240.
		assertArrayEquals(new int[] { 0xff303030, 0xfff0f0f0 }, pixels(ui.newOriginalPanel.image));
		for (Component c : ui.optionCombos)
			assertTrue(c.isEnabled());
		assertTrue(ui.startButton.isEnabled());
	}

	@Test
	public void quantizationLevelRedrawsThePreview() throws Exception
	{
		openColours();
		// At 4 levels the bands are 64 wide: 60 drops to 0 and white to 192 (0xc0), without
		// pressing start.
		SwingUtilities.invokeAndWait(() -> ui.qLevels.setSelectedItem(4));
		assertArrayEquals(new int[] { 0xff000000, 0xffc0c0c0 }, pixels(ui.newOriginalPanel.image));
	}

	@Test
	public void startGivesTheLBPCodes() throws Exception
	{
		openGrid("grid.png");
		// The four neighbours quantized to 15 exceed the centre's 8, so the code has four set
		// bits: 101 is 1100101. A border cell stays 0.
		assertEquals(101, ui.outputLBPMatrix[1][1], 0);
		assertEquals(0, ui.outputLBPMatrix[0][1], 0);
		// Pixels come row by row, so index 4 is the centre and index 1 the top-middle cell.
		int[] result = pixels(ui.newResultPanel.image);
		assertEquals(0xffffffff, result[4]);
		assertEquals(0xff000000, result[1]);
		assertTrue(ui.status.getText().contains("Quantization Levels: 16    Starting position: 1    Direction: Clockwise     Feature : LBP"));
		assertTrue(ui.mSave.isEnabled() && ui.mSaveMatrix.isEnabled());

		// Another starting position and direction move the same four set bits: 154 is 10011010.
		SwingUtilities.invokeAndWait(() -> {
			ui.position.setSelectedIndex(2);
			ui.direction.setSelectedIndex(1);
		});
		done(fire(ui.startButton));
		assertEquals(154, ui.outputLBPMatrix[1][1], 0);
	}

	@Test
	public void startGivesTheContrastValues() throws Exception
	{
		openGrid("grid.png");
		SwingUtilities.invokeAndWait(() -> ui.lbpOrC.setSelectedIndex(1));
		done(fire(ui.startButton));
		// 15 matches the mean of the four neighbours at 15 less the mean of the four at 0.
		assertEquals(15, ui.outputLBPMatrix[1][1], 0);
		assertTrue(ui.status.getText().contains("Feature : C"));
		// no neighbour below the centre: that side's mean is 0
		assertEquals(5, ui.getContrast(new int[][] { { 5, 5, 5 }, { 5, 5, 5 }, { 5, 5, 5 } }, 1, 1, 0), 0);
	}

	@Test
	public void saveImageKeepsTheSourceFormat() throws Exception
	{
		// The dot in the folder name must not be taken as an extension; a name without one gets
		// the source's jpeg.
		openGrid("grid.jpeg");
		File folder = tmp.newFolder("my.dir");
		done(choose(ui.mSave, new File(folder, "plain")));
		assertEquals(3, ImageIO.read(new File(folder, "plain.jpeg")).getWidth());

		// An unknown extension is reported, yet the image is still written with the source's
		// extension.
		FutureTask<Void> task = choose(ui.mSave, new File(tmp.getRoot(), "odd.xyz"));
		assertEquals(UI_Parameters.ERROR_INCORRECT_FORMAT, answer(JOptionPane.class, p -> p.setValue(JOptionPane.OK_OPTION)).getMessage());
		done(task);
		assertNotNull(ImageIO.read(new File(tmp.getRoot(), "odd.jpeg")));

		// A png name for a jpeg source opens an option pane; after OK the file keeps the chosen
		// name.
		task = choose(ui.mSave, new File(tmp.getRoot(), "kept.png"));
		answer(JOptionPane.class, p -> p.setValue(JOptionPane.OK_OPTION));
		done(task);
		assertNotNull(ImageIO.read(new File(tmp.getRoot(), "kept.png")));
	}

	@Test
	public void saveResultWritesTheMatrix() throws Exception
	{
		openGrid("grid.png");
		File folder = tmp.newFolder("my.dir");
		// The csv begins with the image name and creation time; further down come the first two
		// matrix rows as lists of doubles, 0.0 at the border and 101.0 at the centre.
		FutureTask<Void> task = choose(ui.mSaveMatrix, new File(folder, "result"));
		assertEquals(UI_Parameters.SAVED_MESSAGE, answer(JOptionPane.class, p -> p.setValue(JOptionPane.OK_OPTION)).getMessage());
		done(task);
		List<String> lines = Files.readAllLines(new File(folder, "result.csv").toPath());
		assertEquals("Image Filename: grid.png", lines.get(0));
		assertTrue(lines.get(1).startsWith("Created at:"));
		assertEquals("[0.0, 0.0, 0.0]", lines.get(3));
		assertEquals("[0.0, 101.0, 0.0]", lines.get(5));
	}

	@Test
	public void closeAsksBeforeDiscardingAResult() throws Exception
	{
		openGrid("grid.png");
		// With a result on screen, closing warns first, and NO keeps the result.
		FutureTask<Void> task = fire(ui.mClose);
		assertEquals(UI_Parameters.WARNING_CLOSE, answer(JOptionPane.class, p -> p.setValue(JOptionPane.NO_OPTION)).getMessage());
		done(task);
		assertNotNull(ui.newResultPanel.image);

		task = fire(ui.mClose);
		answer(JOptionPane.class, p -> p.setValue(JOptionPane.YES_OPTION));
		done(task);
		assertNull(ui.newOriginalPanel.image);
		assertNull(ui.newResultPanel.image);
		assertFalse(ui.startButton.isEnabled());
	}

	@Test
	public void aboutOpensTheDialog() throws Exception
	{
		// done comes before answer here, so showing the About dialog must not hold up the action.
		done(fire(ui.mAbout));
		assertNotNull(answer(AboutDialog.class, d -> {}));
	}

	@Test
	public void helpContentsShowsTheHelpPage() throws Exception
	{
		done(fire(ui.mHelpContents));
		JEditorPane page = answer(JEditorPane.class, p -> {});
		assertEquals(UI_Parameters.HELP_CONTENTS_TITLE, ((Frame) SwingUtilities.getWindowAncestor(page)).getTitle());
		// The page text may arrive after the window shows, so it is polled for up to 5 seconds,
		// 100 times 50 ms.
		for (int n = 0; n < 100 && !page.getText().contains("Save Result to File"); n++)
			Thread.sleep(50);
		assertTrue(page.getText().contains("Save Result to File"));
	}

	@Test
	public void batchProcessWritesEveryImage() throws Exception
	{
		image("a.png", GRID);
		image("b.jpg", GRID);
		image("c.jpeg", GRID);
		tmp.newFile("notes.txt");
		// After batch mode is chosen, start asks for a folder; level 8 and position index 1 show
		// up as _8_2_ in every output name.
		done(fire(ui.mBatchStart));
		SwingUtilities.invokeAndWait(() -> {
			ui.qLevels.setSelectedItem(8);
			ui.position.setSelectedIndex(1);
		});
		FutureTask<Void> task = choose(ui.startButton, tmp.getRoot());
		assertEquals(UI_Parameters.SAVED_MESSAGE, answer(JOptionPane.class, p -> p.setValue(JOptionPane.OK_OPTION)).getMessage());
		done(task);
		// Outputs go into folders named after the options, each file named after its source with
		// the options appended; images keep their extension, while notes.txt yields nothing.
		File images = new File(tmp.getRoot(), "LBPImages/LBPImages_8_2_Clockwise");
		assertEquals(3, images.list().length);
		assertNotNull(ImageIO.read(new File(images, "a_8_2_Clockwise.png")));
		assertNotNull(ImageIO.read(new File(images, "b_8_2_Clockwise.jpg")));
		assertNotNull(ImageIO.read(new File(images, "c_8_2_Clockwise.jpeg")));
		File matrices = new File(tmp.getRoot(), "LBPMatrices/LBPMatrices_8_2_Clockwise");
		assertArrayEquals(new String[] { "a_8_2_Clockwise.csv", "b_8_2_Clockwise.csv", "c_8_2_Clockwise.csv" }, Files.list(matrices.toPath()).map(p -> p.getFileName().toString()).sorted().toArray());

		// an image that cannot be read is reported, and the others are still written
		for (File f : images.listFiles())
			f.delete();
		// With the old images removed, a broken file joins the three; its error is shown and the
		// three readable images are written again.
		Files.write(tmp.newFile("bad.png").toPath(), "no image".getBytes());
		task = choose(ui.startButton, tmp.getRoot());
		assertTrue(answer(JOptionPane.class, p -> p.setValue(JOptionPane.OK_OPTION)).getMessage().toString().startsWith(UI_Parameters.ERROR_UNSUPPORTED_FORMAT));
		done(task);
		assertEquals(3, images.list().length);
	}

	// Opens a 2x1 image with the colours (90,60,30) and white
	private void openColours() throws Exception
	{
		BufferedImage img = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, 0x5a3c1e);
		img.setRGB(1, 0, 0xffffff);
		File f = new File(tmp.getRoot(), "colours.png");
		ImageIO.write(img, "png", f);
		done(choose(ui.mOpen, f));
	}

	// Opens GRID and starts the calculation with the default options
	private void openGrid(String name) throws Exception
	{
		done(choose(ui.mOpen, image(name, GRID)));
		done(fire(ui.startButton));
	}

	private File image(String name, int[][] gray) throws Exception
	{
		BufferedImage img = new BufferedImage(gray[0].length, gray.length, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < gray.length; y++)
			for (int x = 0; x < gray[0].length; x++)
				img.setRGB(x, y, gray[y][x] * 0x010101);
		File f = new File(tmp.getRoot(), name);
		// The writer format is the text after the first dot, so jpeg and jpg both reach ImageIO by
		// name.
		ImageIO.write(img, name.substring(name.indexOf('.') + 1), f);
		return f;
	}

	private FutureTask<Void> fire(Object source)
	{
		// invokeLater, not invokeAndWait: an action that opens a modal dialog runs until that
		// dialog is answered, which the test thread must stay free to do.
		FutureTask<Void> task = new FutureTask<>(() -> ui.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "")), null);
		SwingUtilities.invokeLater(task);
		return task;
	}

	private FutureTask<Void> choose(Object source, File file) throws Exception
	{
		FutureTask<Void> task = fire(source);
		answer(JFileChooser.class, c -> {
			c.setSelectedFile(file);
			c.approveSelection();
		});
		return task;
	}

	private static void done(FutureTask<Void> task) throws Exception
	{
		// Waits at most 20 seconds; an exception from the action comes out as ExecutionException,
		// a hang as TimeoutException.
		task.get(20, TimeUnit.SECONDS);
	}

	// Waits for a showing window that holds a component of the type, and answers it on the event thread
	private static <T extends Component> T answer(Class<T> type, Consumer<T> answer) throws Exception
	{
		// Polls up to 10 seconds, 200 times 50 ms, because the queued action opens its dialog
		// later.
		for (int n = 0; n < 200; n++) {
			for (Window w : Window.getWindows()) {
				T found = w.isShowing() ? find(w, type) : null;
				if (found != null) {
					// The event thread keeps handling events while a modal dialog is up, so this
					// call returns; the component is returned for checking its message.
					SwingUtilities.invokeAndWait(() -> answer.accept(found));
					return found;
				}
			}
			Thread.sleep(50);
		}
		fail("No " + type.getSimpleName() + " is shown");
		return null;
	}

	private static <T extends Component> T find(Component c, Class<T> type)
	{
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}

	private static int[] pixels(Image image) throws Exception
	{
		// Width and height -1 take the whole image, and true turns every pixel into a default ARGB
		// int, row by row.
		PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
		grabber.grabPixels();
		return (int[]) grabber.getPixels();
	}
}
