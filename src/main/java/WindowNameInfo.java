/**
 * Constructing one stores its string in a static field shared by every instance.
 */
class WindowNameInfo {

    static String windowName;

    public WindowNameInfo(String str) {
        windowName = str;
    }


}
