/**
 * Gives UserEventListener an empty showEvent, so a subclass overrides only what it uses.
 */
public abstract class UserEventAdapter implements UserEventListener {
    public UserEventAdapter () {
    }

    public void showEvent (UserEvent e) {
    }
}
