/*
 * Runs TrapReport's query and report against the trap log. The trap definitions are loaded once
 * through DbAccess, and report builds a TrapReport with its own DriverManager connection.
 * queryDialog fills a TrapDbQueryDlg with a range from day 1 of one month to day 1 of another.
 * getSqlStatementTrap turns the dialog into a statement, or into null when a criterion names
 * something unknown, and variables collects the Variables column of the result in order.
 */
import static org.junit.Assert.*;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The trap report's query on the trap log, and its report. Needs the database of
 * stubs/services.sh.
 */
public class TrapReportTest {

    static DialogCloser dialogs = DialogCloser.shared;

    @BeforeClass
    public static void loadTrapDefinitions() {
        EvtGuiApp.dataSource = "jdbc:odbc:Elts";
        new DbAccess(EvtGuiApp.dataSource, true);
    }

    static TrapReport report() throws Exception {
        TrapReport report = new TrapReport(null, null);
        // The JdbcOdbcDriver under stubs drops the empty user and password, so the credentials of
        // the JDBC URL set for Elts are used.
        report.con = DriverManager.getConnection(EvtGuiApp.dataSource, "", "");
        return report;
    }

    static TrapDbQueryDlg queryDialog(String fromMonth, String toMonth) {
        TrapDbQueryDlg dlg = new TrapDbQueryDlg(null);
        dlg.jFromMM.setSelectedItem(fromMonth);
        dlg.jFromDD.setSelectedItem("1");
        dlg.jFromYY.setSelectedItem("2026");
        dlg.jToMM.setSelectedItem(toMonth);
        dlg.jToDD.setSelectedItem("1");
        dlg.jToYY.setSelectedItem("2026");
        // The severity editor is emptied so that no severity narrows the query. Set to Clear, it
        // keeps only one of the five rows, as the Clear case below shows.
        dlg.jSeverityType.getEditor().setItem("");
        return dlg;
    }

    static Vector variables(TrapReport report, TrapDbQueryDlg dlg) throws Exception {
        Vector variables = new Vector();
        try (ResultSet rs = report.getSqlStatementTrap(dlg).executeQuery()) {
            while (rs.next())
                variables.add(rs.getString("Variables"));
        }
        return variables;
    }

    @Test
    public void querySelectsTheRangeAndEachCriterion() throws Exception {
        TrapReport report = report();
        // The test expects five traps in the range from month 6 to month 7, and none from month 7
        // to month 8.
        assertEquals(5, variables(report, queryDialog("6", "7")).size());
        assertEquals(0, variables(report, queryDialog("7", "8")).size());

        TrapDbQueryDlg dlg = queryDialog("6", "7");
        // Host alone keeps the two router1 traps, in the order the query returns them.
        dlg.jHost.setText("router1");
        assertEquals(Arrays.asList("temperature 71", "psu 2"), variables(report, dlg));

        dlg = queryDialog("6", "7");
        dlg.jEnterpriseType.getEditor().setItem("ExampleApp");
        assertEquals(Arrays.asList("job nightly-backup"), variables(report, dlg));

        dlg = queryDialog("6", "7");
        dlg.jGenericType.getEditor().setItem("linkDown");
        assertEquals(Arrays.asList("ifIndex 4"), variables(report, dlg));

        dlg = queryDialog("6", "7");
        // Criteria combine. Major alone keeps one ExampleApp trap, and adding ExampleNet to it
        // leaves none.
        dlg.jSeverityType.getEditor().setItem("Major");
        assertEquals(Arrays.asList("job nightly-backup"), variables(report, dlg));
        dlg.jEnterpriseType.getEditor().setItem("ExampleNet");
        assertEquals(0, variables(report, dlg).size());
        dlg.jSeverityType.getEditor().setItem("Warning");
        assertEquals(Arrays.asList("temperature 71", "temperature 68"), variables(report, dlg));
        // Clear, the dialog's default, also takes the traps that EventStructure does not define
        dlg.jSeverityType.getEditor().setItem(AppConstants.TRAPCLEAR);
        assertEquals(Arrays.asList("ifIndex 4"), variables(report, dlg));
        dlg.jEnterpriseType.getEditor().setItem("");
        assertEquals(Arrays.asList("ifIndex 4"), variables(report, dlg));

        dlg = queryDialog("6", "7");
        // PsuFailed keeps only psu 2. The bare "0" keeps the linkDown trap, and adding ExampleApp
        // to "0" leaves none.
        dlg.jSpecificTrapNameType.getEditor().setItem("PsuFailed");
        assertEquals(Arrays.asList("psu 2"), variables(report, dlg));
        dlg.jSpecificTrapNameType.getEditor().setItem("0");
        assertEquals(Arrays.asList("ifIndex 4"), variables(report, dlg));
        dlg.jEnterpriseType.getEditor().setItem("ExampleApp");
        assertEquals(0, variables(report, dlg).size());

        dlg = queryDialog("6", "7");
        // The upper-case TEMPERATURE matches both lower-case variables, so the variable search is
        // expected to ignore case.
        dlg.jVarBindDescr.setText("TEMPERATURE");
        assertEquals(Arrays.asList("temperature 71", "temperature 68"), variables(report, dlg));
    }

    @Test
    public void queryRefusesAnUnknownEnterpriseOrTrapName() throws Exception {
        // Only the messages shown after this count are compared, because the shared DialogCloser
        // also holds those of earlier tests.
        int shown = dialogs.messages.size();
        TrapDbQueryDlg dlg = queryDialog("6", "7");
        dlg.jEnterpriseType.getEditor().setItem("NoSuchCorp");
        // An enterprise with no definition gives null instead of a statement.
        assertNull(report().getSqlStatementTrap(dlg));

        dlg = queryDialog("6", "7");
        dlg.jEnterpriseType.getEditor().setItem("ExampleApp");
        // PsuFailed is a trap name of ExampleNet, so combined with ExampleApp it is refused.
        dlg.jSpecificTrapNameType.getEditor().setItem("PsuFailed");
        assertNull(report().getSqlStatementTrap(dlg));
        // Each refusal shows one message, in the order the two checks ran.
        assertEquals(Arrays.asList("Invalid Enterprise", "Invalid Trap Name"), dialogs.messages.subList(shown, dialogs.messages.size()));
    }

    @Test
    public void reportListsTheTrapsTranslated() throws Exception {
        TrapReport report = report();
        TrapDbQueryDlg dlg = queryDialog("6", "7");
        dlg.jHost.setText("SWITCH2");
        // buildReportTable fills tableData, PaneText and rptFrame from the rows of the query.
        report.buildReportTable(report.getSqlStatementTrap(dlg).executeQuery());

        // Cells 2 to 6 of each row hold enterprise, generic type, trap name, severity and
        // variables. The linkDown row is expected to show 0 as its trap name and Clear as its
        // severity.
        assertEquals(Arrays.asList("ExampleNet", "enterpriseSpecific", "TempHigh", "Warning", "temperature 68"),
                ((Vector) report.tableData.get(0)).subList(2, 7));
        assertEquals(Arrays.asList("ExampleNet", "linkDown", "0", "Clear", "ifIndex 4"),
                ((Vector) report.tableData.get(1)).subList(2, 7));
        String text = report.PaneText.getText();
        assertTrue(text, text.startsWith("TITLE : Trap Report") && text.contains("Trap Name : TempHigh"));
        assertTrue(report.rptFrame.isVisible());
        // Disposing the report frame keeps it from outliving the test.
        report.rptFrame.dispose();
    }
}
