/*
 * Builds a modal Swing dialog that gathers event-query filters: computer, event type, log type,
 * description, category and user, plus event ID and source. It can also add either from/to
 * date-time pickers or a window-name row. The constructors store the system names in the static
 * systemNames field (the third one only when given a non-null list) and then call setComponents.
 * setComponents reads that list and the setTimeCombo flag, lays out labelled rows in a grid bag
 * panel above an OK/Cancel bar, and sizes the dialog from its preferred size. Once the modal
 * dialog closes, callers read the public fields directly, and bReturn false means OK was pressed.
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

 // QueryDlg implements a dialog with a set of edit boxes for event query filters.

public class QueryDlg extends JDialog {

	// Construct the dialog.
	public QueryDlg( Frame owner, String title, Vector systems) {

		// The super call makes the dialog modal. Java runs the field initializers right after it,
		// so jLogType, jEventType and the text fields already exist when setComponents configures
		// them.
		super( owner, title, true);
		// systems must not be null, since its size is read first. This replaces the static
		// systemNames, so a later third-constructor dialog given a null list shows these same
		// names.
		systemNames = new Vector( systems.size( ));
		systemNames.clear( );
		if( systems.size( ) > 0) {
			systemNames.addAll( systems);
		}
		// This size does not last: setComponents ends by resizing the dialog from its preferred
		// size.
		setSize( 900, 725);
		TimeStampRequired = false;
		// setTimeCombo keeps its default false here, so this form builds no date or time rows.
		setComponents( false, false);
        // The dialog is centred using the fixed winWidth and winHeight, not its real size. On a
        // 1920 by 1080 screen the corner lands at (1920-400)/2 = 760 and (1080-275)/2 = 402, where
        // integer division drops the half pixel.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation( (screenSize.width - winWidth)/2, 
                        (screenSize.height - winHeight)/2);
	}

	// Construct the dialog.
	public QueryDlg( Vector systems, Frame owner, boolean SetTimeCombo) {

		super( owner, "Event Query Parameters", true);
		// A null list is only reported on standard output. The dialog is still built, with an
		// empty computer list.
		if (systems == null) {
			System.out.println( "\nQueryDlg constructor systems is null:");
		}
		systemNames = new Vector( );
		if( systems != null && systems.size( ) > 0) {
			systemNames.addAll( systems);
		}
		// This must be set before setComponents runs, because that method reads it to decide
		// whether to build the from/to date and time rows.
		setTimeCombo = SetTimeCombo;
		setSize( 900, 725);
		TimeStampRequired = false;
		setComponents( false, false);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation( (screenSize.width - winWidth)/2, 
                        (screenSize.height - winHeight)/2);
	}

	/**
	 * Builds the filter dialog, optionally with a window-name row and read-only fields, and
	 * prefills it from initValues. initValues must then hold at least eight strings in this order:
	 * computer, event type, log type, description, category, user, event ID, source. With fewer,
	 * Vector.get throws ArrayIndexOutOfBoundsException.
	 */
	public QueryDlg( Frame owner, String title, Vector initValues, 
			Vector systems, boolean  AddWinName, boolean readOnly) {

		super( owner, title, true);
		// With a null systems list, the static systemNames keeps whatever the last constructor
		// stored, so the computer list repeats those names.
		if( systems != null) {
			if( (systems.size( )) > 0) {
				systemNames = new Vector( systems.size( ));
				systemNames.clear( );
				systemNames.addAll( systems);
			}
			else {
				systemNames = new Vector( );
			}
		}
		// setTimeCombo is still false here, so this form never shows date rows, and row 1 stays
		// free for the window-name row that AddWinName requests.
		setComponents( AddWinName, readOnly);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation( (screenSize.width - winWidth)/2, 
                        (screenSize.height - winHeight)/2);
        // A dialog without an owner frame gets a fixed size.
        if( owner == null)
			setResizable(false);
		if( initValues == null)
			return;
		// Pre-incrementing from -1 reads indices 0 through 7 in turn.
		int index = -1;
		// The three combos are editable by now, so setSelectedItem shows the given text even when
		// it is not one of the list items. Prefilling also works in read-only mode, because
		// disabled or non-editable fields still accept values set from code.
		jComputer.setSelectedItem( (String)initValues.get( ++index));
		jEventType.setSelectedItem( (String)initValues.get( ++index));
		jLogType.setSelectedItem( (String)initValues.get( ++index));
		jDescription.setText( (String)initValues.get( ++index));
		jCategory.setText( (String)initValues.get( ++index));
		jUser.setText( (String)initValues.get( ++index));
		jEventId.setText( (String)initValues.get( ++index));
		jSource.setText( (String)initValues.get( ++index));
	}

	/**
	 * Runs when the garbage collector finalizes the dialog. It empties the three combo lists and
	 * drops the references to the filter fields.
	 */
	protected void finalize( ) {
		jLogType.removeAllItems( );
		jEventType.removeAllItems( );
		jComputer.removeAllItems( );
		jLogType = null;
		jEventType = null;
		jCategory = null;
		jSource = null;
		jEventId = null;
		jUser = null;
		jComputer = null;
		jDescription = null;
		System.gc( );
	}

	// Called if user hits 'Cancel'.
	void jCancel_Clicked( ActionEvent event) {

		// bReturn true marks the query as cancelled. dispose closes the modal dialog, which lets
		// the blocked caller continue.
		bReturn = true;
		dispose( );
	}
	// Called if user hits 'Ok'.
	void jOk_Clicked( ActionEvent event) {
        // false is the only sign that OK was pressed. Closing the window any other way leaves
        // bReturn at its initial true.
        bReturn = false;
		dispose( );
	}

    /**
     * Builds every row of the dialog. bAddRow adds the window-name row and bReadOnly locks the
     * filter fields. It reads systemNames and setTimeCombo, so both must be set first. It creates
     * jComputer and, when setTimeCombo is true, the twelve date and time combos.
     */
    public void setComponents( boolean bAddRow, boolean bReadOnly) {


        // Initialize all of the components.
        JPanel jMainPanel = new JPanel( );
        JPanel jEntriesPanel = new JPanel( );
        JPanel jControlPanel = new JPanel( );
        GridBagLayout gridBagLayoutAlert = new GridBagLayout( );
        GridBagLayout gridBagLayoutData = new GridBagLayout( );
        BorderLayout borderLayoutMainPanel = new BorderLayout( );
        FlowLayout flowLayoutControlPanel = new FlowLayout( FlowLayout.CENTER );
        JLabel jWinNameLabel = new JLabel( );
        JLabel jLogTypeLabel = new JLabel( );
        JLabel jEventTypeLabel = new JLabel( );
        JLabel jSourceLabel = new JLabel( );
        JLabel jDescriptionLabel = new JLabel( );
        JLabel jCategoryLabel = new JLabel( );
        JLabel jUserLabel = new JLabel( );
        JLabel jEventIdLabel = new JLabel( );
        JLabel jComputerLabel = new JLabel( );
        JButton jOkButton = new JButton( );
        JButton jCancelButton = new JButton( );
        
        jWinNameLabel.setText( WINDOWNAME );
        jWinNameLabel.setHorizontalAlignment( SwingConstants.CENTER );
        jMainPanel.add( jWinNameLabel, 
            new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        jMainPanel.add( jWindowName, 
            new GridBagConstraints( 1, 1, 0, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets(INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        jEntriesPanel.setLayout( gridBagLayoutAlert);
        jControlPanel.setLayout( flowLayoutControlPanel);
        // The entries panel goes at the top and the buttons at the bottom; nothing is placed in
        // the centre region.
        getContentPane( ).setLayout( borderLayoutMainPanel);
        getContentPane( ).add( jEntriesPanel, BorderLayout.NORTH);
        getContentPane( ).add( jControlPanel, BorderLayout.SOUTH);
        
        // Row 1 holds the window name. The constructors never pass bAddRow while setTimeCombo is
        // true, so this row never collides with the from-date row. Adding the label and field here
        // moves them out of jMainPanel, because an AWT component can have only one parent.
        if (bAddRow) {
            jWinNameLabel.setText( WINDOWNAME );
            jWinNameLabel.setHorizontalAlignment( SwingConstants.CENTER );
            jEntriesPanel.add( jWinNameLabel, 
				new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0, 
                     GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                    new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
            jEntriesPanel.add( jWindowName,
				new GridBagConstraints( 1, 1, 0, 1, 1.0, 1.0, 
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                    new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        }
		if (setTimeCombo) {
		    Vector hourhrs = new Vector( );
			Vector minutes = new Vector( );
			Vector seconds = new Vector( );
			Vector hourhrsTo = new Vector( );
			Vector minutesTo = new Vector( );
			Vector secondsTo = new Vector( );
			Vector date = new Vector( );
			Vector month = new Vector( );
			Vector year = new Vector( );
			// Item texts are plain decimals without leading zeros, so 5 is "5". The selections
			// below build strings the same way so that they match list items.
			for( int i=1; i<32; i++) {
				date.add( new String( new Integer( i).toString( )));
			}
			for( int i=1; i<13; i++) {
				month.add( new String( new Integer( i).toString( )));
			}
			for( int i=0; i<100; i++) {
				// Items are 2000 plus i, so i=7 gives "2007" and i=26 gives "2026".
				year.add( Integer.toString( 2000 + i));
			}
			for( int i=0; i<24; i++) {
				hourhrs.add( new String( new Integer( i).toString( )));
				hourhrsTo.add( new String( new Integer( i).toString( )));
			}
			for( int i=0; i<60; i++) {
				minutes.add( new String( new Integer( i).toString( )));
				seconds.add( new String( new Integer( i).toString( )));
				minutesTo.add( new String( new Integer( i).toString( )));
				secondsTo.add( new String( new Integer( i).toString( )));
			}
			// Both ranges start at the current local date and time. Calendar.MONTH counts from 0,
			// hence the +1: in March it returns 2, which selects "3".
			Calendar calendar = Calendar.getInstance( );
			jFromDD = new JComboBox( date);
			jFromDD.setSelectedItem( Integer.toString( calendar.get( Calendar.DATE)));
			jFromMM = new JComboBox( month);
			jFromMM.setSelectedItem( Integer.toString( ( calendar.get( Calendar.MONTH) + 1)));
			jFromYY = new JComboBox( year);
			jFromYY.setSelectedItem( Integer.toString( ( calendar.get( Calendar.YEAR))));
			jFromH = new JComboBox( hourhrs);
			jFromH.setSelectedItem( Integer.toString( calendar.get( Calendar.HOUR_OF_DAY)));
			jFromM = new JComboBox( minutes);
			jFromM.setSelectedItem( Integer.toString( calendar.get( Calendar.MINUTE)));
			jFromS = new JComboBox( seconds);
			jFromS.setSelectedItem( Integer.toString( calendar.get( Calendar.SECOND)));
			
			// The To combos are built from the same day, month and year vectors as the From
			// combos, but each combo keeps its own selection.
			jToDD = new JComboBox( date);
			jToDD.setSelectedItem( Integer.toString( calendar.get( Calendar.DATE)));
			jToMM = new JComboBox( month);
			jToMM.setSelectedItem( Integer.toString( ( calendar.get( Calendar.MONTH) + 1)));
			jToYY = new JComboBox( year);
			jToYY.setSelectedItem( Integer.toString( ( calendar.get( Calendar.YEAR))));
			
			
			jToH = new JComboBox( hourhrsTo);
			jToH.setSelectedItem( Integer.toString( calendar.get( Calendar.HOUR_OF_DAY)));
			jToM = new JComboBox( minutesTo);
			jToM.setSelectedItem( Integer.toString( calendar.get( Calendar.MINUTE)));
			jToS = new JComboBox( secondsTo);
			jToS.setSelectedItem( Integer.toString( calendar.get( Calendar.SECOND)));
			
			JPanel jFromDate = new JPanel( );
			JPanel jFromDateDD = new JPanel( );
			JPanel jToDate = new JPanel( );
			JPanel jToDateDD = new JPanel( );
			
			GridBagLayout gridBagDate = new GridBagLayout ();
			// One constraints object is reused throughout. add stores a copy of it in the layout,
			// so changing gbc afterwards does not move combos that were already added.
			GridBagConstraints gbc = new GridBagConstraints();
			jFromDate.setLayout( gridBagDate);
			jFromDateDD.setLayout( gridBagDate);
			jToDate.setLayout( gridBagDate);
			jToDateDD.setLayout( gridBagDate);
			
			JLabel jFromDateTimeLabel = new JLabel("  [MM/DD/YYYY]  ");
			JLabel jFromTimeLabel = new JLabel("  [HH/MM/SS]  ");
			JLabel jToDateTimeLabel = new JLabel("  [MM/DD/YYYY]  ");
			JLabel jToTimeLabel = new JLabel("  [HH/MM/SS]  ");
			JLabel jFromDateTime = new JLabel(" Day :");
			JLabel jFMonthLabelTime = new JLabel(" Month :");
			JLabel jFYearLabelTime = new JLabel(" Year : ");
			JLabel jFHourTime = new JLabel(" Hour :");
			JLabel jFMinute = new JLabel(" Minutes :");
			JLabel jFSecond = new JLabel(" Seconds : ");
			JLabel jToDateDDLabel = new JLabel(" Day :");
			JLabel jToDateMMLabel = new JLabel(" Month :");
			JLabel jToDateYYLabel = new JLabel(" Year : ");
			JLabel jToDateHHLabel = new JLabel(" Hour :");
			JLabel jToMinute = new JLabel(" Minutes :");
			JLabel jToSecond = new JLabel(" Seconds : ");
			JLabel jTo = new JLabel();
			JLabel jFrom = new JLabel();
			
			gbc.fill = GridBagConstraints.BOTH;
			gbc.anchor = GridBagConstraints.EAST;
			
			gbc.gridx = 0;
			gbc.gridwidth = 2;
			gbc.gridy = 0;
			gbc.ipadx = 0;
			jFromDate.add( jFromDateTimeLabel);
			
			gbc.gridx = 2;
			gbc.gridy = 0;
			gbc.ipadx = 0;
			// Empty columns take no width in a GridBagLayout, so the gaps between gridx values
			// only fix the order: month, day and year, then hour, minute and second.
			jFromDate.add( jFromMM, gbc);
			
			gbc.gridx = 6;
			gbc.gridy = 0;
			jFromDate.add( jFromDD, gbc);
			
			gbc.gridx = 12;
			gbc.gridy = 0;
			jFromDate.add( jFromYY, gbc);
			
			gbc.gridx = 14;
			gbc.gridwidth = 2;
			gbc.gridy = 0;
			gbc.ipadx = 0;
			jFromDate.add( jFromTimeLabel);
			
			gbc.gridx = 18;
			gbc.gridy = 0;
			gbc.ipadx = 0;
			jFromDate.add( jFromH, gbc);
			
			gbc.gridx = 22;
			gbc.gridy = 0;
			gbc.ipadx = 0;
			jFromDate.add( jFromM, gbc);
			
			gbc.gridx = 26;
			gbc.gridy = 0;
			gbc.ipadx = 0;
			jFromDate.add( jFromS, gbc);
			jFrom.setHorizontalAlignment( SwingConstants.CENTER);
			jFrom.setText( FROM_DATE);
			// The From pair goes in row 1 and the To pair in row 2, both above the computer row at
			// row 3.
			jEntriesPanel.add( jFrom, 
				new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0, 
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                    new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
			jEntriesPanel.add( jFromDate, 
				new GridBagConstraints( 1, 1, 1, 1, 1.0, 1.0, 
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                    new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
					
			
			
			gbc.gridx = 0;
			gbc.gridwidth = 2;
			gbc.gridy = 0;
			gbc.ipadx = 0;
			jToDate.add( jToDateTimeLabel);
			
			gbc.gridx = 2;
			gbc.gridy = 0;
			gbc.ipadx = 0;
			jToDate.add( jToMM, gbc);
			
			gbc.gridx = 6;
			gbc.gridy = 0;
			jToDate.add( jToDD, gbc);
			
			gbc.gridx = 12;
			gbc.gridy = 0;
			jToDate.add( jToYY, gbc);
			
			gbc.gridx = 14;
			gbc.gridwidth = 2;
			gbc.gridy = 0;
			gbc.ipadx = 0;
			jToDate.add( jToTimeLabel);
			
			// These gridx values differ from the From row, but they give the same left-to-right
			// order of hour, minute and second.
			gbc.gridx = 16;
			gbc.gridy = 0;
			gbc.ipadx = 0;
			jToDate.add( jToH, gbc);
			
			gbc.gridx = 20;
			gbc.gridy = 0;
			gbc.ipadx = 0;
			jToDate.add( jToM, gbc);
			
			gbc.gridx = 22;
			gbc.gridy = 0;
			gbc.ipadx = 0;
			jToDate.add( jToS, gbc);
			jTo.setHorizontalAlignment( SwingConstants.CENTER);
			jTo.setText( TO_DATE);
			jEntriesPanel.add( jTo, 
				new GridBagConstraints( 0, 2, 1, 1, 1.0, 1.0, 
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                    new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
			jEntriesPanel.add( jToDate, 
				new GridBagConstraints( 1, 2, 1, 1, 1.0, 1.0, 
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                    new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
			
			}


        // jComputer is rebuilt on every call and filled from the static systemNames, so it lists
        // whatever the last constructor stored.
        jComputer = new JComboBox( );
        if( (systemNames != null) && (systemNames.size( ) > 0)) {
            for( int i=0; i< systemNames.size( ); i++) {
                jComputer.addItem( (String)systemNames.get( i));
            }
        }
        jComputer.setOpaque( true);
        jComputer.setEditable( true);
        // Clearing the editor text and the selection leaves the box blank instead of preselecting
        // the first system. Because the box is editable, the user can still type a name that is
        // not in the list.
        jComputer.configureEditor( jComputer.getEditor( ), "");
        jComputer.setSelectedItem( null);
        // The popup shows at most five names before it scrolls.
        jComputer.setMaximumRowCount(maxRowCount);
        
        jComputerLabel.setText( COMPUTER);
        jComputerLabel.setHorizontalAlignment( SwingConstants.CENTER);
        // The constraint arguments are gridx, gridy, gridwidth, gridheight, the two weights,
        // anchor, fill, insets and the two paddings. Label cells use column 0. A gridwidth of 0
        // equals GridBagConstraints.REMAINDER, so each field spans the rest of its row.
        jEntriesPanel.add( jComputerLabel, 
            new GridBagConstraints( 0, 3, 1, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        jEntriesPanel.add( jComputer, 
        new GridBagConstraints( 1, 3, 0, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));

        jEventType.setOpaque( true);
        jEventType.setEditable( true);
        jEventType.configureEditor( jEventType.getEditor( ), "");
        // The popup is as tall as the number of event values, so it shows them all without
        // scrolling.
        jEventType.setMaximumRowCount( AppConstants.sEventValues.length);
        // Clears the first event value that the combo would otherwise show as selected.
        jEventType.setSelectedItem( null);

        jEventTypeLabel.setText( EVENTTYPE);
        jEventTypeLabel.setHorizontalAlignment( SwingConstants.CENTER);
        jEntriesPanel.add( jEventTypeLabel, 
            new GridBagConstraints( 0, 4, 1, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        jEntriesPanel.add( jEventType, 
            new GridBagConstraints( 1, 4, 0, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));

        jLogType.setOpaque( true);
        // The popup height comes from AppConstants.sLogValues, while the items themselves come
        // from this class's sLogValues.
        jLogType.setMaximumRowCount( AppConstants.sLogValues.length);
        jLogType.setEditable( true);
        jLogType.configureEditor( jLogType.getEditor( ), "");
        jLogTypeLabel.setText( LOGTYPE);
        // Clears the initial selection so the log type starts blank.
        jLogType.setSelectedItem( null);

        jLogTypeLabel.setHorizontalAlignment( SwingConstants.CENTER);
        jEntriesPanel.add( jLogTypeLabel, 
            new GridBagConstraints( 0, 5, 1, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        jEntriesPanel.add( jLogType, 
            new GridBagConstraints( 1, 5, 0, 1, 1.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
            new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));

        jDescriptionLabel.setText( DESCRIPTION);
        jDescriptionLabel.setHorizontalAlignment( SwingConstants.CENTER);
        jEntriesPanel.add( jDescriptionLabel, 
            new GridBagConstraints( 0, 6, 1, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        jEntriesPanel.add( jDescription, 
            new GridBagConstraints( 1, 6, 0, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));

        jCategoryLabel.setText( CATEGORY);
        jCategoryLabel.setHorizontalAlignment( SwingConstants.CENTER);
        jEntriesPanel.add( jCategoryLabel, 
            new GridBagConstraints( 0, 7, 1, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        jEntriesPanel.add( jCategory, 
            new GridBagConstraints( 1, 7, 0, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));

        jUserLabel.setText( USER);
        jUserLabel.setHorizontalAlignment( SwingConstants.CENTER);
        jEntriesPanel.add( jUserLabel, 
            new GridBagConstraints( 0, 8, 1, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
            new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        jEntriesPanel.add( jUser, 
            new GridBagConstraints( 1, 8, 0, 1, 1.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
            new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        
            
            jEventIdLabel.setText( EVENTID);
            jEventIdLabel.setHorizontalAlignment( SwingConstants.CENTER);
            jEntriesPanel.add( jEventIdLabel, 
                new GridBagConstraints( 0, 9, 1, 1, 1.0, 1.0, 
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                    new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        jEntriesPanel.add( jEventId, 
            new GridBagConstraints( 1, 9, 0, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));

        jSourceLabel.setText( SOURCE);
        jSourceLabel.setHorizontalAlignment( SwingConstants.CENTER);
        jEntriesPanel.add( jSourceLabel, 
            new GridBagConstraints( 0, 10, 1, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
        jEntriesPanel.add( jSource, 
            new GridBagConstraints( 1, 10, 0, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets( INSET_FOUR, INSET_FOUR, INSET_FOUR, INSET_FOUR), 0, 0));
    
        
        jOkButton.setText( "OK");
        jOkButton.setPreferredSize( new Dimension( 80, 25));
        jControlPanel.add( jOkButton);

        jCancelButton.setText( "Cancel");
        jCancelButton.setPreferredSize( new Dimension( 80, 25));
        jControlPanel.add( jCancelButton);
        
        // Sizes the dialog from its laid-out preferred size, truncated to whole pixels. For a
        // preferred size of 500 by 400, the date layout gets 500 by 480 and the plain layout gets
        // 950 by 480.
        if (setTimeCombo) {
			setSize( (int)getPreferredSize( ).getWidth( ), (int)(getPreferredSize( ).getHeight( ) * 1.2));
		}
		else {
			setSize( (int)(getPreferredSize( ).getWidth( ) * 1.9 ), (int)(getPreferredSize( ).getHeight( ) * 1.2));
		}
		// The gap between and around OK and Cancel is a fifth of the final width, for example 190
		// pixels in a 950-pixel-wide dialog. It is set before the first layout, so it takes
		// effect.
		flowLayoutControlPanel.setHgap( getWidth( ) / 5);

        // Wire the buttons to their handlers.
        jCancelButton.addActionListener( 
            new ActionListener( ) {
            // Forwards to jCancel_Clicked, which records the cancel and closes the dialog.
            public void actionPerformed( ActionEvent event) {
                jCancel_Clicked( event);
            }
        });

        jOkButton.addActionListener( 
            new ActionListener( ) {
            // Forwards to jOk_Clicked, the only path that sets bReturn to false.
            public void actionPerformed( ActionEvent event) {
                jOk_Clicked( event);
            }
        });

        // Read-only mode disables the combos and the event ID field and makes the other text
        // fields non-editable. The third constructor still prefills them afterwards, because
        // setText and setSelectedItem are not blocked.
        if( bReadOnly) {            
            jLogType.setEnabled( false);
            jEventType.setEnabled( false);
            jCategory.setEditable( false);
            jSource.setEditable( false);
            jEventId.setEnabled( false);
            jUser.setEditable( false);
            jComputer.setEnabled( false);
            jDescription.setEditable( false);
        }
    }

	/**
	 * This field is shown only when setComponents runs with bAddRow true.
	 */
	public JTextField jWindowName = new JTextField( );
	public JTextField jSeqNum = new JTextField( );
	public static final String[]  sLogValues = { "System", "Security", "Application"};

	/**
	 * Created by the field initializers before any constructor body runs, unlike jComputer and the
	 * date combos, which setComponents creates.
	 */
	public JComboBox jLogType = new JComboBox( sLogValues);
	public JComboBox jEventType = new JComboBox( AppConstants.sEventValues);
	public JTextField jTime = new JTextField( "1");
	public JTextField jCategory = new JTextField( );
	public JTextField jSource = new JTextField( );
	public JTextField jEventId = new JTextField( );
	public JTextField jUser = new JTextField( );
	public JTextField jDescription = new JTextField( );
	/**
	 * Stays null unless setComponents ran with setTimeCombo true, so callers must check before
	 * reading it or its siblings.
	 */
	public JComboBox jFromDD ;
	public JComboBox jFromMM ;
	public JComboBox jFromYY ;
	public JComboBox jFromH;
	public JComboBox jFromM;
	public JComboBox jFromS;
	
	public JComboBox jToDD ;
	public JComboBox jToMM ;
	public JComboBox jToYY ;
	public JComboBox jToH;
	public JComboBox jToM;
	public JComboBox jToS;
	public JLabel jTimel = new JLabel( );
	public JComboBox jComputer ;
	/**
	 * The dialog's result flag: it stays true unless OK was pressed.
	 */
	public boolean bReturn = true;
	/**
	 * Used only to centre the dialog, not to size it.
	 */
	private static final int winWidth  = 400;
	private static final int winHeight = 275;
	public static final String FROM_DATE = "Traps Received from[Date]";
	public static final String FROM_TIME = "Traps Received from[Hrs]";
	public static final String TO_DATE = "Traps Received to[Date]";
	public static final String TO_TIME = "Traps Received to[Hrs]";
	public static final String WINDOWNAME = "Window Name";
	public static final String COMPUTER = "Computer";
	public static final String EVENTTYPE = "Event Type";
	public static final String LOGTYPE = "Log Type";
	public static final String DESCRIPTION = "Description";
	public static final String CATEGORY = "Category";
	public static final String USER = "User";
	public static final String EVENTID = "Event ID";
	public static final String SOURCE = "Source";
	/**
	 * Padding in pixels on every side of each cell in the entries panel.
	 */
	public static int INSET_FOUR = 4;
	static final int maxRowCount = 5;
	boolean TimeStampRequired = false;
	/**
	 * Static, so every instance shares it. Each constructor call that receives a non-null list
	 * replaces it, and setComponents copies it into jComputer.
	 */
	private static Vector systemNames = new Vector( );
	/**
	 * Read by setComponents; only the (Vector, Frame, boolean) constructor sets it to true.
	 */
	boolean setTimeCombo = false;

}
