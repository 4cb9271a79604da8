import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class EventReport {
	JTable rptTable;
	DefaultTableModel tableModel;
	QueryDlg dlgQuery;
	JFrame frame;	
	JFrame rptFrame;	
	Image icon;
	
	//table column header for report displayed
	private static final String[] rptColumnHeader = {
		"Date Time","Computer","Event_LogType",
		"Event_Type","Event_Source","Event_Category",
		"Event Id", "Event_Description", "Event_User",
		"Domain", "EventNotes"
	};
	/**
	 * These are the database column names, kept index for index with rptColumnHeader (11 entries
	 * each). buildReportTable reads a row by these names, and displayRecordsInTextPane labels the
	 * same positions with rptColumnHeader, so both arrays must keep the same order and length.
	 */
	private static final String[] eventsTableColumnHeader = {
		"LogTime", "Computer","Event_LogType", 
		"Event_Type","Event_Source","Event_Category",	
		"Event_ID", "Event_Description","Event_User",	
		"Domain","EventNotes"	
	};
	JTextPane PaneText;
	/**
	 * buildReportTable appends to this vector on every call.
	 */
	Vector tableData = new Vector();
	File file;
	
	private static final String tableName = "Events_Table";
	
	//event log names
	private static final String SYSTEM = "System";
	private static final String SECURITY = "Security";
	private static final String APPLICATION = "Application";
	private static final String OTHER = "Other";
	/**
	 * Log type codes as stored in EVENT_LOGTYPE. They must stay in step with the ONE to THREE
	 * strings used by translateLogValue.
	 */
	public static final int iSystem = 1;
	public static final int iSecurity = 2;
	public static final int iApplication = 3;
	
	//numeric event types
	private static final String ONE = "1";
	private static final String TWO = "2";
	private static final String THREE = "3";
	private static final String FOUR = "4";
	private static final String FIVE = "5";
	
	//verbose event types	
	private static final String ERROR = "Error";
	private static final String WARNING = "Warning";
	private static final String INFORMATION = "Information";
	private static final String AUDIT_SUCCESS = "Audit Success";
	private static final String AUDIT_FAILURE = "Audit Failure";
	
	Statement stmt = null;
	Connection con = null;		
	/**
	 * Event type codes as stored in EVENT_TYPE. They must stay in step with the ONE to FIVE
	 * strings used by translateEventValue.
	 */
	public static final int iError = 1;
	public static final int iWarning = 2;
	public static final int iInfo = 3;
	public static final int iAuditOK = 4;
	public static final int iAuditFAIL = 5;
	public Vector SystemNames = new Vector();
	/**
	 * Read once, when this object is built.
	 */
	String URL = EvtGuiApp.dataSource;
	String username = "";
	String password = "";
	String frameTitle = "EventTracker Report";
	
	public EventReport(JFrame rootFrame, Image img){
		frame = rootFrame;
		icon = img;
		// A single pane serves this whole instance. Each report is inserted at the end of its
		// document, after any earlier one.
		PaneText = new ReportTextPane();
	}	
	
	//Connects to the database, loads computer names and shows the query dialog
	public void Event_report_fromDatabase(){
		String error=null;
		//Define the JDBC/ODBC driver used to connect to the database
		try{
			// This loads the JDBC-ODBC bridge driver. If it cannot be loaded, the method returns
			// before any connection is tried.
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
		}catch(Exception ex){
			error = "Failed to load JDBC/ODBC driver.";
			JOptionPane.showMessageDialog(null,error, " ERROR !",JOptionPane.ERROR_MESSAGE);
			return;
		}
		try{
		     //	establish connection with database directly
		    //	if password is empty string "", pass""
		    con=DriverManager.getConnection(URL, username, password);	    

		    stmt = con.createStatement();	    
		    loadSystemNames();// load system names to display in combo box
		    // loadSystemNames has already used stmt, so a fresh statement is made before the
		    // dialog's query runs on it.
		    resetConnection();
		    showQueryDialog();	//show query dialog box 
		     	     
		}catch(Exception ex){
			error = "Failed to connect to database "+URL;
			JOptionPane.showMessageDialog(null,error, " ERROR !",JOptionPane.ERROR_MESSAGE);
			return;
		}finally{
			// closed whether the dialog was cancelled, its input refused or the query failed
			try{ if(con != null) con.close(); }catch(Exception ex){}
		}
	}
	
	/**
	 *  This function - Assumes resultset consists of records
	 *                - Builds vector of strings for each record
	 *                - stores those vectors of string in tableData vector 
	 *                - launchs window frame with text report pane 
	 */
	public void buildReportTable(ResultSet rs){		
		Vector rowText;
		Vector vecTableData = new Vector();		
		for(int j=0 ; j < rptColumnHeader.length ; j++){
			vecTableData.addElement( rptColumnHeader[j] );
		}
		try{
			while(rs.next())
			{
				rowText = new Vector();
				String Field = null;
				for(int i=0 ; i < eventsTableColumnHeader.length ; i++){	
					Field = rs.getString(eventsTableColumnHeader[i]);
					// A null value, or one that is all blanks, becomes " - ". Other values are
					// trimmed.
					if(Field == null) Field = " - ";
					else if(Field.length() > 0){ 
						Field = Field.trim();
						if(Field.length() <= 0) Field = " - ";				
					}
					rowText.addElement( Field );								
				}
				tableData.addElement( rowText );
			}
			// The connection is closed once all rows are read, so another query needs
			// Event_report_fromDatabase to connect again.
			rs.close();
			con.close(); 
	    }catch(Exception ex){
			JOptionPane.showMessageDialog(null,"Could not Fetch records from database !", "Error ! ",JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
		}
		//	launching window frame with JTextPane 						
		rptFrame = new JFrame(this.frameTitle);
		rptFrame.setIconImage(icon);
		JToolBar tBar = new JToolBar();
		rptFrame.getContentPane().add(tBar,BorderLayout.NORTH); // adding toolbar to the frame		
		AbstractButton btnSave = null;
		btnSave = new JButton("Save Report");
		btnSave.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e){	
					saveFile(PaneText);
				}
			}	
		);
		tBar.add(btnSave);
		rptFrame.addWindowListener(new ReportWindowListener(this));
		//Supply the data to JTextPane paneText
		if(tableData.size() > 0){
			// With no rows the frame is built but never made visible.
			displayRecordsInTextPane(tableData);
		 	rptFrame.pack();
			// This fixed size replaces the size that pack() worked out.
			rptFrame.setSize(800,350);
		 	rptFrame.setVisible(true);
			rptFrame.toFront();
		}else{
			JOptionPane.showMessageDialog(null,"No records found"," Message !",JOptionPane.ERROR_MESSAGE);
		}	
	}// End buildReportTable(ResultSet rs)
		
	/**
	 *  This function - arrange records stored in vector of vectors tableData, into appropriate style and alignment
	 *                  and supply those as a document to JTextPane PaneText
	 *  @param - vector of vectors, each record is stored as a vector
	 * 
	 */
	public void displayRecordsInTextPane(Vector tableData){	
	
		//setting paragraph attributes
		SimpleAttributeSet aSet = new SimpleAttributeSet();		
		StyleConstants.setAlignment(aSet, StyleConstants.ALIGN_LEFT);
		//setting characteristic attributes
		SimpleAttributeSet paneAttr = new SimpleAttributeSet();
		String title = "";
		title = "TITLE : "+"Event Report"+"\n\n";		
		//Setting alignment,bold style,etc to JTextPane and writing data on it
		Document docPT = PaneText.getDocument();
		try{
			//setting paragraph attributes
			PaneText.setCaretPosition(docPT.getLength());
			PaneText.setParagraphAttributes(aSet, true);			
			int i, j;
			int MAX = rptColumnHeader.length;
			//setting characteristic attributes
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy hh:mm:ss a");			
			Date date=new Date();
			// The title and date are written only when there are rows. The date is the time of
			// rendering, in 12-hour form with an AM/PM marker.
			if(tableData.size() > 0){				
				//adding title to doc
				docPT.insertString(docPT.getLength(), title,paneAttr);
				//adding date and time to doc
				docPT.insertString(docPT.getLength(),"DATE : "+sdf.format(date)+"\n\n",paneAttr);
			}
			//temp storage of variables
			String text = "";
			String txt = "";
			String descLabel = "";
			String descValue = "";
			String notesLabel = "";
			String notesValue = "";
			for(i = 0; i< tableData.size(); i++){
 
				//setting characteristic attributes
				for(j = 0 ; j < rptColumnHeader.length ; j++){
				 	// paneAttr is shared and changed in place. Each insertString uses its state at
				 	// that moment, so the label goes in bold and the value goes in plain.
				 	StyleConstants.setBold(paneAttr, true);
					PaneText.setCharacterAttributes(paneAttr, false);
					// display table column header	
					text = rptColumnHeader[j] + " : ";
					if( rptColumnHeader[j].equals("Event_Description") ){
						descLabel = text;
					}
					else if(rptColumnHeader[j].equals("EventNotes")){							 
						notesLabel = text;
					}
					else{
						docPT.insertString(docPT.getLength(), text, paneAttr);
					}
					StyleConstants.setBold(paneAttr, false);
					PaneText.setCharacterAttributes(paneAttr, false);
					// display table record
					 
					txt = (String)((Vector)tableData.get(i)).get(j)+"\n";
					//replacing numeric event logTypes(1,2 or 3) with respective verbose logTypes
					if( (rptColumnHeader[j].equals("Event_LogType")) ) {
						 // txt still ends in "\n". translateLogValue trims it, e.g. "2\n" gives
						 // "Security". Any unknown code gives "0".
						 txt = translateLogValue(txt)+"\n";
					}
					//replacing numeric event types(1,2,3,4 or 5) with respective verbose event types
					if( (rptColumnHeader[j].equals("Event_Type")) ) {
						 txt = translateEventValue(txt)+"\n";
					}
					//delaying Event_Description to display after the other fields
					if( (rptColumnHeader[j].equals("Event_Description"))){
						// Description and notes are held back and written after all the other
						// fields. descLabel and notesLabel keep their labels for that.
						descValue = txt;
						continue;
					}
					//delaying EventNotes to display after Event_Description
					else if((rptColumnHeader[j].equals("EventNotes")))
					{
						// Trimming drops the "\n" added above, so blank notes show as " - " and
						// get no newline of their own.
						txt = txt.trim();
						if((txt == null)||(txt.length()==0))
							txt = " - ";					
						notesValue = txt;
						continue;
					}
					docPT.insertString(docPT.getLength(), txt, paneAttr);					 
				}
				// displaying Event_Description
				StyleConstants.setBold(paneAttr,true);
				PaneText.setCharacterAttributes(paneAttr,false);
				docPT.insertString(docPT.getLength(),descLabel,paneAttr);
				StyleConstants.setBold(paneAttr,false);
				PaneText.setCharacterAttributes(paneAttr, false);
				docPT.insertString(docPT.getLength(),descValue,paneAttr);
				// displaying EventNotes
				StyleConstants.setBold(paneAttr,true);
				PaneText.setCharacterAttributes(paneAttr,false);
				docPT.insertString(docPT.getLength(),notesLabel,paneAttr);
				StyleConstants.setBold(paneAttr,false);
				PaneText.setCharacterAttributes(paneAttr, false);
				docPT.insertString(docPT.getLength(),notesValue,paneAttr);
				// new row
				docPT.insertString(docPT.getLength(), "\n\n", paneAttr);
			}	
		}catch(BadLocationException e){}//end catch
		
		//make JTextPane scrollable
		JScrollPane sCDetails = new JScrollPane(PaneText);
		// making JTextPane non-editable;
		PaneText.setEditable(false);  
		String eventDetails = "Event Details";		
		//adding scroll pane with JTextPane to the window frame
		rptFrame.getContentPane().add(sCDetails,BorderLayout.CENTER);
	} // End displayRecordsInTextPane(Vector tableData)	
	
	/**
	 * 
	 * gets clicked row info 
	 */
	public void getClickedRowInfo(MouseEvent me){
	
		Point pt = me.getPoint();
		int col_click = rptTable.columnAtPoint(pt);
		if(col_click == -1 || col_click >= rptTable.getColumnCount()) return;
		int row_click = rptTable.rowAtPoint(pt);
		if(row_click == -1 || row_click >= rptTable.getRowCount()) return;
		printRowInfo(row_click,rptFrame);
	
	}// End getClickedRowInfo(MouseEvent me)
	
	/**
	 * 
	 * converts string event type to equivalent base10 value
	 *  
	 * @param value
	 * @return integer 
	 */
	public int getEventType(String value){
		int eventType = 0;
		value = value.trim();
		// The match ignores case and surrounding blanks, e.g. " warning " gives 2. An unknown name
		// gives 0, which callers take as "no filter".
		if (value != null && value.equalsIgnoreCase(this.ERROR))
			eventType = this.iError;
		else if (value != null && value.equalsIgnoreCase(this.WARNING))
			eventType = this.iWarning;
		else if (value != null && value.equalsIgnoreCase(this.INFORMATION))
			eventType = this.iInfo;
		else if (value != null && value.equalsIgnoreCase(this.AUDIT_SUCCESS))
			eventType = this.iAuditOK;
		else if (value != null && value.equalsIgnoreCase(this.AUDIT_FAILURE))
			eventType = this.iAuditFAIL;
		return eventType;
	}// End getEventType (String value)
	
	/**
	 * 
	 * converts string eventName to equivalent base10 value
	 * 
	 * @param value
	 * @return integer 
	 */
	public int getLogType(String value){
		 
		// For example, "security" gives 2. An unknown name gives 0, and callers then add no log
		// type condition.
		String eventName = value.trim();
		int eventNum = 0;

		if (eventName != null && eventName.equalsIgnoreCase(this.SYSTEM))
			eventNum = this.iSystem;
		else if (eventName != null && eventName.equalsIgnoreCase(this.SECURITY))
			eventNum = this.iSecurity;
		else if (eventName != null && eventName.equalsIgnoreCase(this.APPLICATION))
			eventNum = this.iApplication;

		return eventNum;
	} // End getLogType(String value)	

//	herein the second part of the where clause is obtained dynamically at runtime from the dialog
	public static String getSqlStatement(String tblName){
		String sqlStr = "";
		String bodyStr = "";

		// Columns are always qualified with the fixed tableName, so tblName must name that table.
		// The statement ends after FROM, and callers append a clause starting with " WHERE".
		sqlStr = "Select " + tableName + ".LogTime, "
							 + tableName + ".Computer, "
							 + tableName + ".Event_LogType, "
							 + tableName + ".Event_Type, "
							 + tableName + ".Event_Source, "
							 + tableName + ".Event_Category, "
							 + tableName + ".Event_ID, "
							 + tableName + ".Event_Description, "
							 + tableName + ".Event_User, "
							 + tableName + ".Domain, "
							 + tableName + ".EventNotes " + 
							 "from " + tblName;
		sqlStr += bodyStr;	//first part of where clause empty so far	
		return sqlStr;		
	}
	
	// doubles single quotes so text from the dialog stays inside the SQL string literal
	private static String quoteSql(String value){
		// For example, it's becomes it''s. Only quotes are doubled, so % and _ in the text still
		// act as LIKE wildcards.
		return value.replace("'", "''");
	}
	
	/**
	 * Seconds since the epoch of local midnight of the date "MM/dd/yyyy" (default time zone), plus
	 * the time of day; the report bounds are made of it.
	 */
	static long getTickCount(String date, String hour, String minute, String second) throws Exception {
	  	SimpleDateFormat formatter  = new SimpleDateFormat("MM/dd/yyyy");
		formatter.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		// The ParsePosition overload of parse returns null instead of throwing when the text does
		// not match "MM/dd/yyyy". With lenient parsing off, impossible dates such as 02/30 are
		// rejected too. The null then fails at getTime below, which lands in the caller's catch,
		// shows "Invalid Date" and returns null, so no query runs.
		Date dateObj  = formatter.parse(date, pos);
		// The time of day in seconds, e.g. 14:30:15 gives 14*3600 + 30*60 + 15 = 52215. Each combo
		// box value must parse as a long, otherwise the catch reports an invalid date.
		return dateObj.getTime() / 1000 + (Long.parseLong(hour) * 3600) + (Long.parseLong(minute) * 60) + Long.parseLong(second);
	}

	/**
	 * Find values of all fields from dialog
	 * then set those to generate sql statement
	 *   
	 * 
	 * @param dlg
	 * @return String (sql statement )
	 */	
	public String getSqlStatementWinEvent(QueryDlg dlg){
	
		String s = "";
		String fromDate = null;
		String fromDD = null;
		String fromMM = null;
		String fromYY = null;
		String fromH = null;
		String fromM = null;
		String fromS = null;
		String toDate = null;
		String toDD = null;
		String toMM = null;
		String toYY = null;
		String toH = null;
		String toM = null;
		String toS = null;
	 
		fromDD = (String) dlg.jFromDD.getSelectedItem();
		fromMM = (String) dlg.jFromMM.getSelectedItem();
		fromYY = (String) dlg.jFromYY.getSelectedItem();
		fromH = (String) dlg.jFromH.getSelectedItem();
		fromM = (String) dlg.jFromM.getSelectedItem();
		fromS = (String) dlg.jFromS.getSelectedItem();
		fromDate  = fromMM.concat("/").concat(fromDD).concat("/").concat(fromYY);
		toDD = (String) dlg.jToDD.getSelectedItem();
		toMM = (String) dlg.jToMM.getSelectedItem();
		toYY = (String) dlg.jToYY.getSelectedItem();
		toH = (String) dlg.jToH.getSelectedItem();
		toM = (String) dlg.jToM.getSelectedItem();
		toS = (String) dlg.jToS.getSelectedItem();
		toDate  = toMM.concat("/").concat(toDD).concat("/").concat(toYY);
		String subclause = null;
		
	try{
		// Both bounds are seconds since the epoch: local midnight of the chosen date (default time
		// zone), plus the time of day. Both comparisons are strict, so an event logged exactly at
		// either bound is left out.
		subclause = " WHERE Events_Table.LOGTICKS > " + getTickCount(fromDate, fromH, fromM, fromS)+ " AND Events_Table.LOGTICKS < " + getTickCount(toDate, toH, toM, toS);
	}
	catch(Exception ex){
	 JOptionPane.showMessageDialog(null," Invalid Date ! ","Error!",JOptionPane.ERROR_MESSAGE);
	 return null;
	}		
	 
	//Check for logType Field
	String value = (String) dlg.jLogType.getEditor().getItem();	
	// The text comes from the combo box editor, so typed text counts as well as a selected item.
	if (value.length() > 0) {
		int numVal = this.getLogType(value);
		if(numVal > 0){
			// The time range above always opens the WHERE clause, so from here on every filter is
			// appended with AND.
			if (subclause.length() > 0)
				subclause += " AND Events_Table.EVENT_LOGTYPE = " + numVal;
			else
				subclause += " WHERE Events_Table.EVENT_LOGTYPE = " + numVal;
		}	
	}
	//Check for eventType Field
	value = (String) dlg.jEventType.getEditor().getItem();
	if (value.length() > 0) {
		int numVal = this.getEventType(value);
		if(numVal > 0){
			if (subclause.length() > 0)
				subclause += " AND Events_Table.EVENT_TYPE = " + numVal;
			else
				subclause += " WHERE Events_Table.EVENT_TYPE = " + numVal;
		}	
	}		
	//Check for event_source Field
	value = dlg.jSource.getText();
	// Source and description match any substring. User and computer below must match exactly.
	if (value.length() > 0) {
		if (subclause.length() > 0)
			subclause += " AND Events_Table.EVENT_SOURCE LIKE '%"+quoteSql(value)+"%'";
		else
			subclause += " WHERE Events_Table.EVENT_SOURCE LIKE '%"+quoteSql(value)+"%'";
	}		
	//Check for category Field	
	value = dlg.jCategory.getText();
	if (value.length() > 0) {
		try{
			// parseInt does not trim, so " 12" is rejected as well as non-digits. Negative numbers
			// are accepted.
			int num = Integer.parseInt(value);
			if (subclause.length() > 0)
				subclause += " AND Events_Table.EVENT_CATEGORY = " + num;
			else
				subclause += " WHERE Events_Table.EVENT_CATEGORY = " + num;		
		}catch(NumberFormatException el){
			JOptionPane.showMessageDialog(null,"Invalid Category ","Message ! ",JOptionPane.ERROR_MESSAGE);
			return null;
		}	
	}
	//Check for EventId Field	
	value = dlg.jEventId.getText();
	if (value.length() > 0) {
		try{
			int num = Integer.parseInt(value);
			if (subclause.length() > 0)
				subclause += " AND Events_Table.EVENT_ID = " + num;
			else
				subclause += " WHERE Events_Table.EVENT_ID = " + num;		
		}catch(NumberFormatException nfe){
			JOptionPane.showMessageDialog(null,"Invalid EventId ","Message ! ",JOptionPane.ERROR_MESSAGE);
			return null;
		}	
	}				
	//Check for user Field			
	value = (dlg.jUser.getText());
	if (value.length() > 0){
		if (subclause.length() > 0)
			subclause += " AND Events_Table.USER = " + "'" + quoteSql(value) + "'";
		else
			subclause += " WHERE Events_Table.USER = " + "'" + quoteSql(value) + "'";
	}
	//Check for computer Field
	value = (String) dlg.jComputer.getEditor().getItem();
	if (value.length() > 0){
		if (subclause.length() > 0)
			subclause += " AND Events_Table.COMPUTER = " + "'" + quoteSql(value) + "'";
		else
			subclause += " WHERE Events_Table.COMPUTER = " + "'" + quoteSql(value) + "'";
	}	
	//Check for description Field				
	value = dlg.jDescription.getText();
	if (value.length() > 0) {
		if (subclause.length() > 0)
			subclause += " AND Events_Table.EVENT_DESCRIPTION LIKE '%"+quoteSql(value)+"%'";
		else
			subclause += " WHERE Events_Table.EVENT_DESCRIPTION LIKE '%"+quoteSql(value)+"%'";
	}	

       	   if(subclause.length() > 0)
		   s = s + this.getSqlStatement(this.tableName)      + subclause;
       	   else
		   JOptionPane.showMessageDialog(null,"No report parameter selected ","Message ! ",JOptionPane.ERROR_MESSAGE);
      return s;
	}

	/**
	 *  
	 * Loads NT system names to display in query dlg combo box
	 * 
	 *
	 */
	public void loadSystemNames(){
		String SQL_QRY = "SELECT DISTINCT Computer FROM Events_Table";
		ResultSet rsEvents = null;
		try{
			rsEvents = stmt.executeQuery(SQL_QRY);
		}catch(Exception e){
			JOptionPane.showMessageDialog(null, "Failed to execute Query.", " ERROR !",JOptionPane.ERROR_MESSAGE);
		}	
		
		String str;
		ResultSetMetaData rsmd = null;
		int col = 0;
		try{
			// If the query above failed, rsEvents is null. This step then fails without a message,
			// and the loop below reports the failure and leaves SystemNames empty.
			rsmd = rsEvents.getMetaData();
			col = rsmd.getColumnCount();
		}
		catch(Exception ob){}	
	    //query and fetch computer names only
		//get distinct computer names
		SystemNames.clear();
		
		try{			
			while(rsEvents.next()){
				// Every column of each row is added. The query selects one column, so that is one
				// name per distinct computer, and a null name is added as null.
				for(int i=1;i<=col;i++){
					str = rsEvents.getString(rsmd.getColumnLabel(i));
					SystemNames.addElement(str);
				}
			}
			rsEvents.close(); 	
		}catch(Exception e){
			JOptionPane.showMessageDialog(null,"Failed to load computer names from database.", " ERROR !", JOptionPane.ERROR_MESSAGE);
		}	
		 
	}// End loadSystemNames()
	
	/**
	 *  Function 
	 *   	- Opens a print job
	 * 	    - Prints the report frame 
	 *
	 */
	public void  printReport(){
		// getPrintJob returns null when the user cancels. printAll renders the frame as it is laid
		// out on screen, toolbar included, not the whole document text.
		PrintJob pjob = rptFrame.getToolkit().getPrintJob(rptFrame, "Event : Report ", null);
		if (pjob != null) {
			Graphics pg = pjob.getGraphics();
			if (pg != null) {
				rptFrame.printAll(pg);
			}
			pjob.end();
		}
	}// End printReport()

	/**
	 *
	 * prints particular row record with textbased column header
	 * 
	 * @param row
	 * @param parent
	 */	
	public void printRowInfo(int row, Frame parent) {
		RowInfoTextPane RowInfoPT = new RowInfoTextPane();
		//setting paragraph attributes
		SimpleAttributeSet aSet = new SimpleAttributeSet();		
		StyleConstants.setAlignment(aSet, StyleConstants.ALIGN_LEFT);
		//setting characteristic attributes
		SimpleAttributeSet paneAttr = new SimpleAttributeSet();
		StyleConstants.setFontFamily(paneAttr,rptTable.getFont().getFamily());
		StyleConstants.setFontSize(paneAttr, rptTable.getFont().getSize());
		StyleConstants.setForeground(paneAttr, rptTable.getForeground());
		
		//Setting alignment,bold style,etc to JTextPane and writing data on it
		String text = "";
		Document docPT = RowInfoPT.getDocument();
		try {
			//setting paragraph attributes
			RowInfoPT.setCaretPosition(docPT.getLength());
			RowInfoPT.setParagraphAttributes(aSet, true);
			// The column count comes from rptTable, but names and values come from tableModel. The
			// row index from rowAtPoint is a view index, so this matches the model only while rows
			// and columns are neither sorted nor reordered.
			int i, MAX = rptTable.getColumnCount();
			for (i = 0; i < MAX; i++) {
				//setting characteristic attributes
			 	StyleConstants.setBold(paneAttr, true);
				RowInfoPT.setCharacterAttributes(paneAttr, false);
				// display table column header		
				text = tableModel.getColumnName(i) + ": ";
				docPT.insertString(docPT.getLength(), text, paneAttr);
				StyleConstants.setBold(paneAttr, false);
				RowInfoPT.setCharacterAttributes(paneAttr, false);
				// display table record
				text = tableModel.getValueAt(row, i)+"\n";
				docPT.insertString(docPT.getLength(),text,paneAttr);
			}
		}catch(BadLocationException e){}//end catch
		//make JTextPane scrollable
		JScrollPane sCDetails = new JScrollPane(RowInfoPT);
		// making JTextPane non-editable;
		RowInfoPT.setEditable(false);

		String eventDetails = "Event Details";
		//showing scroll pane with JTextPane in a dialog
		(new RowInfoDlg(parent, eventDetails, sCDetails)).show();		
		 
	}// End printRowInfo(int row, Frame parent)
	
	/**
	 * 
	 *  Function
	 * 		- Reset connection,after its query execution, in order to enable again
	 * 
	 * 
	 */ 
	public void resetConnection(){
		stmt = null;
		try {
			// If this fails, stmt stays null and the next query throws.
			stmt = con.createStatement();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null,"Failed to connect to database "+URL, " ERROR !", JOptionPane.ERROR_MESSAGE);
		}
	}// End resetConnection()
	
	/**
	 * 
	 * Functions to save current report 
	 * Uses window frame File Chooser
	 * Stores report as a file into specified path
	 * 
	 * @param displayedPage
	 */
	private void saveFile(JTextPane displayedPage) {
		JTextPane tp = displayedPage;
		if(tp == null){
			System.out.println("displayedPage = null");
			return;
		}	
		String str;
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY); //sets what file system entities show up in the file dialog box
		int returnVal = fc.showSaveDialog(rptFrame);
		if(returnVal != JFileChooser.APPROVE_OPTION) return;
			file = fc.getSelectedFile();
			try {
				// FileWriter replaces an existing file without asking and uses the platform's
				// default charset. An IO error is shown in a message.
				FileWriter fw = new FileWriter(file);
				try {
					Document pageDoc = tp.getDocument();
					Position start = pageDoc.getStartPosition();
					int length = pageDoc.getLength();
					str = pageDoc.getText(start.getOffset(), length);
					// getText gives plain text, so bold and other attributes are not saved.
					fw.write(tp.getText());
				}catch (BadLocationException e) {}
				finally { fw.close(); }
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(rptFrame,"Could not save the report to "+file+"\n"+ex.getMessage()," ERROR !",JOptionPane.ERROR_MESSAGE);
			}
	}// End saveFile(JTextPane displayedPage)
	
	/**
	 * 
	 * Shows Query Dlg
	 *  
	 */	
	public void showQueryDialog(){	
		String cStmt = null;
		try{
			dlgQuery = new QueryDlg(this.SystemNames,frame,true);	
			Dimension dlgSize = dlgQuery.getPreferredSize();
			Dimension frmSize = Toolkit.getDefaultToolkit().getScreenSize();
			if (dlgSize.height > frmSize.height) {
				dlgSize.height = frmSize.height;
			}
			if (dlgSize.width > frmSize.width) {
				dlgSize.width = frmSize.width;
			}
			// The dialog is centred on the screen after being clamped to the screen size, e.g. a
			// 400x300 dialog on a 1280x1024 screen goes at (440, 362).
			dlgQuery.setLocation((frmSize.width - dlgSize.width) / 2,(frmSize.height - dlgSize.height) / 2);
			dlgQuery.show();
			// When bReturn is set, no query is built or run.
			if(dlgQuery.bReturn) return;
			cStmt = null;
			cStmt = this.getSqlStatementWinEvent(dlgQuery);
			try{
				if (cStmt != null){
					// A null statement means the dialog input was rejected and a message was
					// already shown.
					ResultSet rs  = this.stmt.executeQuery(cStmt);
					buildReportTable(rs);
				}
			}
			catch(Exception e){ 
				e.printStackTrace();
				JOptionPane.showMessageDialog(null,e.toString()," Error",JOptionPane.ERROR_MESSAGE);
			}
		}catch(Exception e){
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,e.toString()," Error !", JOptionPane.ERROR_MESSAGE);
		}	
	}// End showQueryDialog()
	
	/**
	 * 
	 * translates numeric event type value to equivalent english based value
	 * 
	 * @param value
	 * @return
	 */
	public String translateEventValue(String value) {
		String text = "0"; // default
		String val = value.trim();
		// Codes "1" to "5" map to the names, surrounding whitespace is ignored, and anything else
		// gives "0".
		if(val.equalsIgnoreCase(this.ONE))
			text = this.ERROR;
		else if(val.equalsIgnoreCase(this.TWO))
			text = this.WARNING;
		else if(val.equalsIgnoreCase(this.THREE))
			text = this.INFORMATION;
		else if(val.equalsIgnoreCase(this.FOUR))
			text = this.AUDIT_SUCCESS;
		else if(val.equalsIgnoreCase(this.FIVE))
			text = this.AUDIT_FAILURE;
		return text;
	} // End translateEventValue(String value)
	 
	/**
	 * translates numeric log type value to equivalent english based value
	 * 
	 * @param value
	 * @return
	 */
	public String translateLogValue(String value) {
		String text = "0"; // default
		String val = value.trim();
		// Only "1" to "3" are log types, and anything else gives "0".
		if(val.equalsIgnoreCase(this.ONE))
			text = this.SYSTEM;
		else if(val.equalsIgnoreCase(this.TWO))
			text = this.SECURITY;
		else if(val.equalsIgnoreCase(this.THREE))
			text = this.APPLICATION;
		return text;
	} // End translateLogValue(String value)
}// End class EventReport
