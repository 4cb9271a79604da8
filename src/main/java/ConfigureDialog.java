/*
 * Small dialog that shows and edits the global record limit Storage.maxsize. The constructor lays
 * out a label, a text field seeded from Storage.maxsize and OK and Cancel buttons, then centers
 * itself on the screen. OK writes the parsed number straight back to Storage.maxsize and closes;
 * Cancel closes without writing and sets bRet.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ConfigureDialog extends JDialog {

    /**
     * Becomes true only through Cancel; OK never sets it, so after the dialog closes a caller can
     * read it to tell a cancel from an accept.
     */
    public boolean bRet = false;

    private static final int nWinWidth = 250;
    private static final int nWinHeight = 120;
    private JTextField jtfNumber = new JTextField( 6 );
    private long nRecords;
    
    public ConfigureDialog( 
        Frame frame, String sTitle, boolean bModal, long nRecords ) {

        super( frame, sTitle, bModal );
        setSize( nWinWidth, nWinHeight );
        // The limit is read from Storage.maxsize, not from the nRecords argument, so getMaxRecords
        // reports the value as it stood when the dialog opened, even after OK changes it.
        this.nRecords = Storage.maxsize;

        Container panelBtn = new JPanel( new FlowLayout(FlowLayout.CENTER, 5, 5 ));
        JPanel panelMain = new JPanel( new FlowLayout( FlowLayout.LEFT, 5, 5 ));

        JButton okBtn = new JButton( AppConstants.okBtnCaption );
        okBtn.setPreferredSize( new Dimension( 80, 25 ));

        JButton cancelBtn = new JButton( AppConstants.cancelBtnCaption );
        cancelBtn.setPreferredSize( new Dimension( 80, 25 ));
        cancelBtn.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent ae ) {
                 Cancel();
            }
        });

        okBtn.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent ae ) {
                OK();
            }
        });

        panelBtn.add( okBtn );
        panelBtn.add( cancelBtn );

        panelMain.add( new JLabel( "Max. Records in memory:" ));

        jtfNumber.setText( String.valueOf( Storage.maxsize ));
        panelMain.add( jtfNumber );

        Container cp = getContentPane();
        panelMain.setBorder(
           new TitledBorder(
              BorderFactory.createEtchedBorder( Color.white, new Color( 134, 134, 134 )), "Edit " ));
        cp.add( AppConstants.SOUTH, panelBtn );
        cp.add( "North", panelMain );

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension scrnDim = toolkit.getScreenSize();
        Dimension prefSize = getPreferredSize();

        // Clamping keeps the centering offsets from going negative; with a 1920-pixel-wide screen
        // and a 300-pixel preferred width, x is (1920 - 300) / 2 = 810.
        if( prefSize.height > scrnDim.height )
            prefSize.height = scrnDim.height;
        if( prefSize.width > scrnDim.width )
            prefSize.width = scrnDim.width;

        setLocation(
            (scrnDim.width - prefSize.width) / 2,
            (scrnDim.height - prefSize.height) / 2);
    }
    public void Cancel() { bRet = true; dispose(); }
    /**
     * Any text Integer.parseInt rejects, such as an empty field, "1.5" or a number with
     * surrounding spaces, returns before dispose, leaving the dialog open and Storage.maxsize
     * unchanged.
     */
    public void OK() {
        try {
            Storage.maxsize = Integer.parseInt( jtfNumber.getText());
        } catch( NumberFormatException ne ) {
            return;
        }
        dispose();
    }

    protected void finalize() {
        System.gc();
    }
    
    public long getMaxRecords() { return nRecords; }
}
