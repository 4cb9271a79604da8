/*
 * Declares the single showEvent callback through which UserEvent notifications are delivered.
 */
import java.util.EventListener;

public interface UserEventListener extends EventListener {
    public void showEvent (UserEvent e);


}
