/*
 * Modal dialog that lets the user add, edit and delete filter rows for either event filters or
 * trap filters. It works on a private copy of the caller's rows. Each button handler opens a
 * QueryDlg or TrapQueryDlg, chosen by nEventType, and reads each column back through
 * getFieldString. It then updates the table model and listFilters at the same index so the two
 * stay aligned. OK copies the edited rows into the caller's vector only when something changed,
 * and bRet reports that outcome once the modal dialog has closed; Cancel discards the copies.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

public class FilterTraps extends JDialog
{
	private static final int nWinWidth = 600;
	private static final int nWinHeight = 200;

	/**
	 * Capacity increment for tableRows; it does not cap how many filters there can be.
	 */
	private static final int MAXFILTERS = 512;
	/**
	 * Last non-empty OID found for the enterprise field; the event-name lookup in getFieldString
	 * reads it.
	 */
	String OidStr = "";
	/**
	 * Last non-empty id found for the event name under OidStr.
	 */
	String TrapId = "";
	public static final String sAddFilter    = "Add Filter";
	public static final String sDeleteFilter = "Delete Filter";
	public static final String sEditFilter   = "Edit Filter";
	private String[] names;
	/**
	 * Working copies of the filter rows, one Vector per row, index-aligned with the table model's
	 * rows.
	 */
	private Vector   listFilters;
	/**
	 * The caller's own filter vector; only the OK handler changes it.
	 */
	private Vector   currentFilters;
	Frame frame;
	private       boolean bFirstTime = true;
	private final int nEventType;
	private final int nMode;
	private       JTable tableFilters;

	private       DefaultTableModel dataModel;
	private       Vector   tableRows = new Vector(0, MAXFILTERS);

	/**
	 * Set by OK to the value of bModified; Cancel never sets it, so it stays false there.
	 */
	public        boolean bRet = false;
	/**
	 * Set by an add, a delete, or an edit that changes at least one field.
	 */
	private       boolean bModified = false;
	static   public String[] varVals;
	/**
	 * Allocated only for trap filters; the edit handler touches it only under that same condition.
	 */
	private Vector varBinds;
	/**
	 * Names passed to QueryDlg when event filters are added or edited; empty until setSysNames
	 * supplies a list.
	 */
	Vector sysNames;


	/**
	 * names gives the column headings and the number of fields read back from each dialog; every
	 * row in filters must hold at least names.length String elements, since the edit handler reads
	 * them by column index.
	 */
	public FilterTraps(Frame frame, String title, Vector filters, String[] names,int nEventType,int nMode)
	{
		super(frame, title, true);
		setSize(nWinWidth, nWinHeight);
		this.frame = frame;
		this.nEventType = nEventType;
		this.nMode      = nMode;
		sysNames        = new Vector();
		Container contentPane = getContentPane();

		Font f = contentPane.getFont();
        Font newFont = new Font(f.getName(), Font.PLAIN, f.getSize());
        contentPane.setFont(newFont);

		int nRows;

		currentFilters = filters;
		this.names = names;
		{
			nRows = currentFilters.size();
			listFilters = new Vector(nRows);
			if(this.nEventType == AppConstants.SNMPEVENT)
				varBinds = new Vector(nRows);
			// Each row is copied so that edits and deletions here leave the caller's rows
			// untouched until OK.
			for (int i = 0; i < nRows; i++)
			{
				Vector vector = (Vector) currentFilters.get(i);
				Vector remoteCopy = new Vector(vector.size());
				remoteCopy.addAll(vector);
				listFilters.add(remoteCopy);
			}
		}

		//Display the table of filters
		Vector addNames = new Vector(names.length, 0);
		{
			for (int i = 0; i < names.length; i++)
				addNames.add(names[i]);
		}
		// tableRows starts empty; rows are added from listFilters below, so model row i matches
		// listFilters index i.
		dataModel = new FilterTableModel(tableRows, addNames);
		tableFilters = new JTable(dataModel);
		tableFilters.setFont(newFont);

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		JScrollPane scrollPane = new JScrollPane(tableFilters,
				  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		contentPane.add(scrollPane);
		tableFilters.setCellSelectionEnabled(false); //cells will not individually select
		tableFilters.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		tableFilters.setRowSelectionAllowed(true); //instead select the entire row
		tableFilters.setColumnSelectionAllowed(false); // and don't allow column selection
		tableFilters.setDoubleBuffered(true);
		tableFilters.setBackground(Color.lightGray);
		JTableHeader header = tableFilters.getTableHeader();
		header.setReorderingAllowed(false); //disable column dragging
		scrollPane.getVerticalScrollBar().setForeground(Color.blue);
		scrollPane.getHorizontalScrollBar().setForeground(Color.blue);
		scrollPane.getViewport().setBackground(Color.white);
		for (int i = 0; i < listFilters.size(); i++)
			dataModel.addRow((Vector) listFilters.get(i));

		contentPane.add(panel, BorderLayout.SOUTH);

		JButton buttEditFilter = new JButton(sEditFilter);
		buttEditFilter.setFont(newFont);
		buttEditFilter.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (tableFilters.getRowCount() == 0)
					return;
				// getSelectedRow gives only the first selected row, so with several rows selected
				// just that one is edited.
				int nIndex = tableFilters.getSelectedRow();
				if (nIndex == -1)
					return;
				Vector vector = (Vector) listFilters.get(nIndex);
				Vector remoteCopy = new Vector(vector.size());
				remoteCopy.addAll(vector);
				JDialog dlg = null;
				String sTitle = null;
				if(nEventType == AppConstants.WINEVENT)
				{
				   if(nMode == AppConstants.FILTERMODE)
					   sTitle = "Edit Event Filter Parameters";

				   dlg = new QueryDlg(frame, sTitle, remoteCopy,sysNames,false,false);
					dlg.show();

					bFirstTime = false;
					// A true bReturn from the dialog ends the edit with nothing changed.
					if (((QueryDlg)dlg).bReturn == true)
						return;
				}
				else
					if(nEventType == AppConstants.SNMPEVENT)
					{
					   if(nMode == AppConstants.FILTERMODE)
					     sTitle = "Edit Trap Filter Parameters";

					   dlg = new TrapQueryDlg(frame, sTitle, remoteCopy,false,false);
						dlg.show();

						bFirstTime = false;
						if (((TrapQueryDlg)dlg).bReturn == true)
							return;
					}
				boolean bBlankRow = true;
				// Fields are compared case-insensitively, so a change of case alone is not written
				// back and does not mark the dialog modified.
				for (int j = 0; j < names.length; j++)
				{
					String sField = getFieldString(dlg, j);
					if (sField.length() > 0)
						bBlankRow = false;
					if (((String) remoteCopy.get(j)).equalsIgnoreCase(sField) == false)
					{
						remoteCopy.setElementAt(sField, j);
						dataModel.setValueAt(sField, nIndex, j);
						bModified = true;
					}
				}
				// an emptied filter is removed
				if (bBlankRow == true)
				{
					dataModel.removeRow(nIndex);
					listFilters.removeElementAt(nIndex);
					// The size check keeps the removal within varBinds, which may hold fewer
					// entries than there are rows.
					if(nEventType == AppConstants.SNMPEVENT && nIndex < varBinds.size())
						varBinds.removeElementAt(nIndex);
				}
			} // End of actionPerformed(). . .
		} // end of anonymous class for edit filter
	); // end of new ActionListener());
	panel.add(buttEditFilter);
	//-------------------------------------------------------
	JButton buttAddFilter = new JButton(sAddFilter);
	buttAddFilter.setFont(newFont);
	buttAddFilter.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			JDialog dlg = null;
			String sTitle = null;
			if(nEventType == AppConstants.WINEVENT)
			{
				if(nMode == AppConstants.FILTERMODE)
					sTitle = "Add Event Filter Parameters";
				// If nMode is not FILTERMODE, the title stays null.
				dlg = new QueryDlg(frame, sTitle, sysNames);
				dlg.show();
				if (((QueryDlg)dlg).bReturn == true)
					return;
			}
			else
				if(nEventType == AppConstants.SNMPEVENT)
				{
					if(nMode == AppConstants.FILTERMODE)
						sTitle = "Add Trap Filter Parameters";
					dlg = new TrapQueryDlg(frame, "Add Trap Filter Parameters");
					dlg.show();
					bFirstTime = false;
					if (((TrapQueryDlg)dlg).bReturn == true)
						return;
				}
			String field = "";
			boolean bAnyFields = false;
			// Empty fields are stored as "" so every new row has exactly names.length columns,
			// which is what the edit handler indexes.
			Vector remoteCopy = new Vector(names.length);
			for (int i = 0; i < names.length; i++)
			{
				field = getFieldString(dlg, i);
				if (field.length() > 0)
				{
					remoteCopy.add(field);
					bAnyFields = true;
				}
				else
					remoteCopy.add("");
			}
			// A dialog closed with every field empty adds nothing.
			if (bAnyFields == true)
			{
				bModified = true;
				dataModel.insertRow(dataModel.getRowCount(), remoteCopy);
				listFilters.add(remoteCopy);

				// select the newly added row
				int nRows = tableFilters.getRowCount()-1;
				// The new row is last, so selecting getRowCount()-1 highlights it; the range check
				// only matters for an empty table.
				if ((nRows>= 0) && (nRows < tableFilters.getRowCount()))
					tableFilters.setRowSelectionInterval(nRows, nRows);
			}
		} // end of actionPerformed(). . .
	  } // end of anonymous class for add filter
	   ); // end of new ActionListener());
	  panel.add(buttAddFilter);
	//-------------------------------------------------------
	JButton buttDeleteFilter = new JButton(sDeleteFilter);
	buttDeleteFilter.setFont(newFont);
	buttDeleteFilter.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			if (tableFilters.getRowCount() == 0)
				return;
			// getSelectedRows returns indexes in ascending order, which the index shift below
			// relies on.
			int[] nArray = tableFilters.getSelectedRows();
			if (nArray == null)
				return;
			// indexes shift down by one for each row already removed
			for (int i = 0, nLen = nArray.length; i < nLen; i++)
			{
			 // For example, selected rows 1, 3 and 4 are removed at indexes 1, 2 and 2, the same
			 // position in listFilters and in the model each time.
			 Vector vRow = (Vector) listFilters.remove(nArray[i] - i);
			 vRow.removeAllElements();
			 dataModel.removeRow(nArray[i] - i);
			 bModified = true;
			}
		} // end of actionPerformed(). . .
	  } // end of anonymous class for delete filter
	   ); // end of new ActionListener());
	 panel.add(buttDeleteFilter);
	JButton buttOK = new JButton("OK");
	buttOK.setFont(newFont);
	buttOK.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			Vector  vRow = null;
			int     nLen = 0;
			// When modified, the caller's old rows are emptied and replaced, in order, by the
			// edited rows moved out of listFilters; otherwise only the working copies are emptied
			// and the caller's vector is left as it was.
			if (bModified == true)
			{
				nLen = currentFilters.size();
				for (int i = 0; i < nLen; i++)
				{
					vRow = (Vector) currentFilters.remove(0);
					vRow.removeAllElements();
					vRow = null;
				}
				currentFilters.removeAllElements();

				int nRows = listFilters.size();
				// setSize fills the vector with nulls first, so each moved row can be put at its
				// index with setElementAt.
				currentFilters.setSize(nRows);
				for (int i = 0; i < nRows; i++)
				{
					// Removing from index 0 each time moves the rows in their original order and
					// leaves listFilters empty.
					vRow = (Vector) listFilters.remove(0);
					currentFilters.setElementAt(vRow, i);
				}
			}
			else
			{
				nLen = listFilters.size();
				for (int i = 0; i < listFilters.size(); i++)
				{
					vRow = (Vector) listFilters.remove(0);
					vRow.removeAllElements();
					vRow = null;
				}
				listFilters.removeAllElements();
			}
			bRet = bModified;
			dispose();
		} // end of actionPerformed(). . .
	} // end of anonymous class for OK
	); // end of new ActionListener());
	panel.add(buttOK);
	JButton buttCancel = new JButton("Cancel");
	buttCancel.setFont(newFont);
	buttCancel.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			// Only the working copies are discarded; currentFilters and bRet stay unchanged.
			int nLen = listFilters.size();
			Vector vRow = null;
			for (int i = 0; i < nLen; i++)
			{
				vRow = (Vector) listFilters.remove(0);
				vRow.removeAllElements();
				vRow = null;
			}
			dispose();
		} // end of actionPerformed(). . .
	} // end of anonymous class for Cancel
	 ); // end of new ActionListener());
	panel.add(buttCancel);
	// Centres the dialog; for example, on a 1920x1080 screen it is placed at (660, 440).
	Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
	setLocation((dimScreen.width - nWinWidth) / 2, (dimScreen.height - nWinHeight) / 2);
}
	/**
	 * Drops the table reference and requests a garbage collection when the dialog is finalized.
	 */
	protected void finalize()
	{
		tableFilters = null;
		System.gc();
	}
	// returns the dialog's value for the given table column
	public String getFieldString(JDialog dlg, int nIndex)
	{
		// Because sField starts as "", a dlg of neither dialog type, null included, yields the
		// empty string, and so does any column index without a case.
		String sField = "";
		if (dlg instanceof TrapQueryDlg)
		{
			switch (nIndex)
			{
				case AppConstants.TrapQueryIp:
					sField = ((TrapQueryDlg)dlg).jIp.getText();
					// An address found in Storage.IpToHost is replaced by its mapped name; any
					// other entry is kept as typed but upper-cased.
					if(Storage.IpToHost.containsKey(sField))
						sField = (String)Storage.IpToHost.get(sField);
					else
						sField = ((TrapQueryDlg)dlg).jIp.getText().toUpperCase();
					break;

				case AppConstants.TrapQueryEnterprise:         sField = (String)((TrapQueryDlg)dlg).jEnterpriseType.getEditor().getItem();
								if(sField.length() > 0)
								{
								// A non-empty OID result is kept in OidStr for the event-name
								// case, and an empty result leaves the previous OidStr in place;
								// the column value itself stays the enterprise text.
								String temp = DbAccess.getOid(sField);
								if(temp.length() > 0)
								{
									OidStr = temp;
								}
								}
							 break;
				case AppConstants.TrapQueryGeneric:           sField = (String)((TrapQueryDlg)dlg).jGenericType.getEditor().getItem();
						break;
				case AppConstants.TrapQuerySeverity:     sField = (String)((TrapQueryDlg)dlg).jSeverityType.getEditor().getItem();           break;
				case AppConstants.TrapQueryEventName:      sField = (String)((TrapQueryDlg)dlg).jEventNameType.getEditor().getItem();
							// The id lookup uses OidStr as the latest enterprise lookup left it,
							// so it matches the current enterprise only if that column was read
							// first in the same pass.
							if(sField.length() > 0 && OidStr.length() > 0)
							{
								String temp = DbAccess.getId(OidStr,sField);
								if(temp.length() > 0)
								{
									TrapId = temp;
								}
							}
						break;
				case AppConstants.TrapQueryVarBind:          sField = ((TrapQueryDlg)dlg).jVarBindDescription.getText();           break;
				default:
							 return "";
			}  //end switch
		}
		else
		{
			if(dlg instanceof QueryDlg)
			{
			   switch (nIndex)
			   {
				   case AppConstants.QueryDlgComputer:     sField = (String)((QueryDlg)dlg).jComputer.getEditor().getItem();
							 if(sField.length() > 0)
							 {
								try
								{
				   // The entered computer name is resolved and replaced by its host name in upper
				   // case; if resolution throws, the catch keeps the text as entered.
				   sField = InetAddress.getByName(sField).getHostName();
				   sField = sField.toUpperCase();
								}
								catch(Exception e)
								{
							 // keep the name as entered
								}
							 }
										  break;
				   case AppConstants.QueryDlgEventType:         sField = (String)((QueryDlg)dlg).jEventType.getEditor().getItem();
							 break;
				   case AppConstants.QueryDlgLogType:      sField = (String)((QueryDlg)dlg).jLogType.getEditor().getItem();
							 break;
				   case AppConstants.QueryDlgCategory:       sField = ((QueryDlg)dlg).jCategory.getText();           break;
				   case AppConstants.QueryDlgUser:                sField = ((QueryDlg)dlg).jUser.getText();           break;
				   case AppConstants.QueryDlgEventId:           sField = ((QueryDlg)dlg).jEventId.getText();           break;
				   case AppConstants.QueryDlgSource:   sField = ((QueryDlg)dlg).jSource.getText();           break;
				   case AppConstants.QueryDlgDescription:      sField = ((QueryDlg)dlg).jDescription.getText();      break;
				   default:
					 break;
			   } // end switch(...)
			}
		}
		return sField;
	}  // end getFieldString()
	public void setSysNames(Vector vList)
	{
	   // A null or empty list is ignored and the previous names stay; otherwise sysNames becomes a
	   // new copy, so later changes to vList do not reach it. The add and edit handlers read
	   // sysNames when clicked, so a call after construction still takes effect.
	   if((vList != null) && (vList.size() > 0))
	   {
	   sysNames = new Vector(vList.size());
	   sysNames.clear();
	   sysNames.addAll(vList);
	   }
	}
} // end of FilterTraps class. . .
