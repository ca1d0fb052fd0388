/*
 * Holds the fixed strings and option lists the user interface reads: window, menu and dialog
 * titles, status and error messages, combo box captions and choices, the help file name and the
 * link opened from the About dialog. The class is final and declares only static constants, so
 * nothing here is computed at run time.
 */
package mahe.lbpfeatureanalyzer.app;

/**
 * Constants and Configuration setup UI
 */

final class UI_Parameters
{
	public static final String FRAME_NAME = "LBP Feature Analyzer";

	public static final String MENU_FILE = "File";
	public static final String MENU_HELP = "Help";	
	
	public static final String MENU_BATCH = "BatchProcess";
	public static final String MENU_ITEM_OPEN = "Open Image";
	public static final String MENU_ITEM_CLOSE = "Close Image";
	public static final String MENU_ITEM_SAVE = "Save Image";
	public static final String MENU_ITEM_EXIT = "Exit";
	
	public static final String MENU_ITEM_SAVE_MATRIX = "Save Result to File";
	
	public static final String MENU_ITEM_HELP = "Help Contents";
	public static final String MENU_ITEM_ABOUT = "About";

	public static final String MENU_ITEM_BATCHSTART = "Start";
	public static final String MENU_ITEM_BATCHCLOSE = "Cancel";
	
	/**
	 * A bare file name, so when HelpUI wraps it in a File it is looked up in the working
	 * directory.
	 */
	public static final String HELP_CONTENTS_PATH = "help_LBPFeatureAnalyser.html";
	public static final String HELP_CONTENTS_TITLE = "Help - LBP Feature Analyser";
	public static final String HELP_ABOUT_TITLE = "About LBP Feature analyser";
	
	public static final String SAVED_DIALOG = "File save.";
	public static final String SAVED_MESSAGE = "File was successfully saved.";
	public static final String ERROR_DIALOG = "Error!";
	public static final String INCORRECT_FORMAT_DIALOG = "Incorrect File Format!";
			
	public static final String ERROR_UNSUPPORTED_FORMAT = "Unable to open file. This format may not be supported, retry after saving in a different format.";
	public static final String ERROR_INCORRECT_FORMAT = "The file format entered is incorrect. The file is saved in the format of the original file.";
	public static final String ERROR_SAVE = "Error occurred while saving file. Please try again.";
	public static final String ERROR_DIR_CREATE = "Error occurred while creating diretories. Please try again.";
		
	/**
	 * 16 is also an entry of PIXEL_RANGE, so a combo built from that array can preselect it.
	 */
	public static final int PIXEL_RANGE_INITIAL = 16;	
	
	public static final String COMBO_BOX_RANGE_TEXT = "Quantization levels: ";
	/**
	 * Boxed Integer arrays can feed a JComboBox directly; the levels double from 4 up to 256.
	 */
	public static final Integer[] PIXEL_RANGE = { 4, 8, 16, 32, 64, 128, 256 };
	/**
	 * Eight selectable starting positions, numbered 1 to 8.
	 */
	public static final Integer[] COMBO_BOX_POSITION = { 1, 2, 3, 4, 5, 6, 7, 8 };
	/**
	 * The trailing spaces belong to the strings, so any comparison with a selected item has to use
	 * exactly this text.
	 */
	public static final String[] COMBO_BOX_LBPORC = { "LBP  ", "C  " };
	public static final String COMBO_BOX_POSITION_TEXT = "Starting position: ";
	public static final String[] COMBO_BOX_DIRECTION = { "Clockwise", "Anticlockwise" };
	public static final String COMBO_BOX_DIRECTION_TEXT = "Direction: ";
	public static final String COMBO_BOX_LBPORC_TEXT = "Result Image: ";
	
	public static final String START_BUTTON_TEXT = "Start LBP calculations";
	public static final String START_BUTTON_TEXT2 = "Continue";
	public static final String CANCEL_BUTTON_TEXT = "Cancel";
	public static final String CURRENT_FUNCTION_LABEL = "Chosen parameters - ";
	
	/**
	 * The message repeats the menu captions defined above, so it names them correctly only while
	 * those captions match it.
	 */
	public static final String STATUS_INITIAL = "Open an image using menu File->Open. For Batch Process, select BatchProcess->Start";
	public static final String STATUS_GRIDS = "Select the desired options for qualtization levels, position, direction an the Result image comboboxes and click on 'Start LBP calculations'.";
	public static final String STATUS_CALCULATING = "Processing, please wait...";
	public static final String STATUS_DONE = "The resultant image is displayed in grayscale.                        ";
	public static final String STATUS_BATCHPROGRESS = " Processing ....";
	public static final String STATUS_BATCHPROCESS = " Select appropriate parameters and click on 'Continue' Button                             ";
	
	public static final String STATUS_BATCHCOMPLETE = "Batch Process completed.";
	public static final String STATUS_CHOOSEFOLDER = "Choose the folder containing the images for batch processing.";

	/**
	 * AboutDialog turns this into a URI when its host label is clicked; text that is not a valid
	 * URI makes that click do nothing.
	 */
	public static final String ABOUT_URL = "http://institute.example/info.html";
	
public static final String WARNING_DIALOG = "Warning!";
	public static final String WARNING_CLOSE = "Are you sure you want to discard changes?";
	public static final String WARNING_EXIT = "Are you sure you want to exit without saving changes?";
	public static final String WARNING_EXIT1 = "Are you sure you want to exit?";

}
