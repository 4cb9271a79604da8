/*
 * Colors each table cell by the severity text in column 2 of its row, using colors copied from
 * AppConstants.TrapColors when the renderer is built, and paints selected cells light gray
 * instead. Each call that renders a selected cell also appends its row to a static list shared by
 * every renderer.
 */
import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TrapTableRenderer extends DefaultTableCellRenderer {
    /**
     * Gets one entry per selected cell painted, so a row repeats; nothing in this class empties
     * it.
     */
    static Vector currentSelection = new Vector();
    Color ClearColor;
    Color WarningColor;
    Color InformationColor;
    Color MinorColor;
    Color MajorColor;
    Color CriticalColor;
    int severityColIndex = 2;


    public TrapTableRenderer() {
        super();
        setOpaque(true);
        ClearColor = AppConstants.TrapColors[0];
        InformationColor = AppConstants.TrapColors[1];
        WarningColor = AppConstants.TrapColors[2];
        MinorColor = AppConstants.TrapColors[3];
        MajorColor = AppConstants.TrapColors[4];
        CriticalColor = AppConstants.TrapColors[5];
    }

    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int col) {
        if (isSelected) {
            currentSelection.add(new Integer(row));
        }
        JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, 0);
        // Read through the table's getValueAt, so a null severity throws on the comparisons below;
        // text matching none of the six names keeps the default background.
        String sVal = (String) table.getValueAt(row, severityColIndex);

        if (sVal.equalsIgnoreCase("Clear")) {
            l.setBackground(ClearColor);
        }
        if (sVal.equalsIgnoreCase("Warning")) {
            l.setBackground(WarningColor);
        }
        if (sVal.equalsIgnoreCase("Info")) {
            l.setBackground(InformationColor);
        }
        if (sVal.equalsIgnoreCase("Minor")) {
            l.setBackground(MinorColor);
        }
        if (sVal.equalsIgnoreCase("Major")) {
            l.setBackground(MajorColor);
        }
        if (sVal.equalsIgnoreCase("Critical")) {
            l.setBackground(CriticalColor);
        }
        if (isSelected) {
            l.setBackground(Color.lightGray);
        }
        l.setOpaque(true);
        l.setHorizontalAlignment(JLabel.LEFT);
        return l;
    }
}
