/*
 * Starts one EvtGuiApp for all tests from a temporary properties file and drives it as a user
 * would. Events go straight into app.storage.setTraps, menu commands go through actionPerformed on
 * the event thread, and dialogs are answered by steps queued on the shared DialogCloser before the
 * action that opens them. Each check waits with DialogCloser.await for its effect, such as a row
 * holding the event's ticks in column 10, and then asserts again. The app, its windows,
 * Storage.maxsize and the closer's message list are shared by all tests, so tests use distinct
 * ticks, put back the values they change and compare messages only from a size taken beforehand.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The viewer started through its own code with a receiver named that does not answer, so that it
 * goes on listening; its menus and dialogs used as a user would.
 */
public class EvtGuiAppTest {

    static EvtGuiApp app;
    // the messages shown before the viewer started
    static int shownBefore;
    static DialogCloser dialogs = DialogCloser.shared;

    static EvtGuiApp start(String settings) throws IOException {
        // The settings go into a temporary file that is deleted when the JVM exits; its path is
        // what the EvtGuiApp constructor reads.
        File properties = File.createTempFile("EltsGui", ".Properties");
        properties.deleteOnExit();
        try (FileWriter out = new FileWriter(properties)) {
            out.write(settings);
        }
        return new EvtGuiApp(properties.getPath());
    }

    @BeforeClass
    public static void startWithNobodyAnswering() throws Exception {
        EvtMessage.fiveSeconds = 500;
        // Queued before the viewer starts because this dialog appears during its constructor;
        // pressing OK lets start-up go on.
        dialogs.then("Connect | viewer ", d -> DialogCloser.press(d, "OK"));
        // Taken before start-up so that the first test can pick out the two messages the
        // constructor shows.
        shownBefore = dialogs.messages.size();
        app = start("showWindowsEvents=1\nshowSnmpEvents=1\nDataSource=Elts\nServerName=127.0.0.1\nConnectPort=33201\nReceivePort=33200\n");
    }

    /**
     * An event as EvtMessage hands it to Storage.
     */
    static void sendEvent(String type, long ticks) {
        // Seventeen fields: the Windows event OID second, the event type at index 14, the domain
        // at 15 and the ticks last; the ticks show up in column 10 of a window's rows, which row()
        // searches.
        app.storage.setTraps(new String[] { "12/15/26 09:00:00 AM", AppConstants.sWinEventOid, "127.0.0.1", "public",
                "6", "2", "2026-06-09 10:13:20", "ws01", "Disk", "Bad block", "System", "SYSTEM", "0", "7", type,
                "CORP", Long.toString(ticks) });
    }

    static CustomizedFrame window(String title) {
        for (JInternalFrame frame : app.desktop.getAllFrames())
            if (frame.getTitle().equals(title))
                return (CustomizedFrame) frame;
        return null;
    }

    /**
     * The last row of the window that shows the event of these ticks, or -1.
     */
    static int row(CustomizedFrame frame, long ticks) {
        // The scan starts at the last row, so when the same ticks appear twice, the later row is
        // returned.
        for (int row = frame.tableModel.getRowCount() - 1; row >= 0; row--)
            if (Long.toString(ticks).equals(frame.tableModel.getValueAt(row, 10)))
                return row;
        return -1;
    }

    /**
     * Chooses the menu item of that text, on the event thread, as a click on it does.
     */
    static void choose(String command) {
        // Queued instead of run, so the test thread goes on to its await while the dialogs the
        // command opens are answered.
        SwingUtilities.invokeLater(() -> app.actionPerformed(new ActionEvent(app, ActionEvent.ACTION_PERFORMED, command)));
    }

    static boolean showing(String title) {
        return Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle()));
    }

    @Test
    public void startWarnsWhenNobodyAnswersThenListens() throws Exception {
        // The constructor's two message boxes: the failed connection, then the notice that the
        // viewer keeps listening on the receive port.
        assertEquals(Arrays.asList("Could not connect to 127.0.0.1", "Could not connect to 127.0.0.1\n Continuing to listen on port no: 33200"),
                dialogs.messages.subList(shownBefore, shownBefore + 2));
        assertEquals(EvtGuiApp.eventTitle + " : Listening on port no: 33200", app.getTitle());
        assertTrue(Arrays.stream(app.desktop.getAllFrames()).anyMatch(f -> f instanceof TrapFrame && f.getTitle().equals("Traps")));
        CustomizedFrame allEvents = window(AppConstants.defaultAllEventWinName);

        sendEvent("Warning", 1781000600L);
        DialogCloser.await(() -> row(allEvents, 1781000600L) >= 0);
        // The computer name sent as ws01 is expected in column 1 as WS01.
        assertEquals("WS01", allEvents.tableModel.getValueAt(row(allEvents, 1781000600L), 1));

        // an event that lacks its domain fails in the window; the next event is still shown
        app.storage.setTraps(new String[] { "12/15/26 09:00:00 AM", AppConstants.sWinEventOid, "127.0.0.1", "public",
                "6", "2", "2026-06-09 10:13:20", "ws01", "Disk", "Bad block", "System", "SYSTEM", "0", "7", "Error", "1781000700" });
        sendEvent("Warning", 1781000701L);
        // The event that follows the one without a domain is the one awaited, so a row for it
        // shows that the window still takes events.
        DialogCloser.await(() -> row(allEvents, 1781000701L) >= 0);
        assertTrue(row(allEvents, 1781000701L) >= 0);
    }

    @Test
    public void notesOfAnEventRowAreSavedAndShownAgain() throws Exception {
        CustomizedFrame allEvents = window(AppConstants.defaultAllEventWinName);
        // These ticks match the database row that DatabaseTest reads as offset 0, so the notes go
        // into a row that Events_Table already holds.
        sendEvent("Error", 1781000000L);
        DialogCloser.await(() -> row(allEvents, 1781000000L) >= 0);
        Rectangle cell = allEvents.table.getCellRect(row(allEvents, 1781000000L), 1, false);
        // A click count of 2, two pixels inside the row's second cell, makes this a double click
        // on that row.
        MouseEvent doubleClick = new MouseEvent(allEvents.table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 2, false);
        String text = "Checked the disk at " + System.currentTimeMillis();
        List<String> shown = new CopyOnWriteArrayList<String>();
        // The steps are taken in order: the first details dialog opens Notes, the text is typed
        // and saved with OK, then the second double click's details open Notes again and the text
        // shown is recorded before Cancel.
        dialogs.then("Event Details", d -> DialogCloser.press(d, "Notes"))
               .then("Event Notes", d -> {
                   DialogCloser.all(d, JTextArea.class).get(0).setText(text);
                   DialogCloser.press(d, "OK");
               })
               .then("Event Details", d -> DialogCloser.press(d, "Notes"))
               .then("Event Notes", d -> {
                   shown.add(DialogCloser.all(d, JTextArea.class).get(0).getText());
                   DialogCloser.press(d, "Cancel");
               });

        SwingUtilities.invokeLater(() -> allEvents.table.dispatchEvent(doubleClick));
        // The second double click waits until the notes are in Events_Table, so that the second
        // round shows what was saved.
        DialogCloser.await(() -> text.equals(notes(1781000000L)));
        SwingUtilities.invokeLater(() -> allEvents.table.dispatchEvent(doubleClick));
        DialogCloser.await(() -> !shown.isEmpty());
        assertEquals(text, notes(1781000000L));
        assertEquals(Arrays.asList(text), shown);

        // an event that Events_Table does not hold is stored with its notes
        long ticks = System.currentTimeMillis();
        // Ticks from the system clock differ from the fixed ticks used above.
        sendEvent("Error", ticks);
        DialogCloser.await(() -> row(allEvents, ticks) >= 0);
        Rectangle newCell = allEvents.table.getCellRect(row(allEvents, ticks), 1, false);
        dialogs.then("Event Details", d -> DialogCloser.press(d, "Notes"))
               .then("Event Notes", d -> {
                   DialogCloser.all(d, JTextArea.class).get(0).setText(text);
                   DialogCloser.press(d, "OK");
               });
        SwingUtilities.invokeLater(() -> allEvents.table.dispatchEvent(
                new MouseEvent(allEvents.table, MouseEvent.MOUSE_CLICKED, 0, 0, newCell.x + 2, newCell.y + 2, 2, false)));
        DialogCloser.await(() -> text.equals(notes(ticks)));
        assertEquals(text, notes(ticks));
    }

    static String notes(long ticks) {
        // Reads the row straight from the data source; any error is returned as its text, so await
        // keeps polling and a failed assert shows the error.
        try (Connection con = DriverManager.getConnection(EvtGuiApp.dataSource, "", "");
             ResultSet rs = con.createStatement().executeQuery("SELECT EventNotes FROM Events_Table WHERE LogTicks = " + ticks)) {
            return rs.next() ? rs.getString(1) : null;
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Test(timeout = 10000)
    public void doubleClickBelowTheRowsShowsNothing() {
        CustomizedFrame allEvents = window(AppConstants.defaultAllEventWinName);
        // y 5000 lies below every row; the 10-second timeout ends the test should the call wait on
        // a dialog.
        allEvents.getClickedRowInfo(new MouseEvent(allEvents.table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5000, 2, false));
        assertFalse(showing("Event Details"));
    }

    @Test
    public void filterAddedInTheFilterDialogHidesItsEvents() throws Exception {
        File file = File.createTempFile("EventFilters", ".txt");
        file.deleteOnExit();
        // Pressing Add Filter opens the parameters dialog, which the second step answers; OK then
        // closes the filter dialog.
        dialogs.then(AppConstants.sWinEventTitle, d -> {
                   DialogCloser.press(d, FilterTraps.sAddFilter);
                   DialogCloser.press(d, "OK");
               })
               .then("Add Event Filter Parameters", d -> {
                   ((QueryDlg) d).jEventType.setSelectedItem(AppConstants.AUDITFAILURE);
                   DialogCloser.press(d, "OK");
               });
        SwingUtilities.invokeLater(() -> app.editFilters(AppConstants.sWinEventTitle, app.eventFilters,
                EvtGuiApp.eventFieldNames, AppConstants.WINEVENT, file.getPath()));
        // A non-empty filter file shows that the filter dialog's OK has been handled.
        DialogCloser.await(() -> file.length() > 0);

        CustomizedFrame allEvents = window(AppConstants.defaultAllEventWinName);
        sendEvent(AppConstants.AUDITFAILURE, 1781009999L);
        sendEvent(AppConstants.AUDITSUCCESS, 1781009998L);
        // Only the event sent second is awaited, which leaves time for the audit failure event
        // sent first to show up, had the filter let it through.
        DialogCloser.await(() -> row(allEvents, 1781009998L) >= 0);
        assertTrue(row(allEvents, 1781009998L) >= 0);
        assertEquals(-1, row(allEvents, 1781009999L));
    }

    @Test
    public void windowNameDialogOpensAWindowOfItsSelection() throws Exception {
        // The dialog is filled in without being shown and handed to addEventWindow as a user's
        // selection.
        QueryDlg dlg = new QueryDlg(app, "New Event Window", null, EvtGuiApp.systemNames, true, false);
        dlg.jWindowName.setText("Errors");
        dlg.jEventType.setSelectedItem("Error");
        app.addEventWindow(dlg);
        CustomizedFrame errors = window("Errors");

        sendEvent("Information", 1781001800L);
        sendEvent("Error", 1781000000L);
        // The Information event is sent first, so a single row holding the Error event shows that
        // the window applies its selection.
        DialogCloser.await(() -> errors.tableModel.getRowCount() > 0);
        assertEquals(1, errors.tableModel.getRowCount());
        assertEquals("1781000000", errors.tableModel.getValueAt(0, 10));
    }

    @Test
    public void windowNameDialogOpensATrapWindowOfItsSelection() throws Exception {
        TrapQueryDlg dlg = new TrapQueryDlg(app, "New Trap Window", null, true, false);
        dlg.jWindowName.setText("Power");
        dlg.jEnterpriseType.setSelectedItem("ExampleNet");
        // picking the enterprise fills in its first trap name, which the user clears
        dlg.jEventNameType.getEditor().setItem("");
        dlg.jSeverityType.setSelectedItem("Critical");
        dlg.jVarBindDescription.setText("psu");
        TrapFrame power = app.addTrapWindow(dlg);

        // The selection is Critical plus "psu": the test expects trap 6 to be Critical and trap 3
        // not, so only "psu 2" matches.
        for (String[] trap : new String[][] { { "3", "psu 1 hot" }, { "6", "fan 1" }, { "6", "psu 2" } })
            app.storage.setTraps(new String[] { "06/09/26 10:15:00 AM", "1.3.6.1.4.1.99999", "127.0.0.1", "public", "6", trap[0], trap[1], "100" });
        DialogCloser.await(() -> power.tableModel.getRowCount() > 0);
        assertEquals("Power", power.getTitle());
        assertEquals(1, power.tableModel.getRowCount());
        assertEquals("psu 2", power.tableModel.getValueAt(0, 6));
    }

    @Test
    public void eventReportShowsTheRowsWithTheirNotesAndSavesThem() throws Exception {
        File file = File.createTempFile("EventReport", ".txt");
        file.deleteOnExit();
        dialogs.then("Event Query Parameters", d -> {
                   // The same June range that DatabaseTest checks.
                   DatabaseTest.range((QueryDlg) d, "6", "1", "7");
                   DialogCloser.press(d, "OK");
               })
               .then("Save", d -> {
                   JFileChooser chooser = DialogCloser.all(d, JFileChooser.class).get(0);
                   chooser.setSelectedFile(file);
                   chooser.approveSelection();
               });
        choose("Event Report...");
        // lastReport, its frame and the frame's visibility are all awaited, so the pane is not
        // read while the report is still being built.
        DialogCloser.await(() -> app.lastReport != null && app.lastReport.rptFrame != null && app.lastReport.rptFrame.isVisible());
        String text = app.lastReport.PaneText.getText();
        assertTrue(text, text.startsWith("TITLE : Event Report"));
        // The lines expected include a note, "EventNotes : Nightly job", shown with its event.
        for (String shown : new String[] { "Event_Description : Backup started.", "EventNotes : Nightly job",
                "Event_Type : Audit Failure", "Event_Description : Successful logon." })
            assertTrue(shown, text.contains(shown));

        SwingUtilities.invokeLater(() -> DialogCloser.press(app.lastReport.rptFrame.getContentPane(), "Save Report"));
        DialogCloser.await(() -> file.length() > 0);
        // The saved file must hold exactly the text of the pane.
        assertEquals(text, new String(Files.readAllBytes(file.toPath())));

        // a report that cannot be written says so
        File missing = new File(file.getParentFile(), "no such folder/EventReport.txt");
        dialogs.then("Save", d -> {
            JFileChooser chooser = DialogCloser.all(d, JFileChooser.class).get(0);
            chooser.setSelectedFile(missing);
            chooser.approveSelection();
        });
        SwingUtilities.invokeLater(() -> DialogCloser.press(app.lastReport.rptFrame.getContentPane(), "Save Report"));
        DialogCloser.await(() -> dialogs.messages.stream().anyMatch(m -> m.startsWith("Could not save the report to " + missing)));
        assertTrue(dialogs.messages.toString(), dialogs.messages.stream().anyMatch(m -> m.startsWith("Could not save the report to " + missing)));

        EventReport shown = app.lastReport;
        dialogs.then("Event Query Parameters", d -> DialogCloser.press(d, "Cancel"));
        // invokeAndWait returns only after the command, which includes the dialog cancelled by the
        // queued step, so lastReport can be checked at once.
        SwingUtilities.invokeAndWait(() -> app.actionPerformed(new ActionEvent(app, ActionEvent.ACTION_PERFORMED, "Event Report...")));
        assertSame(shown, app.lastReport);
        app.lastReport.rptFrame.dispose();
    }

    @Test
    public void optionsColourPaintsTheEventsOfItsType() throws Exception {
        CustomizedFrame allEvents = window(AppConstants.defaultAllEventWinName);
        sendEvent("Warning", 1781000601L);
        DialogCloser.await(() -> row(allEvents, 1781000601L) >= 0);
        // the buttons: six severities, then the five event types, Warning second
        dialogs.then("Options", d -> {
                   DialogCloser.all(d, JButton.class).get(7).doClick();
                   DialogCloser.press(d, "OK");
               })
               .then("Choose color for Warning events", d -> {
                   DialogCloser.all(d, JColorChooser.class).get(0).setColor(Color.magenta);
                   DialogCloser.press(d, "OK");
               });
        choose("Options...");
        // The colour is read from the renderer of column 2 for the event's row.
        DialogCloser.await(() -> Color.magenta.equals(background(allEvents, row(allEvents, 1781000601L))));
        assertEquals(Color.magenta, background(allEvents, row(allEvents, 1781000601L)));

        // Options sets the records kept too, from 20 to 1500
        int kept = Storage.maxsize;
        // One Options dialog gets OK twice: 10 is refused with a message and leaves maxsize as it
        // was, and the dialog stays open for 1200.
        List<Integer> afterTen = new CopyOnWriteArrayList<Integer>();
        dialogs.then("Options", d -> {
            JTextField records = DialogCloser.all(d, JTextField.class).get(0);
            records.setText("10");
            DialogCloser.press(d, "OK");
            afterTen.add(Storage.maxsize);
            records.setText("1200");
            DialogCloser.press(d, "OK");
        });
        choose("Options...");
        DialogCloser.await(() -> Storage.maxsize == 1200);
        assertEquals(1200, Storage.maxsize);
        // maxsize is put back before the remaining asserts, so a failure does not leave the other
        // tests with 1200 records.
        Storage.maxsize = kept;
        assertEquals(Arrays.asList(kept), afterTen);
        assertTrue(dialogs.messages.contains("Max.Records must be >=20"));

        // the first column's triangle goes with it when the user moves that column
        int row = row(allEvents, 1781000601L);
        assertNotNull(icon(allEvents, row, 0));
        allEvents.table.moveColumn(0, 2);
        try {
            assertNull(icon(allEvents, row, 2));
            assertNotNull(icon(allEvents, row, 0));
        } finally {
            // Moved back in finally, so the other tests find the columns in their first order.
            allEvents.table.moveColumn(2, 0);
        }
    }

    static javax.swing.Icon icon(CustomizedFrame frame, int row, int column) {
        // The renderer is handed an empty value, so any icon it sets comes from the row and column
        // alone.
        return ((JLabel) frame.table.getCellRenderer(row, column).getTableCellRendererComponent(frame.table, "", false, false, row, column)).getIcon();
    }

    static Color background(CustomizedFrame frame, int row) {
        return frame.table.getCellRenderer(row, 2).getTableCellRendererComponent(frame.table, "", false, false, row, 2).getBackground();
    }

    @Test
    public void configureSetsTheRecordsKeptOnlyToANumber() throws Exception {
        int kept = Storage.maxsize;
        List<Integer> afterMany = new CopyOnWriteArrayList<Integer>();
        dialogs.then("Configure", d -> {
                   // A text that is not a number leaves maxsize as it was and the dialog open, so
                   // the step cancels it; the second Configure sets 900.
                   DialogCloser.all(d, JTextField.class).get(0).setText("many");
                   DialogCloser.press(d, "OK");
                   afterMany.add(Storage.maxsize);
                   DialogCloser.press(d, "Cancel");
               })
               .then("Configure", d -> {
                   DialogCloser.all(d, JTextField.class).get(0).setText("900");
                   DialogCloser.press(d, "OK");
               });
        choose("Configure...");
        DialogCloser.await(() -> !afterMany.isEmpty());
        assertEquals(Arrays.asList(kept), afterMany);
        choose("Configure...");
        DialogCloser.await(() -> Storage.maxsize == 900);
        assertEquals(900, Storage.maxsize);
        Storage.maxsize = kept;
    }

    @Test
    public void windowMenuTilesAndCascadesTheWindows() throws Exception {
        // Expected bounds, worked for 4 frames on an 800 by 600 desktop: Tile Vertically gives
        // frame 2 x 400 and width 200, Tile Horizontally gives frame 2 y 300 and height 150, and
        // Cascade puts frames 25 pixels apart, the last at 0 and the first at 75, each 533 by 400.
        int width = app.desktop.getWidth(), height = app.desktop.getHeight();
        for (String command : new String[] { "Tile Horizontally", "Tile Vertically", "Cascade" }) {
            // invokeAndWait makes sure the frames are laid out before their bounds are read.
            SwingUtilities.invokeAndWait(() -> app.actionPerformed(new ActionEvent(app, ActionEvent.ACTION_PERFORMED, command)));
            JInternalFrame[] frames = app.desktop.getAllFrames();
            int n = frames.length;
            for (int i = 0; i < n; i++) {
                Rectangle bounds = command.equals("Cascade") ? new Rectangle((n - 1 - i) * 25, (n - 1 - i) * 25, width * 2 / 3, height * 2 / 3)
                        : command.equals("Tile Vertically") ? new Rectangle(i * width / n, 0, width / n, height)
                        : new Rectangle(0, i * height / n, width, height / n);
                assertEquals(command, bounds, frames[i].getBounds());
            }
        }
    }

    @Test
    public void aboutShowsTheViewersTitle() throws Exception {
        List<String> shown = new CopyOnWriteArrayList<String>();
        dialogs.then("About " + EvtGuiApp.eventTitle, d -> {
            shown.add(DialogCloser.all(d, JTextArea.class).get(0).getText());
            DialogCloser.press(d, "OK");
        });
        choose("About...");
        DialogCloser.await(() -> !shown.isEmpty());
        // Exactly one About dialog must have been answered, its text starting with the title and a
        // line break.
        assertTrue(shown.toString(), shown.size() == 1 && shown.get(0).startsWith(EvtGuiApp.eventTitle + "\n"));
    }
}
