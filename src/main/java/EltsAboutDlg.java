import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class EltsAboutDlg extends JDialog {

	/**
	 * Used both by setSize and by the centring step, so the two stay consistent.
	 */
	final int winWidth=320;
	final int winHeight=180;

	public EltsAboutDlg(Frame pFrame, String prodName, String prodRel) {
		// true makes the dialog modal, so setVisible(true) blocks the caller until the dialog
		// closes.
		super(pFrame,"About "+prodName,true);

		this.setSize(winWidth,winHeight);
		GridBagLayout gbag=new GridBagLayout();
		GridBagLayout gbag2=new GridBagLayout();

		JPanel jp=new JPanel(gbag);
		JPanel jp2=new JPanel(gbag2);

		GridBagConstraints c =new GridBagConstraints();

		c.fill=GridBagConstraints.BOTH;
		c.gridheight=2;
		c.gridwidth=2;
		c.gridx=0;
		c.gridy=0;
		c.insets=new Insets(0,0,0,0);
		c.weightx=1.0;
		c.weighty=0;

		//========================Top Panel field for displays the Product and version details.................

		c.insets = new Insets(5,5,5,5);
		c.weightx=1.0;
		c.weighty=1.0;

		JTextArea line1 = new JTextArea(3, 30);
		// An empty prodRel falls back to a fixed version line.
		if (prodRel.length()>0)
			line1.setText(prodName+"\nVersion "+prodRel+"\n\nExample Software Inc.\nwww.vendor.example\nsupport@vendor.example");
		else
			line1.setText(prodName+"\nVersion 2.0 \n\nExample Software Inc.\nwww.vendor.example\nsupport@vendor.example");
		// The panel background and disabled editing make the text area read like a multi-line
		// label.
		line1.setBackground(jp.getBackground());
		line1.setEditable(false);
		// The text spans grid columns 2 to 5 on row 0.
		c.gridx= 2;
		c.gridwidth=4;
		gbag.setConstraints(line1,c);
		jp.add(line1);

		//===========================OK Button whose dispose the About box................

		Container gridPaneButton = new JPanel(new FlowLayout(FlowLayout.RIGHT,5,5));
		JButton okButton = new JButton("OK");	
		
		okButton.addActionListener
			(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
								{
									// dispose releases the dialog's native resources, while the
									// Enter key handler below only hides it.
									dispose();
								}
				 });
				
		
			okButton.addKeyListener(new KeyListener(){
 	public void keyPressed(KeyEvent e){
 			 // Enter pressed while the button has focus hides the dialog without disposing it.
 			 if (e.getKeyCode()== KeyEvent.VK_ENTER)
				setVisible(false);
							}
			
			public void keyReleased(KeyEvent e) 
				{
				}
			public void keyTyped(KeyEvent e)
				{
				}
			});
		okButton.requestDefaultFocus();
		okButton.setDefaultCapable(true);	
		// As the default button, OK also fires when Enter is pressed in the dialog's root pane.
		this.getRootPane().setDefaultButton(okButton);
		gridPaneButton.add(okButton);
		// Column 6 places the button to the right of the text, on the same row.
		c.gridx=6;
		c.gridwidth=2;
		c.gridheight=2;
		gbag.setConstraints(gridPaneButton,c);
		jp.add(gridPaneButton);

		//==========License panel.............

		c.fill=GridBagConstraints.BOTH;
		c.gridheight=4;
		c.gridwidth=2;
		c.gridx=0;
		c.gridy=0;
		c.insets = new Insets(5,5,5,5);
		c.weightx=1.0;
		c.weighty=1.0;
		JPanel jPanel1=new JPanel();
		gbag2.setConstraints(jPanel1,c);
		jp2.add(jPanel1);
		JTextArea line = new JTextArea(3, 30);
		line.setBorder(new TitledBorder(""));
		line.setBackground(jp2.getBackground());
		line.setEditable(false);
		c.fill=GridBagConstraints.BOTH;
		c.gridheight=2;
		c.gridwidth=4;
		c.gridx= 2;
		c.gridy=0;
		c.insets = new Insets(5,5,5,5);
		c.weightx=1.0;
		c.weighty=1.0;
		gbag2.setConstraints(line,c);
		jp2.add(line);

		TitledBorder lb=new TitledBorder("This product is licensed to");
		JTextArea licType = new JTextArea(3, 30);
		licType.setBorder(lb);
		licType.setBackground(jp2.getBackground());
		c.gridy=2;
		gbag2.setConstraints(licType,c);
		jp2.add(licType);

		c.gridwidth=2;
		c.gridx=6;
		JPanel jPanel2=new JPanel();
		gbag2.setConstraints(jPanel2,c);
		jp2.add(jPanel2);

		//==========================Copyright label at the bottom of the About box............

		JLabel copyright = new JLabel("Copyrights 2000, Example Software Inc., all rights reserved.");
		Font font=new Font("Arial", Font.PLAIN, 9);
		copyright.setFont(font);

        //===========================main Container and Button Seting properties.............

		Container contentPane = this.getContentPane();
		// "North" and "South" are BorderLayout positions, the default layout of a dialog's content
		// pane.
		contentPane.add(jp,"North");
		contentPane.add(copyright,"South");
		
		Dimension screenSize =
		   Toolkit.getDefaultToolkit().getScreenSize();
		// For a 1920x1080 screen this gives (1920-320)/2 = 800 and (1080-180)/2 = 450.
		this.setLocation((screenSize.width-winWidth)/2,
				(screenSize.height-winHeight)/2);

		// A fixed size keeps the dialog at winWidth by winHeight, the size the centring step
		// assumes.
		this.setResizable(false);

		// Repeats the focus and default-button setup once all components are in place.
		okButton.requestFocus();
		okButton.setDefaultCapable(true);
		okButton.setFocusPainted(true);
		this.getRootPane().setDefaultButton(okButton);
		okButton.requestDefaultFocus();

	}
	protected void finalize() {
		System.gc();
	}

}
