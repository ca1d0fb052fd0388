/*
 * Opens a maximized, read-only window that loads an HTML file from the given path into a
 * scrollable editor pane, and shows itself from inside the constructor.
 */
package mahe.lbpfeatureanalyzer.app;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * This class displays Help Contents in HTML format
 */

public class HelpUI extends JFrame
{
	private JEditorPane edit_help = new JEditorPane();
	private JScrollPane scr_help = new JScrollPane(edit_help);

	/**
	 * Constructor : Initializations
	 */
	public HelpUI(String title, String path)
	{
		super(title);
		// A relative path resolves against the working directory; if loading fails, the stack
		// trace is printed and the window still opens with an empty pane.
		File f = new File(path);
		try
		{
			edit_help.setPage(f.toURI().toURL());
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		edit_help.setEditable(false);
		getContentPane().add(scr_help);
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		setVisible(true);
	}
}
