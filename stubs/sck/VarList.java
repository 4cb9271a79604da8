/*
 * Stand-in for the SNMP library "sck": the variable bindings of a decoded Message (see Message).
 */
package sck;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.smi.VariableBinding;

public class VarList {

    private final List<VarBind> bindings = new ArrayList<VarBind>();

    VarList(List<? extends VariableBinding> list) {
        for (VariableBinding vb : list)
            bindings.add(new VarBind(vb.getVariable()));
    }

    public int getSize() {
        return bindings.size();
    }

    public VarBind elementAt(int i) {
        return bindings.get(i);
    }
}
