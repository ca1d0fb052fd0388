package mahe.lbpfeatureanalyzer.app;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Shows an image at its own size, so the scroll pane that holds it can scroll a large image
 */
public class RefreshPanel extends JPanel
{
	Image image;

	public void paintComponent(Graphics g)
	{
		// Clears the background first, so a smaller or removed image leaves no old pixels behind.
		super.paintComponent(g);
		if (image != null)
			g.drawImage(image, 0, 0, this);
	}

	public Dimension getPreferredSize()
	{
		if (image == null)
			return super.getPreferredSize();
		return new Dimension(image.getWidth(this), image.getHeight(this));
	}
}
