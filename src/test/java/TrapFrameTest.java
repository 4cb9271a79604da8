/*
 * Checks how a TrapFrame turns trap vectors into table rows. The trap definitions are loaded once
 * through DbAccess. For each (specific id, variable) pair, send writes a raw trap into a Storage
 * that uses those definitions, takes it out with TrapThread.getTrapFromQueue, and hands the result
 * to callDispatchEvent. The tests then read the frame's tableModel by row or by column, or the
 * colours its rows are rendered in.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Traps from Storage through TrapThread into a trap window, as the running viewer hands them on.
 */
public class TrapFrameTest {

    static final String EXAMPLENET = "1.3.6.1.4.1.99999";
    /**
     * One blank 16 by 16 image serves for every icon the frame takes.
     */
    static final Image icon = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    static DbAccess dbAccess;

    @BeforeClass
    public static void loadTrapDefinitions() {
        // Both static fields are set before DbAccess is built. The names the tests expect, such as
        // ExampleNet and TempHigh, depend on the definitions it loads.
        EvtGuiApp.dataSource = "jdbc:odbc:Elts";
        EvtGuiApp.dataSourceEntryExist = true;
        dbAccess = new DbAccess(EvtGuiApp.dataSource, true);
    }

    /**
     * Every test passes seven empty selectors. filters holds six-field vectors, and an empty
     * filters vector lets every trap through.
     */
    static TrapFrame window(Vector filters, String... selectors) {
        return new TrapFrame(new Image[] { icon, icon, icon }, icon, new Vector(Arrays.asList(selectors)), filters,
                null, "Traps");
    }

    /**
     * Sends traps (specific id, variable) of ExampleNet through Storage and TrapThread to the window.
     */
    static void send(TrapFrame frame, String... traps) {
        Storage storage = new Storage("1000", dbAccess, true, true);
        TrapThread thread = new TrapThread(null, storage);
        Vector trap = new Vector();
        // traps must hold whole pairs; an odd count throws ArrayIndexOutOfBoundsException at
        // traps[i + 1].
        for (int i = 0; i < traps.length; i += 2) {
            // Eight raw fields: date, enterprise, agent address, community, generic 6, the
            // specific id, the variable and the time-stamp 100.
            storage.setTraps(new String[] { "06/09/26 10:15:00 AM", EXAMPLENET, "127.0.0.1", "public", "6", traps[i], traps[i + 1], "100" });
            // The same Vector is refilled for every trap before it is dispatched, and the trap is
            // taken out right after it is written, so the frame gets the traps one at a time in
            // argument order.
            assertTrue(thread.getTrapFromQueue(trap));
            frame.callDispatchEvent(trap);
        }
    }

    static Vector column(TrapFrame frame, int column) {
        Vector values = new Vector();
        for (int row = 0; row < frame.tableModel.getRowCount(); row++)
            values.add(frame.tableModel.getValueAt(row, column));
        return values;
    }

    @Test
    public void trapBecomesARowInTrapColumnsOrder() {
        TrapFrame frame = window(new Vector(), "", "", "", "", "", "", "");
        send(frame, "3", "temperature 71");

        Vector row = (Vector) frame.tableModel.getDataVector().get(0);
        // The row has one cell per entry of TrapColumns.
        assertEquals(AppConstants.TrapColumns.length, row.size());
        // The host is resolved with a throwaway Storage. The enterprise, generic and specific ids
        // are expected back as names, with the severity Warning added for specific id 3.
        assertEquals(new Vector(Arrays.asList("06/09/26 10:15:00 AM", new Storage("1", null, false, false).getHostName("127.0.0.1"),
                "Warning", "ExampleNet", "enterpriseSpecific", "TempHigh", "temperature 71", "100")), row);
    }

    @Test
    public void filterHidesOnlyTheTrapsItMatches() {
        Vector filters = new Vector();
        // The lower-case "examplenet" here and the upper-case "FAN 2" below show that filter
        // matching is expected to ignore case.
        filters.add(new Vector(Arrays.asList("", "examplenet", "", "Warning", "", "")));
        filters.add(new Vector(Arrays.asList("", "", "enterpriseSpecific", "Information", "", "")));
        filters.add(new Vector(Arrays.asList("", "", "", "", "", "FAN 2")));
        TrapFrame frame = window(filters, "", "", "", "", "", "", "");
        send(frame, "3", "temperature 71", "2", "config saved", "4", "fan 2 stopped", "6", "psu 2", "5", "port 7");

        // Of the five traps sent, only specific ids 6 and 5 are expected to pass every filter.
        assertEquals(Arrays.asList("PsuFailed", "LinkFlapping"), column(frame, 5));
    }

    @Test
    public void thousandAndFirstTrapDropsTheOldest() {
        TrapFrame frame = window(new Vector(), "", "", "", "", "", "", "");
        // Dispatches maximumRecords + 1 nine-field vectors with Clear at index 3, numbered 0 to
        // maximumRecords in their last field.
        for (int i = 0; i <= TrapFrame.maximumRecords; i++)
            frame.callDispatchEvent(new Vector(Arrays.asList("date", EXAMPLENET, "HOST", "Clear", "public", "6", "1", "v", "" + i)));

        // One over the cap drops trap 0, so row 0 now shows trap 1 in column 7, where the last
        // field lands.
        assertEquals(TrapFrame.maximumRecords, frame.tableModel.getRowCount());
        assertEquals("1", frame.tableModel.getValueAt(0, 7));
    }

    @Test
    public void rowsArePaintedInTheColourOfTheirSeverity() {
        // The second array is expected to be the TrapColors the rows are painted from: cyan at
        // index 1 for specific id 2, and yellow at index 2 for specific id 3.
        new AppConstants(new Color[5], new Color[] { Color.white, Color.cyan, Color.yellow, Color.orange, Color.pink, Color.red });
        TrapFrame frame = window(new Vector(), "", "", "", "", "", "", "");
        send(frame, "2", "config saved", "3", "temperature 71");
        assertEquals(Arrays.asList(Color.cyan, Color.yellow), Arrays.asList(background(frame, 0), background(frame, 1)));

        // The colour is looked up again when the table refreshes, so changing the shared array
        // repaints row 0 without resending the trap.
        AppConstants.TrapColors[1] = Color.magenta;
        frame.tableRefresh();
        assertEquals(Color.magenta, background(frame, 0));
    }

    static Color background(TrapFrame frame, int row) {
        // Renders column 6 of the row through the table's own renderer and reads the background
        // that renderer was given.
        return frame.table.prepareRenderer(frame.table.getCellRenderer(row, 6), row, 6).getBackground();
    }
}
