/*
 * Extends EventReport for traps. showQueryDialog gets criteria from TrapDbQueryDlg and
 * getSqlStatementTrap turns them into a parameterised SELECT. buildReportTable reads the matching
 * rows into tableData, turning OIDs and ids into enterprise, trap and severity names, before
 * EventReport takes over. displayRecordsInTextPane then writes those rows into PaneText inside
 * rptFrame. It relies on con, frame, tableData, PaneText, rptFrame and getTickCount from the base
 * class.
 */
import java.awt.BorderLayout;
import java.awt.Image;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The trap report: asks for a range and criteria (TrapDbQueryDlg) and lists the logged traps of
 * Traps_Table that match, translated through DbAccess. Connecting, the report window, Save
 * Report and printing are EventReport's.
 */
public class TrapReport extends EventReport {

	/**
	 * Seven headers in the order buildReportTable fills each row; displayRecordsInTextPane indexes
	 * the row by header position, so both must stay aligned.
	 */
	private static final String[] rptColumnHeader = {
		"Date Time", "Host", "Enterprise", "Generic", "Trap Name", "Severity", "Variables"
	};

	public TrapReport(JFrame rootFrame, Image img) {
		super(rootFrame, img);
		frameTitle = "TrapTracker Report";
	}

	/**
	 * Shows the query dialog and, on OK, the report of the traps that match it.
	 */
	public void showQueryDialog() {
		TrapDbQueryDlg dlgTrapQuery = new TrapDbQueryDlg(frame);
		dlgTrapQuery.show();
		// bReturn true ends here with no query, the same convention EvtGuiApp uses for its query
		// dialogs.
		if (dlgTrapQuery.bReturn) return;
		try {
			PreparedStatement query = getSqlStatementTrap(dlgTrapQuery);
			// Null means a check failed and its message has already been shown.
			if (query != null)
				buildReportTable(query.executeQuery());
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(null, e.toString(), " Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Builds the query of the dialog's criteria, every value a parameter, or returns null after a
	 * message when the dates, the generic trap, the enterprise or the trap name are not known.
	 */
	public PreparedStatement getSqlStatementTrap(TrapDbQueryDlg dlg) throws SQLException {
		// Both tick bounds are exclusive, so a trap logged exactly at the from or to moment is
		// left out.
		String sql = "SELECT LogTime, Host, Enterprise, Generic_Trap, Specific_Trap, Variables"
				+ " FROM Traps_Table WHERE LogTicks > ? AND LogTicks < ?";
		Vector params = new Vector();
		try {
			// The date is assembled as month/day/year; any exception from getTickCount is reported
			// as an invalid date.
			params.add(getTickCount(dlg.jFromMM.getSelectedItem() + "/" + dlg.jFromDD.getSelectedItem() + "/" + dlg.jFromYY.getSelectedItem(),
					(String) dlg.jFromH.getSelectedItem(), (String) dlg.jFromM.getSelectedItem(), (String) dlg.jFromS.getSelectedItem()));
			params.add(getTickCount(dlg.jToMM.getSelectedItem() + "/" + dlg.jToDD.getSelectedItem() + "/" + dlg.jToYY.getSelectedItem(),
					(String) dlg.jToH.getSelectedItem(), (String) dlg.jToM.getSelectedItem(), (String) dlg.jToS.getSelectedItem()));
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, " Invalid Date ! ", "Error!", JOptionPane.ERROR_MESSAGE);
			return null;
		}
		// The host must match exactly; it is not looked up or translated.
		String value = dlg.jHost.getText().trim();
		if (value.length() > 0) {
			sql += " AND Host = ?";
			params.add(value);
		}
		// Kept for the severity and trap-name clauses; it stays "" when no enterprise is given.
		String oid = "";
		value = getEditorText(dlg.jEnterpriseType);
		if (value.length() > 0) {
			if (!DbAccess.isEnterpriseNameExist(value)) {
				JOptionPane.showMessageDialog(null, "Invalid Enterprise ", "Message ! ", JOptionPane.ERROR_MESSAGE);
				return null;
			}
			// The table stores OIDs, so the name is translated before it becomes a parameter.
			oid = DbAccess.getOid(value);
			sql += " AND Enterprise = ?";
			params.add(oid);
		}
		value = getEditorText(dlg.jGenericType);
		if (value.length() > 0) {
			// Searched from the last name backwards, ignoring case; the index found is the stored
			// value, so a name at index 6 adds Generic_Trap = 6.
			int generic = AppConstants.sGenericValues.length - 1;
			while (generic >= 0 && !AppConstants.sGenericValues[generic].equalsIgnoreCase(value))
				generic--;
			if (generic < 0) {
				JOptionPane.showMessageDialog(null, "Invalid Generic ", "Message ! ", JOptionPane.ERROR_MESSAGE);
				return null;
			}
			sql += " AND Generic_Trap = ?";
			params.add(Integer.valueOf(generic));
		}
		// the traps of a severity are the (enterprise, id) pairs that EventStructure gives it; as
		// in getSeverity, Clear is every trap that no other severity takes, defined or not
		value = getEditorText(dlg.jSeverityType);
		if (value.length() > 0) {
			boolean clear = value.equalsIgnoreCase(AppConstants.TRAPCLEAR);
			// Opening with 1 = 0 keeps the OR list valid even when it is empty: a severity with no
			// traps matches nothing, and for Clear NOT (1 = 0) keeps everything. With an
			// enterprise whose ids for that severity are 3 and 7, this adds " AND (1 = 0 OR
			// Specific_Trap = ? OR Specific_Trap = ?)" with 3 and 7 as parameters.
			sql += clear ? " AND NOT (1 = 0" : " AND (1 = 0";
			// Index 0 is never looked up; for Clear every other severity is gathered and then
			// negated.
			for (int s = 1; s < AppConstants.nSeverityTypes; s++) {
				String severity = AppConstants.SevertyTypeValues[s];
				if (!clear && !severity.equalsIgnoreCase(value))
					continue;
				// With an enterprise, the Enterprise clause is already in the query, so ids alone
				// are enough.
				if (oid.length() > 0) {
					Vector ids = DbAccess.getTrapIdListForOidAndSeverity(oid, severity);
					for (int i = 0; i < ids.size(); i++) {
						sql += " OR Specific_Trap = ?";
						params.add(ids.get(i));
					}
				} else {
					Vector pairs = DbAccess.getOidAndIdListForSeverity(severity);
					for (int i = 0; i < pairs.size(); i++) {
						sql += " OR (Enterprise = ? AND Specific_Trap = ?)";
						params.add(((String[]) pairs.get(i))[0]);
						params.add(((String[]) pairs.get(i))[1]);
					}
				}
			}
			sql += ")";
		}
		value = getEditorText(dlg.jSpecificTrapNameType);
		if (value.length() > 0) {
			// A known name resolves to its (OID, id) pair; when an enterprise was given,
			// Enterprise = ? appears twice with the same OID.
			boolean known = (oid.length() > 0) ? DbAccess.idExist(oid, value) : DbAccess.isSpecificTrapExist(value);
			if (known) {
				String[] oidId = (oid.length() > 0) ? new String[] { oid, DbAccess.getId(oid, value) } : DbAccess.getIdForTrapName(value);
				sql += " AND Enterprise = ? AND Specific_Trap = ?";
				params.add(oidId[0]);
				params.add(oidId[1]);
			} else if (value.matches("[0-9]+")) {
				// an id: the enterprise, when one is given, is already in the query
				sql += " AND Specific_Trap = ?";
				params.add(value);
			} else {
				JOptionPane.showMessageDialog(null, "Invalid Trap Name ", "Message ! ", JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}
		value = dlg.jVarBindDescr.getText().trim();
		if (value.length() > 0) {
			sql += " AND Variables LIKE ?";
			// Matches anywhere in Variables; a typed % or _ also acts as a wildcard.
			params.add("%" + value + "%");
		}
		PreparedStatement query = con.prepareStatement(sql + " ORDER BY LogTicks");
		for (int i = 0; i < params.size(); i++)
			query.setObject(i + 1, params.get(i));
		return query;
	}

	private static String getEditorText(JComboBox combo) {
		Object item = combo.getEditor().getItem();
		// A null editor item counts as empty, so that criterion is skipped.
		return (item == null) ? "" : item.toString().trim();
	}

	/**
	 * Reads the traps into tableData, translated, then hands the read-through result set to
	 * EventReport, which closes it and shows the report window (or "No records found").
	 */
	public void buildReportTable(ResultSet rs) {
		try {
			// Rows are appended to tableData as read; an SQLException midway keeps the rows read
			// so far, shows a message, and still hands over to the base class.
			while (rs.next()) {
				String oid = rs.getString("Enterprise");
				String id = rs.getString("Specific_Trap");
				int generic = rs.getInt("Generic_Trap");
				String trapName = DbAccess.getTrapName(oid, id);
				Vector row = new Vector();
				row.add(rs.getString("LogTime"));
				row.add(rs.getString("Host"));
				row.add(DbAccess.getEnterpriseName(oid));
				// A generic value outside sGenericValues is shown as its number.
				row.add((generic >= 0 && generic < AppConstants.sGenericValues.length) ? AppConstants.sGenericValues[generic] : Integer.toString(generic));
				// When DbAccess.getTrapName returns the OID itself, the id is shown in its place.
				row.add(trapName.equals(oid) ? id : trapName);
				row.add(getSeverity(oid, id));
				row.add(rs.getString("Variables"));
				tableData.add(row);
			}
		} catch (SQLException ex) {
			JOptionPane.showMessageDialog(null, "Could not Fetch records from database !", "Error ! ", JOptionPane.ERROR_MESSAGE);
		}
		super.buildReportTable(rs);
	}

	/**
	 * The severity name EventStructure gives the trap; a trap it doesn't know is Clear, as the
	 * live trap window shows it.
	 */
	static String getSeverity(String oid, String id) {
		// Checked from the highest index down, so an id listed under two severities gets the
		// higher one; each row costs one lookup per severity.
		for (int i = AppConstants.nSeverityTypes - 1; i > 0; i--) {
			if (DbAccess.getTrapIdListForOidAndSeverity(oid, AppConstants.SevertyTypeValues[i]).contains(id))
				return AppConstants.SevertyTypeValues[i];
		}
		return AppConstants.TRAPCLEAR;
	}

	/**
	 * Writes the report: a title, the date, then each trap a field a line, the names in bold.
	 */
	public void displayRecordsInTextPane(Vector tableData) {
		SimpleAttributeSet plain = new SimpleAttributeSet();
		SimpleAttributeSet bold = new SimpleAttributeSet();
		StyleConstants.setBold(bold, true);
		Document docPT = PaneText.getDocument();
		try {
			docPT.insertString(docPT.getLength(), "TITLE : Trap Report\n\n", plain);
			// A 12-hour clock with an AM/PM marker.
			docPT.insertString(docPT.getLength(), "DATE : " + new SimpleDateFormat("MM/dd/yy hh:mm:ss a").format(new Date()) + "\n\n", plain);
			for (int i = 0; i < tableData.size(); i++) {
				Vector row = (Vector) tableData.get(i);
				for (int j = 0; j < rptColumnHeader.length; j++) {
					docPT.insertString(docPT.getLength(), rptColumnHeader[j] + " : ", bold);
					// Values come by position, in rptColumnHeader order, each followed by a line
					// break.
					docPT.insertString(docPT.getLength(), row.get(j) + "\n", plain);
				}
				docPT.insertString(docPT.getLength(), "\n", plain);
			}
		} catch (BadLocationException e) {}
		PaneText.setEditable(false);
		// rptFrame must already exist when this runs; the pane goes into its centre, wrapped in a
		// scroll pane.
		rptFrame.getContentPane().add(new JScrollPane(PaneText), BorderLayout.CENTER);
	}
}
