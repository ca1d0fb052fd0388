/*
 * Builds the About window entirely in its constructor: a bold title row in the north of a
 * BorderLayout and, in the centre, a GridBagLayout panel holding a blank spacer row, a one-line
 * description and a nested three-column grid of credit labels. Several labels carry HTML link
 * text, and one of them opens UI_Parameters.ABOUT_URL in the system browser when clicked. The
 * constructor never calls setVisible, so the caller decides when the dialog appears.
 */
package mahe.lbpfeatureanalyzer.app;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AboutDialog extends JDialog
{
	/**
	 * Fixed serialization version, declared because JDialog is Serializable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Create the dialog.
	 */
	public AboutDialog()
	{
		setResizable(false);
		setTitle("About LBP FeatureAnalyzer");
		
		// The top-left corner is the screen size minus fixed amounts, halved; on a 1920 by 1080
		// screen that gives x = 797 and y = 457.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (d.width - 325) / 2, y = (d.height - 165) / 2;
		// setResizable(false) above keeps this 552 by 293 size, so the layouts below have to fit
		// inside it.
		setBounds(x, y, 552, 293);
		getContentPane().setLayout(new BorderLayout(0, 0));
		{
			JPanel panel = new JPanel();
			getContentPane().add(panel, BorderLayout.NORTH);
			// Zero rows and one column make GridLayout stack whatever is added vertically; only
			// the title goes in, so it fills the north strip.
			panel.setLayout(new GridLayout(0, 1, 10, 10));
			{
				JLabel lblNewLabel = new JLabel("LBP Feature Analyzer");
				lblNewLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
				lblNewLabel.setHorizontalAlignment(SwingConstants.CENTER);
				panel.add(lblNewLabel);
			}
		}
		{
			JPanel panel = new JPanel();
			getContentPane().add(panel, BorderLayout.CENTER);
			GridBagLayout gbl_panel = new GridBagLayout();
			// Zero widths and heights leave sizes to the components, and each weight array has one
			// entry more than the cells in use; the column weight of 1.0 gives the single column
			// all spare width.
			gbl_panel.columnWidths = new int[]{0, 0};
			gbl_panel.rowHeights = new int[]{0, 0, 0, 0, 0};
			gbl_panel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
			// Row 3 takes weight 1.0 and holds nothing, so spare height gathers below the credit
			// grid in row 2 and rows 0 to 2 stay packed at the top.
			gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
			panel.setLayout(gbl_panel);
			{
				// A label made only of spaces works as a spacer that opens a gap above the
				// description.
				JLabel lblNewLabel_2 = new JLabel("          ");
				GridBagConstraints gbc_lblNewLabel_2 = new GridBagConstraints();
				gbc_lblNewLabel_2.insets = new Insets(0, 0, 5, 0);
				gbc_lblNewLabel_2.gridx = 0;
				gbc_lblNewLabel_2.gridy = 0;
				panel.add(lblNewLabel_2, gbc_lblNewLabel_2);
			}
			{
				JLabel lblNewLabel_1 = new JLabel("This tool facilitates analysis of LBP/C features for varying qualtization levels, starting position and direction.");
				GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
				// WEST anchors the description to the left edge of the full-width column instead
				// of centring it.
				gbc_lblNewLabel_1.anchor = GridBagConstraints.WEST;
				gbc_lblNewLabel_1.insets = new Insets(0, 0, 5, 0);
				gbc_lblNewLabel_1.gridx = 0;
				gbc_lblNewLabel_1.gridy = 1;
				panel.add(lblNewLabel_1, gbc_lblNewLabel_1);
			}
			{
				JPanel panel_1 = new JPanel();
				GridBagConstraints gbc_panel_1 = new GridBagConstraints();
				// fill BOTH lets the nested credit grid take the whole cell it is given in row 2.
				gbc_panel_1.fill = GridBagConstraints.BOTH;
				gbc_panel_1.gridx = 0;
				gbc_panel_1.gridy = 2;
				panel.add(panel_1, gbc_panel_1);
				GridBagLayout gbl_panel_1 = new GridBagLayout();
				gbl_panel_1.columnWidths = new int[]{0, 0, 0, 0};
				gbl_panel_1.rowHeights = new int[]{0, 0, 0, 0};
				gbl_panel_1.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
				gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
				panel_1.setLayout(gbl_panel_1);
				{
					// Another blank label, in column 0 of row 0, puts a gap above the credit
					// lines.
					JLabel lblNewLabel_3 = new JLabel("        ");
					GridBagConstraints gbc_lblNewLabel_3 = new GridBagConstraints();
					gbc_lblNewLabel_3.insets = new Insets(0, 0, 5, 5);
					gbc_lblNewLabel_3.gridx = 0;
					gbc_lblNewLabel_3.gridy = 0;
					panel_1.add(lblNewLabel_3, gbc_lblNewLabel_3);
				}
				{
					// Each credit row places a caption in column 0, a name in column 1 and a
					// contact in column 2.
					JLabel lblDevelopedBy = new JLabel("Developed by :");
					GridBagConstraints gbc_lblDevelopedBy = new GridBagConstraints();
					gbc_lblDevelopedBy.anchor = GridBagConstraints.WEST;
					gbc_lblDevelopedBy.insets = new Insets(0, 0, 5, 5);
					gbc_lblDevelopedBy.gridx = 0;
					gbc_lblDevelopedBy.gridy = 1;
					panel_1.add(lblDevelopedBy, gbc_lblDevelopedBy);
				}
				{
					JLabel lblDrKeerthanaPrasad = new JLabel("Alex Sample");
					GridBagConstraints gbc_lblDrKeerthanaPrasad = new GridBagConstraints();
					gbc_lblDrKeerthanaPrasad.anchor = GridBagConstraints.WEST;
					gbc_lblDrKeerthanaPrasad.insets = new Insets(0, 0, 5, 5);
					gbc_lblDrKeerthanaPrasad.gridx = 1;
					gbc_lblDrKeerthanaPrasad.gridy = 1;
					panel_1.add(lblDrKeerthanaPrasad, gbc_lblDrKeerthanaPrasad);
				}
				{						
					JLabel lblNandanEmail = new JLabel();
					// Text that starts with <html> makes JLabel render it as HTML, so the anchor
					// is drawn in link style.
					lblNandanEmail.setText("<html> <a href = \"\">alex.sample@mail.example</a></html>");
					GridBagConstraints gbc_lblSchoolOfInformation = new GridBagConstraints();
					gbc_lblSchoolOfInformation.anchor = GridBagConstraints.WEST;
					gbc_lblSchoolOfInformation.insets = new Insets(0, 0, 5, 0);
					gbc_lblSchoolOfInformation.gridx = 2;
					gbc_lblSchoolOfInformation.gridy = 1;
					panel_1.add(lblNandanEmail, gbc_lblSchoolOfInformation);					
				}
				{
					JLabel lblGuidedBy = new JLabel("Guided by :");
					GridBagConstraints gbc_lblGuidedBy = new GridBagConstraints();
					gbc_lblGuidedBy.anchor = GridBagConstraints.WEST;
					gbc_lblGuidedBy.insets = new Insets(0, 0, 0, 5);
					gbc_lblGuidedBy.gridx = 0;
					gbc_lblGuidedBy.gridy = 2;
					panel_1.add(lblGuidedBy, gbc_lblGuidedBy);
				}
				{											
					JLabel lblMedImageInformatics = new JLabel("Jordan Example");
					GridBagConstraints gbc_lblMedImageInformatics = new GridBagConstraints();
					gbc_lblMedImageInformatics.anchor = GridBagConstraints.WEST;
					gbc_lblMedImageInformatics.insets = new Insets(0, 0, 0, 5);
					gbc_lblMedImageInformatics.gridx = 1;
					gbc_lblMedImageInformatics.gridy = 2;
					panel_1.add(lblMedImageInformatics, gbc_lblMedImageInformatics);
				}
				{
					JLabel lblMedimageinformaticsgmailcom = new JLabel();
					lblMedimageinformaticsgmailcom.setText("<html> <a href = \"\">jordan.example@mail.example</a></html>");
					GridBagConstraints gbc_lblMedimageinformaticsgmailcom = new GridBagConstraints();
					gbc_lblMedimageinformaticsgmailcom.anchor = GridBagConstraints.WEST;
					gbc_lblMedimageinformaticsgmailcom.gridx = 2;
					gbc_lblMedimageinformaticsgmailcom.gridy = 2;
					panel_1.add(lblMedimageinformaticsgmailcom, gbc_lblMedimageinformaticsgmailcom);
				}
				{
					// The host caption starts row 3; its name follows in column 1, and a place
					// line sits under the name in row 4, past the declared rows, which
					// GridBagLayout adds as components need them.
					JLabel lblWebsite = new JLabel("Hosted By:");
					GridBagConstraints gbc_lblWebsite = new GridBagConstraints();
					gbc_lblWebsite.anchor = GridBagConstraints.WEST;
					gbc_lblWebsite.insets = new Insets(0, 0, 5, 5);
					gbc_lblWebsite.gridx = 0;
					gbc_lblWebsite.gridy = 3;
					panel_1.add(lblWebsite, gbc_lblWebsite);
				}
				{											
					JLabel lblItAlsoFacilitates = new JLabel();
					lblItAlsoFacilitates.setText("<html> <a href = \"\">Northwind Academy</a></html>");
					GridBagConstraints gbc_lblItAlsoFacilitates = new GridBagConstraints();
					gbc_lblItAlsoFacilitates.insets = new Insets(0, 0, 5, 0);
					gbc_lblItAlsoFacilitates.anchor = GridBagConstraints.WEST;
					gbc_lblItAlsoFacilitates.gridx = 1;
					gbc_lblItAlsoFacilitates.gridy = 3;
					panel_1.add(lblItAlsoFacilitates, gbc_lblItAlsoFacilitates);	
					
					// The hand cursor marks this label as clickable; the listener added next does
					// the work.
					lblItAlsoFacilitates.setCursor(new Cursor(Cursor.HAND_CURSOR));
					lblItAlsoFacilitates.addMouseListener(new MouseAdapter()
					  {
					    // On any click, Desktop.browse asks the platform's default browser to open
					    // ABOUT_URL; a malformed URI, an unsupported desktop or a failed browse
					    // throws, and the catch swallows it so the dialog stays open.
					    public void mouseClicked(MouseEvent e)
					    {
					      try
					      {
					        Desktop.getDesktop().browse(new URI(UI_Parameters.ABOUT_URL));
					      }
					      catch (Exception e1)
					      {
					       
					      }
					    }
					    
					});					
				}
				{					
					// Plain text with no link, placed in column 1 so it lines up under the host
					// name.
					JLabel hostAddress2 = new JLabel();
					hostAddress2.setText("Sampletown, Exampleland");
					GridBagConstraints gbc_hostAddress2 = new GridBagConstraints();
					gbc_hostAddress2.insets = new Insets(0, 0, 5, 0);
					gbc_hostAddress2.anchor = GridBagConstraints.WEST;
					gbc_hostAddress2.gridx = 1;
					gbc_hostAddress2.gridy = 4;
					panel_1.add(hostAddress2, gbc_hostAddress2);					
				}
			}
		}		
	}
}
