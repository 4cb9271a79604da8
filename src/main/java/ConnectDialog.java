/*
 * Modal dialog that asks for an SNMP trap port and, optionally, a server name, and copies the
 * answers into a SendServerInfo. Each constructor adds its fields to panel and then calls
 * setComponent, which adds the buttons and listeners and sets size and position.
 * showUserInfoDialog seeds the fields, blocks in show() until a handler hides the dialog, and
 * writes back only when ok was set. OK, Enter in a field or Enter on the OK button accepts; Cancel
 * ends the whole program with System.exit(0).
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ConnectDialog extends JDialog{
	
	JTextField serverName;
	JTextField portNumber;
	JButton okButton;
	JButton cancelButton;
	/**
	 * Set true by each accepting handler and reset to false by showUserInfoDialog before the
	 * dialog is shown.
	 */
	boolean ok;
   
	int scale = 2;
	JPanel panel;
	JPanel buttonPanel;
	TitledBorder titledBorder;
	/**
	 * These two flags decide which text fields exist: serverName only when connect is true,
	 * portNumber only from the first constructor; showUserInfoDialog reads them so it never
	 * touches an absent field.
	 */
	boolean connect = false;
	boolean defaultPort = false;	
	
	
	/**
	 * Display ConnectDialog with Port Number, and with Server name too if connect is set
	 */
	public ConnectDialog(JFrame frame, Image image, boolean connect ) {

		
		super(frame, "Connect", true);

		panel = new JPanel();

		// With connect true the grid holds four components, the server row above the port row;
		// otherwise it holds only the port label and field.
		if (connect) {
			this.connect = connect;
			panel.add(new JLabel("Enter Server name: "));
			panel.add(serverName = new JTextField("") );
			panel.setLayout(new GridLayout(2,2));
		}
		else {
			panel.setLayout(new GridLayout(1,1));
		}
		
		
		
		panel.add(new JLabel("SNMP Trap Receiving Port No: "));
		panel.add(portNumber = new JTextField("") );
		// Pressing Enter in the port field fires this listener and accepts the dialog just as OK
		// does.
		portNumber.addActionListener(
			new ActionListener() { 
				public void actionPerformed(ActionEvent e) { 
					ok = true; 
                    setVisible(false); 
                } 
            } 
        );
	
		setComponent();

		
				
	}
	
	/**
	 * Display ConnectDialog with Server name only
	 */
	public ConnectDialog(JFrame frame, Image image, boolean connect, boolean defaultPort) {

		
		super(frame, "Connect", true);

		panel = new JPanel();

			// The server field is created only when both flags are true; with any other
			// combination serverName stays null and the listener registration below throws
			// NullPointerException, so callers must pass true for both.
			this.defaultPort = defaultPort;
			if ((connect) && (this.defaultPort)) {
				this.connect = connect;
				panel.add(new JLabel("Enter Server name: "));
				panel.add(serverName = new JTextField("") );
				panel.setLayout(new GridLayout(1,1));
			}
		
		serverName.addActionListener(
			new ActionListener() { 
				public void actionPerformed(ActionEvent e) { 
					ok = true; 
                    setVisible(false); 
                } 
            } 
        );	
	
		setComponent();

		
				
	}
	
	/**
	 * To set the components of the dialog
	 */
	public void setComponent() {
		titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Connect");

		panel.setBorder(titledBorder);
		
		getContentPane().add("Center", panel );


		okButton = new JButton("OK");
		cancelButton= new JButton("Cancel");
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5 ));		
		buttonPanel.add(okButton );
		buttonPanel.add(cancelButton);
		getContentPane().add("Center", panel);
		getContentPane().add( "South",buttonPanel );


		okButton.setPreferredSize( new Dimension( 80, 25 ) );
		okButton.addActionListener(
			new ActionListener() {
				public void actionPerformed( ActionEvent ae ) {
					ok = true;
					setVisible( false );
				}
			}
		);
		okButton.addKeyListener( 
			new KeyListener() {
 
				public void keyTyped( KeyEvent ke ) {
					//nothing here
				}
	
				public void keyPressed( KeyEvent ke ) {
					if( ke.getKeyCode() == AppConstants.ENTER_KEY ) {
						ok = true; setVisible( false );
					}
				}
	
				public void keyReleased( KeyEvent ke ) {
					//nothing here
				}
			}
		);

		cancelButton.setPreferredSize( new Dimension( 80, 25 ));
		cancelButton.addKeyListener(
			new KeyListener() {
	
				public void keyTyped( KeyEvent ke ) {
					//nothing here
				}

				public void keyPressed( KeyEvent ke ) {
					if( ke.getKeyCode() == AppConstants.ENTER_KEY ) {
						setVisible( false );
						System.exit(0);
					}
				}
	
				public void keyReleased( KeyEvent ke ) {
					//nothing here
				}
			}
		);
		cancelButton.addActionListener( 
			new ActionListener() {
				public void actionPerformed( ActionEvent ae  ) {
					setVisible( false ); System.exit(0);
				}
			}
		);
        
                

		setTitle( "Connect | viewer " );
		// The window close button is ignored, so the dialog can only be closed by OK, Enter or
		// Cancel.
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension scrnDim = toolkit.getScreenSize();
		Dimension prefSize = getPreferredSize();

		if (prefSize.height > scrnDim.height)
			prefSize.height = scrnDim.height;
		if (prefSize.width > scrnDim.width)
			prefSize.width = scrnDim.width;
		// Centers using the preferred size, before setSize below runs; scale 2 splits the leftover
		// space evenly, so a 1920-wide screen and a 360-wide preferred size give x = 780.
		setLocation((scrnDim.width - prefSize.width) / scale,(scrnDim.height - prefSize.height) / scale);
		
		// Fixed sizes per layout: server plus port 360x140, server only 265x110, port only
		// 360x110.
		if (connect) {
			if (!defaultPort)
				setSize( 360, 140 );
			else
				setSize( 265, 110 );
		}
		else
			setSize( 360, 110 );
	
		
		setResizable( false );
        
		toFront();
	}
	
	/**
	 * To show the dialog
	 */
	public boolean showUserInfoDialog( SendServerInfo ui ) {

	
		if(connect ) 
			serverName.setText(ui.serverName);	
	
		if (!defaultPort ) 
			portNumber.setText(ui.portNumber );

		
		// Clearing ok first keeps a true left over from an earlier showing from causing a
		// write-back.
		ok = false;
		setVisible( false );
		// Because the dialog is modal, show() returns only after a handler calls
		// setVisible(false).
		show();

		if( ok ) {
			if (connect)
				ui.serverName = serverName.getText();
			
			// defaultPort is false only for dialogs from the first constructor, where portNumber
			// exists.
			if (!defaultPort)
				ui.portNumber = portNumber.getText();

						
		}
	
        
		return ok;
	}

}
