/*
 * Builds a modal dialog that gathers trap query criteria (host or IP, enterprise, generic type,
 * severity, trap name and varbind description) and, for groups, a window name. Both constructors
 * call setComponents to lay out the rows and buttons, then center the dialog; the longer one may
 * also prefill the fields from a Vector. Picking an enterprise runs setTrapNames, which reloads
 * the trap name list from DbAccess. After the modal dialog closes, the caller reads the public
 * fields and bReturn, which OK sets to false and any other way of closing leaves true.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Its fields are public so the caller can read the entered values after the dialog has been
 * disposed.
 */
public class TrapQueryDlg extends JDialog {
    public JTextField jWindowName = new JTextField();
    public JTextField jIp = new JTextField();
    public JTextField jVarBindDescription = new JTextField();
    public JComboBox jGenericType = new JComboBox(AppConstants.sGenericValues);
    public JComboBox jSeverityType = new JComboBox(AppConstants.SevertyTypeValues);
    public JComboBox jEnterpriseType = new JComboBox(DbAccess.EnterpriseNames);
    public JComboBox jEventNameType = new JComboBox();
    /**
     * Starts true, so closing through the window frame instead of a button also reads as
     * cancelled.
     */
    public boolean bReturn = true; // true -> canceled.

    /**
     * These sizes are used only to center the dialog; its real size is set at the end of
     * setComponents from the preferred size of its contents.
     */
    final int winWidth = 450;
    final int winHeight = 400;

    private static Vector systemNames = new Vector();

    public static final String WINDOWNAME = "Window Name :";
    public static final String IP = "Host / IP :";
    public static final String ENTERPRISE = "Enterprise :";
    public static final String GENERIC = "Generic :";
    public static final String EVENTID = "Trap Name / ID :";
    public static final String SEVERITY = "Severity :";
    public static final String VARBINDDESCR = "VarBind Description : ";

    /**
     * Pixel padding on all four sides of every label and input cell.
     */
    public static final int INSET_FOUR = 4;

    /**
     * Builds an empty, editable dialog without the window name row. Example: on a 1920 by 1080
     * screen it is placed at (735, 340), the top-left corner of a centered 450 by 400 box.
     */
    public TrapQueryDlg(Frame frame, String title) {
        super(frame, title, true);
        setSize(900, 725);
        setComponents(false, false);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screenSize.width - winWidth) / 2, (screenSize.height - winHeight) / 2);
    }

    /**
     * bGroup adds the window name row and isEdit locks every other input; a non-null param must
     * hold at least six entries, or seven when isEdit is true, and the entries read into the two
     * text fields must be Strings.
     */
    public TrapQueryDlg(Frame frame, String title, Vector param, boolean bGroup, boolean isEdit) {
        super(frame, title, true);
        setComponents(bGroup, isEdit);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screenSize.width - winWidth) / 2, (screenSize.height - winHeight) / 2);
        // Without an owner frame the dialog keeps a fixed size.
        if (frame == null) {
            setResizable(false);
        }
        if (param != null) {
            // With isEdit true, indexes 1..6 are read; with isEdit false, indexes 0..5 are read.
            int i1 = isEdit ? 1 : 0;
            jIp.setText((String) param.get(i1));
            // Setting the enterprise fires its action listener, which reloads the trap names, so
            // the trap name has to be set after this line or the reload would replace it. Because
            // every combo box is editable, a value missing from its list is still shown as the
            // selection.
            jEnterpriseType.setSelectedItem(param.get(i1 + 1));
            jGenericType.setSelectedItem(param.get(i1 + 2));
            jSeverityType.setSelectedItem(param.get(i1 + 3));
            jEventNameType.setSelectedItem(param.get(i1 + 4));
            jVarBindDescription.setText((String) param.get(i1 + 5));
        }
    }

    /**
     * Runs only if the garbage collector finalizes the dialog, not on dispose.
     */
    protected void finalize() {
        jGenericType.removeAllItems();

        jIp = null;

        System.gc();
    }

    /**
     * Called by the Cancel button; dispose ends the caller's modal wait, and the caller then sees
     * bReturn true.
     */
    void jCancel_Clicked(ActionEvent e) {
        bReturn = true;
        dispose();
    }

    /**
     * Called by the OK button; marks the entry as accepted before the modal wait ends.
     */
    void jOk_Clicked(ActionEvent e) {
        bReturn = false;
        dispose();
    }

    /**
     * Lays out one label and one input per row in a GridBagLayout panel at the top, and the OK and
     * Cancel buttons in a centered FlowLayout panel at the bottom. The rows use gridy 2 to 7, with
     * row 1 taken by the window name only when bGroup is true; isEdit1 locks every input except
     * the window name.
     */
    public void setComponents(boolean bGroup, boolean isEdit1) {
        Container pnlHomeTop = new JPanel();
        Container pnlHomeCenter = new JPanel();
        Container pnlHomeCenterTop = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagLayout gridBagLayout5 = new GridBagLayout();
        BorderLayout borderLayout2 = new BorderLayout();
        // 1 is FlowLayout.CENTER.
        FlowLayout flowLayout3 = new FlowLayout(1);
        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();
        JLabel jLabel3 = new JLabel();
        JLabel jLabel4 = new JLabel();
        JLabel jLabel5 = new JLabel();
        JLabel jLabel6 = new JLabel();
        JLabel jLabel7 = new JLabel();
        JButton jOkBtn = new JButton();
        JButton jCancelBtn = new JButton();

        pnlHomeTop.setLayout(gb);
        pnlHomeCenter.setLayout(flowLayout3);
        Container contentPane = (JPanel) getContentPane();

        contentPane.setLayout(borderLayout2);
        //----home Idctls ---
        // the window name row goes to a panel that is never shown; it is moved into view only for groups
        jLabel1.setText(TrapQueryDlg.WINDOWNAME);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        pnlHomeCenterTop.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each input takes the rest of its
        // row.
        pnlHomeCenterTop.add(jWindowName, new GridBagConstraints(1, 1, 0, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        contentPane.add(pnlHomeTop, BorderLayout.NORTH);
        contentPane.add(pnlHomeCenter, BorderLayout.SOUTH);

        if (bGroup) {
            jLabel1.setText(TrapQueryDlg.WINDOWNAME);
            jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
            // Adding jLabel1 and jWindowName here takes them out of the hidden panel, since a
            // component belongs to only one container at a time.
            pnlHomeTop.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));

            pnlHomeTop.add(jWindowName, new GridBagConstraints(1, 1, 0, 1, 1.0, 1.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));

        }
        jLabel2.setText(TrapQueryDlg.IP);
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        pnlHomeTop.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        pnlHomeTop.add(jIp, new GridBagConstraints(1, 2, 0, 1, 1.0, 1.0
                ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        jEnterpriseType.setOpaque(true);
        jEnterpriseType.setEditable(true);
        // Each combo box is editable and starts with an empty editor and no selection, so typed
        // values that are not in its list are accepted.
        jEnterpriseType.configureEditor(jEnterpriseType.getEditor(), "");

        // Lets the whole enterprise list show without a scroll bar.
        jEnterpriseType.setMaximumRowCount(DbAccess.EnterpriseNames.size());
        jEnterpriseType.setSelectedItem(null);

        // The listener is added after the selection was cleared, so building the dialog does not
        // trigger a trap name lookup. The selected item is cast to String, which also covers text
        // typed into the editor.
        jEnterpriseType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JComboBox cb = (JComboBox) e.getSource();
                String trapname = (String) cb.getSelectedItem();
                setTrapNames(trapname);
            }
        });
        jLabel7.setText(TrapQueryDlg.ENTERPRISE);
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        pnlHomeTop.add(jLabel7, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        pnlHomeTop.add(jEnterpriseType, new GridBagConstraints(1, 3, 0, 1, 1.0, 1.0
                ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        jGenericType.setOpaque(true);
        jGenericType.setEditable(true);
        jGenericType.configureEditor(jGenericType.getEditor(), "");
        jGenericType.setMaximumRowCount(7);
        jGenericType.setSelectedItem(null);

        jLabel3.setText(TrapQueryDlg.GENERIC);
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        pnlHomeTop.add(jLabel3, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
                ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        pnlHomeTop.add(jGenericType, new GridBagConstraints(1, 4, 0, 1, 1.0, 1.0
                ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        jSeverityType.setOpaque(true);
        jSeverityType.setEditable(true);
        jSeverityType.configureEditor(jSeverityType.getEditor(), "");
        jSeverityType.setMaximumRowCount(AppConstants.SevertyTypeValues.length);
        jSeverityType.setSelectedItem(null);

        jLabel6.setText(TrapQueryDlg.SEVERITY);
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        pnlHomeTop.add(jLabel6, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
                ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        pnlHomeTop.add(jSeverityType, new GridBagConstraints(1, 5, 0, 1, 1.0, 1.0
                ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));

        jEventNameType.setOpaque(true);
        jEventNameType.setEditable(true);
        jEventNameType.configureEditor(jEventNameType.getEditor(), "");
        // Starts empty; its items come only from setTrapNames.
        jEventNameType.setSelectedItem(null);

        jLabel4.setText(TrapQueryDlg.EVENTID);
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        pnlHomeTop.add(jLabel4, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
                ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        pnlHomeTop.add(jEventNameType, new GridBagConstraints(1, 6, 0, 1, 1.0, 1.0
                ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        jLabel5.setText(TrapQueryDlg.VARBINDDESCR);
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        pnlHomeTop.add(jLabel5, new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        pnlHomeTop.add(jVarBindDescription, new GridBagConstraints(1, 7, 0, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));

        // at the bottom
        jOkBtn.setText("OK");
        jOkBtn.setPreferredSize(new Dimension(80, 25));
        pnlHomeCenter.add(jOkBtn);
        jCancelBtn.setText("Cancel");
        jCancelBtn.setPreferredSize(new Dimension(80, 25));
        pnlHomeCenter.add(jCancelBtn);
        // Grows the dialog past its preferred size: a preferred 400 by 300 becomes 440 by 360.
        setSize((int) (getPreferredSize().getWidth() * 1.1),
                (int) (getPreferredSize().getHeight() * 1.2));
        //---homeListeners--

        jCancelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCancel_Clicked(e);
            }
        });
        jOkBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jOk_Clicked(e);
            }
        });
        // In edit mode only the window name can still be changed.
        if (isEdit1) {
            jIp.setEditable(false);
            jEnterpriseType.setEnabled(false);
            jGenericType.setEnabled(false);
            jEventNameType.setEnabled(false);
            jSeverityType.setEnabled(false);
            jVarBindDescription.setEditable(false);
        }
    }

    /**
     * Asks DbAccess for the trap names of the given enterprise and replaces the list with them in
     * the returned order; an empty result leaves the list empty. With the default combo box model,
     * the first added name becomes the selection.
     */
    public void setTrapNames(String details) {
        Vector vTrapNames = DbAccess.getTrapNames(details);
        jEventNameType.removeAllItems();
        for (int i = 0; i < vTrapNames.size(); i++) {
            jEventNameType.addItem(vTrapNames.get(i));
        }
    }
}
