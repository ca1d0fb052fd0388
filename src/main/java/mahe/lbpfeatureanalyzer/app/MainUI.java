/*
 * Loads an image and shows it as gray levels quantized to a chosen count. It then computes, for
 * each interior pixel, either an 8-neighbour binary pattern code or a contrast value, and shows
 * the result scaled to a 0–255 gray image. Single images are opened, processed and saved from the
 * menus. Batch mode runs the same calculation on every readable image in a folder and writes an
 * image and a matrix file for each into parameter-named subfolders. The methods share instance
 * state: getPixels fills width, height and imageArray, which displayOriginal, quantizePixels and
 * calculate read. startCalculations or batchProcess must first copy the combo selections into
 * quantizedPixelRange, positionIndex, directionIndex and lbpOrCIndex. calculate then leaves
 * outputLBPMatrix and resultImage for display and saving.
 */
package mahe.lbpfeatureanalyzer.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

/**
 * Dialogs use this object as their parent, while the window the user sees is the separate JFrame
 * held in frame.
 */
public class MainUI extends JFrame implements ActionListener, ChangeListener {
	JFrame frame;

	Container contentPane;

	MenuBar menubar;
	Menu mFile, mHelp, mBatch;
	MenuItem mOpen, mClose, mSave, mExit, mHelpContents, mAbout, mSaveMatrix,
			mBatchStart;
	MenuItem[] FileMenu;
	JPanel originalPanel, resultPanel;
	JScrollPane originalScrollPane, resultScrollPane;
	JLabel status, currentFunction;
	JPanel splitPane;
	RefreshPanel newOriginalPanel, newResultPanel;

	Image originalImage, resultImage;

	ImageIcon originalIcon;

	String filename, imagePath, helpPath, imageName;
	JFileChooser fileChooser;
	JLabel picLabel, qLevelsText, flagText, positionText, positionPic,
			lbpOrCText, directionText;
	JLabel spaceText1, spaceText2, spaceText3, spaceText4;
	int height, width, originalImageSize;
	/**
	 * Opaque gray pixels in row-major order, width*height entries, written by getPixels and read
	 * by every later stage.
	 */
	int[] imageArray;
	int[] resultArray;
	/**
	 * Number of gray levels taken from qLevels; refreshed on each preview, each Start and each
	 * batch run.
	 */
	int quantizedPixelRange;
	HelpUI helpContents;
	JPanel optionPanel, positionPanel, settingsPanel, statusPanel;
	JComboBox<Integer> qLevels, position;
	JComboBox<String> lbpOrC, direction;
	JCheckBox horFlag, verFlag, diaFlag;
	JCheckBox[] flagChecks;

	JLabel[] optionLabels, spaceLabels;
	@SuppressWarnings("unchecked")
	JComboBox<Integer>[] optionCombos;
	JPanel[] splitPaneComponents1;
	RefreshPanel[] splitPaneComponents2;
	JScrollPane[] splitPaneComponents3;

	/**
	 * flag is false only while a computed result has not been saved; Close and Exit then ask
	 * before discarding it. batchFlag sends Start to batchProcess and stops qLevels changes from
	 * redrawing a preview.
	 */
	boolean flag = true, batchFlag = false;
	int[][] imageArray2D;

	/**
	 * outputLBPMatrix holds one feature value per pixel, rounded to two decimals, with the border
	 * left at zero; Save Matrix and batch mode write it out.
	 */
	double subMatrix[][], outputLBPMatrix[][];
	/**
	 * Snapshots of the combo selections taken when Start is pressed, so calculate and getLBP use
	 * the options in force at that moment.
	 */
	int positionIndex, directionIndex, lbpOrCIndex;

	JButton startButton, cancelButton;
	private String listedFileName;
	private String imageFileName;
	/**
	 * Set to 1 by any failure during a batch run; it suppresses the final success message.
	 */
	private int errorFlag = 0;

	/**
	 * Builds the menus, the two image columns, the option bar and the status bar, then shows the
	 * window. Save, Save Matrix, Close and every option control stay disabled until an image or
	 * batch mode enables them.
	 */
	MainUI() {
		// Creating menubar
		menubar = new MenuBar();
		mFile = new Menu(UI_Parameters.MENU_FILE);
		mHelp = new Menu(UI_Parameters.MENU_HELP);
		mBatch = new Menu(UI_Parameters.MENU_BATCH);
		mOpen = new MenuItem(UI_Parameters.MENU_ITEM_OPEN);
		mSave = new MenuItem(UI_Parameters.MENU_ITEM_SAVE);
		mSaveMatrix = new MenuItem(UI_Parameters.MENU_ITEM_SAVE_MATRIX);
		mClose = new MenuItem(UI_Parameters.MENU_ITEM_CLOSE);
		mExit = new MenuItem(UI_Parameters.MENU_ITEM_EXIT);
		mHelpContents = new MenuItem(UI_Parameters.MENU_ITEM_HELP);
		mAbout = new MenuItem(UI_Parameters.MENU_ITEM_ABOUT);
		mBatchStart = new MenuItem(UI_Parameters.MENU_ITEM_BATCHSTART);

		FileMenu = new MenuItem[] { mOpen, mSave, mSaveMatrix, mClose, mExit };

		mHelp.add(mHelpContents);
		mHelp.add(mAbout);
		mHelpContents.addActionListener(this);
		mAbout.addActionListener(this);
		menubar.add(mFile);
		menubar.add(mBatch);
		menubar.add(mHelp);

		// disable menu items
		mSave.setEnabled(false);
		mSaveMatrix.setEnabled(false);
		mClose.setEnabled(false);

		// The bound of 5 matches the FileMenu array, so the File menu lists its items in array
		// order and each one reports to actionPerformed.
		for (int x = 0; x < 5; x++) {
			mFile.add(FileMenu[x]);
			FileMenu[x].addActionListener(this);
		}

		mBatch.add(mBatchStart);
		mBatchStart.addActionListener(this);

		// Creating panels
		originalPanel = new JPanel();
		resultPanel = new JPanel();
		splitPaneComponents1 = new JPanel[] { originalPanel, resultPanel };

		newOriginalPanel = new RefreshPanel();
		newResultPanel = new RefreshPanel();
		splitPaneComponents2 = new RefreshPanel[] { newOriginalPanel,
				newResultPanel };

		originalScrollPane = new JScrollPane();
		resultScrollPane = new JScrollPane();
		splitPaneComponents3 = new JScrollPane[] { originalScrollPane,
				resultScrollPane };

		// Index 0 of the three parallel arrays is the original-image column and index 1 is the
		// result column; each column is a scroll pane around a RefreshPanel.
		splitPane = new JPanel(new GridLayout(1, 2));
		for (int x = 0; x < 2; x++) {
			splitPaneComponents1[x].setLayout(new BorderLayout());
			splitPaneComponents3[x].setViewportView(splitPaneComponents2[x]);
			splitPaneComponents1[x].add(splitPaneComponents3[x], "Center");
			splitPane.add(splitPaneComponents1[x]);
		}

		// Initializing all labels
		qLevelsText = new JLabel(UI_Parameters.COMBO_BOX_RANGE_TEXT);
		positionText = new JLabel(UI_Parameters.COMBO_BOX_POSITION_TEXT);
		directionText = new JLabel(UI_Parameters.COMBO_BOX_DIRECTION_TEXT);
		lbpOrCText = new JLabel(UI_Parameters.COMBO_BOX_LBPORC_TEXT);
		spaceText1 = new JLabel("  ");
		spaceText2 = new JLabel("  ");
		spaceText3 = new JLabel("  ");
		spaceText4 = new JLabel("  ");
		optionLabels = new JLabel[] { qLevelsText, positionText, directionText,
				lbpOrCText };
		spaceLabels = new JLabel[] { spaceText1, spaceText2, spaceText3,
				spaceText4 };
		// Initializing all combo boxes
		qLevels = new JComboBox<>(UI_Parameters.PIXEL_RANGE);
		position = new JComboBox<>(UI_Parameters.COMBO_BOX_POSITION);
		direction = new JComboBox<>(UI_Parameters.COMBO_BOX_DIRECTION);
		lbpOrC = new JComboBox<>(UI_Parameters.COMBO_BOX_LBPORC);

		optionCombos = new JComboBox[] { qLevels, position, direction, lbpOrC };
		//initializing settings jpanel
		settingsPanel = new JPanel(new FlowLayout());
		positionPic = new JLabel("  ");

		// The labels, combos and spacer arrays each have four entries. Only qLevels has a branch
		// in actionPerformed; the other three combos are read when Start is pressed.
		for (int x = 0; x < 4; x++) {
			optionLabels[x].setEnabled(false);
			settingsPanel.add(optionLabels[x]);
			optionCombos[x].setEnabled(false);

			optionCombos[x].addActionListener(this);

			settingsPanel.add(optionCombos[x]);

			settingsPanel.add(spaceLabels[x]);
		}
		startButton = new JButton(UI_Parameters.START_BUTTON_TEXT);
		startButton.setSize(50, 50);
		startButton.addActionListener(this);
		startButton.setEnabled(false);

		settingsPanel.add(startButton);

		cancelButton = new JButton(UI_Parameters.CANCEL_BUTTON_TEXT);
		cancelButton.setSize(50, 50);
		cancelButton.addActionListener(this);
		// Stays hidden outside batch mode; the batch menu item shows it.
		cancelButton.setVisible(false);
		settingsPanel.add(cancelButton);

		status = new JLabel(UI_Parameters.STATUS_INITIAL);
		optionPanel = new JPanel(new FlowLayout());
		optionPanel.add(settingsPanel);

		statusPanel = new JPanel(new GridLayout(1, 2));
		statusPanel.add(status);

		frame = new JFrame(UI_Parameters.FRAME_NAME);
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		frame.setVisible(true);
		frame.setMenuBar(menubar);
		contentPane = frame.getContentPane();		
		contentPane.setLayout(new BorderLayout());
		contentPane.add(splitPane, BorderLayout.CENTER);
		contentPane.add(optionPanel, BorderLayout.NORTH);
		contentPane.add(statusPanel, BorderLayout.SOUTH);

		// To add functionality to the window close button
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				int dialogButton1 = JOptionPane.YES_NO_OPTION;
				int dialogResult1 = JOptionPane.showConfirmDialog(null,
						UI_Parameters.WARNING_EXIT1, UI_Parameters.WARNING_DIALOG,
						dialogButton1);
				if (dialogResult1 == JOptionPane.YES_OPTION)
					System.exit(0);
			}
		});

	}
	
	/**
	 * Converts originalImage to gray in place in imageArray. The getWidth and getHeight calls pass
	 * no observer, so a size that is not yet known comes back as -1. Callers test for a
	 * non-positive width or height afterwards and treat that as an unreadable image.
	 */
	public void getPixels()
	{
		width = originalImage.getWidth(null);
		height = originalImage.getHeight(null);
		originalImageSize = width * height;
		imageArray = new int[originalImageSize];
		PixelGrabber originalGrabber = new PixelGrabber(originalImage, 0, 0, width, height, imageArray, 0, width);
		try {
			originalGrabber.grabPixels();
		} catch (NullPointerException | InterruptedException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < originalImageSize; i++) {
			int p = imageArray[i];
			// Averages the blue, green and red bytes with integer division and writes the average
			// back into all three channels with full alpha. For example, 0x00306090 has bytes 144,
			// 96 and 48; their sum 288 divided by 3 is 96, giving 0xFF606060.
			p = (((p & 0xff) + ((p >> 8) & 0xff) + ((p >> 16) & 0xff)) / 3);
			imageArray[i] = (0xff000000 | (p) | (p << 8) | (p << 16));
		}
	}

	public static void main(String[] args) {
		new MainUI();
	}

	public void stateChanged(ChangeEvent event) {
	}

	/**
	 * Compares the event source against each control in turn; each branch handles one control, so
	 * at most one of them runs for an event.
	 */
	public void actionPerformed(ActionEvent action) {
		if (action.getSource() == mClose) {
			// Batch mode is re-enabled before the confirmation, so it becomes available again even
			// when the user keeps the unsaved result.
			mBatch.setEnabled(true);
			// Close image loaded and clear panels
			if (!flag) {
				int dialogButton = JOptionPane.YES_NO_OPTION;
				int dialogResult = JOptionPane.showConfirmDialog(null,
						UI_Parameters.WARNING_CLOSE,
						UI_Parameters.WARNING_DIALOG, dialogButton);
				if (dialogResult == JOptionPane.YES_OPTION) {
					flag = true;
				}
			}
			if (flag) {
				mSave.setEnabled(false);
				mSaveMatrix.setEnabled(false);
				switchStates(false);
				status.setText(UI_Parameters.STATUS_INITIAL);
				originalImage = null;
				resultImage = null;
				for (int x = 0; x < 2; x++) {
					splitPaneComponents2[x].image = null;
					splitPaneComponents2[x].repaint();
					splitPaneComponents3[x]
							.setViewportView(splitPaneComponents2[x]);
				}

			}
		}

		if (action.getSource() == mHelpContents) {
			// Opening the help page in its own window
			helpContents = new HelpUI(UI_Parameters.HELP_CONTENTS_TITLE,
					UI_Parameters.HELP_CONTENTS_PATH);
		}

		if (action.getSource() == mAbout) {
			// Opening an AboutDialog
			AboutDialog aboutDialog = new AboutDialog();
			aboutDialog.setSize(650, 300);
			aboutDialog.show(true);
		}

		if (action.getSource() == mExit) {
			if (!flag) {
				int dialogButton = JOptionPane.YES_NO_OPTION;
				int dialogResult = JOptionPane
						.showConfirmDialog(null,
								UI_Parameters.WARNING_EXIT,
								UI_Parameters.WARNING_DIALOG, dialogButton);
				if (dialogResult == JOptionPane.YES_OPTION) {
					System.exit(0);
				}
			} else {
				int dialogButton1 = JOptionPane.YES_NO_OPTION;
				int dialogResult1 = JOptionPane.showConfirmDialog(null,
						UI_Parameters.WARNING_EXIT1, UI_Parameters.WARNING_DIALOG,
						dialogButton1);
				if (dialogResult1 == JOptionPane.YES_OPTION)
					System.exit(0);
			}
		}

		// The chooser's filter also passes directories so the user can browse. Files pass only
		// when their names end with one of the listed spellings, compared case-sensitively and
		// without the dot, so a name such as photo.Jpg is not listed.
		if (action.getSource() == mOpen) {
			try {
				fileChooser = new JFileChooser();
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fileChooser.setFileFilter(new FileFilter() {
					public String getDescription() {
						String[] supportedFormats = { "jpg", "gif", "png" };
						StringBuffer buffer = new StringBuffer();
						int length = supportedFormats.length;
						int count = 0;
						for (String format : supportedFormats) {
							buffer.append("." + format);
							if (++count < length)
								buffer.append(", ");
						}
						return buffer.toString();
					}

					public boolean accept(File file) {
						if (file.isDirectory())
							return true;
						boolean isImageFile = false;
						String[] supportedFormats = { "JPG", "jpg", "JPEG",
								"jpeg", "GIF", "gif", "PNG", "png" };
						for (String format : supportedFormats)
							if (file.getName().endsWith(format)) {
								isImageFile = true;
								break;
							}
						return isImageFile;
					}
				});
				int returnVal = fileChooser.showOpenDialog(this);

				if (returnVal == JFileChooser.APPROVE_OPTION) {
					// The controls are enabled before loading. Any exception below, including the
					// one thrown for a non-positive size, reaches the catch block, which shows the
					// format error and disables them again.
					switchStates(true);
					status.setText(UI_Parameters.STATUS_GRIDS);

					filename = fileChooser.getSelectedFile().getAbsolutePath();
					imageName = fileChooser.getSelectedFile().getName();
					imagePath = fileChooser.getSelectedFile().getParent();

					originalIcon = new ImageIcon(filename);
					originalImage = null;
					originalImage = originalIcon.getImage();
					prepare();
					if (width <= 0 || height <= 0)
						throw new Exception();
					// Batch mode stays unavailable while a single image is open.
					mBatch.setEnabled(false);

				}
			} catch (Exception e) {
				JOptionPane
						.showMessageDialog(
								this,
								UI_Parameters.ERROR_UNSUPPORTED_FORMAT);
				switchStates(false);
				status.setText(UI_Parameters.STATUS_INITIAL);
				e.printStackTrace();
			}

		}

		// The result image is written in a format chosen from the names. The format defaults to
		// the extension of the opened file and may be replaced by the extension the user typed.
		if (action.getSource() == mSave) {
			fileChooser = new JFileChooser();
			int returnVal = fileChooser.showSaveDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				width = originalImage.getWidth(null);
				height = originalImage.getHeight(null);

				try {
					File file = new File(filename);
					// The save format defaults to the extension of the source name.
					// For example, photo.png gives png and photo.jpeg gives jpeg.
					int nameLength = file.getName().length();
					String format = file.getName().substring(file.getName().lastIndexOf(".") + 1,
							nameLength);
					File selectedFile = fileChooser.getSelectedFile();
					String absolutePath = selectedFile.getAbsolutePath();

					int indexOfDot = absolutePath.lastIndexOf(".");
					// A dot in a folder name is no extension.
					if (indexOfDot < absolutePath.lastIndexOf(File.separator))
						indexOfDot = -1;
					StringBuffer fileNameBuffer = new StringBuffer(
							absolutePath);

					if (indexOfDot == -1) {// if '.' is not found
						fileNameBuffer.append(".");
						fileNameBuffer.append(format);
					} else {
						// A typed extension that equals, case-sensitively, one of the ImageIO
						// reader names selects that format. Any other typed extension is replaced
						// by the source format: with photo.png open, /out/r.abc becomes
						// /out/r.png. A name ending in a bare dot gets the format appended, so r.
						// becomes r.png.
						if (indexOfDot != absolutePath.length() - 1) {
							String[] supportedFormats = ImageIO
									.getReaderFormatNames(); // Get an array of
																// supported
																// image file
																// formats
							boolean isSupported = false;
							for (String supportedFormat : supportedFormats) {
								if (absolutePath
										.substring(indexOfDot,
												absolutePath.length())
										.equals("." + supportedFormat)) {
									format = supportedFormat;
									isSupported = true;
									break;
								} else
									isSupported = false;
							}
							if (!isSupported) {
								fileNameBuffer.replace(indexOfDot,
										absolutePath.length(), "." + format);
								JOptionPane
										.showMessageDialog(
												null,
												UI_Parameters.ERROR_INCORRECT_FORMAT,
												UI_Parameters.INCORRECT_FORMAT_DIALOG,
												JOptionPane.INFORMATION_MESSAGE);
							} else {
								JOptionPane.showMessageDialog(null,
										UI_Parameters.SAVED_MESSAGE,
										UI_Parameters.SAVED_DIALOG,
										JOptionPane.INFORMATION_MESSAGE);
							}
						} else
							fileNameBuffer.append(format);
					}
					// resultImage is drawn, scaled to the original size, into an RGB buffer,
					// because ImageIO writes a BufferedImage and not a plain Image.
					BufferedImage bufImage = new BufferedImage(width, height,
							BufferedImage.TYPE_INT_RGB);
					Graphics2D g2 = bufImage.createGraphics();
					g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
							RenderingHints.VALUE_INTERPOLATION_BILINEAR);

					g2.drawImage(resultImage, 0, 0, width, height, null);

					// Writing image to file
					File f = new File(fileNameBuffer.toString());
					// ImageIO returns false when no writer takes the format.
					if (!ImageIO.write(bufImage, format, f))
						throw new Exception();
					// Marks the result as saved, so Close and Exit no longer warn about losing it.
					flag = true;

					bufImage = null;
					System.gc();
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null,
							UI_Parameters.ERROR_SAVE,
							UI_Parameters.ERROR_DIALOG, JOptionPane.ERROR_MESSAGE);
				}
			}
		}

		// Writes outputLBPMatrix as text: the image name, a timestamp, then each row in
		// Arrays.toString form such as [0.0, 12.0] followed by a blank line. The .csv extension is
		// added only when the chosen name contains no dot.
		if (action.getSource() == mSaveMatrix) {
			fileChooser = new JFileChooser();
			int returnVal = fileChooser.showSaveDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				try {
					Timestamp timestamp = new Timestamp(
							System.currentTimeMillis());
					String name = fileChooser.getSelectedFile().getPath();
					File selectedFile = fileChooser.getSelectedFile();
					int indexOfDot = selectedFile.getName().lastIndexOf(".");

					if (indexOfDot == -1) {// if '.' is not found
						name = name + ".csv";

					}
					PrintWriter pr = new PrintWriter(name);
					pr.println("Image Filename: " + imageName);
					pr.println("Created at:  " + timestamp);
					pr.println("");
					for (double[] row : outputLBPMatrix) {
						pr.println(Arrays.toString(row));
						pr.println("");
					}
					pr.close();
					JOptionPane.showMessageDialog(null,
							UI_Parameters.SAVED_MESSAGE, UI_Parameters.SAVED_DIALOG,
							JOptionPane.INFORMATION_MESSAGE);
				} catch (Exception e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null,
							UI_Parameters.ERROR_SAVE,
							UI_Parameters.ERROR_DIALOG, JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		// Changing the level count redraws the quantized preview of the open image; in batch mode
		// no image is loaded, so this is skipped.
		if (action.getSource() == qLevels && !batchFlag)
			displayOriginal();
		
		if(action.getSource() == startButton)
		{
			if(batchFlag)
				batchProcess();
			else 
				startCalculations();
		}
		
		// Enters batch mode: the options become usable, Open and Close are disabled, the Cancel
		// button appears and Start is relabelled, so the next Start runs batchProcess.
		if(action.getSource() == mBatchStart)
		{
			batchFlag = true;
			switchStates(true);
			mClose.setEnabled(false);
			cancelButton.setVisible(true);
			mBatchStart.setEnabled(false);
			mOpen.setEnabled(false);
			startButton.setText(UI_Parameters.START_BUTTON_TEXT2);
			status.setText(UI_Parameters.STATUS_BATCHPROCESS);
			
		}
		// Leaves batch mode and restores the controls to their state with no image open.
		if(action.getSource() == cancelButton)
		{			
			switchStates(false);
			cancelButton.setVisible(false);
			startButton.setText(UI_Parameters.START_BUTTON_TEXT);
			
			mBatchStart.setEnabled(true);
			status.setText(UI_Parameters.STATUS_INITIAL);
			mOpen.setEnabled(true);
			batchFlag = false;
		}
	}

	

	/**
	 * Asks for a folder and processes each readable image in it with the options captured here,
	 * before the folder dialog opens. Each image produces a result image in its own format and a
	 * matrix file. Failures are reported per file, and the loop moves on to the next file.
	 */
	private void batchProcess() {
		status.setText(UI_Parameters.STATUS_CHOOSEFOLDER);
		fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		quantizedPixelRange = qLevels.getItemAt(qLevels.getSelectedIndex()).intValue();
		positionIndex = position.getSelectedIndex();
		directionIndex = direction.getSelectedIndex();
		lbpOrCIndex = lbpOrC.getSelectedIndex();
		

		int retVal = fileChooser.showDialog(this, "Open");
		if (retVal == JFileChooser.APPROVE_OPTION) {
			File folder = new File(fileChooser.getSelectedFile().getPath());
			File[] listOfFiles = folder.listFiles();
			String[] formats  = ImageIO.getReaderFormatNames();
			errorFlag = 0;

			// The text after the last dot is compared case-insensitively with the ImageIO reader
			// names, so scan.JPG matches jpg. A name without a dot is compared as a whole.
			for (int i = 0; i < listOfFiles.length; i++) {
				listedFileName =  listOfFiles[i].getName();
				boolean isSupportedFormat = false;
				for(String format : formats){
				    int lastIndex = listedFileName.lastIndexOf(".");
				    if(listedFileName.substring(lastIndex+1, listedFileName.length()).equalsIgnoreCase(format)){
				        isSupportedFormat = true;
				        break;
				    }
				}
				
		     if (listOfFiles[i].isFile() && isSupportedFormat) {
		    	 originalIcon = null;
		    	 imageFileName =  listOfFiles[i].getAbsolutePath();
		    	 
		    	 status.setText(UI_Parameters.STATUS_BATCHPROGRESS.concat(imageFileName));
		    	 originalIcon = new ImageIcon(imageFileName);
					originalImage = null;
					originalImage = originalIcon.getImage();
					// getPixels runs directly rather than through prepare, so no preview is drawn
					// during the batch.
					this.getPixels();
					// An image that cannot be decoded has no size; it is reported and skipped.
					if (width <= 0 || height <= 0) {
						errorFlag = 1;
						JOptionPane.showMessageDialog(null,
								UI_Parameters.ERROR_UNSUPPORTED_FORMAT + "\n" + imageFileName,
								UI_Parameters.ERROR_DIALOG, JOptionPane.ERROR_MESSAGE);
						continue;
					}
					// Fills resultImage and outputLBPMatrix for this file; both are overwritten
					// for the next file.
					this.calculate();
					
					// Paths are split on the system separator and the last dot. baseName drops the
					// extension, so cat.jpeg becomes cat, and format keeps it, so cat.jpeg gives jpeg.
					int lastSeparator = imageFileName.lastIndexOf(File.separator);
					int lastDot = imageFileName.lastIndexOf(".");
					String dirPath = imageFileName.substring(0, lastSeparator);
					String baseName = imageFileName.substring(lastSeparator+1,lastDot);
					
					boolean res1 =  true,res2 = true,resImg = true,  resMat = true;
					
					// The LBP folder and file suffix records levels, position and direction, for
					// example _8_ followed by the two combo texts. The contrast suffix carries
					// only the level count, since getContrast uses neither position nor direction.
					String parameterLBPStr = "_" + quantizedPixelRange + "_" + UI_Parameters.COMBO_BOX_POSITION[positionIndex] + "_" + UI_Parameters.COMBO_BOX_DIRECTION[directionIndex];  
					String parameterCStr = "_" + quantizedPixelRange ;  
					// The parameter folder names begin and end with a separator, so they can be
					// appended directly after the top folder name.
					String imgFolder = File.separator + "LBPImages" + parameterLBPStr + File.separator;
					String matFolder = File.separator + "LBPMatrices" + parameterLBPStr + File.separator;
					
					// The top folder is created before the parameter subfolder inside it, because
					// mkdir creates only one level. Each result flag stays true when its folder
					// already exists.
					if(lbpOrCIndex == 0)					
					{
						File dirImg = new File(dirPath + File.separator + "LBPImages");
						File dirMat = new File( dirPath + File.separator + "LBPMatrices");
						if( !dirImg.exists() )
							 resImg = dirImg.mkdir();
						if( !dirMat.exists() )
							resMat = dirMat.mkdir();
						
						File dir1 = new File(dirPath + File.separator + "LBPImages" + imgFolder);
						if( !dir1.exists() )
							 res1 = dir1.mkdir();
						
						File dir2 = new File(dirPath+ File.separator + "LBPMatrices" + matFolder);
						if( !dir2.exists() )
							 res2 = dir2.mkdir();
						
					 
					}
					else
					{
						imgFolder = File.separator + "CValueImages" + parameterCStr + File.separator;
						matFolder = File.separator + "CValueMatrices" + parameterCStr + File.separator;
						File dirImg = new File(dirPath + File.separator + "CValueImages");
						File dirMat = new File( dirPath + File.separator + "CValueMatrices");
						if( !dirImg.exists() )
							resImg = dirImg.mkdir();
						if( !dirMat.exists() )
							resMat = dirMat.mkdir();

						File dir1 = new File(dirPath + File.separator + "CValueImages" + imgFolder);
						if( !dir1.exists() )
							res1 = dir1.mkdir();
						
						File dir2 = new File(dirPath+ File.separator + "CValueMatrices" + matFolder);
						if( !dir2.exists() )
							res2 = dir2.mkdir();

					}

					
					// The output uses the source extension as its format. If ImageIO has no writer
					// for it, write returns false and the exception below reports a save error for
					// this file.
					String format = imageFileName.substring(lastDot+1);
					try{
						if(res1 && resImg)
						{
							if(lbpOrCIndex == 0)
								filename =  dirPath + File.separator + "LBPImages" + imgFolder + baseName + parameterLBPStr + "." +format; 
							else 
								filename =  dirPath + File.separator + "CValueImages" + imgFolder + baseName + parameterCStr+ "." +format; 
							BufferedImage bufImage = new BufferedImage(width, height,
									BufferedImage.TYPE_INT_RGB);
							Graphics2D g2 = bufImage.createGraphics();
							g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
									RenderingHints.VALUE_INTERPOLATION_BILINEAR);

							g2.drawImage(resultImage, 0, 0, width, height, null);

							// Writing image to file
							File f = new File(filename);
							if (!ImageIO.write(bufImage, format, f))
								throw new Exception();

							bufImage = null;
							System.gc();
						}
						else
						{
							errorFlag = 1;
							JOptionPane.showMessageDialog(null,
									UI_Parameters.ERROR_DIR_CREATE,
									UI_Parameters.SAVED_DIALOG, JOptionPane.INFORMATION_MESSAGE);							
						}
						// The matrix file starts with the full image path and a line naming the
						// feature and its parameters. Each row then follows as Arrays.toString
						// text with a blank line after it.
						if(res2 && resMat)
						{
							String name = " ";
							String line2 = " ";
							if(lbpOrCIndex == 0)
							{
								name = dirPath + File.separator + "LBPMatrices" + File.separator +matFolder+ baseName  + parameterLBPStr + ".csv";
								line2 = "LBP Matrix, Levels: " + quantizedPixelRange + "     Position: " + UI_Parameters.COMBO_BOX_POSITION[positionIndex] + "     Direction: " + UI_Parameters.COMBO_BOX_DIRECTION[directionIndex]; 
							}
							else
							{
								name = dirPath + File.separator + "CValueMatrices" + File.separator +matFolder+ baseName  + parameterCStr + ".csv";
								line2 = "C Value Matrix, Levels:  " + quantizedPixelRange;
								
							}
							PrintWriter pr = new PrintWriter(name);
							pr.println("Image Filename: " + imageFileName);
							pr.println(line2);
							pr.println("");
							for (double[] row : outputLBPMatrix) {
								pr.println(Arrays.toString(row));
								pr.println("");
							}
							pr.close();
						}
						
						else
						{
							errorFlag = 1;
							JOptionPane.showMessageDialog(null,
									UI_Parameters.ERROR_DIR_CREATE,
									UI_Parameters.SAVED_DIALOG, JOptionPane.INFORMATION_MESSAGE);							
						}
					}
					catch (Exception e)
					{
						errorFlag = 1;
						e.printStackTrace();
						JOptionPane.showMessageDialog(null,
								UI_Parameters.ERROR_SAVE,
								UI_Parameters.ERROR_DIALOG, JOptionPane.ERROR_MESSAGE);
							System.gc();
					
					}
		     }
		    }
			// The success dialog appears only when no file failed during the whole run; the status
			// line reports completion either way.
			if(errorFlag == 0)
			{
				JOptionPane.showMessageDialog(null,
							UI_Parameters.SAVED_MESSAGE,
							UI_Parameters.SAVED_DIALOG, JOptionPane.INFORMATION_MESSAGE);
			}
			status.setText(UI_Parameters.STATUS_BATCHCOMPLETE);
			cancelButton.setText("Close");
			System.gc();
		
		}
		else
			status.setText(UI_Parameters.STATUS_BATCHPROCESS);
	}

	/**
	 * getPixels must run first, because displayOriginal reads the width, height and gray pixels it
	 * sets.
	 */
	public void prepare() {
		this.getPixels();
		this.displayOriginal();		
	}

	/**
	 * Shows resultImage and lists the parameters used in the status line. It enables both save
	 * items and sets flag to false, so the new result counts as unsaved.
	 */
	public void displayResult() {		
		newResultPanel.image = resultImage;
		newResultPanel.repaint();
		resultScrollPane.setViewportView(newResultPanel);
		status.setText(UI_Parameters.STATUS_DONE
				+ UI_Parameters.CURRENT_FUNCTION_LABEL
				+ "    Quantization Levels: "
				+ quantizedPixelRange + "    Starting position: "
				+ UI_Parameters.COMBO_BOX_POSITION[positionIndex]
				+ "    Direction: "
				+ direction.getSelectedItem().toString()+ "     Feature : "+lbpOrC.getSelectedItem().toString()+".");
		mSave.setEnabled(true);
		mSaveMatrix.setEnabled(true);
		flag = false;
	}
	
	/**
	 * Draws the quantized preview from the channel sum, which runs from 0 to 765. The sum is
	 * divided by 768/levels to get a level index, then multiplied by 256/levels. With 8 levels and
	 * gray 200, 600/96 is 6 and 6*32 gives 192; white reaches 7*32 = 224. The array is local, so
	 * the resultArray field is unchanged.
	 */
	public void displayOriginal() {
		int[] resultArray = new int[originalImageSize];
		quantizedPixelRange = qLevels.getItemAt(qLevels.getSelectedIndex()).intValue();
		for (int i = 0; i < originalImageSize; i++) {
			int p = imageArray[i];					
			p = (((p & 0xff) + ((p >> 8) & 0xff) + ((p >> 16) & 0xff)) / (768 / quantizedPixelRange));		
			p *= 256 / quantizedPixelRange;
			resultArray[i] = 0xff000000 | (p) | (p << 8) | (p << 16);

		}
		newOriginalPanel.image = Toolkit.getDefaultToolkit().createImage(
				new MemoryImageSource(width, height, resultArray, 0, width));
		newOriginalPanel.repaint();
		originalScrollPane.setViewportView(newOriginalPanel);
	}

	/**
	 * Turns each gray pixel into a level index: the channel average divided by 256/levels. With 8
	 * levels, gray 200 becomes 200/32 = 6, so the indices run from 0 to 7.
	 */
	public int[][] quantizePixels(int originalArray[]) {
		int[] quantizedArray = new int[originalImageSize];
		


		for (int i = 0; i < originalImageSize; i++) {
			int p = originalArray[i];
			
			quantizedArray[i] = ((p & 0xff) + ((p >> 8) & 0xff) + ((p >> 16) & 0xff)) / 3 / (256 / quantizedPixelRange);
		}

		return convertTo2D(quantizedArray);
	}

	/**
	 * Row-major reshape: entry [r][c] takes element r*width+c, using the current width and height
	 * fields.
	 */
	private int[][] convertTo2D(int[] array1D) {
		int[][] array2D = new int[height][width];
		int n = 0;
		for (int x = 0; x < height; x++) {
			for (int y = 0; y < width; y++) {
				array2D[x][y] = array1D[n];
				n = n + 1;
			}
		}
		return array2D;
	}



	/**
	 * Open is always set to the opposite of the other controls. Each call also resets qLevels to
	 * its third entry and position to its first, while direction and feature keep their
	 * selections.
	 */
	private void switchStates(boolean state) {
		mOpen.setEnabled(!state);
		mClose.setEnabled(state);
		qLevels.setSelectedIndex(2);
		
		position.setSelectedIndex(0);
		for (int x = 0; x < 4; x++) {
			optionLabels[x].setEnabled(state);
			optionCombos[x].setEnabled(state);			
		}		
		startButton.setEnabled(state);
	}

	/**
	 * Captures the current options before calculate, which reads them from fields, and then shows
	 * the result.
	 */
	private void startCalculations() {
		status.setText(UI_Parameters.STATUS_CALCULATING);
		quantizedPixelRange = qLevels.getItemAt(qLevels.getSelectedIndex()).intValue();
		positionIndex = position.getSelectedIndex();
		directionIndex = direction.getSelectedIndex();
		lbpOrCIndex = lbpOrC.getSelectedIndex();
		
		this.calculate();
		this.displayResult();
		startButton.setEnabled(true);
	}

	/**
	 * Border pixels are fixed at zero, because their 3x3 neighbourhood would fall outside the
	 * image. Interior values are rounded to two decimals, so 3.14159 becomes 3.14.
	 */
	public void calculate() {
		imageArray2D = quantizePixels(imageArray);
		double[][] resultArray2D = new double[height][width];
		outputLBPMatrix = new double[height][width];
				resultImage = null;
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				if (row == 0 || row == (height - 1) || col == 0
								|| col == (width - 1))// condition to check index
														// bound
															{
					outputLBPMatrix[row][col] = 0;
						
				} 							
								else {
					if(lbpOrCIndex == 0)
						outputLBPMatrix[row][col] = getLBP(imageArray2D, row, col,positionIndex);
					else 
						outputLBPMatrix[row][col] = getContrast(imageArray2D, row, col,positionIndex);
					
				}
				outputLBPMatrix[row][col] = Math.round(outputLBPMatrix[row][col]*100.0)/100.0;	
							}	
				}
		
		
		// Both features are non-negative and the zero border is included in the scan, so min is 0
		// and scaling reduces to value/max. If max equals min, 0/0 gives NaN, and the int cast
		// turns NaN into 0, which gives a black image.
		double max = this.getMaxValue(outputLBPMatrix);
		double min = this.getMinValue(outputLBPMatrix);		
		
		double[][] scaledArray2D = new double[height][width];
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				if (row == 0 || row == (height - 1) || col == 0
						|| col == (width - 1))// condition to check index
												// bound
				{
					scaledArray2D[row][col] = 0;
					resultArray2D[row][col] = 0;
					
				} else {
					scaledArray2D[row][col] = (outputLBPMatrix[row][col] - min) / (max - min);
					resultArray2D[row][col] = scaledArray2D[row][col];
				}
					
			}
		}
		// Scaled values map onto 0–255 by truncation: 0.502 times 255 is 128.01, which becomes
		// 128. The gray value is then copied into all three channels with full alpha.
		int[] grayArray = new int[originalImageSize];
		int[] resultImageArray = new int[originalImageSize];

		
		int n = 0;

		for (int x = 0; x < height; x++) {
			for (int y = 0; y < width; y++) {
				if(x==0 || x==(height - 1) || y==0 || y==(width - 1))
					grayArray[n] = 0;
				else
				grayArray[n] = (int) (resultArray2D[x][y] * 255);
				n = n + 1;
				
			}
		}

		for (int i = 0; i < originalImageSize; i++) {
			int value = grayArray[i];
			resultImageArray[i] = (0xff000000 | (value) | (value << 8) | (value << 16));
			
		}

		resultImage = Toolkit.getDefaultToolkit().createImage(
				new MemoryImageSource(width, height, resultImageArray, 0, width));
	}

	

	
	/**
	 * Neighbours are indexed 0 to 7 as in pos_x and pos_y, with x as the row. The walk starts at
	 * index (pos+7)%8, the neighbour before pos, and moves up through the indices. Direction only
	 * reverses the weights, 1 up to 128 or 128 down to 1. With pos 0 and the first direction, a
	 * code of 1 means only neighbour 7, at (x-1,y), is at least the center.
	 */
	public double getLBP(int[][] img, int x, int y, int pos) {
		double lbpValue = 0;
		int[] val_ar = new int[8];	
		 
		
		int center = img[x][y];
		int[] pos_x = {x-1, x, x+1, x+1, x+1, x, x-1, x-1};
		int[] pos_y = {y-1, y-1, y-1, y, y+1, y+1, y+1, y};		
		int[] power_val = {1, 2, 4, 8, 16, 32, 64, 128};
		int[] power_val_temp = new int[8];

		
		// direction can be clockwise or anticlockwise
		// start at a position pos and run 8 times
		// value = t(Xc,Xp) = 1 if x >= x0
		//   		= 0 otherwise
		
		// compare the neighbours with the center pixel
		if(directionIndex != 0)  // (clockwise) otherwise anticlock wise direction is assumed by default 
		{
			for(int i=0;i<8;i++)
			{
				power_val_temp[i] = power_val[7-i]; 
			}
		}
		else
		{
			power_val_temp = power_val;
		}
		power_val = power_val_temp;
		
		int ind = 0, a = pos + 7;
		for(int i = 0; i < 8; i++)
		{
			val_ar[i] = get_binValue(img, center, pos_x[a%8], pos_y[a%8]);
			a++;
			
			// calculate value using the final formula
			lbpValue += (val_ar[i] * power_val[i]);
		}		
		return lbpValue;
	}
	
	/**
	 * Returns 1 when the neighbour level is greater than or equal to the center level, so equal
	 * levels count as 1.
	 */
	public int get_binValue(int[][] img,int center,int i,int j)
	{
		int new_value = 0;
		if(img[i][j] >= center)
			new_value = 1;
		else
			new_value = 0;		

		return new_value;
	}
	

	/**
	 * Scans height by width rows using the fields rather than the array's own size, starting from
	 * the corner value; getMinValue does the same.
	 */
	public double getMaxValue(double[][] numbers) {
		double maxValue = numbers[0][0];
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				if (numbers[row][col] > maxValue) {
					maxValue = numbers[row][col];
				}
			}
		}
		return maxValue;
	}

	public double getMinValue(double[][] numbers) {
		double minValue = numbers[0][0];
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				if (numbers[row][col] < minValue) {
					minValue = numbers[row][col];
				}
			}
		}
		return minValue;
	}
	
	/**
	 * pos is not used: all eight neighbours are always compared. For example, center 3 with
	 * neighbours 4, 4, 5, 5, 1, 1, 2 and 2 gives means 4.5 and 1.5, so C is 3.0. A flat region at
	 * level 3 gives C = 3, since the lower side is empty.
	 */
	public double getContrast(int[][] img, int x, int y, int pos)
	{
		double c = 0;
		
		int center = img[x][y];
		int[] pos_x = {x-1, x, x+1, x+1, x+1, x, x-1, x-1};
		int[] pos_y = {y-1, y-1, y-1, y, y+1, y+1, y+1, y};

		// calculate contrast C value
		// difference between the mean of neighbours >= center and the mean of neighbours < center
		int pos_count = 0;
		int pos_sum = 0;
		int neg_count = 0;
		int neg_sum = 0;
		
		for(int i=0;i<8;i++)
		{
			if(img[pos_x[i]][pos_y[i]] >= center)
			{
				pos_count++;
				pos_sum+=img[pos_x[i]][pos_y[i]];
			}
			else
			{
				neg_count++;
				neg_sum+=img[pos_x[i]][pos_y[i]];
				
			}
		}
		// A side with no neighbours has sum 0 and counts as mean 0.
		c = Math.abs(((double)pos_sum/Math.max(pos_count, 1)) - ((double)neg_sum/Math.max(neg_count, 1)));
		return c;
	}
}
