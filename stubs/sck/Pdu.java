/*
 * Stand-in for the SNMP library "sck": the PDU of a decoded Message (see Message).
 */
package sck;

import java.util.List;

import org.snmp4j.smi.VariableBinding;

public class Pdu {

    private final VarList varList;

    Pdu(List<? extends VariableBinding> bindings) {
        varList = new VarList(bindings);
    }

    public VarList getVarList() {
        return varList;
    }
}
