/*
 * Loads every row of the EventStructure table through the JDBC-ODBC bridge into static vectors and
 * answers lookups against them. The constructor opens the connection and runs the query.
 * buildTableData turns each row into a Vector of column strings, appends it to tableData and
 * collects distinct column-4 and column-2 values into EnterpriseNames and specificTrap. The lookup
 * methods then scan tableData in row order by column index: column 0 is matched against OID
 * arguments, column 1 is returned as ids, column 2 is matched against trap names, column 4 against
 * enterprise names, and column 9 or 11 against severities. Lookups see only rows loaded before
 * them, so a DbAccess must be constructed first.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DbAccess {

	/**
	 * Shared by every instance and every static lookup. Each construction appends rows and nothing
	 * clears them, so loading twice holds every row twice.
	 */
	public static Vector tableData = new Vector();
	private static final String tableName = "EventStructure";
	private static final String jdbcDriver = "sun.jdbc.odbc.JdbcOdbcDriver";
	/**
	 * Distinct column-4 values in the order they were first seen, filled by buildTableData.
	 */
	public static Vector EnterpriseNames = new Vector();
    /**
     * Set before the driver is loaded, so it holds the last url passed even when loading fails.
     */
    public static String DbUrl;
	/**
	 * Distinct column-2 values in the order they were first seen.
	 */
	public static Vector specificTrap = new Vector();

	/**
	 * Uses an empty user name and password. A driver-load or executeQuery failure shows a dialog
	 * and returns. A failure to connect or create the statement shows no dialog and only sets
	 * EvtGuiApp.result to true.
	 */
	public DbAccess(String url, boolean driver) {
		String user = "", password = "";
		DbUrl = url;
		Statement statement = null;
		ResultSet rs = null;
		Connection con = null;
		try {

			// Loading the bridge class registers it with DriverManager, which getConnection needs
			// to resolve the url.
			Class.forName(jdbcDriver);

		} catch (Exception ec) {
			JOptionPane.showMessageDialog(null, "Failed to load JDBC/ODBC driver.",
			"Error !", JOptionPane.ERROR_MESSAGE);
			return;
		}
		try {

			con = DriverManager.getConnection(url, user, password);
			statement = con.createStatement();
			String queryString = getSqlStatement(tableName);

			try {
				// getSqlStatement never returns null. If it did, rs would stay null and
				// buildTableData would report that from its getMetaData call.
				if (queryString != null)
					rs = statement.executeQuery(queryString);
				buildTableData(rs, con);
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Failed to execute Query ",
						" ERROR !", JOptionPane.ERROR_MESSAGE);
				return;
			}
		} catch (Exception e) {
			EvtGuiApp.result = true;
			return;
		} finally {
			// closed, with its statement and results, however the table was read
			try { if (con != null) con.close(); } catch (Exception e) {}
		}

	}

	/**
	 * The result set and connection are closed here when every row reads without error, and by
	 * the constructor otherwise.
	 */
	public void buildTableData(ResultSet rs, Connection con) {

		String colName = null;
		int numCols = 0, i = 0;
		ResultSetMetaData metadata;
		try {
			// Metadata supplies the column count and labels. If rs is null this call throws, and
			// the method returns before any row is read.
			metadata = rs.getMetaData();
			numCols = metadata.getColumnCount();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null,
					"Failed to set MetaData or access the database."
							+ "Query may not be executed. ", " ERROR !",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		try {
			while (rs.next()) {
				Vector row = new Vector();

				for (i = 1; i <= numCols; i++) {
					// Values are fetched by label in column order, so row index i-1 holds column
					// i.
					colName = metadata.getColumnLabel(i);
					row.addElement(rs.getString(colName));
				}
				// Both branches add only absent values, so EnterpriseNames keeps each column-4 value
				// once.
				if(EnterpriseNames.size()>0)
				{
				 // row.get(4) needs at least five columns. With fewer, the exception ends the loop
				 // and the dialog reports unreadable records; rows already added stay.
				 if(!(EnterpriseNames.contains(row.get(4))))
					EnterpriseNames.addElement(row.get(4));
				}
				 else
                  EnterpriseNames.addElement(row.get(4));

				// specificTrap keeps each column-2 value once. It gets its first entry from the
				// same row as EnterpriseNames.
				if(specificTrap.size()>0)
				{
					 if(!(specificTrap.contains(row.get(2))))
						 specificTrap.addElement(row.get(2));
				}
				else
				 specificTrap.addElement(row.get(2));
				
				// Appended last, so a row that fails in the steps above is left out of tableData,
				// though its column-4 value may already be in EnterpriseNames.
				tableData.addElement(row);
			}
			rs.close();
			con.close();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null,
					"Could not read Records from database ", " ERROR !",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
	}

	
	/**
	 * Returns column 4 of the first row whose column 0 equals the trimmed oid, ignoring case.
	 * Failing that, it tries the oid with a trailing ".0" removed, and failing both it returns the
	 * trimmed oid. For "1.2.0" with only a "1.2" row, the first pass misses, shortOid becomes
	 * "1.2", and the second pass returns that row's name.
	 */
	public static String getEnterpriseName(String oid)
	{
       String trimmed=oid.trim();
       String shortOid=trimmed;
       String name=trimmed;
       boolean found=false;
	   // Here shortOid still equals trimmed, so this pass is an exact match only.
	   for(int i=0;i<tableData.size();i++)
        {
        	if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(trimmed))
			{ 
        		name=(String)((Vector)tableData.get(i)).get(4);
        		found=true;
        		break;
      
           }
        	else if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(shortOid))
			{ 
        		name=(String)((Vector)tableData.get(i)).get(4);
        		found=true;
        		break;
           } 
          }
	     if(!(found))
		 {
 		   // Without the trailing ".0", shortOid stays equal to trimmed, so the second pass
 		   // repeats the first and name stays trimmed.
 		   if(trimmed.endsWith(".0"))
		   {
			  char arr[]=new char[(trimmed.length())-2];
			  trimmed.getChars(0,((trimmed.length())-2),arr,0);
			  shortOid=new String(arr);
		   }
		   // The first pass found no exact match, so here only the shortened form can match.
		   for(int i=0;i<tableData.size();i++)
            {
        	if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(trimmed))
			{ 
        		name=(String)((Vector)tableData.get(i)).get(4);
        		found=true;
        		break;
      
           }
        	else if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(shortOid))
			{ 
        		name=(String)((Vector)tableData.get(i)).get(4);
        		found=true;
        		break;
           } 
          }

		}

       return name;
	}

	/**
	 * Returns column 1 of the first row whose column 0 equals oid or oid with a trailing ".0"
	 * removed, and whose column 2 equals trapName, all ignoring case. With no such row it returns
	 * trapName. A row matching either form is taken in table order, and oid is not trimmed.
	 */
	public static String getId(String oid, String trapName)
	{
        String id=trapName;
        String shortOid=oid;
        if(oid.endsWith(".0"))
		{
		 char arr[]=new char[(oid.length())-2];
		 oid.getChars(0,((oid.length())-2),arr,0);
		 shortOid=new String(arr);
		}
   	  for(int i=0;i<tableData.size();i++)
      { 
        if((((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid)||((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(shortOid)))
		{		
			if(((String)((Vector)tableData.get(i)).get(2)).equalsIgnoreCase(trapName))
			{
			  id=(String)((Vector)tableData.get(i)).get(1);
			  break;
			}
		}

	  }
        return id;

	}
    
	/**
	 * Matches on column 2 alone and returns columns 0 and 1 of the first hit. With no hit both
	 * slots are null, so callers get a two-element array either way.
	 */
	public static String[] getIdForTrapName(String trapName)
	{
		String oid_id[]=new String[2];
		for(int i=0;i<tableData.size();i++)
        { 
           if(((String)((Vector)tableData.get(i)).get(2)).equalsIgnoreCase(trapName))
           {

		    oid_id[0]=(String)((Vector)tableData.get(i)).get(0);
		    oid_id[1]=(String)((Vector)tableData.get(i)).get(1);
			 
			break;
           }

		}
		return oid_id;

	}

	/**
	 * Collects column 1 of every matching row in table order, duplicates included. Column 0 must
	 * equal the whole oid, because no ".0" is removed. The cast throws ClassCastException for a
	 * non-String argument.
	 */
	public Vector getIdListForOID(Object oid)
	{
		String oidString=(String)oid;
		Vector ids=new Vector();
		for(int i=0;i<tableData.size();i++)
         { 
			if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oidString))
			{
         	ids.add(new String((String)((Vector)tableData.get(i)).get(1)));
			}
         }
         return ids;

	}

	/**
	 * Reverse of getEnterpriseName: the first row whose column 4 equals the name gives its column
	 * 0. An unknown name is returned unchanged.
	 */
	public static String getOid(String enterpriseName)
    {
        String oid=enterpriseName;
   	  for(int i=0;i<tableData.size();i++)
      { 
        if(((String)((Vector)tableData.get(i)).get(4)).equalsIgnoreCase(enterpriseName))
		{		
			oid=(String)((Vector)tableData.get(i)).get(0);
			break;
		}
	  }
        return oid;

	}

	/**
	 * Selects rows by column 11 and returns distinct column-0/column-1 pairs in first-seen order.
	 * Vector.contains would compare the arrays by identity, so the inner loop compares their
	 * contents with Arrays.equals. If two rows both give {"1.2","5"}, only the first is kept.
	 */
	public static Vector getOidAndIdListForSeverity(String severity)
	{

		Vector pairs=new Vector();
		String[] oid_id;
		for(int i=0;i<tableData.size();i++)
         { 
        if(((String)((Vector)tableData.get(i)).get(11)).equalsIgnoreCase(severity))
		{  
			
			oid_id=new String[2];
            oid_id[0]=new String((String)((Vector)tableData.get(i)).get(0));
    		oid_id[1]=new String((String)((Vector)tableData.get(i)).get(1));
			if(pairs.size()>0)
		    {
               // each pair is kept once
               boolean found = false;
               for(int n=0;n<pairs.size();n++)
                 found = found || Arrays.equals((String[])pairs.get(n), oid_id);
               if(!found)
		        pairs.add(oid_id);			   	  
		    }
        	else
		     pairs.add(oid_id);
		    	}

         }
		return pairs;

	}

	/**
	 * Returns column 9 of the first row whose columns 0 and 1 equal oid and specificTrapId,
	 * ignoring case. It retries with a trailing ".0" removed from oid and returns "0" when neither
	 * pass matches.
	 */
	public String getSeverityName(String oid,String specificTrapId)
	{
       String severity="0";
       boolean found=false;
	   for(int i=0;i<tableData.size();i++)
        {
          if((((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid))&&(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(specificTrapId)))
		  {
			
			severity=(String)((Vector)tableData.get(i)).get(9); 
            found=true;
		    break;

		  }
		}
		if(!(found))
		{
		   if(oid.endsWith(".0"))
		   {
			  char arr[]=new char[(oid.length())-2];
			  oid.getChars(0,((oid.length())-2),arr,0);
			  // oid itself is shortened, so the second pass compares only the short form.
			  oid=new String(arr);
		   }
		   for(int i=0;i<tableData.size();i++)
           {
              if((((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid))&&(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(specificTrapId)))
		      {
			
							severity=(String)((Vector)tableData.get(i)).get(9); 
            found=true;
		    break;

		  }


        }

		}
       return severity;
	}

	/**
	 * Same lookup as getTrapName, but as an instance method that returns Id, not oid, when nothing
	 * matches.
	 */
	public String getSpecificTrapName(String oid,String Id)
	{
       String name=Id;
       String shortOid=oid;
       boolean found=false;
	   // On this pass shortOid equals oid, so the else branch never matches.
	   for(int i=0;i<tableData.size();i++)
        {
           if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid))		  
		   {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       name=(String)((Vector)tableData.get(i)).get(2);
               found=true;
		       break;
		   }
		   }
		   else if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(shortOid))
		   {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       name=(String)((Vector)tableData.get(i)).get(2);
              found=true;
		       break;
		   }
		   }
		}
		if(!(found))
		{
		   if(oid.endsWith(".0"))
		   {
			  char arr[]=new char[(oid.length())-2];
			  oid.getChars(0,((oid.length())-2),arr,0);
			  shortOid=new String(arr);
		   }
		   for(int i=0;i<tableData.size();i++)
           {
             if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid))		  
		    {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       name=(String)((Vector)tableData.get(i)).get(2);
               found=true;
		       break;
		   }
		   }
		   else if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(shortOid))
		   {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       name=(String)((Vector)tableData.get(i)).get(2);
              found=true;
		       break;
		   }
		   }
        }

		}
	   return name;

	}

	/**
	 * Builds a query selecting every column and row of the given table. The constructor passes
	 * only the fixed tableName.
	 */
	public static String getSqlStatement(String table) {
		String sqlQ = "Select * from " + table;
		return sqlQ;

	}

	/**
	 * Returns the shared static Vector itself, so a caller's changes are seen by every lookup.
	 */
	public static Vector getTableData() {
		return tableData;
	}

	/**
	 * Collects column 1 of every row whose column 0 equals oid or oid without a trailing ".0", and
	 * whose column 11 equals sev. Results keep table order and duplicates.
	 */
	public static Vector getTrapIdListForOidAndSeverity(String oid, String sev)
	{
       Vector ids=new Vector();
       String shortOid=oid;
    	if(oid.endsWith(".0"))
		{
		 char arr[]=new char[(oid.length())-2];
		 oid.getChars(0,((oid.length())-2),arr,0);
		 shortOid=new String(arr);
		}
  	 for(int i=0;i<tableData.size();i++)
     { 
        if((((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid))||(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(shortOid)))
		{		
			if(((String)((Vector)tableData.get(i)).get(11)).equalsIgnoreCase(sev))
			{
			  ids.add((String)((Vector)tableData.get(i)).get(1));
              }
		}
      }
	 return ids;

	}

	
	/**
	 * Returns column 2 of the first row whose columns 0 and 1 equal oid and Id, ignoring case. The
	 * first pass compares only the full oid; the second also tries oid with a trailing ".0"
	 * removed; with no match oid is returned. For oid "1.2.0", Id "3" and a row {"1.2","3","x"},
	 * the first pass misses and the second returns "x".
	 */
	public static String getTrapName(String oid,String Id)
	{
       
       String name=oid;
       String shortOid=oid;
       boolean found=false;
	   for(int i=0;i<tableData.size();i++)
       {
           if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid))
		   {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       name=(String)((Vector)tableData.get(i)).get(2);
               found=true;
		       break;
		   }
		   }
		    else if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(shortOid))
		   {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       name=(String)((Vector)tableData.get(i)).get(2);
               found=true;
		       break;
		   }
		   }
		}
		if(!found)
		{
		   if(oid.endsWith(".0"))
		   {
			  char arr[]=new char[(oid.length())-2];
			  oid.getChars(0,((oid.length())-2),arr,0);
			  shortOid=new String(arr);
		   }
		  for(int i=0;i<tableData.size();i++)
          {
           if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid))
		   {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       name=(String)((Vector)tableData.get(i)).get(2);
               found=true;
		       break;
		   }
		   }
		    else if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(shortOid))
		   {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       name=(String)((Vector)tableData.get(i)).get(2);
               found=true;
		       break;
		   }
		   }
		 }

		}
	   return name;

	}


	/**
	 * Collects column 2 of every row whose column 4 equals enterpriseName. A name repeats if
	 * several rows hold it.
	 */
	public static Vector getTrapNames(String enterpriseName)
	{
		Vector names=new Vector();
		for(int i=0;i<tableData.size();i++)
        { 
           if(((String)((Vector)tableData.get(i)).get(4)).equalsIgnoreCase(enterpriseName))
           {

		    names.add((String)((Vector)tableData.get(i)).get(2));
			 
           }

		}
		return names;

	}

	
	/**
	 * Finds the first row matching oid, then oid without a trailing ".0", whose column 2 equals
	 * trapName. It returns true only when that row's column 1 is non-empty, so a matching row with
	 * an empty column 1 gives false, the same as no row.
	 */
	public static boolean idExist(String oid, String trapName)
	{
       boolean exists=false;
       boolean found=false;
       String id="";
       String shortOid=oid;
   	  for(int i=0;i<tableData.size();i++)
      { 
        if((((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid)||((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(shortOid)))
		{		
			if(((String)((Vector)tableData.get(i)).get(2)).equalsIgnoreCase(trapName))
			{
			  id=(String)((Vector)tableData.get(i)).get(1);
			  found=true;
			  break;
			}
		}

	  }
      if(!found)
		{
		   if(oid.endsWith(".0"))
		   {
			  char arr[]=new char[(oid.length())-2];
			  oid.getChars(0,((oid.length())-2),arr,0);
			  shortOid=new String(arr);
		   }
		   for(int i=0;i<tableData.size();i++)
            {
             if((((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid)||((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(shortOid)))
		      {		
			   if(((String)((Vector)tableData.get(i)).get(2)).equalsIgnoreCase(trapName))
			   {
				  id=(String)((Vector)tableData.get(i)).get(1);
                  found=true;
				  break;
			   }
		     }

	       }
		}

	   if(id.length()>0)
		   exists=true;
	   return exists;


	}

	/**
	 * The EnterpriseNames check also covers specificTrap, because both lists get their first entry
	 * from the same row.
	 */
	public static boolean isSpecificTrapExist(String name)
	{
       boolean exists=false;
       String trimmed=name.trim();
	   if(EnterpriseNames.size()>0)
       {
          if(specificTrap.contains(trimmed))
			  exists=true;
	   }
       return exists;
	}

	/**
	 * Vector.contains uses equals, so unlike the lookups this check is case-sensitive. Only the
	 * argument is trimmed.
	 */
	public static boolean isEnterpriseNameExist(String name)
	{
       boolean exists=false;
       String trimmed=name.trim();
	   if(EnterpriseNames.size()>0)
       {
          if(EnterpriseNames.contains(trimmed))
			  exists=true;
	   }
       return exists;


	}

}
