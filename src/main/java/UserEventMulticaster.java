/*
 * Chains UserEventListeners using AWTEventMulticaster's pairing: add and remove return the
 * combined or trimmed chain, and showEvent on a pair passes the event to a, then to b.
 */
import java.awt.AWTEventMulticaster;
import java.util.EventListener;

public class UserEventMulticaster
        extends AWTEventMulticaster
        implements UserEventListener {
    protected UserEventMulticaster (EventListener first, EventListener second) {
        super(first, second);
    }

    /**
     * If either argument is null, the other is returned unchanged.
     */
    public static UserEventListener add (UserEventListener first, UserEventListener second) {
        return (UserEventListener)addInternal(first, second);
    }

    public static UserEventListener remove (UserEventListener l, UserEventListener oldl) {
        return (UserEventListener) removeInternal(l, oldl);
    }

    public void showEvent(UserEvent e) {
        ((UserEventListener)a).showEvent(e);
        ((UserEventListener)b).showEvent(e);
    }

}
