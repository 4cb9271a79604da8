/*
 * Keeps the report it was made for and disposes that report's rptFrame when the window closes,
 * reading the field only at closing time.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Disposes a report's window when it is closed.
 */
public class ReportWindowListener extends WindowAdapter {

    EventReport report;

    public ReportWindowListener(EventReport report) {
        this.report = report;
    }

    public void windowClosing(WindowEvent e) {
        report.rptFrame.dispose();
    }
}
