/*
 * Shows an options dialog with one color button per trap severity and per event type, plus a field
 * for the number of records kept in memory. A color picked for a button is written into
 * AppConstants at once, so Cancel does not undo it. OK accepts the record count only between
 * nMinRecords and nMaxRecords and stores it in Storage.maxsize; Cancel only sets bRet and closes.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class WinOptionsDialog extends JDialog {
    private final String sMinRecords= "Max.Records must be >=20";
    private final String sMaxRecords= "Max.Records must be <=1500";
    private final int nMaxRecords = 1500;
    private final int nMinRecords = 20;
    private static final int nWinWidth = 400;
    private static final int nWinHeight = 255;
    /**
     * Set to true only by Cancel; OK and closing the window leave it false.
     */
    public boolean bRet = false;
    private JLabel lblLogs[] = new JLabel[6];
    private JButton jbtnLogs[] = new JButton[6];
    private JLabel lblEvents[] = new JLabel[5];
    private JButton jbtnEvents[] = new JButton[5];
    private JTextField jtfNumber = new JTextField(15);
    private long nRecords = 0;

    /**
     * Static, so every instance shares it; each constructor refills it from
     * AppConstants.TrapColors.
     */
    public static Color severityColors[] = new Color[6];
    public static Color EventColors[] = new Color[5];

    /**
     * bEnableSeverity and bEnableEvents choose which color panels are shown; the buttons of a
     * hidden panel are still built.
     */
    public WinOptionsDialog(Frame f, String title, boolean modal,
            long nAllowedRecords, boolean bEnableEvents, boolean bEnableSeverity) {
        super(f, title, modal);
        setSize(nWinWidth, nWinHeight);

        nRecords = nAllowedRecords;
        JPanel jSeverityPanel = new JPanel(new GridLayout(6,2,5,5));
        JPanel jEventsPanel = new JPanel(new GridLayout(5,2,5,5));
        Container jButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,5,5));
        Container jRecordsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
        Container jCenterPanel = new JPanel(new GridLayout(1,2));

        if(bEnableSeverity)
            jCenterPanel.add(jSeverityPanel);
        if(bEnableEvents)
            jCenterPanel.add(jEventsPanel);
        JButton jbtnOK = new JButton("OK");
        jbtnOK.setPreferredSize(new Dimension(80, 25));
        JButton jbtnCancel = new JButton("Cancel");
        jbtnCancel.setPreferredSize(new Dimension(80, 25));

        lblLogs[0] = new JLabel("Clear");
        lblLogs[1] = new JLabel("Information");
        lblLogs[2] = new JLabel("Warning");
        lblLogs[3] = new JLabel("Minor");
        lblLogs[4] = new JLabel("Major");
        lblLogs[5] = new JLabel("Critical");
        lblEvents[0] = new JLabel("Error");
        lblEvents[1] = new JLabel("Warning");
        lblEvents[2] = new JLabel("Information");
        lblEvents[3] = new JLabel("Audit Success");
        lblEvents[4] = new JLabel("Audit Failure");
        // Copies the six colors into this separate array, so AppConstants.TrapColors and
        // severityColors are two arrays holding the same Color objects.
        for(int i=0; i<6; i++) {
            severityColors[i] = AppConstants.TrapColors[i];
        }

        // Here the array itself is shared, so EventColors and AppConstants.EventColors are the
        // same array.
        EventColors = AppConstants.EventColors;

        for(int i=0; i<6; i++) {
            jSeverityPanel.add(lblLogs[i]);
            jbtnLogs[i] = new JButton("");
            jSeverityPanel.add(jbtnLogs[i]);
            // All six buttons share one handler, which finds the clicked button's index with
            // FindButton.
            jbtnLogs[i].addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    SeverityButtonClicked(evt);
                }
            });

            jbtnLogs[i].setBackground(severityColors[i]);
        }

        for(int i=0; i<5; i++) {
            jEventsPanel.add(lblEvents[i]);
            jbtnEvents[i] = new JButton("");
            jEventsPanel.add(jbtnEvents[i]);
            jbtnEvents[i].addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    EventsButtonClicked(evt);
                }
            });

            jbtnEvents[i].setBackground(EventColors[i]);
        }

        jbtnCancel.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
                Cancel();
            }
        });

        jbtnOK.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
                OK();
            }
        });

        jButtonPanel.add(jbtnOK);
        jButtonPanel.add(jbtnCancel);

        jRecordsPanel.add(new JLabel("Max. Records in memory:"));
        jtfNumber.setText(String.valueOf(nRecords));
        jRecordsPanel.add(jtfNumber);

        Container c = this.getContentPane();
        c.add(jCenterPanel);
        // The unconstrained center panel and the "North" and "South" strings place the three
        // panels in the content pane's BorderLayout.
        c.add(jRecordsPanel,"North");

        jSeverityPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134)),"Severity"));
        jEventsPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134)),"Events"));

        c.add(jButtonPanel,"South");

        // Centers by the preferred size clamped to the screen rather than by the 400 by 255 set
        // above. With a 1280 by 800 screen and a preferred size of 500 by 300, the corner is at
        // (390, 250).
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension d = getPreferredSize();

        if (d.height > screen.height) {
            d.height = screen.height;
        }
        if (d.width > screen.width) {
            d.width = screen.width;
        }
        this.setLocation((screen.width - d.width) / 2,
                (screen.height - d.height) / 2);

    }

    public void Cancel() {
        bRet = true;
        this.dispose();
    }


    /**
     * A null result means the chooser was cancelled and nothing changes; otherwise the color goes
     * into AppConstants.EventColors, which is the same array as EventColors.
     */
    public void EventsButtonClicked(ActionEvent evt) {
        int n = FindButton(jbtnEvents, (JButton)evt.getSource());
        if(n>=0) {
            Color c = JColorChooser.showDialog(this,
                    new StringBuffer("Choose color for ").append(lblEvents[n].getText()).append(" events").toString(),
                    EventColors[n]);

            if (c != null) {
                AppConstants.EventColors[n]=null;
                AppConstants.EventColors[n]=c;
                jbtnEvents[n].setBackground(AppConstants.EventColors[n]);
                repaint();
            }
        }
    }

    /**
     * Compares by identity and returns -1 when the button is not in the array.
     */
    public int FindButton(JButton btn[], JButton b) {
        for(int i=0; i<btn.length; i++) {
            if(btn[i]==b) return i;
        }
        return -1;
    }

    /**
     * Text that is not a whole number leaves the dialog open; a number outside nMinRecords to
     * nMaxRecords leaves it open after a message. Any other number becomes Storage.maxsize.
     */
    public void OK() {
        try {
            nRecords = Long.parseLong(jtfNumber.getText());
        }
        catch(java.lang.NumberFormatException e) {
            return;
        }
        if(nRecords < nMinRecords || nRecords > nMaxRecords) {
            JOptionPane.showMessageDialog(this, nRecords < nMinRecords ? sMinRecords : sMaxRecords, "Options", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The range check keeps the value between 20 and 1500, so the cast to int keeps it whole;
        // the limit is a static field, so it applies to Storage as a whole.
        Storage.maxsize = (int) nRecords;
        this.dispose();
    }

    /**
     * Writes the chosen color into both AppConstants.TrapColors and severityColors, since they are
     * separate arrays. A TrapTableRenderer copies TrapColors when it is built, so renderers
     * created earlier keep their old colors.
     */
    public void SeverityButtonClicked(ActionEvent evt) {
        int n = FindButton(jbtnLogs, (JButton)evt.getSource());
        if(n>=0) {
            Color c = JColorChooser.showDialog(this,
                    new StringBuffer("Choose color for ").append(lblLogs[n].getText()).toString(),
                    severityColors[n]);
            if (c != null) {
                AppConstants.TrapColors[n]=null;
                AppConstants.TrapColors[n]=c;
                severityColors[n]=c;
                jbtnLogs[n].setBackground(AppConstants.TrapColors[n]);
                repaint();
            }
        }
    }

    /**
     * Runs only if the garbage collector finalizes the dialog.
     */
    protected void finalize() {
        lblLogs=null;
        lblEvents=null;
        jbtnLogs=null;
        jbtnEvents=null;
        System.gc();
    }
}
