/*
 * Reads the properties file into the mode flags, the data source and the ports, then builds the
 * desktop frame, its menus and the default event or trap window, each with its reader thread.
 * After that it blocks on EvtMessage's constructor while a MsgDialog is shown. Every menu item is
 * dispatched by its text in actionPerformed, so a label and its branch must stay identical. Each
 * kind of filter has one master Vector. It is read from a tab-separated file at startup, given to
 * windows as they are made, pushed to them again after editing, and then written back. The public
 * static fields are set in the constructor.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * The viewer's main window. It reads the properties file, loads the trap definitions, opens the
 * default window, starts the reader threads and the network side, and leads to every dialog.
 */
public class EvtGuiApp extends JFrame implements ActionListener {

    /** "jdbc:odbc:" and the data source that the properties file names */
    public static String   dataSource = "";
    /** set by DbAccess when it can't connect to the database */
    public static boolean  result = false;
    /** the viewer runs without the database */
    public static boolean  noDb = false;
    /** the properties file names a data source */
    public static boolean  dataSourceEntryExist = false;
    /**
     * Passed to the event query dialog and to the filter dialog as the list of system names; this
     * class never adds to it.
     */
    public static Vector   systemNames = new Vector();
    /**
     * Filled by the constructor with the normal, inactive and warning images, in that order, and
     * given to every viewer window.
     */
    public static Image [] icons = new Image[3];

    /**
     * The frame title, the prefix of the listening message and the About title come from this in
     * event mode, and from trapTitle otherwise.
     */
    static final String eventTitle = "EventTracker Viewer";
    static final String trapTitle  = "TrapTracker Viewer";
    /**
     * Column names given to the event filter dialog; a default event window's selector Vector is
     * one longer, for the window name.
     */
    static final String eventFieldNames[] = { QueryDlg.COMPUTER, QueryDlg.EVENTTYPE, QueryDlg.LOGTYPE,
            QueryDlg.DESCRIPTION, QueryDlg.CATEGORY, QueryDlg.USER, QueryDlg.EVENTID, QueryDlg.SOURCE };
    /**
     * Trap counterpart of eventFieldNames, in the order that TrapFrame.matches reads query
     * positions.
     */
    static final String trapFieldNames[] = { TrapQueryDlg.IP, TrapQueryDlg.ENTERPRISE, TrapQueryDlg.GENERIC,
            TrapQueryDlg.SEVERITY, TrapQueryDlg.EVENTID, TrapQueryDlg.VARBINDDESCR };

    /**
     * Content pane holding every viewer window; the reader threads get it so they can reach those
     * windows.
     */
    JDesktopPane desktop = new JDesktopPane();
    /**
     * One store shared by the windows, the reader threads and EvtMessage.
     */
    Storage      storage;
    Image        icon;
    boolean      eventMode, trapMode;
    /**
     * The master filter lists: editFilters edits them, pushes them to the open windows and saves
     * them; new windows take them when created.
     */
    Vector       eventFilters, trapFilters;
    /**
     * The report that Print Report prints; it is replaced only by a report whose window was
     * visible.
     */
    EventReport  lastReport;
    /**
     * Counts only unnamed windows, because getWindowName increments it only when the typed name is
     * blank.
     */
    int          windowCount = 0;

    /**
     * The order matters: settings come first, then colours and icons before any window, storage
     * before the windows and threads, and the connection step last.
     */
    public EvtGuiApp(String propertyFile) {
        Properties props = new Properties();
        // An unreadable or missing file only warns; every key then takes its default, so neither
        // mode is on and no default window opens.
        try (FileInputStream in = new FileInputStream(propertyFile)) {
            props.load(in);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Could not read " + propertyFile, "Warning !", JOptionPane.ERROR_MESSAGE);
        }
        // A mode is on only when its value, trimmed, equals defaultPropValue; an absent key gives
        // "" and leaves it off.
        eventMode = AppConstants.defaultPropValue.equals(props.getProperty(AppConstants.defaultPropEventsStr, "").trim());
        trapMode = AppConstants.defaultPropValue.equals(props.getProperty(AppConstants.defaultPropTrapsStr, "").trim());
        String dataSourceName = props.getProperty("DataSource", "").trim();
        dataSourceEntryExist = dataSourceName.length() > 0;
        // The prefix is added even to an empty name, so dataSourceEntryExist, not this string,
        // decides whether the database is used.
        dataSource = "jdbc:odbc:" + dataSourceName;
        noDb = AppConstants.defaultPropValue.equals(props.getProperty("noDb", "").trim());
        String serverName = props.getProperty("ServerName", "").trim();
        // A non-numeric port value throws NumberFormatException here, which is not caught, so
        // startup stops.
        int recvPort = Integer.parseInt(props.getProperty("ReceivePort", "33100").trim());
        int connectPort = Integer.parseInt(props.getProperty("ConnectPort", "32000").trim());

        // The instance is not kept; it is built before the first window or renderer is created,
        // with a five-colour and a six-colour array.
        new AppConstants(
            new Color[] { new Color(255, 160, 160), new Color(255, 255, 160), Color.white,
                          new Color(190, 255, 190), new Color(255, 200, 120) },
            new Color[] { Color.white, new Color(190, 230, 255), new Color(255, 255, 160),
                          new Color(255, 200, 120), new Color(255, 160, 160), new Color(255, 90, 90) });
        icons[0] = getImage("triangle.png");
        icons[1] = getImage("triangle_inactive.png");
        icons[2] = getImage("triangle_warning.png");
        icon = getImage("icon.png");
        setIconImage(icon);

        // Stays null when noDb is set or no data source is named; Storage is then given null.
        DbAccess dbAccess = null;
        if (!noDb && dataSourceEntryExist)
            dbAccess = new DbAccess(dataSource, true);
        // MaxRecords goes through as text, default "1000"; the last argument tells Storage whether
        // a server name was given.
        storage = new Storage(props.getProperty("MaxRecords", "1000").trim(), dbAccess, trapMode, serverName.length() > 0);

        // The event title wins when both modes are on.
        String title = eventMode ? eventTitle : trapTitle;
        setTitle(title);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setContentPane(desktop);
        setJMenuBar(createMenuBar());
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Each side is the screen side times defaultWinScale, then centred; a scale of 0.75 on a
        // 1600 by 1200 screen gives 1200 by 900 at (200, 150).
        setSize((int) (screen.width * AppConstants.defaultWinScale), (int) (screen.height * AppConstants.defaultWinScale));
        setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);

        // Both files are read before the default windows are made, because those windows take the
        // lists.
        eventFilters = readFilters(AppConstants.eFilterFileName);
        trapFilters = readFilters(AppConstants.tFilterFileName);
        // the default windows' selectors are all empty, so only the filters apply to them
        if (eventMode) {
            // nCopies gives 9 empty strings: 8 fields plus the name slot, so isEmpty-style checks
            // see no selection.
            showWindow(new CustomizedFrame(icons, icon, new Vector(Collections.nCopies(eventFieldNames.length + 1, "")),
                                           eventFilters, storage, AppConstants.defaultAllEventWinName));
            // Started only after its window is on the desktop that the thread is given.
            new Thread(new DisplayThread(desktop, storage)).start();
        }
        if (trapMode) {
            showWindow(new TrapFrame(icons, icon, new Vector(Collections.nCopies(trapFieldNames.length + 1, "")),
                                     trapFilters, storage, AppConstants.defaultAllTrapsWinName));
            new Thread(new TrapThread(desktop, storage)).start();
        }
        // Made visible before connecting, so the frame shows behind the MsgDialog.
        setVisible(true);

        MsgDialog msgDialog = new MsgDialog(this, "Connecting");
        msgDialog.setVisible(true);
        msgDialog.start();
        // Runs on this thread; the MsgDialog stays up until this constructor returns.
        new EvtMessage(icon, recvPort, connectPort, this, storage, title + " : Listening on port no: ",
                                    serverName.length() > 0, serverName, trapMode, eventMode);
        msgDialog.remove();
    }

    /**
     * Starts the viewer with the properties file in the working folder.
     */
    public static void main(String[] args) {
        // The constant is appended straight to the working folder, with backslashes turned into
        // the platform's separator.
        new EvtGuiApp(System.getProperty("user.dir") + AppConstants.propertyFileName.replace('\\', File.separatorChar));
    }

    static Image getImage(String name) {
        // Looked up from the classpath root, because of the leading "/".
        return new ImageIcon(EvtGuiApp.class.getResource("/" + name)).getImage();
    }

    /**
     * Mode-specific items exist only for the enabled modes; every label is also the command string
     * that actionPerformed compares.
     */
    JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        JMenu file = new JMenu("File");
        if (eventMode)
            addMenuItem(file, "New Event Window...");
        if (trapMode)
            addMenuItem(file, "New Trap Window...");
        file.addSeparator();
        if (eventMode)
            addMenuItem(file, "Event Report...");
        if (trapMode)
            addMenuItem(file, "Trap Report...");
        addMenuItem(file, "Print Report");
        file.addSeparator();
        addMenuItem(file, "Exit");
        menuBar.add(file);

        JMenu filter = new JMenu("Filter");
        if (eventMode)
            addMenuItem(filter, "Filter Events...");
        if (trapMode)
            addMenuItem(filter, "Filter Traps...");
        menuBar.add(filter);

        JMenu tools = new JMenu("Tools");
        addMenuItem(tools, "Options...");
        addMenuItem(tools, "Configure...");
        menuBar.add(tools);

        JMenu window = new JMenu("Window");
        addMenuItem(window, "Tile Horizontally");
        addMenuItem(window, "Tile Vertically");
        addMenuItem(window, "Cascade");
        menuBar.add(window);

        JMenu help = new JMenu("Help");
        addMenuItem(help, "About...");
        menuBar.add(help);
        return menuBar;
    }

    /**
     * A JMenuItem's default action command is its text, which is what actionPerformed receives.
     */
    void addMenuItem(JMenu menu, String text) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(this);
        menu.add(item);
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();

        if (command.equals("New Event Window...")) {
            QueryDlg dlg = new QueryDlg(this, "New Event Window", null, systemNames, true, false);
            dlg.show();
            // A window is opened only when the dialog leaves bReturn false.
            if (!dlg.bReturn)
                addEventWindow(dlg);
        }
        else if (command.equals("New Trap Window...")) {
            TrapQueryDlg dlg = new TrapQueryDlg(this, "New Trap Window", null, true, false);
            dlg.show();
            if (!dlg.bReturn)
                addTrapWindow(dlg);
        }
        else if (command.equals("Event Report...") || command.equals("Trap Report...")) {
            // TrapReport is an EventReport, so both kinds run through the same entry point.
            EventReport report = command.equals("Event Report...") ? new EventReport(this, icon) : new TrapReport(this, icon);
            report.Event_report_fromDatabase();
            // Print Report prints the last report whose window was shown.
            if ((report.rptFrame != null) && report.rptFrame.isVisible())
                lastReport = report;
        }
        else if (command.equals("Print Report")) {
            // Does nothing until a report with a window has been shown.
            if ((lastReport != null) && (lastReport.rptFrame != null))
                lastReport.printReport();
        }
        else if (command.equals("Exit")) {
            System.exit(0);
        }
        else if (command.equals("Filter Events...")) {
            // The last two arguments choose the frame kind that receives the filters and the file
            // they are saved to.
            editFilters(AppConstants.sWinEventTitle, eventFilters, eventFieldNames, AppConstants.WINEVENT,
                        AppConstants.eFilterFileName);
        }
        else if (command.equals("Filter Traps...")) {
            editFilters(AppConstants.sSnmpTitle, trapFilters, trapFieldNames, AppConstants.SNMPEVENT,
                        AppConstants.tFilterFileName);
        }
        else if (command.equals("Options...")) {
            // the dialog writes the colours straight into AppConstants, so the windows take them
            // whichever button closed it
            new WinOptionsDialog(this, "Options", true, Storage.maxsize, eventMode, trapMode).show();
            // Both window kinds are redrawn, whatever the modes.
            JInternalFrame frames[] = desktop.getAllFrames();
            for (int i = 0; i < frames.length; i++) {
                if (frames[i] instanceof CustomizedFrame)
                    ((CustomizedFrame) frames[i]).tableRefresh();
                else if (frames[i] instanceof TrapFrame)
                    ((TrapFrame) frames[i]).tableRefresh();
            }
        }
        else if (command.equals("Configure...")) {
            new ConfigureDialog(this, "Configure", true, Storage.maxsize).show();
        }
        else if (command.equals("Tile Horizontally")) {
            // Tile Horizontally stacks full-width rows; see arrangeWindows.
            arrangeWindows(AppConstants.HORIZONTAL);
        }
        else if (command.equals("Tile Vertically")) {
            arrangeWindows(AppConstants.VERTICAL);
        }
        else if (command.equals("Cascade")) {
            arrangeWindows(AppConstants.CASCADE);
        }
        else if (command.equals("About...")) {
            // The third argument is passed as an empty string.
            new EltsAboutDlg(this, eventMode ? eventTitle : trapTitle, "").show();
        }
    }

    /**
     * The frame is added to the desktop before it is shown and selected; a vetoed selection is
     * ignored and leaves the frame unselected.
     */
    void showWindow(JInternalFrame frame) {
        desktop.add(frame);
        frame.setVisible(true);
        try {
            frame.setSelected(true);
        } catch (PropertyVetoException e) {
        }
    }

    /**
     * A blank or whitespace name becomes defaultChildWinName plus the next count: the first blank
     * gives suffix 1, the second suffix 2.
     */
    String getWindowName(String name) {
        name = name.trim();
        return (name.length() > 0) ? name : AppConstants.defaultChildWinName + (++windowCount);
    }

    /**
     * Opens an event window whose selectors are the dialog's fields followed by its name.
     */
    CustomizedFrame addEventWindow(QueryDlg dlg) {
        String name = getWindowName(dlg.jWindowName.getText());
        // Built with an empty selector Vector that is then filled in place through frame.selectors
        // before the frame is shown.
        CustomizedFrame frame = new CustomizedFrame(icons, icon, new Vector(), eventFilters, storage, name);
        // The loop bounds are inclusive, so every dialog field from QueryDlgComputer to
        // QueryDlgSource is added, in that order.
        for (int i = AppConstants.QueryDlgComputer; i <= AppConstants.QueryDlgSource; i++)
            frame.selectors.add(frame.getFieldString(dlg, i));
        frame.selectors.add(name);
        showWindow(frame);
        return frame;
    }

    /**
     * Opens a trap window whose selectors are the dialog's fields followed by its name.
     */
    TrapFrame addTrapWindow(TrapQueryDlg dlg) {
        // The order must match the TrapQuery* positions that TrapFrame.matches reads: IP,
        // enterprise, generic, severity, event name, VarBind, then the name it skips.
        String name = getWindowName(dlg.jWindowName.getText());
        Vector selectors = new Vector();
        selectors.add(dlg.jIp.getText().trim());
        // The editor item is read, so typed text counts as well as a chosen entry; it is cast to
        // String.
        selectors.add(((String) dlg.jEnterpriseType.getEditor().getItem()).trim());
        selectors.add(((String) dlg.jGenericType.getEditor().getItem()).trim());
        selectors.add(((String) dlg.jSeverityType.getEditor().getItem()).trim());
        selectors.add(((String) dlg.jEventNameType.getEditor().getItem()).trim());
        selectors.add(dlg.jVarBindDescription.getText().trim());
        selectors.add(name);
        TrapFrame frame = new TrapFrame(icons, icon, selectors, trapFilters, storage, name);
        showWindow(frame);
        return frame;
    }

    /**
     * Edits the filters of one kind (AppConstants.WINEVENT or SNMPEVENT); when they change, hands
     * them to every open window of that kind and keeps them in their file.
     */
    void editFilters(String title, Vector filters, String names[], int eventType, String fileName) {
        // The dialog works on the given Vector; when bRet is false nothing is pushed to windows or
        // saved.
        FilterTraps dlg = new FilterTraps(this, title, filters, names, eventType, AppConstants.FILTERMODE);
        dlg.setSysNames(systemNames);
        dlg.show();
        if (!dlg.bRet)
            return;
        // eventType decides which frame class receives the list; frames of the other kind are left
        // alone.
        JInternalFrame frames[] = desktop.getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            if ((frames[i] instanceof CustomizedFrame) && (eventType == AppConstants.WINEVENT))
                ((CustomizedFrame) frames[i]).setFilters(filters);
            else if ((frames[i] instanceof TrapFrame) && (eventType == AppConstants.SNMPEVENT))
                ((TrapFrame) frames[i]).setFilters(filters);
        }
        // Saved after the windows are updated, so a failed write only shows a message and the
        // windows keep the new filters.
        writeFilters(filters, fileName);
    }

    /**
     * One filter a line, its fields separated by tabs.
     */
    static void writeFilters(Vector filters, String fileName) {
        // Fields must not contain tabs or line breaks, or readFilters will split them differently.
        try (PrintWriter out = new PrintWriter(new FileWriter(fileName))) {
            for (int i = 0; i < filters.size(); i++)
                out.println(String.join("\t", (Vector) filters.get(i)));
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Could not save the filters to " + fileName, "Error !", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The filters kept in the file; none when there is no file yet.
     */
    static Vector readFilters(String fileName) {
        // An IOException, including a missing file, returns whatever was read so far.
        Vector filters = new Vector();
        try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                // Blank lines are skipped; a limit of -1 keeps trailing empty fields, so "a\t\t"
                // gives ["a", "", ""] and the filter keeps its length.
                if (line.length() > 0)
                    filters.add(new Vector(Arrays.asList(line.split("\t", -1))));
            }
        } catch (IOException e) {
        }
        return filters;
    }

    /**
     * Tiles the windows one above another (HORIZONTAL) or side by side (VERTICAL), or cascades
     * them from the top left corner, the front window last.
     */
    void arrangeWindows(int arrangement) {
        // With no frames n is 0, the loop never runs and nothing is divided by zero.
        JInternalFrame frames[] = desktop.getAllFrames();
        int n = frames.length;
        int width = desktop.getWidth();
        int height = desktop.getHeight();

        for (int i = 0; i < n; i++) {
            try {
                // Iconified or maximized frames are restored first so the new bounds apply; a veto
                // is ignored.
                frames[i].setIcon(false);
                frames[i].setMaximum(false);
            } catch (PropertyVetoException e) {
            }
            // Integer division: a height of 600 with 3 frames gives rows at 0, 200 and 400, each
            // 200 high; up to n-1 pixels can stay uncovered.
            if (arrangement == AppConstants.HORIZONTAL)
                frames[i].setBounds(0, i * height / n, width, height / n);
            else if (arrangement == AppConstants.VERTICAL)
                frames[i].setBounds(i * width / n, 0, width / n, height);
            else
                frames[i].setBounds((n - 1 - i) * 25, (n - 1 - i) * 25, width * 2 / 3, height * 2 / 3);
        }
    }
}
