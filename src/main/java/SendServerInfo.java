/**
 * The receiver's name and trap port, shared by EvtMessage and ConnectDialog. Both fields are
 * static, so every new instance replaces the values for all readers.
 */
public class SendServerInfo {

    public static String serverName = "";
    public static String portNumber = "";

    public SendServerInfo(String server, String port) {
        serverName = server;
        portNumber = port;
    }

    /**
     * Changes only the port; serverName keeps the value the last two-argument constructor set, or
     * "".
     */
    public SendServerInfo(String port) {
        portNumber = port;
    }
}
