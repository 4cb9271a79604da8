/*
 * Tests EvtMessage's handling of SNMPv1 traps. encodeTrap builds a trap datagram with SNMP4J in
 * its relayed form, and receive passes it straight to the inner RecieverThread's recvTraps, so no
 * socket is involved. The event and plain-trap tests then read what landed in Storage's events or
 * traps lists. The port and connection tests start a whole viewer through EvtGuiAppTest.start with
 * an inline configuration, answer its dialogs through the shared DialogCloser queue, and read its
 * title. The ring test writes straight into Storage, reads back through a DisplayThread, and
 * resets the static ring positions and size that all Storages share.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import javax.swing.JTextField;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.asn1.BER;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

import receiver.Receiver;

// the viewer started last sets the database flags that the Storage of the other tests lacks
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EvtMessageTest {

    /**
     * An SNMPv1 trap message from 127.0.0.1 as the receiver relays it, its leading byte first.
     */
    static byte[] encodeTrap(String enterprise, int generic, int specific, long timestamp, Variable... values) throws IOException {
        PDUv1 pdu = new PDUv1();
        // PDUv1 with type V1TRAP is what the decoder accepts; sck.Message throws an IOException
        // for any other PDU type.
        pdu.setType(PDU.V1TRAP);
        pdu.setEnterprise(new OID(enterprise));
        pdu.setAgentAddress(new IpAddress("127.0.0.1"));
        pdu.setGenericTrap(generic);
        pdu.setSpecificTrap(specific);
        pdu.setTimestamp(timestamp);
        // Each value is bound to the enterprise OID extended by its 1-based position, so the third
        // value of eventTrap sits under sWinEventOid.3.
        for (int i = 0; i < values.length; i++)
            pdu.add(new VariableBinding(new OID(enterprise + "." + (i + 1)), values[i]));
        // Version 0 is SNMPv1 on the wire; the Message class under stubs reports it as version 1.
        Integer32 version = new Integer32(0);
        OctetString community = new OctetString("public");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // This byte takes the place of the byte the Receiver prepends when relaying; receive and
        // the sends in the connection test skip it by starting at offset 1.
        out.write(0);
        // The outer SEQUENCE length must equal the summed BER lengths of the three parts written
        // after it, which is why each part's length is asked for before any of them is encoded.
        BER.encodeHeader(out, BER.SEQUENCE, version.getBERLength() + community.getBERLength() + pdu.getBERLength());
        version.encodeBER(out);
        community.encodeBER(out);
        pdu.encodeBER(out);
        return out.toByteArray();
    }

    /**
     * Builds an enterprise-specific trap (generic 6, specific 2) under sWinEventOid with thirteen
     * values, which the first test expects to come out of Storage as one event in column order.
     */
    static byte[] eventTrap() throws IOException {
        return encodeTrap(AppConstants.sWinEventOid, 6, 2, 100, new Integer32(0), new UnsignedInteger32(1781000000L),
                new OctetString("2026-06-09 10:13:20"), new OctetString("ws01"), new Integer32(1), new Integer32(1),
                new OctetString("Disk"), new Integer32(0), new Integer32(7), new OctetString("Bad block"),
                new OctetString("SYSTEM"), new OctetString("CORP"), new Integer32(0));
    }

    /**
     * Calls recvTraps on a RecieverThread directly, without starting it. The datagram is passed
     * from offset 1, so the leading relay byte is not part of the message that is read.
     */
    static void receive(EvtMessage message, byte[] datagram) {
        message.new RecieverThread().recvTraps(new ByteArrayInputStream(datagram, 1, datagram.length - 1), "127.0.0.1");
    }

    @Test
    public void eventTrapReachesStorageAsAnEventInColumnOrder() throws IOException {
        Storage storage = new Storage("1000", null, false, false);
        receive(new EvtMessage(storage, false, true), eventTrap());

        // Only the first 11 fields of the stored event are compared, so fields after them do not
        // affect this test.
        assertEquals(1, storage.events.size());
        // The test expects the numeric codes to come back as names ("System", "Error") and the
        // values to be reordered. The unsigned second value is expected last, as its decimal
        // digits.
        assertArrayEquals(new String[] { "2026-06-09 10:13:20", "ws01", "Disk", "Bad block", "System", "SYSTEM",
                "0", "7", "Error", "CORP", "1781000000" },
                java.util.Arrays.copyOf((String[]) storage.events.get(0), 11));
        // The host name from the trap's values is also expected, upper-cased, in EvtGuiApp's
        // static systemNames.
        assertTrue(EvtGuiApp.systemNames.contains("WS01"));
    }

    @Test
    public void portInUseIsAskedForAgainUntilItIsANumber() throws Exception {
        // Holding 33310, the configured ReceivePort, for the whole test makes the viewer's first
        // bind fail, so it has to ask for a port.
        try (DatagramSocket taken = new DatagramSocket(33310)) {
            // Two handlers for the "Connect | viewer " dialog are queued in order. The first
            // answers "abc", which is expected to be refused with "Invalid port number.", and the
            // second answers the free port 33311.
            DialogCloser.shared.then("Connect | viewer ", d -> {
                                   DialogCloser.all(d, JTextField.class).get(0).setText("abc");
                                   DialogCloser.press(d, "OK");
                               })
                               .then("Connect | viewer ", d -> {
                                   DialogCloser.all(d, JTextField.class).get(0).setText("33311");
                                   DialogCloser.press(d, "OK");
                               });
            // With an empty ServerName, the test expects a listening title rather than a connected
            // one.
            EvtGuiApp app = EvtGuiAppTest.start("showWindowsEvents=0\nshowSnmpEvents=1\nDataSource=Elts\nServerName=\nConnectPort=33300\nReceivePort=33310\n");
            assertTrue(DialogCloser.shared.messages.contains("Invalid port number."));
            assertEquals(EvtGuiApp.trapTitle + " : Listening on port no: 33311", app.getTitle());
        }
    }

    @Test
    public void readerMoreThanARingBehindGetsTheLastRingInOrder() {
        // A ring of 1200 is asked for here. The static Storage.maxsize this changes is shared by
        // every Storage, so the finally block puts it back.
        Storage storage = new Storage("1200", null, false, false);
        // the ring's write positions are shared by every Storage; the viewer makes one
        Storage.index = Storage.trapindex = 0;
        try {
            // 2405 writes wrap a 1200 ring twice with 5 to spare. The oldest 1205 are overwritten,
            // and entries 1205 to 2404 remain.
            for (int i = 0; i < 2405; i++)
                storage.setTraps(new String[] { "12/15/26 09:00:00 AM", AppConstants.sWinEventOid, "127.0.0.1", "public", "6", "2",
                        "2026-06-09 10:13:20", "ws01", "Disk", "Bad block", "System", "SYSTEM", "0", "7", "Error", "CORP", "" + i });
            // The reader is created after all the writes, so it starts more than a full ring
            // behind the writer. The test expects it to jump to the oldest entry still kept.
            DisplayThread reader = new DisplayThread(null, storage);
            String[] event = new String[11];
            for (int i = 1205; i < 2405; i++) {
                assertTrue(reader.getEventFromQueue(event));
                // Field 10 holds the loop counter written with each entry, so this proves both
                // which entries survived and their order.
                assertEquals("" + i, event[10]);
            }
            // Once the reader has caught up with the 2405th write, the test expects false.
            assertFalse(reader.getEventFromQueue(event));
        } finally {
            // This runs even when an assert fails, so the 1200 size cannot leak into the tests
            // after this one; 1000 is the size the other tests pass.
            Storage.maxsize = 1000;
        }
    }

    @Test
    public void plainTrapReachesStorageAsATrapInBothModes() throws IOException {
        Storage storage = new Storage("1000", null, true, false);
        // 12345 centiseconds go out as "0d 0h 2m 3s 45" and come back as ticks
        receive(new EvtMessage(storage, true, true),
                encodeTrap("1.3.6.1.4.1.99999", 6, 3, 12345, new OctetString("temperature 75"), new Integer32(42)));

        // A trap of an enterprise other than sWinEventOid is expected to add nothing to events and
        // to go to traps as one String array.
        assertEquals(0, storage.events.size());
        String[] trap = (String[]) storage.traps.get(0);
        assertEquals("1.3.6.1.4.1.99999", trap[1]);
        // The agent address is expected as the host name that Storage.getHostName gives for it,
        // not as the bare address.
        assertEquals(storage.getHostName("127.0.0.1"), trap[2]);
        // From index 3 the test expects "Clear" inserted ahead of the community. After the
        // community come the generic and specific ids, the values as text, and the time-stamp
        // turned back into its tick count.
        String[] rest = java.util.Arrays.copyOfRange(trap, 3, trap.length);
        assertArrayEquals(new String[] { "Clear", "public", "6", "3", "temperature 75", "42", "12345" }, rest);
    }

    @Test
    public void startConnectsToTheReceiverWhichRelaysTraps() throws Exception {
        // The Receiver listens on 33300 for registrations and on 33301 for traps. The viewer below
        // registers with 33300 and receives on 33302.
        Receiver receiver = new Receiver(33300, 33301);
        receiver.start();
        try {
            EvtGuiApp app = EvtGuiAppTest.start("showWindowsEvents=0\nshowSnmpEvents=1\nDataSource=Elts\nServerName=127.0.0.1\nConnectPort=33300\nReceivePort=33302\n");
            // The expected title carries the server's resolved host name, upper-cased.
            assertEquals(EvtGuiApp.trapTitle + " : Connected to -" + InetAddress.getByName("127.0.0.1").getHostName().toUpperCase(), app.getTitle());

            // Specific id 6 of this enterprise is expected to show as Critical, ExampleNet and
            // PsuFailed.
            byte[] trap = encodeTrap("1.3.6.1.4.1.99999", 6, 6, 0, new OctetString("psu 2"));
            try (DatagramSocket agent = new DatagramSocket()) {
                // The trap is sent from offset 1, without the leading byte, because the Receiver
                // adds its own before relaying to 33302.
                agent.send(new DatagramPacket(trap, 1, trap.length - 1, InetAddress.getLoopbackAddress(), 33301));
            }
            // With only showSnmpEvents on, the desktop's first internal frame is taken to be the
            // trap window.
            TrapFrame traps = (TrapFrame) app.desktop.getAllFrames()[0];
            DialogCloser.await(() -> traps.tableModel.getRowCount() > 0);
            assertEquals(Arrays.asList("Critical", "ExampleNet", "PsuFailed", "psu 2"),
                    Arrays.asList(traps.tableModel.getValueAt(0, 2), traps.tableModel.getValueAt(0, 3), traps.tableModel.getValueAt(0, 5), traps.tableModel.getValueAt(0, 6)));

            // connecting again closes the old receive socket: a trap comes once, through the new one
            assertTrue(new EvtMessage(app.storage, true, false).connect("127.0.0.1", 33303));
            // the JDK frees the old port once the thread that received on it has woken
            DialogCloser.await(() -> {
                // Binding 33302 succeeds only once the viewer has let the port go. This polls
                // until a throwaway socket can take and release it.
                try (DatagramSocket old = new DatagramSocket(33302)) {
                    return true;
                } catch (java.net.SocketException e) {
                    return false;
                }
            });
            // Whatever the Receiver still has registered, only 33303 has a listener now, so only
            // the new socket can deliver this second trap.
            try (DatagramSocket agent = new DatagramSocket()) {
                agent.send(new DatagramPacket(trap, 1, trap.length - 1, InetAddress.getLoopbackAddress(), 33301));
            }
            // Waiting for a third row gives a duplicate time to arrive. The assert after it then
            // requires exactly two rows, one per send.
            DialogCloser.await(() -> traps.tableModel.getRowCount() > 2);
            assertEquals(2, traps.tableModel.getRowCount());
        } finally {
            // Closing both Receiver sockets ends the loops of its two threads and frees 33300 and
            // 33301.
            receiver.close();
        }
    }
}
