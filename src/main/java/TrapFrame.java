/*
 * A read-only internal window that turns each trap Vector from callDispatchEvent into a row. It
 * drops the trap when a filter matches it or when the window's selectors reject it, and appends
 * the rest, removing the oldest row once maximumRecords are shown. Filters and selectors are
 * private copies; setFilters replaces the filters' contents. Colours come from TrapTableRenderer,
 * which tableRefresh reinstalls on every column. The status line shows the cap, the last selected
 * row number and the row count.
 */
import java.awt.Image;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Shows traps live as TrapThread hands them on, one row a trap in AppConstants.TrapColumns
 * order, coloured by severity. A trap is left out when a filter matches it or, in a window with
 * selectors, when its selectors don't.
 */
public class TrapFrame extends JInternalFrame {

        DefaultTableModel      tableModel;
        JTable                 table;
        StatusPanel            status;
        public Vector          selectors;
        public Vector          currentFilters;
        /**
         * Once this many rows exist, the next added row first removes row 0, so the table never
         * holds more than 1000.
         */
        final public static int maximumRecords = 1000;
        JLabel                 rowSelection;
        JLabel                 records;
        JLabel                 lblTotRecords;

        /**
         * Row column of each query field, by its AppConstants.TrapQuery* position: IP, Enterprise,
         * Generic, Severity, Event ID; the VarBind description is looked for within Variables.
         */
        private static final int queryColumns[] = { 1, 3, 4, 2, 5 };
        private static final int VARIABLES_COL = 6;

    public TrapFrame(Image [] images, Image img,
                     Vector theSelectors, Vector filters,
                     Storage storage, String title)
    {
        super(title, true, true, true, true);

        // Shallow copies, so later changes to the caller's Vectors do not reach this window.
        currentFilters = new Vector(filters);
        selectors      = new Vector(theSelectors);

        tableModel = new DefaultTableModel(new Vector(), new Vector(java.util.Arrays.asList(AppConstants.TrapColumns))) {
            public boolean isCellEditable(int row, int column)
            {
                return false;
            }
        };
        table = new JTable(tableModel);
        // Renderers are installed before the first row arrives.
        tableRefresh();
        table.setRowSelectionAllowed(true);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.getColumnModel().getColumn(0).setPreferredWidth(95);
        table.getColumnModel().getColumn(6).setPreferredWidth(250);

        /** hide the Ticks column, as CustomizedFrame hides EventTicks */
        TableColumn ticks = table.getColumn("Ticks");
        ticks.setWidth(0);
        ticks.setMinWidth(0);
        ticks.setMaxWidth(0);
        ticks.setPreferredWidth(0);

        table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                // rowSelection is assigned further down; the listener reads it only when a
                // selection changes. The number shown is the highest selected index plus one, so
                // rows 2 and 5 selected show 6.
                rowSelection.setText(" Selected Record : "
                                     + (lsm.isSelectionEmpty() ? 0 : lsm.getMaxSelectionIndex() + 1));
            }
        });

        getContentPane().add(new JScrollPane(table));

        setFrameIcon(new ImageIcon(img));

        rowSelection  = new JLabel();
        records       = new JLabel();
        lblTotRecords = new JLabel();

        // The labels show left to right: the cap, the selection, the total.
        status = new StatusPanel(records, rowSelection, lblTotRecords);

        getContentPane().add("South", status);

        status.setText(" Max Records" + "  shown: " + maximumRecords, " Selected Record  : 0",
                       "Total records  : 0");

        setSize(650, 400);

        toFront();
    }

    /**
     * Adds a row for the trap [date, enterprise, HOST, severity, community, generic, specific,
     * variables..., ticks]. The vector is copied, since TrapThread refills it for the next trap.
     */
    public void callDispatchEvent(Vector trap)
    {
        // Every element used must be a String and the trap needs at least 8 elements; the
        // community, element 4, is not shown.
        String row[] = new String[AppConstants.TrapColumns.length];
        String generic = (String)trap.get(5);

        row[0] = (String)trap.get(0);
        row[1] = (String)trap.get(2);
        row[2] = (String)trap.get(3);
        row[3] = (String)trap.get(1);
        try
        {
            // A numeric generic value becomes its name, so "6" becomes sGenericValues[6];
            // non-numeric or out-of-range text is kept as it came.
            row[4] = AppConstants.sGenericValues[Integer.parseInt(generic)];
        }
        catch(Exception e)
        {
            row[4] = generic;
        }
        row[5] = (String)trap.get(6);
        // The variables are everything between the specific trap and the ticks; an 8-element trap
        // gives "".
        row[6] = String.join(", ", trap.subList(7, trap.size() - 1));
        row[7] = (String)trap.get(trap.size() - 1);

        // Filters are checked first, then the selectors; the selectors apply only when at least
        // one is non-empty.
        if (isTrapFiltered(row))
            return;
        if (!isEmpty(selectors) && !matches(selectors, row))
            return;

        if (tableModel.getRowCount() > (maximumRecords - 1))
            tableModel.removeRow(0);
        tableModel.addRow(row);

        lblTotRecords.setText("Total records : " + tableModel.getRowCount());
    }

    /**
     * True when the selectors, the window's name that ends them left aside, are all empty.
     */
    boolean isEmpty(Vector selector)
    {
        // The last element, the window name, is skipped; an empty Vector counts as empty.
        for (int i = 0; i < selector.size() - 1; i++)
        {
            if (((String)selector.get(i)).length() > 0)
                return false;
        }
        return true;
    }

    public boolean isTrapFiltered(String row[])
    {
        // An empty filter list hides nothing; any single matching filter hides the trap.
        for (int i = 0; i < currentFilters.size(); i++)
        {
            if (matches((Vector)currentFilters.get(i), row))
                return true;
        }
        return false;
    }

    /**
     * Every non-empty field of the query must equal the row's value, ignoring case; the VarBind
     * description is found within the variables. A host given by its IP is compared by its name.
     */
    boolean matches(Vector query, String row[])
    {
        // A query shorter than TrapQueryVarBind + 1 checks only the fields it has; a query with
        // every field empty matches every row, so as a filter it hides all traps.
        for (int i = 0; i <= AppConstants.TrapQueryVarBind && i < query.size(); i++)
        {
            String field = (String)query.get(i);

            if (field.length() == 0)
                continue;
            if (i == AppConstants.TrapQueryVarBind)
            {
                if (row[VARIABLES_COL].toLowerCase().indexOf(field.toLowerCase()) == -1)
                    return false;
                continue;
            }
            // Rows hold the host name, so an IP that Storage.IpToHost knows is swapped for its
            // host before comparing.
            if ((i == AppConstants.TrapQueryIp) && Storage.IpToHost.containsKey(field))
                field = (String)Storage.IpToHost.get(field);
            // The INFORMATION name is swapped for TRAPINFORMATION before comparing with the row's
            // severity.
            if ((i == AppConstants.TrapQuerySeverity) && field.equalsIgnoreCase(AppConstants.INFORMATION))
                field = AppConstants.TRAPINFORMATION;
            if (!row[queryColumns[i]].equalsIgnoreCase(field))
                return false;
        }
        return true;
    }

    public void setFilters(Vector childFilter)
    {
        // The contents are copied in; the caller's Vector itself is not kept.
        currentFilters.removeAllElements();
        currentFilters.addAll(childFilter);
    }

    /**
     * Draws every column with a new TrapTableRenderer, which takes the current colours.
     */
    public void tableRefresh()
    {
        TableColumnModel cm = table.getColumnModel();

        for (int i = 0; i < cm.getColumnCount(); i++)
            cm.getColumn(i).setCellRenderer(new TrapTableRenderer());

        // Fires a full-table change so existing rows are redrawn with the new renderers.
        table.tableChanged(new TableModelEvent(tableModel));
    }
}
