/*
 * Table model whose cells all report non-editable, so any table built on it stays read-only.
 */
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

final class FilterTableModel extends DefaultTableModel
{
	FilterTableModel(Vector rows, Vector columns)
	{
		super(rows, columns);
	}
  public boolean isCellEditable(int row, int col)
  {
        return false;
  }

}
