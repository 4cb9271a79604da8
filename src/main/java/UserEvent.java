/*
 * Defines an AWT event that carries an array of objects, readable through getObject, with
 * SHOW_EVENT as its one named id.
 */
import java.awt.AWTEvent;

public class UserEvent extends AWTEvent {

    public static final int SHOW_EVENT = 0x07D0;
    public static final int USER_EVENT_MASK = 0x10000;
    /**
     * Replaced by the constructor's array.
     */
    Object obj[] = new Object[11];



    public UserEvent(Object source, int id, Object obj1[]) {
        super(source, id);
        obj = obj1;
    }
    public Object[] getObject() {
        return obj;
    }

    /**
     * Names any other id "unknown type".
     */
    public String paramString() {
        String s;
        switch (id) {
            case SHOW_EVENT:
                s = "SHOW_EVENT";
                break;

            default:
                s = "unknown type";
                break;
        }
        return s;
    }
}
