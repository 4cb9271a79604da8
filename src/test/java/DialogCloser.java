import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Closes the message boxes that the code under test shows, as a user would, and keeps their texts.
 */
class DialogCloser extends Thread {

    final List<String> messages = new CopyOnWriteArrayList<String>();
    private final Map<Window, Boolean> closed = new WeakHashMap<Window, Boolean>();

    DialogCloser() {
        setDaemon(true);
        start();
    }

    public void run() {
        while (true) {
            for (final Window window : Window.getWindows()) {
                JOptionPane pane = window.isShowing() && (window instanceof JDialog)
                        ? find(((JDialog) window).getContentPane()) : null;
                if (pane != null && !closed.containsKey(window)) {
                    closed.put(window, Boolean.TRUE);
                    messages.add(String.valueOf(pane.getMessage()).trim());
                    SwingUtilities.invokeLater(window::dispose);
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static JOptionPane find(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JOptionPane)
                return (JOptionPane) c;
            JOptionPane pane = (c instanceof Container) ? find((Container) c) : null;
            if (pane != null)
                return pane;
        }
        return null;
    }

    /**
     * Waits up to five seconds for the condition.
     */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
    }
}
