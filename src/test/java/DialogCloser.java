/*
 * Runs a daemon thread that looks at every window every 50 ms: a showing JDialog that holds a
 * JOptionPane has its message recorded and is disposed, and any other showing JDialog is matched
 * by title against the queued steps. Tests queue their steps with then() before the action that
 * opens the dialog, then wait with await() for the effect. Steps run on the event thread, and the
 * closed map keeps a dialog from being handled twice while it stays showing. all() and press() let
 * a step reach components nested at any depth.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Closes the message boxes that the code under test shows, as a user would, and keeps their texts;
 * the other dialogs get, in turn, the steps queued for their titles, as a user would fill them in.
 */
class DialogCloser extends Thread {

    /**
     * The one closer of all the tests, so that no other takes a dialog meant for it.
     */
    static final DialogCloser shared = new DialogCloser();

    /**
     * Texts of all the message boxes closed, in the order they were seen; callers note the size
     * before acting and read the sublist after it.
     */
    final List<String> messages = new CopyOnWriteArrayList<String>();
    /**
     * Pairs of title and step; concurrent because tests add to the queue while the thread scans
     * and removes from it.
     */
    private final Queue<Object[]> steps = new ConcurrentLinkedQueue<Object[]>();
    /**
     * Weak keys, so windows that are gone drop out of the map instead of being held by this
     * thread.
     */
    private final Map<Window, Boolean> closed = new WeakHashMap<Window, Boolean>();

    private DialogCloser() {
        // As a daemon, the endless loop never keeps the JVM alive after the tests end.
        setDaemon(true);
        start();
    }

    /**
     * Queues what to do, on the event thread, with the next dialog of that title that shows; the
     * steps of one title are taken in the order they were queued.
     */
    DialogCloser then(String title, Consumer<JDialog> step) {
        steps.add(new Object[] { title, step });
        return this;
    }

    @SuppressWarnings("unchecked")
    public void run() {
        while (true) {
            for (final Window window : Window.getWindows()) {
                // a dialog shown again, once hidden, is taken again
                if (!window.isShowing())
                    closed.remove(window);
                if (!window.isShowing() || !(window instanceof JDialog) || closed.containsKey(window))
                    continue;
                final JDialog dialog = (JDialog) window;
                List<JOptionPane> panes = all(dialog.getContentPane(), JOptionPane.class);
                if (!panes.isEmpty()) {
                    closed.put(window, Boolean.TRUE);
                    // Only the first option pane's message is kept, turned into a string and
                    // trimmed.
                    messages.add(String.valueOf(panes.get(0).getMessage()).trim());
                    // Disposed on the event thread, where Swing expects it.
                    SwingUtilities.invokeLater(window::dispose);
                } else for (final Object[] step : steps) {
                    // The scan starts at the oldest step, and remove succeeds only once, so each
                    // step is used for a single dialog and steps of one title run in the order
                    // they were queued.
                    if (step[0].equals(dialog.getTitle()) && steps.remove(step)) {
                        closed.put(window, Boolean.TRUE);
                        SwingUtilities.invokeLater(() -> ((Consumer<JDialog>) step[1]).accept(dialog));
                        break;
                    }
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Interrupting the thread ends the loop.
                return;
            }
        }
    }

    /**
     * The components of that type in the container, in the order they were added.
     */
    static <T> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c))
                found.add(type.cast(c));
            // A match that is itself a container is searched too, so its children are listed right
            // after it.
            if (c instanceof Container)
                found.addAll(all((Container) c, type));
        }
        return found;
    }

    /**
     * Presses the button with that text.
     */
    static void press(Container container, String text) {
        for (AbstractButton button : all(container, AbstractButton.class))
            if (text.equals(button.getText())) {
                // Only the first button with that text, in the order all() gives, is pressed; when
                // none matches, nothing happens.
                button.doClick();
                return;
            }
    }

    /**
     * Waits up to five seconds for the condition.
     */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 50 ms; on timeout it returns without failing, so callers assert the
        // condition again afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
    }
}
