import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JInternalFrame;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The viewer started through its own code, listening with no receiver named.
 */
public class EvtGuiAppTest {

    static EvtGuiApp app;

    @BeforeClass
    public static void start() throws Exception {
        File properties = File.createTempFile("EltsGui", ".Properties");
        properties.deleteOnExit();
        try (FileWriter out = new FileWriter(properties)) {
            out.write("showWindowsEvents=1\nshowSnmpEvents=1\nDataSource=Elts\nServerName=\nReceivePort=33200\n");
        }
        app = new EvtGuiApp(properties.getPath());
    }

    /**
     * An event as EvtMessage hands it to Storage.
     */
    static void sendEvent(String type, long ticks) {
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

    @Test
    public void startOpensTheDefaultWindowsAndShowsEvents() throws Exception {
        assertEquals(EvtGuiApp.eventTitle + " : Listening on port no: 33200", app.getTitle());
        assertTrue(Arrays.stream(app.desktop.getAllFrames()).anyMatch(f -> f instanceof TrapFrame && f.getTitle().equals("Traps")));
        CustomizedFrame allEvents = window(AppConstants.defaultAllEventWinName);

        sendEvent("Warning", 1781000600L);
        DialogCloser.await(() -> allEvents.tableModel.getRowCount() > 0);
        assertEquals("WS01", allEvents.tableModel.getValueAt(0, 1));
    }

    @Test
    public void filtersWrittenToTheirFileAreReadBack() throws Exception {
        File file = File.createTempFile("EventFilters", ".txt");
        file.deleteOnExit();
        Vector filters = new Vector();
        filters.add(new Vector(Arrays.asList("WS01", "Error", "", "disk", "", "", "", "")));
        filters.add(new Vector(Arrays.asList("", "", "Security", "", "", "bob", "529", "")));

        EvtGuiApp.writeFilters(filters, file.getPath());
        assertEquals(filters, EvtGuiApp.readFilters(file.getPath()));
    }

    @Test
    public void windowNameDialogOpensAWindowOfItsSelection() throws Exception {
        QueryDlg dlg = new QueryDlg(app, "New Event Window", null, EvtGuiApp.systemNames, true, false);
        dlg.jWindowName.setText("Errors");
        dlg.jEventType.setSelectedItem("Error");
        app.addEventWindow(dlg);
        CustomizedFrame errors = window("Errors");

        sendEvent("Information", 1781001800L);
        sendEvent("Error", 1781000000L);
        DialogCloser.await(() -> errors.tableModel.getRowCount() > 0);
        assertEquals(1, errors.tableModel.getRowCount());
        assertEquals("1781000000", errors.tableModel.getValueAt(0, 10));
    }

    @Test
    public void doubleClickBelowTheRowsShowsNothing() {
        CustomizedFrame allEvents = window(AppConstants.defaultAllEventWinName);
        allEvents.getClickedRowInfo(new MouseEvent(allEvents.table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5000, 2, false));
    }
}
