/*
 * Checks DbAccess lookups and EventReport queries against the data source "jdbc:odbc:Elts", which
 * the @BeforeClass step stores in EvtGuiApp's static fields before building the one DbAccess that
 * the lookup test reuses. The report tests build a QueryDlg, set its date range and one criterion
 * at a time, ask EventReport for its SQL and run that SQL here, comparing the rows it returns as
 * tick offsets. EvtGuiApp.result is shared static state: the unreachable-source test raises it and
 * puts it back, because the lookup test asserts that it is false.
 */
import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The database reads through the ODBC bridge stand-in: the trap definitions and the event report's
 * query. Needs the database of stubs/services.sh.
 */
public class DatabaseTest {

    static final String EXAMPLENET = "1.3.6.1.4.1.99999";
    static DbAccess dbAccess;
    static DialogCloser dialogs = DialogCloser.shared;

    @BeforeClass
    public static void loadTrapDefinitions() {
        // ticks() reads EvtGuiApp.dataSource at run time, so it must be set here before any test
        // opens a connection.
        EvtGuiApp.dataSource = "jdbc:odbc:Elts";
        EvtGuiApp.dataSourceEntryExist = true;
        dbAccess = new DbAccess(EvtGuiApp.dataSource, true);
    }

    @Test
    public void dbAccessLooksUpTheTrapDefinitions() {
        assertFalse(EvtGuiApp.result);
        // An OID one level below the enterprise's still resolves to its name, while an OID that is
        // not known comes back unchanged as the name.
        assertEquals("ExampleNet", DbAccess.getEnterpriseName(EXAMPLENET));
        assertEquals("ExampleNet", DbAccess.getEnterpriseName(EXAMPLENET + ".0"));
        assertEquals("1.3.6.1.4.1.1", DbAccess.getEnterpriseName("1.3.6.1.4.1.1"));
        assertEquals("TempHigh", dbAccess.getSpecificTrapName(EXAMPLENET + ".0", "3"));
        // A trap id that is not known falls back to the id itself as its name, and to "0" as its
        // severity.
        assertEquals("9", dbAccess.getSpecificTrapName(EXAMPLENET, "9"));
        assertEquals("5", dbAccess.getSeverityName(EXAMPLENET + ".0", "6"));
        assertEquals("0", dbAccess.getSeverityName(EXAMPLENET, "9"));
        assertEquals(EXAMPLENET, DbAccess.getOid("ExampleNet"));
        assertEquals("4", DbAccess.getId(EXAMPLENET + ".0", "FanFailed"));
        assertArrayEquals(new String[] { EXAMPLENET, "4" }, DbAccess.getIdForTrapName("FanFailed"));
        // Two (OID, id) pairs are expected to carry the Major severity.
        assertEquals(2, DbAccess.getOidAndIdListForSeverity("Major").size());
        assertEquals(java.util.Arrays.asList("3"), DbAccess.getTrapIdListForOidAndSeverity(EXAMPLENET, "Warning"));
        assertTrue(DbAccess.isEnterpriseNameExist("ExampleApp"));
        assertTrue(DbAccess.isSpecificTrapExist("JobFailed"));
        // An enterprise name is not taken as a trap name.
        assertFalse(DbAccess.isSpecificTrapExist("ExampleApp"));
        assertTrue(DbAccess.idExist(EXAMPLENET, "PsuFailed"));
        // A trap name of another enterprise gives no id under this OID.
        assertFalse(DbAccess.idExist(EXAMPLENET, "JobFailed"));
    }

    @Test
    public void dbAccessMarksTheDatabaseUnreachable() {
        // Building a DbAccess on a source that cannot be reached raises EvtGuiApp.result; it is
        // reset so that the other tests still find it false.
        new DbAccess("jdbc:odbc:NoSuchSource", true);
        assertTrue(EvtGuiApp.result);
        EvtGuiApp.result = false;
    }

    static QueryDlg queryDialog(String fromMonth, String fromDay, String toMonth) {
        return range(new QueryDlg(new Vector(), null, true), fromMonth, fromDay, toMonth);
    }

    /**
     * Sets the dialog's range in 2026: from the day, hour 0, to the first of the month, hour 0.
     */
    static QueryDlg range(QueryDlg dlg, String fromMonth, String fromDay, String toMonth) {
        dlg.jFromMM.setSelectedItem(fromMonth);
        dlg.jFromDD.setSelectedItem(fromDay);
        dlg.jFromYY.setSelectedItem("2026");
        dlg.jFromH.setSelectedItem("0");
        dlg.jToMM.setSelectedItem(toMonth);
        dlg.jToDD.setSelectedItem("1");
        dlg.jToYY.setSelectedItem("2026");
        dlg.jToH.setSelectedItem("0");
        return dlg;
    }

    /**
     * Runs the report's own SQL with Events_Table.LogTicks prepended as the first column, and
     * returns each row's ticks less 1781000000, so a row at 1781000600 comes back as 600.
     */
    static Vector ticks(EventReport report, QueryDlg dlg) throws Exception {
        Vector ticks = new Vector();
        try (Connection con = DriverManager.getConnection(EvtGuiApp.dataSource, "", "");
             ResultSet rs = con.createStatement().executeQuery(
                     report.getSqlStatementWinEvent(dlg).replace("Select ", "Select Events_Table.LogTicks, "))) {
            while (rs.next())
                ticks.add(rs.getLong(1) - 1781000000L);
        }
        return ticks;
    }

    @Test
    public void eventReportSelectsTheRangeAndEachCriterion() throws Exception {
        EventReport report = new EventReport(null, null);
        QueryDlg dlg = queryDialog("6", "1", "7");
        // June 1 up to July 1 holds five events spaced 600 ticks apart; July 1 up to August 1
        // holds none.
        assertEquals(java.util.Arrays.asList(0L, 600L, 1200L, 1800L, 2400L), ticks(report, dlg));
        assertEquals(0, ticks(report, queryDialog("7", "1", "8")).size());

        // Each row gives a dialog field, the text put into it, and the tick offsets the report
        // must then return; each criterion is applied alone to the June range.
        Object[][] criteria = {
            { dlg.jLogType, "Security", new long[] { 1200, 2400 } },
            { dlg.jEventType, "Error", new long[] { 0 } },
            { dlg.jSource, "ack", new long[] { 600, 1800 } },
            { dlg.jCategory, "2", new long[] { 600, 1200, 2400 } },
            { dlg.jEventId, "529", new long[] { 1200 } },
            { dlg.jUser, "bob", new long[] { 1200 } },
            { dlg.jComputer, "WS02", new long[] { 1200, 1800 } },
            { dlg.jDescription, "logon", new long[] { 1200, 2400 } },
        };
        for (Object[] criterion : criteria) {
            setField(criterion[0], (String) criterion[1]);
            Vector expected = new Vector();
            for (long t : (long[]) criterion[2])
                expected.add(t);
            // The criterion's text names the failing case in the assertion message.
            assertEquals(criterion[1].toString(), expected, ticks(report, dlg));
            // Emptying the field again keeps this criterion from narrowing the next one.
            setField(criterion[0], "");
        }
    }

    static void setField(Object field, String text) {
        // An editable combo box takes the text through its editor, as typing would; a plain text
        // field takes it through setText.
        if (field instanceof javax.swing.JComboBox)
            ((javax.swing.JComboBox) field).getEditor().setItem(text);
        else
            ((javax.swing.JTextField) field).setText(text);
    }

    @Test
    public void eventReportRefusesAnInvalidDateOrCategory() throws Exception {
        // The shared closer never clears its list, so only the messages added after this count are
        // compared.
        int shown = dialogs.messages.size();
        EventReport report = new EventReport(null, null);
        // February 31 does not exist, so no SQL is built and the first message box is shown.
        QueryDlg dlg = queryDialog("2", "31", "7");
        assertNull(report.getSqlStatementWinEvent(dlg));

        dlg = queryDialog("6", "1", "7");
        // A category that is not a number also yields no SQL and shows the second message.
        dlg.jCategory.setText("disk");
        assertNull(report.getSqlStatementWinEvent(dlg));
        assertEquals(java.util.Arrays.asList("Invalid Date !", "Invalid Category"), dialogs.messages.subList(shown, dialogs.messages.size()));
    }
}
