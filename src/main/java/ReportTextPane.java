import javax.swing.JTextPane;

/**
 * The text pane that holds a report.
 */
public class ReportTextPane extends JTextPane {
}
