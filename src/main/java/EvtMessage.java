/*
 * Listens for SNMP-style trap datagrams on a UDP port, decodes each one into a flat row of strings
 * and passes the row on to a shared Storage. The connect, connectToReciever and reconnect methods
 * first send a text "Connect" request from a short-lived socket (my_sock) to a receiver's connect
 * port and wait up to five seconds for a reply. They then bind trap_sock on the receive port, or
 * fall back to plain local listening when the handshake fails. RecieverThread reads trap_sock in a
 * loop: parseMessages turns the message's printed text and variable list into fields, and
 * recvTraps optionally reorders them with setColumnOrder before calling messageQueue. Sockets,
 * ports, frame, storage and column data are static, so every instance and the receiving thread
 * share them.
 */
import java.awt.Frame;
import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import sck.Message;
import sck.VarList;

public class EvtMessage {

    private static int my_port = 31000;  //local port used to connect to the receiver
    private static int connect_port = 32000;  //receiver's connect port
    public static int recv_port = 33100;  //this receives incoming messages
    /**
     * Read timeout in milliseconds applied to my_sock, so a handshake whose reply never arrives
     * ends with an InterruptedIOException after 5 s instead of blocking forever.
     */
    public static int fiveSeconds = 5000;
    int nMaxVarBinds = 12;
    String rxeddata;
    static String recvAddress;
    String hostAddress;
    String address;
    static DatagramSocket my_sock;//For connecting
    static DatagramSocket trap_sock;//to receive datagram
    /**
     * Counts every trap that parseMessages turns into a row; it is static, so the count is shared
     * by all instances and threads.
     */
    static int trap_count = 0;
    static String reciever;
    /**
     * Starts as a 9-slot array but is replaced by the array returned from setColumnOrder each time
     * a pmiEvents trap is reordered.
     */
    static String[] columnHeader = new String[9];
    Vector rowVector = new Vector();
    static int currentCount = 0, prevCount = 0;
    static Frame frame;
    /**
     * Set by parseMessages for the trap being parsed and read by recvTraps straight after on the
     * same thread, so it must not be read before parsing finishes.
     */
    boolean pmiEvents = false;
    /**
     * Static, so the most recently constructed instance decides which Storage every receiving
     * thread writes into.
     */
    static Storage information;
    String frameTitle;
    /**
     * Port last bound by connect(int) or chosen in the reconnect dialogs; connect(int) puts it in
     * the frame title.
     */
    static int port;
    String serverName;
    boolean trapTracker = false;
    boolean eventTracker = false;
    Image icon;
    /**
     * Created only by the full constructor, so addChildFrame throws NullPointerException if it
     * runs before any such constructor has run.
     */
    static Vector childframes;

    /**
     * Compared against the text of variable values: NULL drops values whose text is "null", and
     * ONE to FIVE select the log and severity names in parseMessages.
     */
    public static final String NULL = "null";
    public static final String ONE = "1";
    public static final String TWO = "2";
    public static final String THREE = "3";
    public static final String FOUR = "4";
    public static final String FIVE = "5";

    /**
     * Stores the flags and the shared storage only: no socket is opened, no dialog is shown and no
     * receiving thread is started.
     */
    public EvtMessage(Storage st, boolean trap_track, boolean event_track) {
        trapTracker = trap_track;
        eventTracker = event_track;
        information = st;
    }

    /**
     * Sets the shared frame, ports and storage before opening any socket, because the connect
     * paths write to frame and read recv_port and connect_port.
     */
    public EvtMessage(Image iconImage, int r_port, int c_port, Frame frm, Storage st, String frameText, boolean prevConnected, String serverName, boolean trap_track, boolean event_track) {
        frame = frm;
        recv_port = r_port;
        connect_port = c_port;
        this.serverName = serverName;
        icon = iconImage;
        frameTitle = frameText;
        trapTracker = trap_track;
        eventTracker = event_track;
        childframes = new Vector();
        information = st;
        // prevConnected chooses a handshake with the receiver; otherwise the code only binds
        // trap_sock on recv_port and listens locally.
        if (prevConnected)
            connectToReciever();
        else
            connect(recv_port);
        // Started only after trap_sock is bound, because RecieverThread.run reads trap_sock once
        // on entry and receives on that socket for its whole life.
        Thread t = new Thread(new RecieverThread());
        t.setPriority(Thread.MAX_PRIORITY);
        t.start();
    }

    void addChildFrame(CustomizedFrame frameRef) {
        childframes.add(frameRef);
    }

    /**
     * Interactive handshake: the user supplies server and port, a Connect request goes out, and
     * trap_sock is rebound on the chosen port; every failure ends in a warning and a fallback.
     */
    public void connect() {
        boolean retry;
        String s = "";
        JFrame disp_frm = new JFrame();
        ConnectDialog cD = new ConnectDialog(disp_frm, icon, true);
        SendServerInfo sSI = new SendServerInfo(serverName, Integer.toString(recv_port));
        // Repeats the dialog until both static SendServerInfo fields are non-empty; the values
        // entered are read from those statics rather than from sSI.
        do {
            retry = cD.showUserInfoDialog(sSI);
            if (retry) {
                s = sSI.portNumber;
            }
        } while ((SendServerInfo.portNumber.length() == 0) || (SendServerInfo.serverName.length() == 0));

        // recv_port stays unchanged when parsing fails, because the method returns at the error
        // dialog without any socket work.
        recvAddress = SendServerInfo.serverName;
        try {
            recv_port = Integer.parseInt(SendServerInfo.portNumber);
        } catch (NumberFormatException ne) {
            JOptionPane.showMessageDialog(null, "Invalid port number. ", " ERROR !", JOptionPane.ERROR_MESSAGE);
            return;
        }

        try {
            // Create new local socket for all communication
            // Dispose socket if already opened
            if (my_sock != null) {
                // my_sock is always bound to the fixed my_port, so an open one must be released
                // first or the new bind fails with BindException.
                disconnect();
            }
            // Binding to a fixed local port means only one handshake can be in progress at a time
            // across all instances.
            my_sock = new DatagramSocket(my_port);

            // set timeout to fiveSeconds
            my_sock.setSoTimeout(fiveSeconds);

            // Request connection to receiver
            InetAddress recv_add = InetAddress.getByName(recvAddress);
            // Resolved here so the upper-cased host name can go into the frame title once the
            // handshake succeeds.
            String hostName = recv_add.getHostName();

            // connect message: "Connect", "Demo", "Demo", local host address and receive port, one per line
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("Connect\nDemo\nDemo\n");
            strBuf.append((InetAddress.getLocalHost()).getHostAddress());
            strBuf.append("\n");
            strBuf.append(Integer.toString(recv_port));
            strBuf.append("\n");
            s = strBuf.toString();
            // Converted with the platform default charset; the receiver reads the same
            // newline-separated text that disconnect sends with "Disconnect" in place of
            // "Connect".
            byte[] ack = (s.getBytes());
            DatagramPacket p = new DatagramPacket(ack, ack.length, recv_add, connect_port);
            my_sock.send(p);
            // The reply is received into the same packet, so it overwrites the request bytes and
            // is cut to the request's length; its content is not checked, so any reply within the
            // timeout counts as success.
            my_sock.receive(p);
            s = new String(p.getData());

            // Closing the old listening socket makes a RecieverThread blocked on it end through
            // its SocketException path.
            if (trap_sock != null) {
                trap_sock.close();
            }
            // A BindException here, when the receive port is already taken, reaches the
            // BindException handler below rather than the SocketException one.
            trap_sock = new DatagramSocket(recv_port);
            recvAddress = recvAddress.toUpperCase();
            hostName = hostName.toUpperCase();

            if (trapTracker)
                frame.setTitle("TrapTracker Viewer : Connected to -" + hostName);

            if (eventTracker)
                frame.setTitle("EventTracker Viewer : Connected to -" + hostName);

            // The handshake socket is released once the receive port is bound, which leaves
            // my_port free for the next connect or disconnect.
            my_sock.disconnect();
            my_sock.close();
            my_sock = null;

        } catch (InterruptedIOException ie) {
            // A timeout (SocketTimeoutException is an InterruptedIOException) falls back to
            // listening on recv_port without a receiver.
            recvAddress = recvAddress.toUpperCase();
            JOptionPane.showMessageDialog(null, " Could not connect to " + recvAddress + "\n Continuing to listen on port no: " + recv_port, "Warning!", JOptionPane.ERROR_MESSAGE);
            resetMyPort();
            connect(recv_port);
        } catch (BindException be) {
            // This handler must stay ahead of the SocketException one, because BindException is a
            // subclass of SocketException and would otherwise never be reached.
            JOptionPane.showMessageDialog(null, "Port :" + recv_port + " is in use !", "Warning !", JOptionPane.ERROR_MESSAGE);
            resetMyPort();
            reconnect(recv_port);
        } catch (SocketException se) {
            // Other socket failures also fall back to local listening on recv_port.
            recvAddress = recvAddress.toUpperCase();
            JOptionPane.showMessageDialog(null, " Cannot connect to " + recvAddress + "\n Continuing to listen on port no: " + recv_port, "Warning !", JOptionPane.ERROR_MESSAGE);
            resetMyPort();
            connect(recv_port);
        } catch (UnknownHostException uh) {
            // An unresolvable name sends the user back to the server and port dialog rather than
            // to local listening.
            recvAddress = recvAddress.toUpperCase();
            JOptionPane.showMessageDialog(null, " The DNS of [ " + recvAddress + " ] could not be resolved.\n" + " If problem persists you could either enter the IP address or contact administrator.", "Warning !", JOptionPane.ERROR_MESSAGE);
            resetMyPort();
            reconnect(recv_port);
        } //Thrown for all other exceptions.
        catch (Exception e) {
            // Any other failure shows the exception text, then frees my_port and listens locally.
            JOptionPane.showMessageDialog(null, e.toString(), "Error !", JOptionPane.ERROR_MESSAGE);
            JOptionPane.showMessageDialog(null, "Continuing to listen on port no: " + recv_port, "Message !", JOptionPane.ERROR_MESSAGE);
            resetMyPort();
            connect(recv_port);
        }
    }//Connect

    /**
     * Binds trap_sock without contacting any receiver; when the port cannot be bound the user
     * picks another one through reconnect().
     */
    public void connect(int portAddress) {
        try {
            // port is stored before the bind so the error dialog can name the port that failed.
            port = portAddress;
            trap_sock = new DatagramSocket(port);
        } catch (SocketException se) {
            // reconnect() loops until some port binds, so execution reaches the title update only
            // with a bound trap_sock.
            JOptionPane.showMessageDialog(null, se.toString(), "port " + port + " is in use !", JOptionPane.ERROR_MESSAGE);
            reconnect();
        } //Thrown for all other exceptions.
        catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Error !", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        // port may have been changed by reconnect(), so the title shows the port actually in use.
        frame.setTitle(frameTitle + port);
    }//Connect

    /**
     * Non-interactive handshake that reports its outcome as a boolean and logs failures to
     * standard output instead of showing dialogs.
     */
    public boolean connect(String serverName, int recv_port) {
        boolean status = false;
        String s = "";
        JFrame disp_frm = new JFrame();
        // recv_port is static, so assigning through this changes it for every instance.
        this.recv_port = recv_port;
        this.serverName = serverName;
        SendServerInfo sSI = new SendServerInfo(this.serverName, Integer.toString(this.recv_port));
        // The address is read from the static SendServerInfo.serverName after the SendServerInfo
        // is built from these arguments.
        recvAddress = SendServerInfo.serverName;
        try {
            // Create new local socket for all communication
            // Dispose socket if already opened
            if (my_sock != null) {
                disconnect();
            }
            // Bound to the fixed my_port, so an open my_sock is released through disconnect first.
            my_sock = new DatagramSocket(my_port);

            // set timeout to fiveSeconds
            my_sock.setSoTimeout(fiveSeconds);

            // Request connection to receiver
            InetAddress recv_add = InetAddress.getByName(recvAddress);
            String hostName = recv_add.getHostName();

            // connect message: "Connect", "Demo", "Demo", local host address and receive port, one per line
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("Connect\nDemo\nDemo\n");
            strBuf.append((InetAddress.getLocalHost()).getHostAddress());
            strBuf.append("\n");
            strBuf.append(Integer.toString(this.recv_port));
            strBuf.append("\n");
            s = strBuf.toString();
            byte[] ack = (s.getBytes());
            DatagramPacket p = new DatagramPacket(ack, ack.length, recv_add, connect_port);
            my_sock.send(p);
            my_sock.receive(p);
            s = new String(p.getData());

            if (trap_sock != null) {
                System.out.println("\n Trap sock has some value  : ");
                trap_sock.close();
            }

            // Unlike the other connect paths this one starts its own RecieverThread, because
            // closing the previous trap_sock ended the thread that was receiving on it.
            trap_sock = new DatagramSocket(this.recv_port);
            if (trap_sock != null) {
                Thread t = new Thread(new RecieverThread());
                t.setPriority(Thread.MAX_PRIORITY);
                t.start();
                my_sock.disconnect();
                my_sock.close();
                my_sock = null;
            }

            recvAddress = recvAddress.toUpperCase();
            hostName = hostName.toUpperCase();
            // Reached only when every step above completed; any exception leaves status false.
            status = true;

        } catch (InterruptedIOException ie) {
            System.out.println("\n InterruptedIOException");
            status = false;
        } catch (BindException be) {
            System.out.println("\n BindException");
            status = false;
        } catch (SocketException se) {
            System.out.println("\n SocketException");
            status = false;
        } catch (UnknownHostException uh) {

            System.out.println("\n UnknownHostException");
            status = false;
        }
        //Thrown for all other exceptions.
        catch (Exception e) {
            System.out.println("\n Exception");
            status = false;
        } finally {
            // Runs on success and failure alike, so my_port is always free when the method
            // returns.
            resetMyPort();
        }

        return status;
    }//Connect

    /**
     * Handshake with the server and port already held in the SendServerInfo statics, without
     * asking first; a failed attempt falls back to the interactive connect().
     */
    public void connectToReciever() {
        String s = "";
        JFrame disp_frm = new JFrame();
        ConnectDialog cD = new ConnectDialog(disp_frm, icon, true, true);
        SendServerInfo sSI = new SendServerInfo(serverName, Integer.toString(recv_port));
        recvAddress = SendServerInfo.serverName;
        try {
            // A non-numeric stored port aborts the whole attempt after one dialog, with no socket
            // opened.
            recv_port = Integer.parseInt(SendServerInfo.portNumber);
        } catch (NumberFormatException ne) {
            JOptionPane.showMessageDialog(null, "Invalid port number. ", " ERROR !", JOptionPane.ERROR_MESSAGE);
            return;
        }

        try {
            // Create new local socket for all communication
            // Dispose socket if already opened
            if (my_sock != null) {
                disconnect();
            }
            // Same fixed local port as the other handshakes, so an earlier my_sock is released
            // through disconnect beforehand.
            my_sock = new DatagramSocket(my_port);

            // set timeout to fiveSeconds
            my_sock.setSoTimeout(fiveSeconds);

            // Request connection to receiver
            InetAddress recv_add = InetAddress.getByName(recvAddress);
            String hostName = recv_add.getHostName();

            // connect message: "Connect", "Demo", "Demo", local host address and receive port, one per line
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("Connect\nDemo\nDemo\n");
            strBuf.append((InetAddress.getLocalHost()).getHostAddress());
            strBuf.append("\n");
            strBuf.append(Integer.toString(recv_port));
            strBuf.append("\n");
            s = strBuf.toString();
            byte[] ack = (s.getBytes());
            DatagramPacket p = new DatagramPacket(ack, ack.length, recv_add, connect_port);
            my_sock.send(p);
            my_sock.receive(p);
            s = new String(p.getData());

            if (trap_sock != null) {
                trap_sock.close();
            }
            trap_sock = new DatagramSocket(recv_port);
            recvAddress = recvAddress.toUpperCase();
            hostName = hostName.toUpperCase();

            if (trapTracker)
                frame.setTitle("TrapTracker Viewer : Connected to -" + hostName);

            if (eventTracker)
                frame.setTitle("EventTracker Viewer : Connected to -" + hostName);

            my_sock.disconnect();
            my_sock.close();
            my_sock = null;

        } catch (InterruptedIOException ie) {
            // Unlike connect(), a timeout here opens the interactive dialog so the user can choose
            // another receiver.
            recvAddress = recvAddress.toUpperCase();
            JOptionPane.showMessageDialog(null, " Could not connect to " + recvAddress, "Warning!", JOptionPane.ERROR_MESSAGE);
            resetMyPort();
            connect();
        } catch (BindException be) {
            // Must stay before the SocketException handler because BindException is its subclass.
            JOptionPane.showMessageDialog(null, "Port :" + recv_port + " is in use !", "Warning !", JOptionPane.ERROR_MESSAGE);
            resetMyPort();
            reconnect(recv_port);
        } catch (SocketException se) {
            recvAddress = recvAddress.toUpperCase();
            JOptionPane.showMessageDialog(null, " Cannot connect to " + recvAddress, "Warning !", JOptionPane.ERROR_MESSAGE);
            resetMyPort();
            connect();
        } catch (UnknownHostException uh) {
            recvAddress = recvAddress.toUpperCase();
            JOptionPane.showMessageDialog(null, " The DNS of [ " + recvAddress + " ] could not be resolved.\n" + " If problem persists you could either enter the IP address or contact administrator.", "Warning !", JOptionPane.ERROR_MESSAGE);
            resetMyPort();
            connect();
        } //Thrown for all other exceptions.
        catch (Exception e) {
            // Unexpected failures fall back to plain local listening on recv_port.
            JOptionPane.showMessageDialog(null, e.toString(), "Error !", JOptionPane.ERROR_MESSAGE);
            JOptionPane.showMessageDialog(null, "Continuing to listen on port no: " + recv_port, "Message !", JOptionPane.ERROR_MESSAGE);
            resetMyPort();
            connect(recv_port);
        }
    }

    /**
     * Stops listening and tells the receiver to stop sending, using the same newline-separated
     * layout as the Connect request but with "Disconnect" first.
     */
    public void disconnect() {
        try {
            // Resolved before anything else, so an unresolvable recvAddress goes straight to the
            // catch and trap_sock stays open.
            InetAddress recv_add = InetAddress.getByName(recvAddress);
            // Closing the listening socket first makes the RecieverThread blocked on it leave its
            // loop.
            if (trap_sock != null) {
                trap_sock.close();
            }

            StringBuffer strBuf = new StringBuffer();
            strBuf.append("Disconnect\nDemo\nDemo\n");
            strBuf.append((InetAddress.getLocalHost()).getHostAddress());
            strBuf.append("\n");
            strBuf.append(Integer.toString(recv_port));
            strBuf.append("\n");
            String s = strBuf.toString();

            byte[] ack = (s.getBytes());

            DatagramPacket p = new DatagramPacket(ack, ack.length, recv_add, connect_port);
            // Uses my_sock with its five-second timeout when one is open; any failure here,
            // including a missing reply, only releases my_sock through resetMyPort.
            my_sock.send(p);
            my_sock.receive(p);
            s = new String(p.getData());

            // On success the handshake socket is closed and cleared so the next connect can bind
            // my_port again.
            if (my_sock != null) {
                my_sock.disconnect();
                my_sock.close();
                my_sock = null;
            }
        } //Thrown for all other exceptions.
        catch (Exception e) {
            resetMyPort();
        }
    }

    /**
     * Returns the host name stored by reconnect(int), upper-cased at its end; it stays null until
     * that method has resolved a receiver.
     */
    static String getReciverName() {
        return reciever;
    }

    /**
     * Hands one finished row to the shared storage.
     */
    public void messageQueue(String[] packet) {
        // Holding the dataStore monitor makes setTraps run under the same lock as any other code
        // that synchronizes on that object.
        synchronized (information.dataStore) {
            information.setTraps(packet);
        }
    }

    /**
     * Asks for a listening port until one binds; used by connect(int) when its bind fails, and it
     * never contacts a receiver.
     */
    public void reconnect() {
        boolean retry;
        JFrame disp_frm = new JFrame();
        ConnectDialog cD = new ConnectDialog(disp_frm, icon, false);
        // The instance is discarded; the dialog loop below reads its result from the
        // SendServerInfo static fields.
        new SendServerInfo("");
        do {
            retry = true;
            try {
                // Repeats while the entered port text is empty; a non-numeric entry throws
                // NumberFormatException, caught below, and the outer loop asks again.
                do {
                    if (cD.showUserInfoDialog(new SendServerInfo(""))) {
                        port = Integer.parseInt(SendServerInfo.portNumber);
                    }
                } while (SendServerInfo.portNumber.length() == 0);

                // retry becomes false only after a successful bind; an occupied port shows the
                // error and the dialog returns.
                trap_sock = new DatagramSocket(port);
                retry = false;
            } catch (SocketException se) {
                JOptionPane.showMessageDialog(null, se.toString(), "port " + port + " is in use !", JOptionPane.ERROR_MESSAGE);
            } catch (NumberFormatException ne) {
                JOptionPane.showMessageDialog(null, "Invalid port number. ", " ERROR !", JOptionPane.ERROR_MESSAGE);
            }
        } while (retry);
    }

    /**
     * Interactive handshake like connect(), but it also records the receiver's host name in
     * reciever, and it retries with portAddress after a bad number.
     */
    public void reconnect(int portAddress) {
        JFrame disp_frm = new JFrame();
        ConnectDialog cD = new ConnectDialog(disp_frm, icon, true);
        new SendServerInfo(serverName, Integer.toString(portAddress));
        try {
            // Create new local socket for all communication
            // Dispose socket if already opened
            if (my_sock != null) {
                // Only closes the old handshake socket; no Disconnect message is sent from here.
                resetMyPort();
            }

            // Asks again until both server and port texts are non-empty; a non-numeric port throws
            // NumberFormatException, handled by re-running this method with the original
            // portAddress.
            do {
                if (cD.showUserInfoDialog(new SendServerInfo(serverName, Integer.toString(portAddress))))
                    port = Integer.parseInt(SendServerInfo.portNumber);
            } while (SendServerInfo.portNumber.length() == 0 || SendServerInfo.serverName.length() == 0);
            // Both values come from the statics the dialog filled in, not from portAddress.
            recvAddress = SendServerInfo.serverName;
            recv_port = Integer.parseInt(SendServerInfo.portNumber);

            my_sock = new DatagramSocket(my_port);
            my_sock.setSoTimeout(fiveSeconds);

            // Request connection to receiver
            InetAddress recv_add = InetAddress.getByName(recvAddress);
            // Stored in the static reciever so getReciverName and the frame title can use it after
            // the method returns.
            reciever = recv_add.getHostName();

            // connect message: "Connect", "Demo", "Demo", local host address and receive port, one per line
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("Connect\nDemo\nDemo\n");
            strBuf.append((InetAddress.getLocalHost()).getHostAddress());
            strBuf.append("\n");
            strBuf.append(Integer.toString(recv_port));
            strBuf.append("\n");
            String s = strBuf.toString();
            byte[] ack = (s.getBytes());
            DatagramPacket p = new DatagramPacket(ack, ack.length, recv_add, connect_port);
            my_sock.send(p);
            my_sock.receive(p);
            s = new String(p.getData());

            // trap_sock is nulled before rebinding, so a RecieverThread ending on the close does
            // not find the old socket still stored there.
            if (trap_sock != null) {
                trap_sock.close();
                trap_sock = null;
            }
            trap_sock = new DatagramSocket(recv_port);
            // The handshake socket is released once the listening socket is bound.
            my_sock.disconnect();
            my_sock.close();
            my_sock = null;

        } catch (InterruptedIOException ie) {
            recvAddress = recvAddress.toUpperCase();
            JOptionPane.showMessageDialog(null, " Could not connect to " + recvAddress + "\n Continuing to listen on port no: " + recv_port, "Warning!", JOptionPane.ERROR_MESSAGE);
            resetMyPort();
            connect(recv_port);
        } catch (BindException be) {
            JOptionPane.showMessageDialog(null, "Port :" + recv_port + " is in use !", "Warning !", JOptionPane.ERROR_MESSAGE);
            resetMyPort();
            reconnect(recv_port);
        } catch (SocketException se) {
            recvAddress = recvAddress.toUpperCase();
            JOptionPane.showMessageDialog(null, " Cannot connect to " + recvAddress + "\n Continuing to listen on port no: " + recv_port, "Warning !", JOptionPane.ERROR_MESSAGE);
            resetMyPort();
            connect(recv_port);
        } catch (UnknownHostException uh) {
            recvAddress = recvAddress.toUpperCase();
            JOptionPane.showMessageDialog(null, " The DNS of [ " + recvAddress + " ] could not be resolved.\n" + " If problem persists you could either enter the IP address or contact administrator.", "Warning !", JOptionPane.ERROR_MESSAGE);
            // Unlike the other handlers my_sock is not reset before asking again; the retry's own
            // check at its start releases it.
            reconnect(recv_port);
        } catch (NumberFormatException ne) {
            JOptionPane.showMessageDialog(null, "Invalid port number. ", " ERROR !", JOptionPane.ERROR_MESSAGE);
            reconnect(portAddress);
        } //Thrown for all other exceptions.
        catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Error !", JOptionPane.ERROR_MESSAGE);
            // Any unexpected failure ends the whole process with status 1.
            System.exit(1);
        }
        // Runs after the try and every handler, so the title always shows the upper-cased name of
        // the last receiver resolved.
        reciever = reciever.toUpperCase();
        if (trapTracker)
            frame.setTitle("TrapTracker Viewer : Connected to -" + reciever);

        if (eventTracker)
            frame.setTitle("EventTracker Viewer : Connected to -" + reciever);
    }

    /**
     * Closes and forgets the handshake socket without telling the receiver, freeing my_port for
     * the next bind; nothing happens when none is open.
     */
    private void resetMyPort() {
        if (my_sock != null) {
            my_sock.close();
        }
        my_sock = null;
    }

    /**
     * Runnable that turns datagrams arriving on trap_sock into storage rows; it reads and writes
     * the outer instance's flags and the shared statics.
     */
    class RecieverThread implements Runnable {

        /**
         * Returns true when s has no digit character at all, so an empty string also yields true.
         */
        boolean isString(String s) {
            for (int index = 0; index < s.length(); index++) {
                if (Character.isDigit(s.charAt(index)))
                    return false;
            }
            return true;
        }

        /**
         * Builds one row from a message: receipt time, enterprise, agent address, community,
         * generic and specific trap, then selected variable values, then a time value last.
         */
        public String[] parseMessages(Message msg, String source) {
            StringBuffer str_buf = new StringBuffer();
            // Reset for each message so that only this trap's enterprise and specific trap decide
            // the flag.
            pmiEvents = false;
            // The parsing below depends on the printed text having the lines in this order: a
            // first line that is skipped, Version, Community, a PDU line, then Enterprise, Agent
            // Address, Generic-Trap, Specific-Trap and Time-stamps.
            msg.println("", str_buf);
            String version;
            String presentTime;


            ////////////////////
            // Version
            ////////////////////
            String data = str_buf.toString();

            // Each step finds the next newline, cuts out the value and drops the line; if a line
            // is missing, indexOf gives -1, substring throws, and recvTraps drops the message.
            int index = data.indexOf("\n");
            data = data.substring(++index, data.length());
            index = data.indexOf("\n");
            // The value begins right after the label, so "  Version: 2c" gives "2c" once the
            // label's 11 characters are skipped.
            version = data.substring(("  Version: ").length(), index);
            data = data.substring(++index, data.length());

            ////////////////////
            // Community
            ////////////////////
            index = data.indexOf("\n");
            String community = data.substring(("  Community: ").length(), index);
            data = data.substring(++index, data.length());

            ////////////////////
            // PDU Start
            ////////////////////
            index = data.indexOf("\n");
            data = data.substring(++index, data.length());

            ////////////////////
            // Enterprise
            ////////////////////
            index = data.indexOf("\n");
            // These PDU lines drop the label's length plus one more character: "   Enterprise: "
            // is 15 characters, so the value starts at index 16.
            String enterprise = data.substring(("   Enterprise: ").length() + 1, index);
            data = data.substring(++index, data.length());

            ////////////////////
            // Agent Address
            ////////////////////
            index = data.indexOf("\n");
            String agentAddress = data.substring(("   Agent Address: ").length() + 1, index);
            data = data.substring(++index, data.length());

            ////////////////////
            // Generic Trap
            ////////////////////
            index = data.indexOf("\n");
            String genericTrap = data.substring(("   Generic-Trap: ").length() + 1, index);
            data = data.substring(++index, data.length());

            ////////////////////
            // Specific Trap
            ////////////////////
            index = data.indexOf("\n");
            String specificTrap = data.substring(("   Specific-Trap: ").length() + 1, index);
            data = data.substring(++index, data.length());

            ////////////////////
            // Time Stamp
            ////////////////////
            index = data.indexOf("\n");
            String timestamp = data.substring(("   Time-stamps: ").length() + 1, index);
            data = data.substring(++index, data.length());

            ////////////////////
            // Var List
            ////////////////////
            presentTime = printTimeTicks(timestamp);
            // Variable values are read from the PDU itself, not from the printed text.
            VarList varList = msg.getPdu().getVarList();
            int nNumOfVars = varList.getSize();

            Vector massData = new Vector();

            String position = "";
            Date date = new Date();
            try {
                // Receipt time in local 12-hour form, for example "03/07/24 02:15:09 PM"; if
                // formatting fails, an empty string is stored instead.
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy hh:mm:ss a");
                position = formatter.format(date);
            } catch (Exception e) {
            }

            ////////////////////
            // Data is retrieved, now save this information in a
            // vector.
            ////////////////////
            massData.clear();
            // Positions 0 to 5 are fixed; setColumnOrder relies on this order.
            massData.add(position);                                 //Time of receipt
            massData.add(enterprise);
            massData.add(agentAddress);
            massData.add(community);
            massData.add(genericTrap);
            massData.add(specificTrap);
            // A message is flagged as an event only when both the enterprise and the specific trap
            // match the AppConstants values.
            if (enterprise.equals(AppConstants.sWinEventOid)) {
                if (specificTrap.equals(AppConstants.nSpecificTrap))
                    pmiEvents = true;
            }
            if (enterprise != null) {
                trap_count++;

                // Event rows use variable 1 as the time value and take variables 2 to
                // nNumOfVars-2; variables 0 and the last one are skipped.
                if (eventTracker && pmiEvents) {
                    presentTime = varList.elementAt(1).getValue().toString();
                    for (int i = 2; i < nNumOfVars - 1; i++) {
                        // Variable 4 is a code from 1 to 4 and variable 5 a code from 1 to 5, each
                        // turned into a name; any other code adds no entry, so every later value
                        // moves one position to the left.
                        if (i == 4) {
                            if ((varList.elementAt(i).getValue()).toString().equals(ONE)) {
                                massData.add("System");
                            }
                            if ((varList.elementAt(i).getValue()).toString().equals(TWO)) {
                                massData.add("Security");
                            }

                            if ((varList.elementAt(i).getValue()).toString().equals(THREE)) {
                                massData.add("Application");
                            }

                            if ((varList.elementAt(i).getValue()).toString().equals(FOUR)) {
                                massData.add("Other");
                            }
                        } else if (i == 5) {
                            // Severity code: for example "3" becomes "Information" and "5" becomes
                            // "Audit Failure".
                            if ((varList.elementAt(i).getValue()).toString().equals(ONE)) {
                                massData.add("Error");
                            }
                            if ((varList.elementAt(i).getValue()).toString().equals(TWO)) {
                                massData.add("Warning");
                            }
                            if ((varList.elementAt(i).getValue()).toString().equals(THREE)) {
                                massData.add("Information");
                            }

                            if ((varList.elementAt(i).getValue()).toString().equals(FOUR)) {
                                massData.add("Audit Success");
                            }
                            if ((varList.elementAt(i).getValue()).toString().equals(FIVE)) {
                                massData.add("Audit Failure");
                            }

                        } else {
                            // Other variables are kept only when their text is neither empty nor
                            // "null" in any letter case, so the row length varies with the
                            // message.
                            String nullCheck = (varList.elementAt(i).getValue()).toString();
                            if ((nullCheck != null) && (!nullCheck.equalsIgnoreCase("")) && (!nullCheck.equalsIgnoreCase(NULL)))
                                massData.add((varList.elementAt(i).getValue()).toString());
                        }
                    }

                } else if (trapTracker) {
                    // Trap rows take every variable in order, skipping empty and "null" values;
                    // when neither tracker flag applies no variables are added.
                    for (int i = 0; i < nNumOfVars; i++) {

                        String nullCheck = (varList.elementAt(i).getValue()).toString();
                        if ((nullCheck != null) && (!nullCheck.equalsIgnoreCase("")) && (!nullCheck.equalsIgnoreCase(NULL)))
                            massData.add((varList.elementAt(i).getValue()).toString());
                    }
                }
                // Always the last entry: the converted time-stamp in hundredths of a second, or
                // variable 1's text for event rows.
                massData.add(presentTime);  // putting the time even if its null

                /*************************************
                 * This is where the PROCESSED trap is
                 * converted to an array of Strings
                 */
                String[] massDataArr = new String[massData.size()];//transfering data from vector to string array to be added in table.
                // Copied into a String array whose length equals the number of entries collected,
                // for example 6 fixed fields, 3 kept variables and the time value give 10.
                for (int counter = 0; counter < massData.size(); counter++)
                    massDataArr[counter] = (String) massData.get(counter);
                massData.removeAllElements();
                return massDataArr;
            } else
                return null;
        }

        /**
         * Converts a tick text such as "1d 2h 3m 4s 5" into hundredths of a second: 8640000 +
         * 720000 + 18000 + 400 + 5 = "9378405".
         */
        String printTimeTicks(String time_ticks) {
            StringTokenizer strTok;
            long x, s = 0, min = 0, hr = 0, d = 0, cs = 0, sum = 0;

            // Tokens are split on spaces, and tokens that equal "null" in any case are dropped.
            strTok = new StringTokenizer(time_ticks, " ");
            Vector vect = new Vector();

            while (strTok.hasMoreTokens()) {
                String tok = strTok.nextToken();
                if (!tok.equalsIgnoreCase(NULL))
                    vect.add(tok);
            }

            // The suffix decides the unit; a later token with the same suffix overwrites an
            // earlier one, and a token with no numeric prefix throws NumberFormatException, which
            // recvTraps absorbs.
            for (int i = 0; i < vect.size(); i++) {
                String s1 = (String) vect.get(i);
                if ((s1).endsWith("d")) {
                    d = (Long.parseLong(s1.substring(0, s1.length() - 1)));
                } else if ((s1).endsWith("h")) {
                    hr = (Long.parseLong(s1.substring(0, s1.length() - 1)));
                } else if ((s1).endsWith("m")) {
                    min = (Long.parseLong(s1.substring(0, s1.length() - 1)));
                } else if ((s1).endsWith("s")) {
                    s = (Long.parseLong(s1.substring(0, s1.length() - 1)));
                } else {
                    // A token without a d, h, m or s suffix counts as hundredths of a second.
                    cs = (Long.parseLong(s1.substring(0, s1.length())));
                }
            }

            // Only positive parts are added, so a zero or negative count adds nothing; an empty
            // text returns "0".
            if (d > 0L) {
                sum = d * 24 * 60 * 60 * 100;
            }

            if (hr > 0L) {
                x = hr * 60 * 60 * 100;
                if (sum > 0L)
                    sum += x;
                else
                    sum = x;

            }

            if (min > 0L) {
                x = min * 60 * 100;
                if (sum > 0L)
                    sum += x;
                else
                    sum = x;

            }

            if (s > 0L) {
                x = s * 100;
                if (sum > 0L)
                    sum += x;
                else
                    sum = x;

            }

            // Hundredths are added as they are, without scaling.
            if (cs > 0L)
                sum += cs;


            // Returned as decimal text so it fits in the String row.
            return Long.toString(sum);
        }

        /**
         * Decodes one datagram and queues its row; any exception, such as a malformed message or a
         * short event row, drops the datagram silently and the receive loop goes on.
         */
        public void recvTraps(ByteArrayInputStream byteStream, String source) {
            try {
                // The Message is built straight from the bytes; source is passed to parseMessages
                // but not used there.
                Message m = new Message(byteStream);
                String[] data = parseMessages(m, source);
                if (data != null) {
                    // pmiEvents was just set by parseMessages on this thread, so only event traps
                    // go through setColumnOrder.
                    if (pmiEvents) {
                        columnHeader = setColumnOrder(data);
                        messageQueue(columnHeader);
                    } else {
                        messageQueue(data);
                    }
                }
                // Clearing the locals has no effect on the result; the arrays are already held by
                // storage.
                m = null;
                data = null;
                source = null;
            }//try
            catch (Exception e) {
            }
        }

        /**
         * Receives from trap_sock until it is closed or fails, handing each datagram to recvTraps.
         */
        public void run() {
            // the socket this thread receives on; a reconnect closes it and binds a new trap_sock
            DatagramSocket sock = trap_sock;
            try {
                while (true) {
                    // A new 1024-byte buffer is used for each datagram; a longer one is cut to
                    // this size by DatagramSocket.receive.
                    byte[] data = new byte[1024];
                    DatagramPacket d = new DatagramPacket(data, data.length);
                    sock.receive(d);
                    String s = d.getAddress().getHostAddress();
                    // The first byte of the datagram is skipped and the rest is decoded as the
                    // message.
                    ByteArrayInputStream byteStream = new ByteArrayInputStream(data, 1, d.getLength() - 1);
                    recvTraps(byteStream, s);
                    byteStream = null;
                    s = null;
                    data = null;
                    d = null;
                }//while
            } catch (SocketException e) {
            }//thrown when trap_sock.close() is called and the receiver is waiting on recv
            catch (IOException e) {
                // Any other I/O failure while trap_sock is still set ends the whole process with
                // status 1.
                if (trap_sock != null) {
                    System.exit(1);
                }
            }//thrown by receive
            catch (Exception e) {
            }
            // a reconnect or disconnect that closed the socket has already dealt with trap_sock
            if (sock != null && !sock.isClosed()) {
                // trap_sock is cleared only when it still refers to this socket, so a socket bound
                // by a later reconnect is kept.
                sock.close();
                if (trap_sock == sock)
                    trap_sock = null;
            }
        }

        /**
         * Reorders an event row so the columns come out in display order; rows from a viewer
         * without eventTracker are copied unchanged.
         */
        public String[] setColumnOrder(String[] data) {
            String[] columnOrder = new String[data.length];
            // Returns a new array each time, so the caller's array stays unchanged.
            if (!eventTracker) {
                for (int index = 0; index < data.length; index++) {
                    columnOrder[index] = data[index];
                }
                return columnOrder;
            }

            // Requires at least 15 entries; a shorter row throws ArrayIndexOutOfBoundsException,
            // and recvTraps drops the message.
            columnOrder[0] = data[0];
            columnOrder[1] = data[1];
            columnOrder[2] = data[2];
            columnOrder[3] = data[3];
            columnOrder[4] = data[4];
            columnOrder[5] = data[5];
            columnOrder[6] = data[6];
            columnOrder[7] = data[7];
            // Positions 8 to 14 are swapped around: new 8 is old 10, 9 is 13, 10 is 8, 11 is 14,
            // 12 is 11, 13 is 12 and 14 is 9.
            columnOrder[8] = data[10];
            columnOrder[9] = data[13];
            columnOrder[10] = data[8];
            columnOrder[11] = data[14];
            columnOrder[12] = data[11];
            columnOrder[13] = data[12];
            columnOrder[14] = data[9];

            // Entries past position 14 keep their places; both branches return the same array.
            if (data.length > 15) {
                for (int index = 15; index < data.length; index++) {
                    columnOrder[index] = data[index];
                }
                return columnOrder;
            } else {
                return columnOrder;
            }
        }
    }//RecieverThread

}
