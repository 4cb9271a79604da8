/*
 * Builds a modal dialog where the user sets trap query filters: a from and a to date-time, host,
 * enterprise, generic type, severity, trap name and a VarBind description. setComponents fills the
 * fixed-range combo boxes, preselects the current moment in both date-time rows, and lays every
 * row out in one GridBagLayout panel above a row holding the OK and Cancel buttons. Choosing an
 * enterprise calls setTrapNames, which asks DbAccess for that enterprise's trap names and refills
 * the trap-name combo box. OK and Cancel only set bReturn and dispose the dialog. Callers then
 * read the public fields and components for the chosen values.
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
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The dialog is modal, so setVisible(true) blocks the caller until OK or Cancel disposes it; after
 * that bReturn and the public components still hold what was entered.
 */
public class TrapDbQueryDlg extends JDialog {

    public JTextField  jTime = new JTextField("1") ;

    public JComboBox jFromDD ;
    public JComboBox jFromMM ;
    public JComboBox jFromYY ;
    public JComboBox jFromH ;
    public JComboBox jFromM ;
    public JComboBox jFromS ;

    public JComboBox jToDD ;
    public JComboBox jToMM ;
    public JComboBox jToYY ;
    public JComboBox jToH ;
    public JComboBox jToM ;
    public JComboBox jToS ;
    public  JTextField jHost = new JTextField() ;
    public JTextField jVarBindDescr = new JTextField() ;

    /**
     * Its items come from DbAccess.EnterpriseNames, and any selection change runs setTrapNames
     * with the chosen text.
     */
    public JComboBox jEnterpriseType = new JComboBox( DbAccess.EnterpriseNames ) ;
    public JComboBox jGenericType = new JComboBox( AppConstants.sGenericValues ) ;
    public JComboBox jSeverityType = new JComboBox( AppConstants.SevertyTypeValues ) ;
    /**
     * Starts empty and gets its items only from setTrapNames, after an enterprise is chosen.
     */
    public JComboBox jSpecificTrapNameType = new JComboBox() ;

    /**
     * Stays true unless OK is pressed, so Cancel and any other way of closing leave it true; false
     * means OK.
     */
    public boolean bReturn = true ;

	/**
	 * These two values only place the dialog on screen; its real size comes from setSize at the
	 * end of setComponents.
	 */
	final int winWidth = 300 ;
	final int winHeight = 175 ;
	public static final String FROM_DATE = "Traps Received from[Date]" ;
    public static final String FROM_TIME = "Traps Received from[Hrs]" ;
    public static final String TO_DATE = "Traps Received to[Date]" ;
    public static final String TO_TIME = "Traps Received to[Hrs]" ;
	public static final String TIME = "Traps Received in[Hrs]" ;
	public static final String HOST = "Host / IP" ;
 	public static final String ENTERPRISETYPE = "Enterprise" ;
	public static final String GENERIC = "Generic :" ;
	public static final String SEVERITYTYPE = "Severity" ;
	public static final String SPECIFICTRAPNAMETYPE = "Trap Name / ID" ;
 	public static final String VARBINDDESCRIPTION = "VarBind Description" ;
    /**
     * Used for all four sides of the Insets around every row in the main panel.
     */
    public static int INSET_FOUR = 4 ;
	/**
	 * Visible row count of the enterprise drop-down list.
	 */
	static final int maxRowCount = 5 ;


	public TrapDbQueryDlg( Frame parent )
	{
	  super( parent, "Report Query Parameters", true ) ;
	  setComponents() ;
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize() ;
      // Sets the top-left corner a third of the spare screen space in from each edge; on a
      // 1920x1080 screen that gives (1920-300)/3 = 540 and (1080-175)/3 = 301.
      setLocation( (dim.width - winWidth) / 3, (dim.height - winHeight) / 3 ) ;
	}

    /**
     * Unlike the first constructor, the title comes from the caller, and the dialog is offset by
     * half the spare screen space.
     */
    public TrapDbQueryDlg( Frame parent, String title, Vector qParams )
    {
		super( parent, title, true ) ;
		setComponents() ;
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize() ;
        // On a 1920x1080 screen this gives (1920-300)/2 = 810 and (1080-175)/2 = 452, using
        // integer division.
        setLocation( (dim.width - winWidth) / 2, (dim.height - winHeight) / 2 ) ;
		if ( parent == null )
			setResizable( false ) ;
    }

    protected void finalize()
    {
            System.gc() ;
    }

    void jCancel_Clicked( ActionEvent e )
    {
	  // Cancel records true, the same value a dialog that was never confirmed holds.
	  bReturn = true ;
	  dispose() ;
    }

    void jOk_Clicked( ActionEvent e ) {
        // Only OK sets false, so callers must test for false before using the entered values.
        bReturn = false ;
        dispose() ;
    }

	/**
	 * Builds every component and the layout, and wires the listeners. Both constructors call it
	 * before positioning the dialog, so the components exist before setLocation and before any
	 * event can arrive.
	 */
	public void setComponents()
	{
        // Generate date and hour component
        Vector vFromH = new Vector() ;
        Vector vFromM = new Vector() ;
        Vector vFromS = new Vector() ;
        Vector vToH   = new Vector() ;
        Vector vToM   = new Vector() ;
        Vector vToS   = new Vector() ;
        // vDD, vMM and vYY each serve both the from and the to combo boxes, while hours, minutes
        // and seconds get a separate list per box.
        Vector vDD    = new Vector() ;
        Vector vMM    = new Vector() ;
        Vector vYY    = new Vector() ;
        // Days run 1 to 31 and months 1 to 12 as plain decimal strings without leading zeros, so
        // they match Integer.toString of the Calendar fields below.
        for( int iCnt = 1 ; iCnt < 32 ; iCnt++ )
             vDD.add( new String( (new Integer( iCnt )).toString() )) ;
        for( int iCnt = 1 ; iCnt < 13 ; iCnt++ )
             vMM.add( new String( (new Integer( iCnt )).toString() )) ;
        for( int iCnt = 0 ; iCnt < 100 ; iCnt++ ) {
             // Each year entry is 2000 plus the index, so index 7 gives "2007" and 26 gives "2026".
             vYY.add( Integer.toString( 2000 + iCnt ) ) ;
        }

        // Hours run 0 to 23, matching Calendar.HOUR_OF_DAY, and minutes and seconds run 0 to 59.
        for( int iCnt = 0 ; iCnt < 24 ; iCnt++ ) {
             vFromH.add( new String( (new Integer( iCnt )).toString() )) ;
             vToH.add( new String( (new Integer( iCnt )).toString() )) ;
        }
		for( int iCnt = 0 ; iCnt < 60 ; iCnt++ ) {
			vFromM.add( new String( (new Integer( iCnt )).toString() )) ;
			vFromS.add( new String( (new Integer( iCnt )).toString() )) ;
			vToM.add( new String( (new Integer( iCnt )).toString() )) ;
			vToS.add( new String( (new Integer( iCnt )).toString() )) ;
		}
	    // Both rows are preselected from this single Calendar reading, so the from and to values
	    // start out the same.
	    Calendar calendar = Calendar.getInstance();
        jFromDD = new JComboBox( vDD ) ;
        jFromDD.setSelectedItem( Integer.toString( calendar.get( Calendar.DATE ) ) ) ;
        jFromMM = new JComboBox( vMM ) ;
        // Calendar.MONTH counts from zero, so one is added to match the list; in February MONTH is
        // 1 and "2" is selected.
        jFromMM.setSelectedItem( Integer.toString( calendar.get( Calendar.MONTH )+ 1) ) ;
        jFromYY = new JComboBox( vYY ) ;
        // The selection only lands on a year between 2000 and 2099, the range vYY holds; for a
        // non-editable combo box, an item not in its list leaves the selection as it was.
        jFromYY.setSelectedItem( Integer.toString( calendar.get( Calendar.YEAR ) ) ) ;
        jFromH = new JComboBox( vFromH ) ;
        jFromH.setSelectedItem( Integer.toString( calendar.get( Calendar.HOUR_OF_DAY ) ) ) ;
        jFromM = new JComboBox( vFromM ) ;
        jFromM.setSelectedItem( Integer.toString( calendar.get( Calendar.MINUTE ) ) ) ;
        jFromS = new JComboBox( vFromS ) ;
        jFromS.setSelectedItem( Integer.toString( calendar.get( Calendar.SECOND) ) ) ;

        jToDD = new JComboBox( vDD ) ;
        jToDD.setSelectedItem( Integer.toString( calendar.get( Calendar.DATE ) ) ) ;
        jToMM = new JComboBox( vMM ) ;
        jToMM.setSelectedItem( Integer.toString( calendar.get( Calendar.MONTH ) + 1) ) ;
        jToYY = new JComboBox( vYY ) ;
        jToYY.setSelectedItem( Integer.toString( calendar.get( Calendar.YEAR ) ) ) ;
        jToH = new JComboBox( vToH ) ;
        jToH.setSelectedItem( Integer.toString( calendar.get( Calendar.HOUR_OF_DAY ) ) ) ;
        jToM = new JComboBox( vToM ) ;
        jToM.setSelectedItem( Integer.toString( calendar.get( Calendar.MINUTE) ) ) ;
        jToS = new JComboBox( vToS ) ;
        jToS.setSelectedItem( Integer.toString( calendar.get( Calendar.SECOND) ) ) ;

        // panel to hold the query parameters
        JPanel panel1 = new JPanel();
        JPanel panelFrom = new JPanel() ;
        JPanel panelTo = new JPanel() ;
        JPanel panelPacketCount = new JPanel() ;
        JPanel panelHost = new JPanel() ;
	    // One GridBagLayout instance is set on all four inner panels.
	    GridBagLayout gbl = new GridBagLayout() ;
	    panelFrom.setLayout( gbl ) ;
	    panelTo.setLayout( gbl ) ;
	    panelPacketCount.setLayout( gbl ) ;
	    panelHost.setLayout( gbl ) ;

        JPanel buttonPanel = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
	    GridBagLayout gridBagLayout2 = new GridBagLayout();
        BorderLayout borderLayout1 = new BorderLayout();
        FlowLayout flowLayout1 = new FlowLayout(FlowLayout.CENTER, 1, 0);

	    JLabel jFrom_date = new JLabel( "  [MM/DD/YYYY]  " ) ;
        JLabel jFrom_time = new JLabel( "  [HH/MM/SS]  " ) ;
	    JLabel jTo_date = new JLabel( "  [MM/DD/YYYY]  " ) ;
	    JLabel jTo_time = new JLabel( "  [HH/MM/SS]  " ) ;
	    JLabel jFrom_Label = new JLabel() ;
	    JLabel jFromDD_Label = new JLabel() ;
	    JLabel jTo_Label = new JLabel() ;
	    JLabel jToDD_Label = new JLabel() ;
	    JLabel jToYY_Label = new JLabel() ;
        JLabel jHost_Label = new JLabel() ;
        JLabel jEnterprise_Label = new JLabel() ;
        JLabel jGeneric_Label = new JLabel() ;
        JLabel jSeverity_Label = new JLabel() ;
        JLabel jSpecificTrap_Label = new JLabel() ;
        JLabel jVarBindDescription_Label = new JLabel() ;

        JButton jOk = new JButton();
        JButton jCancel = new JButton();

        panel1.setLayout( gridBagLayout1 );
	    buttonPanel.setLayout( flowLayout1 );
	    JPanel contentPane;
        // The content pane is a BorderLayout with the parameter panel on top (NORTH) and the
        // buttons at the bottom (SOUTH).
        contentPane = (JPanel) getContentPane();
        contentPane.setLayout( borderLayout1 );
        contentPane.add( panel1, BorderLayout.NORTH );
        contentPane.add( buttonPanel, BorderLayout.SOUTH );


	    // (From) Date DD/MM/YYYY
	    JLabel label1 = new JLabel(" Day :");
	    JLabel label2 = new JLabel(" Month :");
	    JLabel label3 = new JLabel(" Year : ");
	    JLabel label4 = new JLabel(" Hour :");
	    JLabel label5 = new JLabel(" Minutes :");
	    JLabel label6 = new JLabel(" Seconds : ");
		JLabel label7 = new JLabel(" Day :");
	    JLabel label8 = new JLabel(" Month :");
	    JLabel label9 = new JLabel(" Year : ");
	    JLabel label10 = new JLabel(" Hour :");
	    JLabel label11 = new JLabel(" Minutes :");
	    JLabel label12 = new JLabel(" Seconds : ");

        // gbcTemp is changed and reused for each add; GridBagLayout keeps its own copy of the
        // constraints on every add, so later changes do not move components already added.
        GridBagConstraints gbcTemp = new GridBagConstraints();
        gbcTemp.fill = GridBagConstraints.BOTH;
        gbcTemp.anchor = GridBagConstraints.EAST;

	    gbcTemp.gridx = 0;
	    gbcTemp.gridwidth = 2;
	    gbcTemp.gridy = 0 ;
	    gbcTemp.ipadx = 0 ;
	    // The format label is added without gbcTemp, so it gets default constraints; the gridx set
	    // just above takes effect only at the next add that passes gbcTemp.
	    panelFrom.add( jFrom_date );
	    gbcTemp.gridx = 2 ;
	    gbcTemp.gridy = 0 ;
	    gbcTemp.ipadx = 0 ;
	    // Boxes go in month, day, year order to match the [MM/DD/YYYY] label, even though they are
	    // created day first.
	    panelFrom.add( jFromMM, gbcTemp );
	    gbcTemp.gridx = 6 ;
	    gbcTemp.gridy = 0 ;
	    panelFrom.add( jFromDD, gbcTemp ) ;
	    gbcTemp.gridx = 12 ;
	    gbcTemp.gridy = 0 ;
	    panelFrom.add( jFromYY, gbcTemp ) ;
	    gbcTemp.gridx = 14 ;
	    gbcTemp.gridwidth = 2 ;
	    gbcTemp.gridy = 0 ;
	    gbcTemp.ipadx = 0 ;
	    panelFrom.add( jFrom_time );
	    gbcTemp.gridx = 18 ;
	    gbcTemp.gridy = 0 ;
	    gbcTemp.ipadx = 0 ;
	    panelFrom.add( jFromH, gbcTemp );
	    gbcTemp.gridx = 22 ;
	    gbcTemp.gridy = 0 ;
	    gbcTemp.ipadx = 0 ;
	    panelFrom.add( jFromM, gbcTemp);
	    gbcTemp.gridx = 26 ;
	    gbcTemp.gridy = 0 ;
	    gbcTemp.ipadx = 0 ;
	    panelFrom.add( jFromS, gbcTemp );

	    jFrom_Label.setHorizontalAlignment( SwingConstants.CENTER );
	    jFrom_Label.setText( TrapDbQueryDlg.FROM_DATE ) ;
	    // In the main panel, column 0 holds each row's caption and column 1 holds its input. Rows
	    // 1 and 3 are the from and to date-times, and rows 5 to 10 follow for the other filters.
	    panel1.add( jFrom_Label, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));
	    panel1.add(panelFrom, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));

	    // (To) Date DD/MM/YYYY
	    gbcTemp.gridx = 0;
	    gbcTemp.gridwidth = 2 ;
	    gbcTemp.gridy = 0 ;
	    gbcTemp.ipadx = 0 ;
	    panelTo.add( jTo_date );
	    gbcTemp.gridx = 2 ;
	    gbcTemp.gridy = 0 ;
	    gbcTemp.ipadx = 0 ;
	    panelTo.add( jToMM, gbcTemp );
	    gbcTemp.gridx = 6 ;
	    gbcTemp.gridy = 0 ;
	    panelTo.add( jToDD, gbcTemp );
	    gbcTemp.gridx = 12 ;
	    gbcTemp.gridy = 0 ;
	    panelTo.add( jToYY, gbcTemp );
	    gbcTemp.gridx = 14 ;
	    gbcTemp.gridwidth = 2 ;
	    gbcTemp.ipadx = 0 ;
	    gbcTemp.gridy = 0 ;
	    panelTo.add( jTo_time );
	    // The to-time boxes use columns 16, 20 and 22 where the from row uses 18, 22 and 26. Each
	    // row is its own panel, so this changes spacing only inside that row.
	    gbcTemp.gridx = 16 ;
	    gbcTemp.gridy = 0 ;
	    gbcTemp.ipadx = 0 ;
	    panelTo.add( jToH, gbcTemp );
	    gbcTemp.gridx = 20 ;
	    gbcTemp.gridy = 0 ;
	    gbcTemp.ipadx = 0 ;
	    panelTo.add( jToM, gbcTemp);
	    gbcTemp.gridx = 22 ;
	    gbcTemp.gridy = 0 ;
	    gbcTemp.ipadx = 0 ;
	    panelTo.add( jToS, gbcTemp );

	    jTo_Label.setHorizontalAlignment( SwingConstants.CENTER );
	    jTo_Label.setText( TrapDbQueryDlg.TO_DATE ) ;
	    panel1.add( jTo_Label, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                                  ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));
	    panel1.add(panelTo, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0
                                  ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));

        jHost_Label.setText( TrapDbQueryDlg.HOST ) ;
        jHost_Label.setHorizontalAlignment( SwingConstants.CENTER );
        jHost.setSize( (int)(jHost.getPreferredSize().getWidth() * 0.1), (int)jHost.getPreferredSize().getHeight() );
        panel1.add( jHost_Label, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
                        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));
	    // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the input field spans to the
	    // end of its row; the rows below use the same value.
	    panel1.add( jHost, new GridBagConstraints(1, 5, 0, 1, 1.0, 1.0
                        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));

        // The listener is registered before setSelectedItem(null) below, so clearing the selection
        // can already run setTrapNames, with a null name.
        jEnterpriseType.addActionListener( new ActionListener() {
                        public void actionPerformed( ActionEvent e )
                        {
                            String selectedEnterpriseItem = (String)((JComboBox)e.getSource()).getSelectedItem() ;
                            setTrapNames( selectedEnterpriseItem ) ;
                        }
        } ) ;
	    jEnterpriseType.setOpaque( true ) ;
        // The combo box is editable, so getSelectedItem may return free text that is not one of
        // the EnterpriseNames entries.
        jEnterpriseType.setEditable( true ) ;
        // Clears the starting selection so that no enterprise is preselected.
        jEnterpriseType.setSelectedItem( null ) ;
        jEnterpriseType.setMaximumRowCount( maxRowCount ) ;
        jEnterprise_Label.setText( TrapDbQueryDlg.ENTERPRISETYPE ) ;
        jEnterprise_Label.setHorizontalAlignment( SwingConstants.CENTER );
        panel1.add( jEnterprise_Label, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
                        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));
	    panel1.add( jEnterpriseType, new GridBagConstraints(1, 6, 0, 1, 1.0, 1.0
                        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));


        jGenericType.setOpaque( true ) ;
        jGenericType.setEditable( true ) ;
        // configureEditor with "" blanks the editor text, and setSelectedItem(null) then leaves no
        // generic type chosen; an untouched box reads as null.
        jGenericType.configureEditor( jGenericType.getEditor(),"") ;
        jGenericType.setMaximumRowCount( 7 ) ;
        jGenericType.setSelectedItem( null ) ;
        jGeneric_Label.setText( TrapDbQueryDlg.GENERIC ) ;
        jGeneric_Label.setHorizontalAlignment( SwingConstants.CENTER );
        panel1.add( jGeneric_Label, new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0
                        ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));
	    panel1.add( jGenericType, new GridBagConstraints(1, 7, 0, 1, 1.0, 1.0
                        ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));

        jSeverityType.setOpaque( true ) ;
        jSeverityType.setEditable( true ) ;
        jSeverityType.configureEditor( jSeverityType.getEditor(),"") ;
        // The drop-down height follows AppConstants.sEventValues.length, although the items come
        // from SevertyTypeValues.
        jSeverityType.setMaximumRowCount( AppConstants.sEventValues.length ) ;
        jSeverityType.setSelectedItem( null ) ;
	    // Clearing first and then selecting index 0 makes the first severity value the default, so
	    // unlike the other combo boxes this one is never empty on open.
	    jSeverityType.setSelectedIndex( 0 ) ; // Default
        jSeverity_Label.setText( TrapDbQueryDlg.SEVERITYTYPE ) ;
        jSeverity_Label.setHorizontalAlignment( SwingConstants.CENTER );
        panel1.add( jSeverity_Label, new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0
                        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));
	    panel1.add( jSeverityType, new GridBagConstraints(1, 8, 0, 1, 1.0, 1.0
                        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));

		jSpecificTrapNameType.setOpaque( true ) ;
        // The visible row count comes from AppConstants.sLogValues.length, not from the names that
        // setTrapNames adds later.
        jSpecificTrapNameType.setMaximumRowCount( AppConstants.sLogValues.length ) ;
        jSpecificTrapNameType.setEditable( true ) ;
        jSpecificTrapNameType.configureEditor( jSpecificTrapNameType.getEditor(),"") ;
        jSpecificTrap_Label.setText( TrapDbQueryDlg.SPECIFICTRAPNAMETYPE ) ;
        // Left editable, so the user can also type a trap name or ID that is not in the list.
        jSpecificTrapNameType.setSelectedItem( null ) ;
        jSpecificTrap_Label.setHorizontalAlignment( SwingConstants.CENTER );
        panel1.add( jSpecificTrap_Label, new GridBagConstraints(0, 9, 1, 1, 1.0, 1.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));
	    panel1.add( jSpecificTrapNameType, new GridBagConstraints(1, 9, 0, 1, 1.0, 1.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));

        jVarBindDescription_Label.setText( TrapDbQueryDlg.VARBINDDESCRIPTION ) ;
        jVarBindDescription_Label.setHorizontalAlignment( SwingConstants.CENTER );
        panel1.add( jVarBindDescription_Label, new GridBagConstraints(0, 10, 1, 1, 1.0, 1.0
                        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));
	    panel1.add( jVarBindDescr, new GridBagConstraints(1, 10, 0, 1, 1.0, 1.0
                        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR,INSET_FOUR ), 0, 0));

        jOk.setText("OK");
        jOk.setPreferredSize( new Dimension( 80, 25 ) ) ;

        buttonPanel.add( jOk );
        jCancel.setText("Cancel");
        jCancel.setPreferredSize( new Dimension( 80, 25 ) ) ;

        buttonPanel.add( jCancel );
        // The size is taken from the preferred size before any pack, widened by 2% and heightened
        // by 30%; a preferred size of 500x300 becomes 510x390.
        setSize( (int)( getPreferredSize().getWidth() * 1.02 ), (int)( getPreferredSize().getHeight() * 1.3 ) ) ;

	    // Must run after setSize because it reads getWidth; at a width of 510 the gap around the
	    // two 80-pixel buttons is 510/8 = 63.
	    flowLayout1.setHgap( getWidth() / 8 ) ;
        // The button listeners are attached last and only forward to jCancel_Clicked and
        // jOk_Clicked, so the exit logic lives in those two methods.
        jCancel.addActionListener( new ActionListener() {
                     public void actionPerformed( ActionEvent e )
                     {
                       jCancel_Clicked( e ) ;
                     }
            } ) ;

        jOk.addActionListener( new ActionListener() {
                     public void actionPerformed( ActionEvent e )
                     {
                       jOk_Clicked( e ) ;
                     }
            } ) ;
	}

  /**
   * Replaces the trap-name list with the names DbAccess.getTrapNames returns for the given
   * enterprise. It is called on every action event of the enterprise box, including typed text
   * that is not one of the listed names.
   */
  public void setTrapNames( String enterpriseName )
  {
	// The loop below calls size() on this result, so a null return throws NullPointerException; an
	// empty Vector leaves the combo box empty.
	Vector trapNames = DbAccess.getTrapNames( enterpriseName ) ;
    // Old names are removed first, so switching enterprise never mixes two enterprises' traps.
    jSpecificTrapNameType.removeAllItems() ;
 	for( int i = 0 ; i < trapNames.size() ; i++ )
         	jSpecificTrapNameType.addItem( trapNames.get(i) ) ;
  }

}
