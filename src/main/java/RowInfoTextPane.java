import javax.swing.JTextPane;

/**
 * The text pane that holds the details of one report row.
 */
public class RowInfoTextPane extends JTextPane {
}
