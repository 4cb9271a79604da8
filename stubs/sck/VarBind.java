/*
 * Stand-in for the SNMP library "sck": one variable binding of a decoded Message (see Message).
 */
package sck;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;

public class VarBind {

    private final Variable variable;

    VarBind(Variable variable) {
        this.variable = variable;
    }

    /**
     * The bound value as text: an octet string as its characters, a number as its digits.
     */
    public Object getValue() {
        if (variable instanceof OctetString)
            return new String(((OctetString) variable).getValue());
        if (variable instanceof TimeTicks)
            return Long.toString(variable.toLong());
        return variable.toString();
    }
}
