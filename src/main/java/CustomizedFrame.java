/*
 * Shows incoming events live in a table inside an internal frame, and lets a user open one row's
 * details and notes. callDispatchEvent normalises a string array, records it in shared static
 * lists and dispatches it as a SHOW_EVENT UserEvent. processEvent hands that event to the listener
 * registered in the constructor, which applies currentFilters and selectors and appends the row to
 * tableModel, holding at most maximumRecords rows. A double-click runs getClickedRowInfo, then
 * printRowInfo's details dialog, and on confirmation getNotesForTheRow, which reads and writes
 * notes in Events_Table over JDBC. The static vectors and icon array are shared by every instance,
 * and each new instance empties tableValues and filteredRows.
 */
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/*------------------------------------------------------------*/
/**
 *	This class is used to real-time display Events whenever they
 *  are dispatched to it via events.
 */
public class CustomizedFrame extends JInternalFrame  {

        /**
         * Model behind the table; the anonymous subclass in the constructor reads each cell from
         * rowVector, the vector the model is built over, and refuses edits.
         */
        DefaultTableModel      tableModel ;
        JTable                 table ;
        JFrame                 frame ;
        /**
         * Row list given to the model; each element is one event's column values as a Vector of
         * Strings.
         */
        Vector                 rowVector;
        Vector                 columnVector;
        StatusPanel            status;
        /**
         * Strings compared with each event by isSelected; whether this vector is empty, all empty
         * strings, or holds text decides which of the three paths showEvent takes.
         */
        public Vector          selectors;
        QueryDlg               dlgQuery;
        
        /**
         * Upper-cased value of element 1 of each dispatched event, kept once per distinct value,
         * shared by every instance.
         */
        public static Vector   systemNames  = new Vector();
        /**
         * Selected view row as read when the latest event was shown; JTable reports -1 when
         * nothing is selected.
         */
        public int             selectedRow;
        /**
         * Static, so each constructor call replaces the images for every existing viewer as well.
         */
        static Image []        icons        = new Image[3];
        /**
         * Static like icons; the constructor assigns it through this, so the last viewer built
         * sets it for all.
         */
        static Image           img;
        public JScrollPane     tableScrollPane ;
        private UserEventListener userEventListener = null;
        /**
         * Every raw array passed to callDispatchEvent, in arrival order and before any filtering,
         * across all instances.
         */
        static Vector          tableValues  = new Vector();
        /**
         * Copies of the rows that passed a selector holding text; rows added on the other two
         * paths are not recorded here.
         */
        static Vector          filteredRows = new Vector();
        /**
         * Cap on rows in the model; once it is reached each new event pushes out row 0, the
         * oldest.
         */
        final public static int maximumRecords = 1000;
        JPanel                 statusPanel ;
        JLabel                 statusLabel ;
        JLabel                 rowSelection;
        JLabel                 records ;
        JLabel                 lblTotRecords ;
        public static int      totalRecords = 0;
        
        /**
         * filters lists ..
         */
        public  Vector         currentFilters;
        /**
         * Positions inside a filter or selector vector whose text is compared with one named event
         * column, rather than matched anywhere in the event as the other positions are.
         */
        final private static int FLTR_DESCR_INDX   = 3;
        final private static int FLTR_CATEGORY_INDX= 4;
        final private static int FLTR_SOURCE_INDX  = 7;
        final private static int FLTR_EVENTID_INDX = 6;

        /**
         * Database parameters 
         */
        String   URL          = EvtGuiApp.dataSource;
        /**
         * Empty credentials passed with URL to DriverManager.getConnection in getNotesForTheRow.
         */
        String   username     = "";
        String   password     = "";
        String   tableName    = "EventTable" ;

    /**
     * Creates the viewer with the given icons, selectors and filters.
     */
    public CustomizedFrame(Image [] images, Image img, 
                           Vector theSelectors, Vector filters, 
                           Storage storage, String title)
    {
        // The flags make the frame resizable, closable, maximizable and iconifiable; the title
        // Viewer is replaced by setTitle(title) at the end of the constructor.
        super("Viewer", true, true, true, true);
        // images must hold at least three entries, otherwise this throws
        // ArrayIndexOutOfBoundsException.
        icons[0] = images[0];
        icons[1] = images[1];
        icons[2] = images[2]; 

        this.img = img;

        // The inner filter vectors are stored by reference, so later changes the caller makes to
        // them reach this viewer's filtering.
        currentFilters   = new Vector(filters.size());

        if(filters.size() > 0)
        {
            for(int i=0; i < filters.size(); i++)
                    currentFilters.add((Vector)filters.get(i));
        }

        selectors        = new Vector(theSelectors.size() );        

        selectors.removeAllElements();
        // Each selector must be a String, or the cast throws ClassCastException.
        for(int i=0; i < theSelectors.size(); i++)   
                selectors.add((String)theSelectors.get(i));

        /** Clear contents of filter structure */

        tableValues.removeAllElements();
        // Emptied together with tableValues, so opening a new viewer discards what earlier viewers
        // recorded in these shared lists.
        filteredRows.removeAllElements();
        /** identify events of interest */

        enableEvents(UserEvent.USER_EVENT_MASK);

        /** instantiate frame data */

        columnVector = new Vector(AppConstants.EventColumns.length);

        // Headers come from AppConstants.EventColumns in order; later code depends on these
        // positions, such as the removals by name, the narrowed columns 4 and 8, and
        // printRowInfo's skip of 9 and 10.
        for(int j=0; j < AppConstants.EventColumns.length; j++)
             columnVector.add(AppConstants.EventColumns[j]);
            
        rowVector = new Vector();

        tableModel = new DefaultTableModel(rowVector, columnVector) {

        public int getColumnCount()
        {  
            return columnVector.size();

        }      
            
        public Object getValueAt(int row, int column)
        {  
            // Every cell must be a String or the cast throws; showEvent only adds the event's
            // String values.
            return  (String)(((Vector) rowVector.get(row)).get(column));
        }
            
        // Returning false keeps every cell read-only, so a double-click opens the details dialog
        // instead of an editor.
        public boolean isCellEditable(int row, int column)
        {  
            return false; 
        }    
            
       };    

           
       // Runs when processEvent receives a SHOW_EVENT from callDispatchEvent. It uses table and
       // lblTotRecords, which are assigned later in this constructor, so an event must not be
       // dispatched before construction completes.
       addUserEventListener(new UserEventAdapter() 
       {
           public void  showEvent(UserEvent eventToShow)
           {

                // The event object must be a String array, as callDispatchEvent builds it; any
                // other type fails this cast.
                String eventValues[] = (String [])(eventToShow.getObject());

                // Three paths: selectors present but all empty means filters only; selectors with
                // text mean filters and selection, with a copy kept in filteredRows; no selectors
                // at all adds every event without consulting filters.
                if(selectors.size() > 0)
                {
                    if(isEmpty(selectors) == true)
                    {
                        Vector newObj = new  Vector(eventValues.length);

                        for(int i=0; i < eventValues.length; i++)  
                                 newObj.add(eventValues[i]);
                            
                        if(!(isEventFiltered(newObj)))
                        {
                            // Keeps the row count at the cap: with 1000 rows the count exceeds
                            // 999, so row 0 goes, leaving 999, and the add restores 1000; with 999
                            // rows the add alone gives 1000.
                            if(((tableModel.getRowCount()) > (maximumRecords - 1)) )
                            {
                                tableModel.removeRow(0);
                                tableModel.addRow(newObj);
                            }
                            else // even if not more than specified rows record
                                 tableModel.addRow(newObj);
                            
                           // Shows the row count after the add, which never goes above
                           // maximumRecords.
                           lblTotRecords.setText(new StringBuffer( "Total records"+" : ")
                                            .append(tableModel.getRowCount()).toString());

                        }    
                     }
                     else // not empty 
                     {
                         Vector  newObj   =  new Vector();

                         for(int j=0; j < eventValues.length; j++)
                               newObj.add(eventValues[j]); 
                               
                         // Short-circuit order: isSelected runs only for events that no filter
                         // matched.
                         if(!(isEventFiltered(newObj))   &&                           
                           (isSelected(selectors, newObj)))
                         {
                             // The copy stored in static filteredRows is separate from the Vector
                             // handed to the model.
                             String dplData[] = new String[eventValues.length];

                             for(int indx=0; indx < eventValues.length; indx++)
                                     dplData[indx] = new String(eventValues[indx]);

                             filteredRows.add(dplData);
                                 
                             if(((tableModel.getRowCount()) > (maximumRecords - 1)) )
                             {
                                 tableModel.removeRow(0);
                                 tableModel.addRow(newObj);
                             }
                             else
                                  tableModel.addRow(newObj);    
                            
                           lblTotRecords.setText(new StringBuffer( "Total records "+": ")
                                            .append(tableModel.getRowCount()).toString());

                         }
                     }
                  }
                  else /** no selectors */
                  {
                      // Neither filters nor selectors are checked on this path, so every event
                      // becomes a row.
                      Vector newObj  =  new Vector(eventValues.length);

                      for(int i=0; i < eventValues.length; i++)
                            newObj.add(eventValues[i]);

                      if(((tableModel.getRowCount()) > (maximumRecords - 1)) )
                      {    
                         tableModel.removeRow(0);
                         tableModel.addRow(newObj);
                      }
                      else
                         tableModel.addRow(newObj);    

                      /** update the status label for total records */
                      lblTotRecords.setText(new StringBuffer( "Total records : ")
                                           .append(tableModel.getRowCount()).toString());
                 
                  }
                  
                  // process visualisation highlighting 
                    int currentRow      = (table.getRowCount() - 1);
                    // currentRow is the index of the newest row, or -1 when the table is empty;
                    // the column is the last one still visible after the removals below.
                    int currentColumn   = table.getColumnCount() - 1;

                    // Holds whenever the table has at least one row; an empty table leaves the
                    // selection untouched.
                    if((currentRow >= 0) && (currentRow < table.getRowCount()))
                    {
                        // A row the user already selected keeps the selection; when nothing is
                        // selected, the newest row becomes selected.
                        selectedRow = table.getSelectedRow();

                        if((selectedRow >= 0) )
                        {
                            table.setRowSelectionInterval(selectedRow, selectedRow);
                            table.setColumnSelectionInterval(currentColumn, currentColumn);
                        }
                        else
                        {
                            table.setRowSelectionInterval(currentRow, currentRow);
                            table.setColumnSelectionInterval(currentColumn, currentColumn);
                        }
                    }
              }
          }) ;
        
          /** table instantiation */

          table = new JTable(tableModel);

          // Every model column gets its own TabIconRenderer before any column is removed from the
          // view.
          TableColumnModel cm = table.getColumnModel();

          for (int i=0; i < tableModel.getColumnCount(); i++)
                 cm.getColumn(i).setCellRenderer(new TabIconRenderer());
             
          table.setCellSelectionEnabled(false);

          table.setRowSelectionAllowed(true);
          // No column has been removed yet, so these view positions still equal model positions.
          table.getColumnModel().getColumn(0).setPreferredWidth(95);
          table.getColumnModel().getColumn(1).setPreferredWidth(20);
          table.getColumnModel().getColumn(2).setPreferredWidth(50);
          table.getColumnModel().getColumn(3).setPreferredWidth(250);

          // Columns 4 and 8 are only narrowed, not hidden, and stay in the view.
          TableColumn columnRemove = table.getColumnModel().getColumn(4);
          columnRemove.setWidth(2);
          columnRemove.setPreferredWidth(1);

          TableColumn columnRemove2 = table.getColumnModel().getColumn(8);
          columnRemove2.setWidth(2);
          columnRemove2.setPreferredWidth(1);
                  
          // removeColumn drops a column from the view only; the model keeps its values, which
          // printRowInfo and getNotesForTheRow read through tableModel. From here on view
          // positions no longer match model positions.
          TableColumn columnRemove3 = table.getColumn("Event_User");
          table.removeColumn(columnRemove3);
          TableColumn columnRemove4 = table.getColumn("Category");
          table.removeColumn(columnRemove4);  
          TableColumn columnRemove5 = table.getColumn("Event Id");
          table.removeColumn(columnRemove5);  

          /** hide Domain column */
          TableColumn columnRemove8 = table.getColumn("Domain"); 
          // Minimum and maximum are set to zero as well, so the user cannot widen Domain again;
          // the column stays in the view and in getColumnCount.
          columnRemove8.setWidth(0);
          columnRemove8.setMinWidth(0);
          columnRemove8.setMaxWidth(0);
          columnRemove8.setPreferredWidth(0);

          TableColumn columnRemove9 = table.getColumn("EventTicks"); 
          columnRemove9.setWidth(0);
          columnRemove9.setMinWidth(0);
          columnRemove9.setMaxWidth(0);
          columnRemove9.setPreferredWidth(0);
          
          // Asks for the greatest height; inside the scroll pane the table's layout then decides
          // the size actually shown.
          table.setSize(table.getWidth(),Integer.MAX_VALUE);

          table.removeEditor();

          // Lets the user pick several separate ranges of rows; the label below reports only the
          // highest selected index.
          table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                 
          table.requestFocus();

        /** set up listeners for list selection */

          table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e) 
            {
               if(!e.getValueIsAdjusting())
               {
                  // The text set here is replaced further down in the same call, since the empty
                  // and non-empty branches below set the label every time.
                  int firstRow  = e.getLastIndex();

                  rowSelection.setText(new StringBuffer(" Selected Record"+" : ") 
                                       .append((firstRow + 1)).toString()); 

            }

            ListSelectionModel lsm = (ListSelectionModel)e.getSource();

            if(lsm.isSelectionEmpty())
            {
                rowSelection.setText(" Selected Record"+": 0");  
            }
            else 
            {
                // The label shows the highest selected index plus one; with rows 2 and 5 selected
                // it reads Selected Record : 6.
                int maxRow = lsm.getMaxSelectionIndex();
                
                rowSelection.setText(new StringBuffer( " Selected Record"+" : ") 
                                    .append(maxRow + 1).toString());
            }

         }  
      });

      table.addMouseListener(new MouseAdapter() 
      {
          public void mouseClicked(MouseEvent me)
            {
                // Single clicks only change the selection; a double-click opens the details dialog
                // for the row under the pointer.
                if (me.getClickCount() == 2)
                {
                    getClickedRowInfo(me);
                }
            }

      });

      /** create a scroll pane and add to content pane of frame */
      
      tableScrollPane = new JScrollPane( table );

      getContentPane().add(tableScrollPane);

      setFrameIcon(new ImageIcon(img));

      // These labels are created after the listener that writes lblTotRecords, which is why events
      // must wait for the constructor to finish.
      rowSelection  = new JLabel(" Selected Record  : 0");
      records       = new JLabel(new StringBuffer(" Total"+" : 0").append(tableModel.getRowCount()).toString());
      lblTotRecords = new JLabel(" Max records shown: 0" + maximumRecords);

      status   = new StatusPanel(records, rowSelection, lblTotRecords);
      
      getContentPane().add("South", status ); 

      // Sets the three status texts for an empty table: the cap, no selected record, and a row
      // count of zero.
      status.setText(" Max Records" + "  shown: " + maximumRecords, " Selected Record  : 0", 
                      new StringBuffer("Total records  : ")
                         .append(tableModel.getRowCount()).toString());
   
      setTitle(title);

      setSize(650, 400);

      setIconifiable(true);

      toFront();
     
}

/**
  * Shows the current number of rows in the status label.
  */
 public void SetStatusLabel(int count)
 {
     // count is not used; the text always shows the model's current row count.
     lblTotRecords.setText(new StringBuffer("Total records : ").append(tableModel.getRowCount()).toString());
 }

 /**
  * listener coordination section
  */
  public synchronized void addUserEventListener(UserEventListener newListener)
  {
      // The multicaster chains the new listener onto any existing one, so each registered listener
      // receives every SHOW_EVENT; synchronized keeps concurrent adds from losing one.
      userEventListener   = (UserEventMulticaster.add(userEventListener, newListener));
  }

  /**
   *  Dispatches a UserEvent to the UserEventListeners
   */
  
  public void callDispatchEvent(String[] logEvents)
  {
    // Changes the caller's array in place, so element 1 must be present and not null or this
    // throws.
    logEvents[1] = logEvents[1].toUpperCase();

    // A name is added only when it is absent; with the list empty, contains would also be false,
    // so both branches give the same result.
    if(systemNames.size() > 0)
    {
       if(!systemNames.contains(logEvents[1]))
          systemNames.add(new String(logEvents[1]));
    }
    else
         systemNames.add(new String(logEvents[1]));

    String raw[] = new  String[logEvents.length];

    for(int m=0; m < logEvents.length; m++)
    {
      // Only the first element has every '-' replaced, so "a-b-c" becomes "a/b/c"; the other
      // elements are copied unchanged.
      if(m == 0)
      {
        try
        {
           raw[m]        = logEvents[0].replace('-', '/');
        }
        catch(Exception ex)
        {
          raw[m] = new String(logEvents[m]);
        }
      }
      else
          raw[m] = new String(logEvents[m]);
    }

    // Stored before any filtering, so tableValues also keeps events that the listener drops.
    tableValues.add(raw);

    // The ID must match the check in processEvent, or the listeners never see the event.
    UserEvent userEvent =  new UserEvent(this, UserEvent.SHOW_EVENT, raw);

    if(userEvent == null)
    {
       System.out.println(new StringBuffer("userevent = ").append(userEvent).toString());
    }
    else
    {
        // Component.dispatchEvent runs processEvent on this thread, so the listener's showEvent
        // has finished with the row before this method returns.
        dispatchEvent(userEvent);
    }

 }

 /* Provides detailed information of an event notification */

 public void getClickedRowInfo(MouseEvent eventTab)
 {
     // The point is in table coordinates, as columnAtPoint and rowAtPoint expect.
     Point currentPoint  = eventTab.getPoint();

     int currentColumn   = table.columnAtPoint(currentPoint);

     // columnAtPoint returns -1 when the click falls outside every column; such a click does
     // nothing.
     if ((currentColumn == -1) || currentColumn >= table.getColumnCount())
           return;

     int currentRow      = table.rowAtPoint(currentPoint);

     if ((currentRow == -1) || currentRow >= table.getRowCount())
           return;

     // The view row goes straight to tableModel in printRowInfo; view and model rows agree because
     // no row sorter is set on the table.
     printRowInfo(currentRow, getFrame(this));

 }

 protected String getFieldString(JDialog qDlg, int qFieldIndx)
 {
     // Stays empty when the dialog is not a QueryDlg or the index matches no case.
     String fieldValue = "";

     if(qDlg instanceof QueryDlg)
     {
         switch(qFieldIndx)
         {
           case AppConstants.QueryDlgComputer:

                   fieldValue = (String)((QueryDlg)qDlg).jComputer.getEditor().getItem();

                   if(fieldValue.length() > 0)
                   {
                         try
                         {
                             // getByName accepts a host name or an address literal; getHostName
                             // then gives the host name, which is upper-cased. Any failure leaves
                             // the typed text as it was, without upper-casing.
                             InetAddress   address          =  InetAddress.getByName(fieldValue);
                             String        computer      =  address.getHostName();

                             fieldValue  = computer.toUpperCase();
                         }
                         catch(Exception e)
                         {
                         }
                     }
          break;

          case AppConstants.QueryDlgEventType:

            fieldValue = (String)((QueryDlg)qDlg).jEventType.getEditor().getItem();

          break;

          case AppConstants.QueryDlgLogType:

            fieldValue = (String)((QueryDlg)qDlg).jLogType.getEditor().getItem();
          break;

          case AppConstants.QueryDlgDescription:

              fieldValue =  ((QueryDlg)qDlg).jDescription.getText();

          break;

          case AppConstants.QueryDlgCategory:

              fieldValue =  ((QueryDlg)qDlg).jCategory.getText();

          break;

          case AppConstants.QueryDlgUser:

              fieldValue =  ((QueryDlg)qDlg).jUser.getText();

          break;

          case AppConstants.QueryDlgEventId:

               fieldValue =  ((QueryDlg)qDlg).jEventId.getText();

          break;

          case AppConstants.QueryDlgSource:

               fieldValue =  ((QueryDlg)qDlg).jSource.getText();

          break;

          default:

          break;
      }
    }

     return fieldValue;
 }
 
 /**
  * This function obtains the Frame associated with the
  * Component comp.
  */
  public Frame getFrame(Component comp)
  {
      // Walks up the parent chain and returns the first Frame; it returns null when no ancestor is
      // a Frame, such as for a viewer not yet placed in a window.
      Frame   frame   =   null;

      while (comp != null)
      {
              if (comp instanceof Frame)
              {
                   frame = (Frame)comp;
                   break;
              }

              comp  = comp.getParent();
      }

      return frame;
  }

  String getFrameTitle()
  {
      return this.getTitle();
  }
  
  /**
   * Shows the notes stored for the event whose LogTicks value is the first element of rowData.
   * When the dialog is confirmed, the notes are written back; an event that Events_Table does not
   * hold yet is stored with them from the rest of rowData, its row in the window.
   */
  private void getNotesForTheRow(Vector rowData, Frame currentFrame)
  {
        
        String sQuery		= "";
        ResultSet rs		= null;
        Connection Con		= null;
        int iEventID		= 0;
        int iSequenceNumber	= 0; 
        //Loading the JDBC/ODBC driver
        try
        {	        
            // If the driver class cannot be loaded, an error is shown and the method returns
            // before any connection is opened.
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	}
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null,"Failed to load JDBC/ODBC driver.", " ERROR !",JOptionPane.ERROR_MESSAGE);
            return;			
	} 

         try
         {
            //Establishing connection to the database
            Con		= DriverManager.getConnection(URL,username,password);
            // Used only for the scan of EventTrap when a new row is inserted.
            Statement Stat	= Con.createStatement();

            // the row is identified by its LogTicks value
            String sWhr         = " WHERE Events_Table.LogTicks = ?";
                
            // The event is looked up by its LogTicks value, bound as a parameter from
            // rowData.get(0), which printRowInfo fills from the last model column.
            sQuery              = "SELECT Events_Table.EventNotes FROM Events_Table " + sWhr; 
            String eventNotes	= ""; 
    
            try
            {
                if(sQuery != null)
                {
                  PreparedStatement selectStmt = Con.prepareStatement(sQuery);
                  selectStmt.setObject(1, rowData.get(0));
                  rs	= selectStmt.executeQuery();              // row
                }

                // Set to 1 when the query returns a row; it decides between updating that row and
                // inserting a new one.
                int    exists   = 0; 
                
                eventNotes		    = "";             

                try
                {
                    // Any failure here, including a null result set, shows an error and returns;
                    // the finally block still closes the connection.
                    rs.getMetaData().getColumnCount();
                }
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(null,"Failed to set MetaData. ", " ERROR !",JOptionPane.ERROR_MESSAGE);
                    e.printStackTrace();
                    return;
                }

                try
                {
                    // Only the first matching row is read; a stored null becomes an empty string
                    // so the dialog starts blank.
                    if((rs.next()))
                    {
                        eventNotes   = rs.getString("EventNotes");
                        exists       = 1;
                    }    

                    if (eventNotes == null)
                        eventNotes	= "";

                        // Close the resultset
                    rs.close();
                       
                }

                catch (Exception e)
                {	         
                    JOptionPane.showMessageDialog(null,"Could not fetch records from DataBase. ", " ERROR !",JOptionPane.ERROR_MESSAGE);
                    e.printStackTrace();
                    return;					
                }

                String  strEventNotesTitle = "Event Notes";
            
                if(exists == 1)
                {
                    TrapNotesDialog  TrapNotesDlg	= new TrapNotesDialog(currentFrame, strEventNotesTitle,eventNotes);

                    TrapNotesDlg.show();

                    // bRet false means the dialog closed without confirmation, so nothing is
                    // written.
                    if (!TrapNotesDlg.bRet) 
                    {					
                        return;					
                    }

                    // Unedited notes keep the stored text, and that text is still written back by
                    // the update below.
                    if (TrapNotesDlg.isTrapNotesEdited())
                          eventNotes	= TrapNotesDlg.getTrapNotes();

                        //Updating Notes
                    if (eventNotes != null)				
                    {
                        try
                        {
                            // Reuses sWhr, so the LogTicks value becomes parameter 2 after the
                            // notes text.
                            PreparedStatement pstmt	= Con.prepareStatement("UPDATE Events_table SET  Events_Table.EventNotes = ? " + sWhr);
                            pstmt.setString(1, eventNotes);
                            pstmt.setObject(2, rowData.get(0));
                            pstmt.executeUpdate();
                            Con.close();						
                        }

                        catch (Exception e)
                        {	         
                            JOptionPane.showMessageDialog(null,"Could not fetch records from DataBase. ", " ERROR !",JOptionPane.ERROR_MESSAGE);
                            e.printStackTrace();
                            return;					  
                        }
                    }
                }
                else
                {                       
                    TrapNotesDialog  TrapNotesDlg	= new TrapNotesDialog(currentFrame, strEventNotesTitle,eventNotes);

                    TrapNotesDlg.show();

                    if (!TrapNotesDlg.bRet) 
                    {					
                        return;					
                    }

                    if (TrapNotesDlg.isTrapNotesEdited())
                        eventNotes	= TrapNotesDlg.getTrapNotes();

                        //Updating Notes
                    if (eventNotes != null)				
                    {
                        try
                        {	    	
                        // Walks every EventTrap row keeping the largest SequenceNumber and adds
                        // one; for 3, 7 and 5 the loop ends at 7, giving 8, and an empty table
                        // gives 1.
                        String last = "Select EventTrap.SequenceNumber FROM EventTrap";
                        ResultSet idrestSet;

                        int temp = 0;
                        idrestSet = Stat.executeQuery(last);

                        // find the highest sequence number
                        while(idrestSet.next())
                        {
                            iSequenceNumber = idrestSet.getInt("SequenceNumber");

                            if(temp > iSequenceNumber)
                                iSequenceNumber = temp;
                            else
                                temp = iSequenceNumber;
                        }
                        iSequenceNumber =  iSequenceNumber+1; 
                        idrestSet.close();
                        // The event's values follow its ticks in rowData, in the order of
                        // AppConstants.EventColumns; its log and event type go back to their codes.
                        // parseInt throws on non-numeric text, and the catch below then shows the
                        // error message.
                        int     iLogType         = Arrays.asList(AppConstants.sLogValues).indexOf(rowData.get(5)) + 1;
                        // indexOf returns -1 for text not in the list, so an unknown type is
                        // stored as 0, and the first list entry is stored as 1.
                        int     iEventType   = Arrays.asList(AppConstants.sEventValues).indexOf(rowData.get(9)) + 1;
                        String  sDesc       = (String)rowData.get(4);
                        String  strEvent    = (String)rowData.get(3);
                        int     iCategory   = Integer.parseInt((String)rowData.get(7));
                        iEventID            = Integer.parseInt((String)rowData.get(8));
                        // the event is stored with its notes
                        PreparedStatement insertEvent = Con.prepareStatement("INSERT INTO Events_Table (LogTime, LogTicks, Computer, Event_LogType, Event_Type, "
                            + "Event_Source, Event_Category, Event_ID, Event_Description, Event_User, Domain, EventNotes) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                        // Bound in the order of the INSERT column list: rowData.get(1) as LogTime,
                        // rowData.get(0) as LogTicks, rowData.get(2) as Computer, then the
                        // converted types, and so on down to the notes text.
                        Object[] values = { rowData.get(1), rowData.get(0), rowData.get(2), iLogType, iEventType, strEvent, iCategory, iEventID, sDesc, rowData.get(6), rowData.get(10), eventNotes };
                        for (int i = 0; i < values.length; i++)
                            insertEvent.setObject(i + 1, values[i]);
                        insertEvent.executeUpdate();
                        Con.close();
                    }

                    catch (Exception e)
                    {	         
                        JOptionPane.showMessageDialog(null,"Could not fetch records from DataBase. ", " ERROR !",JOptionPane.ERROR_MESSAGE);
                        e.printStackTrace();
                        return;					  
                    }
                 }   
                }
            }

            catch (Exception e)
            {		         
                // Covers preparing or running the SELECT and other failures not caught by the
                // inner handlers; the finally block still closes the connection.
                JOptionPane.showMessageDialog(null,"Failed to execute Query ", " ERROR !",JOptionPane.ERROR_MESSAGE);
                e.printStackTrace();
                return;					
            }
         }

         catch (Exception e)
         {		         
             // Reached when the connection or its first statement cannot be made; the message
             // names the data source URL.
             JOptionPane.showMessageDialog(null,"Failed to connect to database " + URL, " ERROR !",JOptionPane.ERROR_MESSAGE);
         }
         finally
         {
             // closed, with its statements and results, however the method ends
             try { if (Con != null) Con.close(); } catch (Exception e) {}
         }
  }

  boolean isEmpty(Vector vector)
  {

        // An empty vector also counts as empty: ["", ""] gives true, and ["", "x"] gives false.
        boolean noSelectors = true;

        for(int it=0; it < vector.size(); it++)
        {   
                String column = (String)vector.get(it);
                if(column.length() > 0)
                {
                     noSelectors = false;
                     break;                           
                } 
        } 
     
        return noSelectors;
   }


   public boolean isEventFiltered(Vector vector)
   {

      // Returns true at the first filter that matches; with no filters the result is false, so
      // every event passes.
      boolean      filtered   = false;

      for(int it=0; it < currentFilters.size(); it++)
      {
          Vector filter  = (Vector)currentFilters.get(it);

          if(isFiltered(filter, vector))
          {
              filtered = true;
              break;
          }
           else
               filtered = false;
      }

      return  filtered;

   }

   boolean isFiltered(Vector filter, Vector vector)
   {

      boolean filtered  = false;
      // Non-empty entries outside the four named positions go here and must each equal some value
      // of the event, at any position and case-sensitive; empty entries at any position are
      // ignored.
      LinkedList filterVals = new LinkedList();
      String descr      = "";
      String category   = "";
      String eventID    = "";
      String source     = "";
      
      for(int i=0; i < filter.size() ;i++)
      {
          String column = (String)filter.get(i);

          if((i == FLTR_DESCR_INDX) && (column.length() > 0))
              descr      = column;
          else if((i == FLTR_CATEGORY_INDX) && (column.length() > 0))
              category   = column;
          else if((i == FLTR_SOURCE_INDX) && (column.length() > 0))
              source     = column;
          else if((i == FLTR_EVENTID_INDX) && (column.length() > 0))
              eventID    = column;
          else if(column.length() > 0)
               filterVals.add(column);
      }


      // When every plain value is present, each named entry that has text must also match:
      // description as a case-insensitive substring, category and source ignoring case, event id
      // exactly. With none set the result is true, so a filter whose entries are all empty matches
      // every event.
      if(vector.containsAll(filterVals))
      {
          if(descr.length() > 0)
          {
              if((((String)vector.get(AppConstants.EVENT_DESCR_COL)).toLowerCase()).
                      indexOf(descr.toLowerCase()) != -1)
              {
                  if(category.length() > 0)
                  {
                      if(((String)vector.get(AppConstants.EVENT_CATEGORY_COL)).equalsIgnoreCase(category))
                      {
                          if(source.length() > 0)
                          {
                              if(((String)vector.get(AppConstants.EVENT_SOURCE_COL)).equalsIgnoreCase(source))
                              {
                                  if(eventID.length() > 0)
                                  {
                                      if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                                          filtered    = true;
                                      else
                                          filtered    = false;
                                  }
                                  else
                                      filtered    = true;
                              }
                              else
                                  filtered   = false;
                          }
                          else if(eventID.length() > 0)
                          {
                              if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                                  filtered    = true;
                              else
                                  filtered    = false;
                          }
                          else
                              filtered    = true;
                      }
                      else
                          filtered   = false;
                  }
                  else if(source.length() > 0)
                  {
                      if(((String)vector.get(AppConstants.EVENT_SOURCE_COL)).equalsIgnoreCase(source))
                      {
                          if(eventID.length() > 0)
                          {
                              if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                                  filtered    = true;
                              else
                                  filtered    = false;
                          }
                          else
                              filtered    = true;
                      }
                      else
                          filtered = false;
                  }
                  else if(eventID.length() > 0)
                  {
                      if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                          filtered    = true;
                      else
                          filtered    = false;
                  }
                  else
                      filtered    = true; // only description, no category, no source, no eventID
              }
              else
                  filtered  = false;
          }
          else if(category.length() > 0)
          {
              if(((String)vector.get(AppConstants.EVENT_CATEGORY_COL)).equalsIgnoreCase(category))
              {
                  if(source.length() > 0)
                  {
                      if(((String)vector.get(AppConstants.EVENT_SOURCE_COL)).equalsIgnoreCase(source))
                      {
                          if(eventID.length() > 0)
                          {
                              if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                                  filtered    = true;
                              else
                                  filtered    = false;
                          }
                          else
                              filtered    = true;
                      }
                      else
                          filtered = false;
                  }
                  else if(eventID.length() > 0)
                  {
                      if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                          filtered    = true;
                      else
                          filtered    = false;
                  }
                  else
                      filtered    = true; // only category
              }
              else
                  filtered = false;
          }
          else if(source.length() > 0)
          {
              if(((String)vector.get(AppConstants.EVENT_SOURCE_COL)).equalsIgnoreCase(source))
              {
                  if(eventID.length() > 0)
                  {
                      if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                          filtered    = true;
                      else
                          filtered    = false;
                  }
                  else
                      filtered    = true;
              }
              else
                  filtered = false;
          }
          else if(eventID.length() > 0)
          {
              if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                  filtered    = true;
              else
                  filtered    = false;
          }
          else
              filtered     = true;
      }
      else if(descr.length() > 0)
      {
          // When some plain value is missing, a non-empty description still matches on its own
          // through a case-insensitive substring test; category, source and event id are not
          // checked on this path.
          if((((String)vector.get(AppConstants.EVENT_DESCR_COL)).toLowerCase()).
                  indexOf(descr.toLowerCase()) != -1)
          {
              filtered   = true;
          }
          else
              filtered  = false;
      }
      else
          filtered = false;

      return  filtered;
   }

   boolean isSelected(Vector selector, Vector vector)
   {

      boolean        selected  = false;
      LinkedList     filterVals= new LinkedList();
      String         descr     = "";
      String         category  = "";
      String         eventID   = "";
      String         source    = "";

      // Stops one entry short, so the last selector entry is never read; for nine entries only
      // positions 0 to 7 are used.
      for(int i=0; i < selector.size() - 1; i++)
      {
          String col = (String)selector.get(i);                    

          if((i == FLTR_DESCR_INDX) && (col.length() > 0))
                descr    = col;
          else if((i == FLTR_CATEGORY_INDX) && (col.length() > 0))
                category = col;
          else if((i == FLTR_SOURCE_INDX) && (col.length() > 0))
                source   = col;
          else if((i == FLTR_EVENTID_INDX) && (col.length() > 0))
                eventID  = col;
          else if(col.length() > 0)
                filterVals.add(col);
         }
      
        // Same matching rules as isFiltered, with the same result of true when nothing but empty
        // entries was read.
        if(vector.containsAll(filterVals))
        {
            if(descr.length() > 0)
            {
                if((((String)vector.get(AppConstants.EVENT_DESCR_COL)).toLowerCase()).
                        indexOf(descr.toLowerCase()) != -1)
                {
                    if(category.length() > 0)
                    {
                        if(((String)vector.get(AppConstants.EVENT_CATEGORY_COL)).equalsIgnoreCase(category))
                        {
                            if(source.length() > 0)
                            {
                                if(((String)vector.get(AppConstants.EVENT_SOURCE_COL)).equalsIgnoreCase(source))
                                {
                                    if(eventID.length() > 0)
                                    {
                                        if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                                            selected    = true;
                                        else
                                            selected    = false;
                                    }
                                    else
                                        selected    = true;
                                }
                                else
                                    selected   = false;
                            }
                            else if(eventID.length() > 0)
                            {
                                if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                                    selected    = true;
                                else
                                    selected    = false;
                            }
                            else
                                selected = true;
                        }
                        else
                            selected  = false;
                    }
                    else if(source.length() > 0)
                    {
                        if(((String)vector.get(AppConstants.EVENT_SOURCE_COL)).equalsIgnoreCase(source))
                        {
                            if(eventID.length() > 0)
                            {
                                if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                                    selected    = true;
                                else
                                    selected    = false;
                            }
                            else
                                selected    = true;
                        }
                        else
                            selected = false;
                    }
                    else if(eventID.length() > 0)
                    {
                        if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                            selected    = true;
                        else
                            selected  = false;
                    }
                    else
                        selected = true;
                }
                else
                    selected   = false;
            }
            else if(category.length() > 0)
            {
                if(((String)vector.get(AppConstants.EVENT_CATEGORY_COL)).equalsIgnoreCase(category))
                {
                    if(source.length() > 0)
                    {
                        if(((String)vector.get(AppConstants.EVENT_SOURCE_COL)).equalsIgnoreCase(source))
                        {
                            if(eventID.length() > 0)
                            {
                                if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                                    selected    = true;
                                else
                                    selected    = false;
                            }
                            else
                                selected    = true;
                        }
                        else
                            selected  = false;
                    }
                    else if(eventID.length() > 0)
                    {
                        if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                            selected    = true;
                        else
                            selected    = false;
                    }
                    else
                        selected    = true; // only category
                }
                else
                    selected = false;
            }
            else if(source.length() > 0)
            {
                if(((String)vector.get(AppConstants.EVENT_SOURCE_COL)).equalsIgnoreCase(source))
                {
                    if(eventID.length() > 0)
                    {
                        if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                            selected    = true;
                        else
                            selected    = false;
                    }
                    else
                        selected    = true;
                }
                else
                    selected   = false;
            }
            else if(eventID.length() > 0)
            {
                if(((String)vector.get(AppConstants.EVENT_ID_COL)).equals(eventID))
                    selected    = true;
                else
                    selected    = false;
            }
            else
                selected = true;
        }
        else if(descr.length() > 0)
        {
            if((((String)vector.get(AppConstants.EVENT_DESCR_COL)).toLowerCase()).
                    indexOf(descr.toLowerCase()) != -1)
            {
                selected    = true;
            }
            else
                selected  = false;
        }
        else
            selected = false;

        return selected;
    }
 
   public void printRowInfo(int rowNumber, Frame prntFrame)
   {

	Vector		   notesColumnVector			= new Vector();
    JTextPane      tabEntry         = new JTextPane ();
    SimpleAttributeSet  attrs       = new SimpleAttributeSet ();

    StyleConstants.setAlignment(attrs,StyleConstants.ALIGN_LEFT);

    SimpleAttributeSet tabAttrs     = new SimpleAttributeSet();

    StyleConstants.setFontFamily(tabAttrs, table.getFont().getFamily());
    StyleConstants.setFontSize( tabAttrs, table.getFont().getSize());
    StyleConstants.setForeground( tabAttrs, table.getForeground());

    Document tabberContent  = tabEntry.getDocument();

    String   remarks = "";
    String   remValue = "";

    try
    {
        tabEntry.setCaretPosition(tabberContent.getLength());
        tabEntry.setParagraphAttributes(attrs, true);

        // The view lacks the three columns removed in the constructor, so adding 3 gives the
        // model's column count and the loop reaches each model column.
        int nPlusColumnCount = table.getColumnCount()+ 3;

        for (int i=0; i< nPlusColumnCount; i++)
        {
             
            StyleConstants.setBold( tabAttrs, true);

            tabEntry.setCharacterAttributes(tabAttrs, false);

            String colName = tableModel.getColumnName(i);

            colName += ": ";   

            // the description is shown last; columns 9 and 10 are not shown
            if(i == AppConstants.EVENT_DESCR_COL)
                remarks = colName;
            else if((i != 9) && (i != 10))
                tabberContent.insertString(tabberContent.getLength(), colName, tabAttrs);

            StyleConstants.setBold( tabAttrs, false);

            tabEntry.setCharacterAttributes(tabAttrs, false);

            // String.valueOf turns a missing value into the text null rather than throwing.
            String colValue = String.valueOf(tableModel.getValueAt(rowNumber, i)) + "\n" ;   
            
            if(i == AppConstants.EVENT_DESCR_COL)
                remValue = colValue;
            else if((i != 9) && (i != 10))
                tabberContent.insertString(tabberContent.getLength(), colValue, tabAttrs);
 
       }
       
        /**
         * The last column value is the key for looking up the notes
         */
        notesColumnVector.add(tableModel.getValueAt(rowNumber, tableModel.getColumnCount() - 1));
        // rowData for getNotesForTheRow therefore starts with the last model column, and
        // rowData.get(i + 1) is model column i.
        for (int i = 0; i < tableModel.getColumnCount(); i++)
            notesColumnVector.add(tableModel.getValueAt(rowNumber, i));
        StyleConstants.setBold( tabAttrs, true);
        tabEntry.setCharacterAttributes(tabAttrs, false);
        // The description's label and value are held back in the loop and written last, after all
        // other fields.
        tabberContent.insertString(tabberContent.getLength(), remarks, tabAttrs);
        StyleConstants.setBold( tabAttrs, false);          
        tabEntry.setCharacterAttributes(tabAttrs, false);
        tabberContent.insertString(tabberContent.getLength(), remValue, tabAttrs);
        
   }
   catch (BadLocationException exc) {}

    JScrollPane scrollPane = new JScrollPane(tabEntry);

    // The pane is filled in code and then made read-only, so the user can select and copy the text
    // but not change it.
    tabEntry.setEditable(false);

    RowInfoDlg dlgReply = new RowInfoDlg( prntFrame, "Event Details" , scrollPane);

    dlgReply.show( );

    // bRet false means the details dialog was closed without confirmation, so the notes step is
    // skipped.
    if (!(dlgReply.bRet))
             return;
   
   getNotesForTheRow(notesColumnVector, prntFrame);	
     
  }


/**
 * A UserEvent with ID SHOW_EVENT goes to the listeners, and a UserEvent with any other ID is dropped
 * when a listener exists. Only when no listener is registered does a UserEvent reach
 * super.processEvent.
 */
public void processEvent(AWTEvent event) 
{
      // if the event is of the user's event type 
      // then notify all the listeners that it happened.
      
      if ((event  instanceof UserEvent) && 
           (userEventListener != null))
      {
          if (event.getID() == UserEvent.SHOW_EVENT)
          {
              // Calls each listener chained by the multicaster, which here includes the
              // constructor's showEvent adapter.
              userEventListener.showEvent((UserEvent)event);
          }
      }
      else
      {       // process all other events
          super.processEvent(event);
      }

 }

/**
 * removing a user event listener
 */
public synchronized void removeUserEventListener(UserEventListener listener)
{
      // Removes the listener from the multicaster chain; synchronized matches addUserEventListener
      // so a concurrent add and remove do not lose a change.
      userEventListener = UserEventMulticaster.remove(userEventListener, listener);
}

/**
 * set Filter values for a child
 */
public void setFilters(Vector childFilter)
{
     // The inner vectors are stored by reference, as in the constructor, replacing the previous
     // filters for the next events; rows already shown are not filtered again.
     currentFilters.removeAllElements();
     int  newSize = childFilter.size();  

     currentFilters.setSize(newSize);

     for (int i=0; i < newSize; i++)
     {
          Vector fv  =  (Vector)childFilter.get(i);

          currentFilters.setElementAt(fv, i);
     }
}

void setNewTitle(String newTitle)
{
     this.setTitle(newTitle);
}

public void tableRefresh()
{
    TableColumnModel cm = table.getColumnModel();

    int nColumns = tableModel.getColumnCount();

    // Three columns were removed from the view, so this count equals the view's columns and each
    // remaining view column gets a new renderer.
    nColumns -= 3;

    for (int i=0; i < nColumns; i++)
    {
        cm.getColumn(i).setCellRenderer(new TabIconRenderer());

        // Sits inside the loop, so a table with n view columns receives n full-table change
        // events.
        table.tableChanged(new TableModelEvent(tableModel));

    }
}
}
