/*
 * Holds the constants shared across the viewer: filter file names, button captions, layout region
 * names, window and property names, index codes for query and table fields, and log, event and
 * trap severity names. Most integer codes are positions in one of the string arrays here, so a
 * code and its display text stay paired by order. The constructor is the only code that changes
 * state, filling the two static color tables that every class reads.
 */
import java.awt.Color;

public class AppConstants {
	
         /**
          * Static color tables filled by the constructor; EventColors has one slot per event type
          * (nEventTypes is 5) and TrapColors one per severity (nSeverityTypes is 6), so both can
          * be indexed by those codes.
          */
         public static Color[] EventColors = new Color[5];
	public static Color[] TrapColors = new Color[6];
	
	/**
	 * Copies each given color into the shared static arrays, so constructing any instance changes
	 * the colors every other class sees. A source array longer than its target (more than 5 event
	 * or 6 trap colors) throws ArrayIndexOutOfBoundsException partway through the copy; a shorter
	 * one leaves the remaining slots as they were, null if never set.
	 */
	public AppConstants(Color[] EventColor, Color[] TrapColor) {
		for (int i = 0; i < EventColor.length; i++) 
		 	EventColors[i] = EventColor[i];
		
		for (int i = 0; i < TrapColor.length; i++) 
			TrapColors[i] = TrapColor[i];
		
	}
		
	public static final String tFilterFileName = "TrapFilters.txt";
	public static final String eFilterFileName = "EventFilters.txt";
	public static final String okBtnCaption = "OK";
	public static final String cancelBtnCaption = "Cancel";
	/**
	 * These two strings equal BorderLayout.CENTER and BorderLayout.SOUTH, so they can be passed to
	 * Container.add(String, Component) as region names.
	 */
	public static final String CENTER = "Center";
	public static final String SOUTH = "South";
	/**
	 * Same value as KeyEvent.VK_ENTER, so it can be compared with KeyEvent.getKeyCode() in key
	 * listeners.
	 */
	public static final int ENTER_KEY = 10;
	public static final String defaultAllEventWinName = "All Events";
	public static final String defaultAllTrapsWinName = "Traps";
	public static final String defaultChildWinName = "Window ";
	public static final String defaultPropEventsStr = "showWindowsEvents";
	public static final String defaultPropTrapsStr = "showSnmpEvents";
	public static final String defaultPropValue = "1";
	public static final String propertyFileName = "\\EltsGui.Properties";
	public static final double defaultWinScale = 0.7;
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL   = 1;
	public static final int CASCADE    = 2;

	
	/**
	 * Index codes for trap query fields, numbered 0 to 5 without gaps.
	 */
	public static final int TrapQueryIp = 0;
	public static final int TrapQueryEnterprise = 1;    					
	public static final int TrapQueryGeneric = 2;
	public static final int TrapQuerySeverity = 3;
	public static final int TrapQueryEventName = 4;
	public static final int TrapQueryVarBind = 5; 
	
	public static final int QueryDlgComputer = 0;
	public static final int QueryDlgEventType = 1;
	public static final int QueryDlgLogType = 2;
	public static final int QueryDlgDescription = 3;
	public static final int QueryDlgCategory = 4;
	public static final int QueryDlgUser = 5;
	public static final int QueryDlgEventId = 6;
	public static final int QueryDlgSource = 7;
	
	/**
	 * Each count equals the length of its matching name array: 4 in sLogValues, 5 in sEventValues
	 * and 6 in SevertyTypeValues.
	 */
	public static final int nLogTypes = 4;
	/**
	 * LOG_* codes index sLogValues, so LOG_SECURITY (1) gives "Security".
	 */
	public static final int LOG_SYSTEM = 0;
	public static final int LOG_SECURITY = 1;
	public static final int LOG_APPLICATION = 2;
	public static final int LOG_OTHER = 3;
	
	public static final int nSeverityTypes = 6;
	public static final int nEventTypes = 5;
	/**
	 * EVENT_* codes index sEventValues, so EVENT_INFORMATION (2) gives "Information".
	 */
	public static final int EVENT_ERROR = 0;
	public static final int EVENT_WARNING = 1;
	public static final int EVENT_INFORMATION= 2;
	public static final int EVENT_AUDIT_SUCCESS = 3;
	public static final int EVENT_AUDIT_FAILURE = 4;
	
	public static final String SYSTEM  = "System";
	public static final String SECURITY = "Security";
	public static final String APPLICATION = "Application";
	public static final String OTHER = "Other";
	
	public static final String ERROR = "Error";
	public static final String WARNING = "Warning";
	public static final String INFORMATION = "Information";
	public static final String AUDITSUCCESS = "Audit Success";
	public static final String AUDITFAILURE = "Audit Failure";
	
	/**
	 * Same text as AUDITSUCCESS and AUDITFAILURE, so either pair compares equal.
	 */
	public static final String AUDITOK = "Audit Success";
	public static final String AUDITFAIL = "Audit Failure";
	public static final int WINEVENT = 1;
	public static final int SNMPEVENT = 2;
	public static final int FILTERMODE = 2;
	public static final String sSnmpTitle = "Filter Traps";
	public static final String sWinEventTitle = "Filter Events";
	public static final String sLogValues [] = { SYSTEM, SECURITY, APPLICATION, OTHER };
	public static final String sEventValues [] = { ERROR,WARNING, INFORMATION, AUDITSUCCESS, AUDITFAILURE };
	/**
	 * Ordered as the SNMPv1 generic-trap numbers 0 to 6, so a generic code indexes its name
	 * directly: 2 gives "linkDown" and 6 gives "enterpriseSpecific".
	 */
	public static final String sGenericValues [] = {"coldStart",
			   "warmStart",
			   "linkDown",	    
			   "linkUp",    				
			   "authenticationFailure",
			   "egpNeighborLoss",
			   "enterpriseSpecific"};

	 public static final String EventColumns [] = {"Date", "Computer", "Source", "Description", "Log", "Event_User", "Category", "Event Id", "Event", "Domain", "EventTicks" };
	 /**
	  * Positions in EventColumns: 2 is "Source", 3 "Description", 6 "Category" and 7 "Event Id".
	  */
	 public static final int EVENT_SOURCE_COL = 2;
	 public static final int EVENT_DESCR_COL = 3;
	 public static final int EVENT_CATEGORY_COL = 6;
	 public static final int EVENT_ID_COL = 7;

	/**
	       * Trap queries
	      */
	    public static final String TrapColumns [] =  {"Date", "IP" , "Severity", "Enterprise", "Generic", "Event ID", "Variables", "Ticks"};
		
	    /**
	     * Severity names by level, from 0 "Clear" to 5 "Critical"; the second entry reads
	     * "Information" whereas TRAPINFORMATION is "Info", so those two do not compare equal.
	     */
	    public static final String SevertyTypeValues [] = { "Clear", "Information", "Warning", "Minor", "Major", "Critical" };
	    public static final String sWinEventOid = "1.3.6.1.4.1.7011.1";
	    public static final String nSpecificTrap = "2";
	    public static final String TRAPCLEAR = "Clear";
	    public static final String TRAPINFORMATION = "Info";
	    public static final String TRAPWARNING = "Warning";
	    public static final String TRAPMINOR = "Minor";
	    public static final String TRAPMAJOR = "Major";
	    public static final String TRAPCRITICAL = "Critical";

}
