/*
 * Buffers incoming trap records in two fixed-capacity ring buffers and caches reverse DNS lookups.
 * One buffer holds every trap and the other holds only the Windows-event subset. setTraps is the
 * entry point: it records new computer names and copies the event part of a matching trap into
 * events. It then builds a display row for traps with the resolved host, an added severity column
 * and, when the EvtGuiApp flags allow, names looked up through DbAccess. maxsize, both ring
 * indexes, the write flags and both host maps are static, so all instances share them and each new
 * instance resets the capacity and the maps.
 */
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Vector;

public class Storage
{
	/**
	 * Capacity of both ring buffers, shared by all instances and replaced by every constructor
	 * call.
	 */
	public static int    maxsize = 1000;
	Vector               dataStore;
	Vector               events, traps, systemNames;
	static int           index = 0, trapindex=0;
        /**
         * One flag per events slot, set when that slot is overwritten after the buffer has filled;
         * sized at class load and regrown in setTraps when maxsize exceeds it.
         */
        static boolean [] write = new boolean[maxsize];
        /**
         * Count every stored record, including overwrites, so they keep growing past maxsize.
         */
        int                   writtenElements = 0, writtenTrapElements = 0;
        public static Hashtable HostToIp;
        public static Hashtable IpToHost;
        DbAccess               evtStructTable;
        boolean                trapTracker, connect;

	/**
	 * EnterpriseOidCol, HostCol, SpecificTrapCol and computerColIndx index the raw values array,
	 * while SeverityCol and SpecificTrapNameCol index the built trap row, where the inserted
	 * severity column shifts later fields right by one.
	 */
	private static final int   EnterpriseOidCol   = 1;
	private static final int   HostCol            = 2;
	private static final int   SeverityCol        = 3;
	private static final int   SpecificTrapCol    = 5;
        private static final int   SpecificTrapNameCol = 6;
        private static final int   computerColIndx     = 7;
        private static final int   eventInfoIndex      = 6;
    
        private static final String CLEAR       = "0";
        private static final String INFORMATION = "1";
        private static final String WARNING     = "2";
        private static final String MINOR       = "3";
        private static final String MAJOR       = "4";
        private static final String CRITICAL    = "5";
        
	public  Storage(String size, DbAccess evtStructTable, boolean trapTracker, boolean connect)
	{
		dataStore   = new Vector();
                
		try{
			// A non-numeric size falls back to 1000 instead of failing construction.
			maxsize = Integer.parseInt(size);
		}
		catch(NumberFormatException e){
			maxsize = 1000;
		}
		events      = new Vector(maxsize);
		traps       = new Vector(maxsize);
                systemNames = new Vector();
                HostToIp    = new Hashtable();
                IpToHost    = new Hashtable();
                this.evtStructTable = evtStructTable;
                this.trapTracker    = trapTracker;
                this.connect        = connect;
	}
        
        /**
         * Answers from IpToHost when the address is cached, otherwise does a reverse lookup and
         * records the pair in both maps; the loopback address is first replaced by the local
         * host's address. On any lookup failure the caller's address is returned upper-cased and
         * nothing is cached.
         */
        public String getHostName(String ip) {
            String hostName = ip;
            try {
                if (ip.equalsIgnoreCase("127.0.0.1"))
                    ip = InetAddress.getLocalHost().getHostAddress();
                
                if (!IpToHost.isEmpty()){
                    if (IpToHost.containsKey(ip)) {
                        hostName = (String)IpToHost.get(ip);
                    }
                    else{
                        hostName = InetAddress.getByName(ip).getHostName();
                        HostToIp.put(hostName, ip);
                        IpToHost.put(ip, hostName);
                    }
                } 
                else{
                    hostName = InetAddress.getByName(ip).getHostName();
                    HostToIp.put(hostName, ip);
                    IpToHost.put(ip, hostName);
                }
            } catch (Exception ex) {
                // does nothing
            }
            return hostName.toUpperCase();
        }
        
        Vector getSystemNames(){
          return systemNames;
        }
	int printSize()
	{
         return dataStore.size();
	}
       
	/**
	 * Stores one incoming trap, given as an array of fields, in traps and, when it is a Windows
	 * event, also in events; failures while storing are swallowed and leave the ring index
	 * unchanged.
	 */
	void setTraps(String[] values)
	{
  // A record with no first field is dropped entirely.
  if (values[0] == null) {
    return;
  }
  String[] eventFields = new String[values.length];
  String[] trapFields  = new String[values.length+1];
  int    j=0;
  if (values[EnterpriseOidCol].equals(AppConstants.sWinEventOid) && values[SpecificTrapCol].equals(AppConstants.nSpecificTrap)) 
  {
    if (systemNames.size() > 0) {
      // Only this instance's list is checked; EvtGuiApp.systemNames receives the same name
      // whenever it is new here.
      if ((!systemNames.contains(values[computerColIndx].toUpperCase()))) {
        systemNames.add(new String(values[computerColIndx]).toUpperCase());
        EvtGuiApp.systemNames.add(new String(values[computerColIndx]).toUpperCase());
      }
    }
    else {
      systemNames.add(new String(values[computerColIndx]).toUpperCase());
      EvtGuiApp.systemNames.add(new String(values[computerColIndx]).toUpperCase());
    }
    if (values.length > eventInfoIndex) {
      // Non-null fields from position 6 onward are packed to the front of eventFields, leaving
      // trailing slots null.
      for (int i=eventInfoIndex;i<values.length;i++) {
        if (values[i]!= null) 
          eventFields[j++] = values[i];
      }
      try {
        if (index==maxsize) index =0;
        if (events.size() > 0) {
          if (events.size() < maxsize) {
            events.add(eventFields);  writtenElements++;
          }
          else{
            events.set(index,eventFields);
            // maxsize is set from the settings, Options or Configure after write was made
            if (write.length < maxsize) write = new boolean[maxsize];
            write[index] = true;
            writtenElements++;
          }
        }
        else {
          events.add(eventFields);
          writtenElements++;
        }
        // index advances even while appending, so it equals maxsize when the buffer first fills
        // and then wraps to slot 0, the oldest entry: with maxsize 3, three adds leave index 3,
        // and the fourth record overwrites slot 0 and leaves index 1.
        index++;
      }
      catch(Exception e){}
    }
  }
  // Builds the display row. With five non-null values v0..v4 it becomes v0, v1, host(v2), "Clear",
  // v3, v4, so the specific trap from values[5] lands in slot 6.
  int k = 0;
  for (int i=0;i<values.length;i++) {
    if (values[i]!= null) {
      trapFields[k] = values[i];
      if (i==HostCol) {
        trapFields[k] = getHostName(trapFields[i]);
      }
      k++;
      if (k==SeverityCol) {
        trapFields[k] = "Clear"; k++;
      }
    }
  }
  // The enterprise OID is replaced by its name last because both earlier lookups need the raw OID
  // as key.
  if (trapTracker && connect && !EvtGuiApp.result && !EvtGuiApp.noDb && EvtGuiApp.dataSourceEntryExist) {
    //get the severity from the event structure.
    trapFields[SeverityCol] = evtStructTable.getSeverityName(trapFields[EnterpriseOidCol], trapFields[SpecificTrapNameCol]);
    trapFields[SeverityCol] = translateSeverity(trapFields[SeverityCol]);
    trapFields[SpecificTrapNameCol] = evtStructTable.getSpecificTrapName(trapFields[EnterpriseOidCol], trapFields[SpecificTrapNameCol]);
    trapFields[EnterpriseOidCol] = DbAccess.getEnterpriseName(trapFields[EnterpriseOidCol]);
  }
  // Differs from the block above only in connect, so exactly one of the two runs when the other
  // flags allow it.
  if (!connect && trapTracker && !EvtGuiApp.result && !EvtGuiApp.noDb && EvtGuiApp.dataSourceEntryExist) {
    //get the severity from the event structure.
    trapFields[SeverityCol] = evtStructTable.getSeverityName(trapFields[EnterpriseOidCol], trapFields[SpecificTrapNameCol]);
    trapFields[SeverityCol] = translateSeverity(trapFields[SeverityCol]);
    trapFields[SpecificTrapNameCol] = evtStructTable.getSpecificTrapName(trapFields[EnterpriseOidCol], trapFields[SpecificTrapNameCol]);
    trapFields[EnterpriseOidCol] = DbAccess.getEnterpriseName(trapFields[EnterpriseOidCol]);
  }
  try {
    // Same ring scheme as events, without write flags.
    if (trapindex==maxsize) trapindex =0;
    if (traps.size() > 0) {
      if (traps.size() < maxsize) {
        traps.add(trapFields);
        writtenTrapElements++;
      }
      else{
        traps.set(trapindex, trapFields); //overwrite the oldest element
        writtenTrapElements++;
      }
    }
    else {
      traps.add(trapFields);
      writtenTrapElements++;
    }
    trapindex++;
  }
  catch(Exception e){}
  }
        
  /**
   * Maps the codes "0" to "5" to display labels; any other text becomes "Clear".
   */
  public String translateSeverity(String severity) {
    if (severity.equalsIgnoreCase(CLEAR))
      return "Clear";
    if (severity.equalsIgnoreCase(INFORMATION))
      return "Info";
    if (severity.equalsIgnoreCase(WARNING))
      return "Warning";
    if (severity.equalsIgnoreCase(MINOR))
      return "Minor";
    if (severity.equalsIgnoreCase(MAJOR))
      return "Major";
    if (severity.equalsIgnoreCase(CRITICAL))
      return "Critical";
    return "Clear";
  }

}
