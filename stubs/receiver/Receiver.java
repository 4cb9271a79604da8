/*
 * Stand-in for the receiver service that relays SNMP traps to the viewers. It answers each
 * "Connect" / "Disconnect" registration on its connect port with a datagram to the sender, keeps
 * the registered viewers (the sender's address, the receive port from the registration's fifth
 * line), and relays every datagram that reaches its trap port to each of them, one leading byte
 * added. It listens on 127.0.0.1 only, so all its traffic stays on this machine.
 *
 * java -cp target/eventviewer.jar receiver.Receiver [connectPort [trapPort]]   (32000, 1162)
 */
package receiver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Receiver {

    private final DatagramSocket connectSocket;
    private final DatagramSocket trapSocket;
    private final Set<SocketAddress> viewers = ConcurrentHashMap.newKeySet();

    public Receiver(int connectPort, int trapPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        connectSocket = new DatagramSocket(new InetSocketAddress(loopback, connectPort));
        trapSocket = new DatagramSocket(new InetSocketAddress(loopback, trapPort));
    }

    public static void main(String[] args) throws IOException {
        int connectPort = args.length > 0 ? Integer.parseInt(args[0]) : 32000;
        int trapPort = args.length > 1 ? Integer.parseInt(args[1]) : 1162;
        new Receiver(connectPort, trapPort).start();
        System.out.println("Receiver: connect port " + connectPort + ", trap port " + trapPort);
    }

    public void start() {
        new Thread(this::register, "registrations").start();
        new Thread(this::relay, "traps").start();
    }

    public void close() {
        connectSocket.close();
        trapSocket.close();
    }

    private void register() {
        byte[] buf = new byte[1024];
        while (!connectSocket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                connectSocket.receive(p);
                String[] lines = new String(buf, 0, p.getLength(), StandardCharsets.US_ASCII).split("\n");
                if (lines.length < 5)
                    continue;
                SocketAddress viewer = new InetSocketAddress(p.getAddress(), Integer.parseInt(lines[4].trim()));
                if (lines[0].trim().equals("Connect"))
                    viewers.add(viewer);
                else if (lines[0].trim().equals("Disconnect"))
                    viewers.remove(viewer);
                else
                    continue;
                byte[] ack = (lines[0].trim() + "ed\n").getBytes(StandardCharsets.US_ASCII);
                connectSocket.send(new DatagramPacket(ack, ack.length, p.getSocketAddress()));
            } catch (IOException | NumberFormatException e) {
                // a closed socket ends the loop; a bad registration is ignored
            }
        }
    }

    private void relay() {
        byte[] buf = new byte[65536];
        while (!trapSocket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                trapSocket.receive(p);
                byte[] out = new byte[p.getLength() + 1];
                System.arraycopy(buf, 0, out, 1, p.getLength());
                for (SocketAddress viewer : viewers)
                    trapSocket.send(new DatagramPacket(out, out.length, viewer));
            } catch (IOException e) {
                // a closed socket ends the loop
            }
        }
    }
}
