/*
 * Stand-in for the SNMP library "sck" that the viewer was built on, which no registry serves.
 * It decodes one SNMPv1 trap message with SNMP4J and offers only what EvtMessage calls.
 */
package sck;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.snmp4j.PDUv1;
import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;

public class Message {

    private final int version;
    private final String community;
    private final PDUv1 trap = new PDUv1();
    private final Pdu pdu;

    /**
     * Reads the whole stream as one message: SEQUENCE { version, community, Trap-PDU }.
     */
    public Message(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; )
            bytes.write(buf, 0, n);
        BERInputStream ber = new BERInputStream(ByteBuffer.wrap(bytes.toByteArray()));
        BER.MutableByte type = new BER.MutableByte();
        BER.decodeHeader(ber, type);
        if (type.getValue() != BER.SEQUENCE)
            throw new IOException("Not an SNMP message");
        Integer32 v = new Integer32();
        v.decodeBER(ber);
        OctetString c = new OctetString();
        c.decodeBER(ber);
        trap.decodeBER(ber);
        if (trap.getType() != PDUv1.V1TRAP)
            throw new IOException("Not an SNMPv1 trap");
        version = v.getValue() + 1;
        community = new String(c.getValue());
        pdu = new Pdu(trap.getVariableBindings());
    }

    public Pdu getPdu() {
        return pdu;
    }

    /**
     * Writes the message one field a line, the PDU's fields two spaces further in; the time-stamp
     * is given as "Nd Nh Nm Ns C" (C the remaining centiseconds).
     */
    public void println(String indent, StringBuffer out) {
        long ticks = trap.getTimestamp();
        out.append(indent).append("SNMP Message\n");
        out.append(indent).append("  Version: ").append(version).append('\n');
        out.append(indent).append("  Community: ").append(community).append('\n');
        out.append(indent).append("  PDU: Trap-PDU\n");
        out.append(indent).append("    Enterprise: ").append(trap.getEnterprise()).append('\n');
        out.append(indent).append("    Agent Address: ").append(trap.getAgentAddress()).append('\n');
        out.append(indent).append("    Generic-Trap: ").append(trap.getGenericTrap()).append('\n');
        out.append(indent).append("    Specific-Trap: ").append(trap.getSpecificTrap()).append('\n');
        out.append(indent).append("    Time-stamps: ").append(ticks / 8640000).append("d ")
           .append(ticks / 360000 % 24).append("h ").append(ticks / 6000 % 60).append("m ")
           .append(ticks / 100 % 60).append("s ").append(ticks % 100).append('\n');
    }
}
