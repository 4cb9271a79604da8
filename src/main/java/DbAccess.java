import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Holds the rows of the EventStructure table in static vectors that every instance and every
 * static lookup share; all lookups scan tableData in row order and take the first match.
 */
public class DbAccess {

	/**
	 * Each element is one row: a Vector of column strings in column-label order. Lookups read
	 * indexes 0, 1, 2, 4, 9 and 11, so a row needs at least 12 columns.
	 */
	public static Vector tableData = new Vector();
	private static final String tableName = "EventStructure";
	private static final String jdbcDriver = "sun.jdbc.odbc.JdbcOdbcDriver";
	public static Vector TrapNames = new Vector();
    public static String DbUrl;
	public static Vector specificTrap = new Vector();

	/**
	 * Loads the whole table into the static vectors. Each call appends, so building a second
	 * instance adds every row to tableData again.
	 */
	public DbAccess(String url, boolean driver) {
		String user = "", password = "";
		DbUrl = url;
		Statement statement = null;
		ResultSet rs = null;
		Connection con = null;
		try {

			Class.forName(jdbcDriver);

		} catch (Exception ec) {
			JOptionPane.showMessageDialog(null, "Failed to load JDBC/ODBC driver.",
			"Error !", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// A connection or statement failure shows no dialog; it only sets EvtGuiApp.result.
		try {

			con = DriverManager.getConnection(url, user, password);
			statement = con.createStatement();
			String queryString = getSqlStatement(tableName);

			try {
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
					colName = metadata.getColumnLabel(i);
					// With duplicate labels, getString(label) returns the first matching column,
					// so the value goes into both positions.
					row.addElement(rs.getString(colName));
				}
				// Both branches add only absent values, so TrapNames keeps each column-4 value
				// once.
				if(TrapNames.size()>0)
				{
				 if(!(TrapNames.contains(row.get(4))))
					TrapNames.addElement(row.get(4));
				}
				 else
                  TrapNames.addElement(row.get(4));

				// specificTrap keeps each column-2 value once. It gets its first entry from the
				// same row as TrapNames.
				if(specificTrap.size()>0)
				{
					 if(!(specificTrap.contains(row.get(2))))
						 specificTrap.addElement(row.get(2));
				}
				else
				 specificTrap.addElement(row.get(2));
				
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
	 * Returns column 4 of the first row whose column 0 matches the trimmed oid, ignoring case. If
	 * no row matches, it returns the trimmed oid itself.
	 */
	public static String getEnterpriseName(String oid)
	{
       String oid1=oid.trim();
       String temporary=oid1;
       String oid2=oid1;
       boolean insert=false;
	   // Here temporary still equals oid1, so this pass is an exact match only.
	   for(int i=0;i<tableData.size();i++)
        {
        	if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid1))
			{ 
        		oid2=(String)((Vector)tableData.get(i)).get(4);
        		insert=true;
        		break;
      
           }
        	else if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(temporary))
			{ 
        		oid2=(String)((Vector)tableData.get(i)).get(4);
        		insert=true;
        		break;
           } 
          }
	     if(!(insert))
		 {
 		   // A retry drops a trailing ".0", e.g. "1.3.6.1.4.1.9.0" becomes "1.3.6.1.4.1.9".
 		   if(oid1.endsWith(".0"))
		   {
			  char arr[]=new char[(oid1.length())-2];
			  oid1.getChars(0,((oid1.length())-2),arr,0);
			  temporary=new String(arr);
		   }
		   for(int i=0;i<tableData.size();i++)
            {
        	if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid1))
			{ 
        		oid2=(String)((Vector)tableData.get(i)).get(4);
        		insert=true;
        		break;
      
           }
        	else if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(temporary))
			{ 
        		oid2=(String)((Vector)tableData.get(i)).get(4);
        		insert=true;
        		break;
           } 
          }

		}

       return oid2;
	}

	/**
	 * Matches column 0 against the oid, with or without a trailing ".0", and column 2 against the
	 * second argument. Returns column 1, or the second argument when nothing matches.
	 */
	public static String getId(String oid, String enterpriseName)
	{
        String temp=new String(oid);
        String temp1=new String(enterpriseName);
        String temp2=enterpriseName;
        String temp3=oid;
        if(oid.endsWith(".0"))
		{
		 char arr[]=new char[(oid.length())-2];
		 oid.getChars(0,((oid.length())-2),arr,0);
		 temp3=new String(arr);
		}
   	  for(int i=0;i<tableData.size();i++)
      { 
        if((((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(temp)||((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(temp3)))
		{		
			if(((String)((Vector)tableData.get(i)).get(2)).equalsIgnoreCase(temp1))
			{
			  temp2=(String)((Vector)tableData.get(i)).get(1);
			  break;
			}
		}

	  }
        return temp2;

	}
    
	/**
	 * Returns {column 0, column 1} of the first row whose column 2 matches; both entries stay null
	 * if none does.
	 */
	public static String[] getIdForTrapName(String trapName)
	{
		String temp=new String(trapName);
		String oid_id[]=new String[2];
		for(int i=0;i<tableData.size();i++)
        { 
           if(((String)((Vector)tableData.get(i)).get(2)).equalsIgnoreCase(temp))
           {

		    oid_id[0]=(String)((Vector)tableData.get(i)).get(0);
		    oid_id[1]=(String)((Vector)tableData.get(i)).get(1);
			 
			break;
           }

		}
		return oid_id;

	}

	/**
	 * Exact, case-insensitive match on column 0 only, with no ".0" retry. A non-String argument
	 * throws ClassCastException.
	 */
	public Vector getIdListForOID(Object oid)
	{
		String temp=new String((String)oid);
		Vector temp1=new Vector();
		for(int i=0;i<tableData.size();i++)
         { 
			if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(temp))
			{
         	temp1.add(new String((String)((Vector)tableData.get(i)).get(1)));
			}
         }
         return temp1;

	}

	/**
	 * Reverse of getEnterpriseName: column 4 to column 0. Returns the argument when no row
	 * matches.
	 */
	public static String getOid(String enterpriseName)
    {
        String temp=new String(enterpriseName);
        String temp1=enterpriseName;
   	  for(int i=0;i<tableData.size();i++)
      { 
        if(((String)((Vector)tableData.get(i)).get(4)).equalsIgnoreCase(temp))
		{		
			temp1=(String)((Vector)tableData.get(i)).get(0);
			break;
		}
	  }
        return temp1;

	}

	public static Vector getOidAndIdListForSeverity(String severity)
	{

		Vector temp3=new Vector();
		String[] oid_id;
		String temp=new String(severity);
		for(int i=0;i<tableData.size();i++)
         { 
        if(((String)((Vector)tableData.get(i)).get(11)).equalsIgnoreCase(temp))
		{  
			
			oid_id=new String[2];
            oid_id[0]=new String((String)((Vector)tableData.get(i)).get(0));
    		oid_id[1]=new String((String)((Vector)tableData.get(i)).get(1));
			if(temp3.size()>0)
		    {
               // each pair is kept once
               boolean found = false;
               for(int n=0;n<temp3.size();n++)
                 found = found || Arrays.equals((String[])temp3.get(n), oid_id);
               if(!found)
		        temp3.add(oid_id);			   	  
		    }
        	else
		     temp3.add(oid_id);
		    	}

         }
		return temp3;

	}

	/**
	 * Returns column 9 for the oid/id pair, trying the exact oid first and then the oid without
	 * ".0". Returns "0" when neither matches.
	 */
	public String getSeverityName(String oid,String specificTrapId)
	{
       String temp="0";
       boolean insert=false;
	   for(int i=0;i<tableData.size();i++)
        {
          if((((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid))&&(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(specificTrapId)))
		  {
			
			temp=(String)((Vector)tableData.get(i)).get(9); 
            insert=true;
		    break;

		  }
		}
		if(!(insert))
		{
		   if(oid.endsWith(".0"))
		   {
			  char arr[]=new char[(oid.length())-2];
			  oid.getChars(0,((oid.length())-2),arr,0);
			  oid=new String(arr);
		   }
		   for(int i=0;i<tableData.size();i++)
           {
              if((((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid))&&(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(specificTrapId)))
		      {
			
							temp=(String)((Vector)tableData.get(i)).get(9); 
            insert=true;
		    break;

		  }


        }

		}
       return temp;
	}

	public String getSpecificTrapName(String oid,String Id)
	{
       String temp=Id;
       String oid1=oid;
       boolean insert=false;
	   // On this pass oid1 equals oid, so the else branch never matches.
	   for(int i=0;i<tableData.size();i++)
        {
           if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid))		  
		   {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       temp=(String)((Vector)tableData.get(i)).get(2);
               insert=true;
		       break;
		   }
		   }
		   else if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid1))
		   {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       temp=(String)((Vector)tableData.get(i)).get(2);
              insert=true;
		       break;
		   }
		   }
		}
		if(!(insert))
		{
		   if(oid.endsWith(".0"))
		   {
			  char arr[]=new char[(oid.length())-2];
			  oid.getChars(0,((oid.length())-2),arr,0);
			  oid1=new String(arr);
		   }
		   for(int i=0;i<tableData.size();i++)
           {
             if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid))		  
		    {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       temp=(String)((Vector)tableData.get(i)).get(2);
               insert=true;
		       break;
		   }
		   }
		   else if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid1))
		   {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       temp=(String)((Vector)tableData.get(i)).get(2);
              insert=true;
		       break;
		   }
		   }
        }

		}
	   return temp;

	}

	public static String getSqlStatement(String table) {
		String sqlQ = "Select * from " + table;
		return sqlQ;

	}

	public static Vector getTableData() {
		return tableData;
	}

	/**
	 * Collects column 1 of every row matching the oid (with or without ".0") and the severity in
	 * column 11, in table order and with repeats kept.
	 */
	public static Vector getTrapIdListForOidAndSeverity(String oid, String sev)
	{
       String temp=new String(oid);
       String temp1=new String(sev);
       Vector temp2=new Vector();
       String oid1=oid;
    	if(oid.endsWith(".0"))
		{
		 char arr[]=new char[(oid.length())-2];
		 oid.getChars(0,((oid.length())-2),arr,0);
		 oid1=new String(arr);
		}
  	 for(int i=0;i<tableData.size();i++)
     { 
        if((((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(temp))||(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid1)))
		{		
			if(((String)((Vector)tableData.get(i)).get(11)).equalsIgnoreCase(temp1))
			{
			  temp2.add((String)((Vector)tableData.get(i)).get(1));
              }
		}
      }
	 return temp2;

	}

	
	/**
	 * Same lookup as getSpecificTrapName, but it returns the oid rather than the id when nothing
	 * matches.
	 */
	public static String getTrapName(String oid,String Id)
	{
       
       String temp=oid;
       String oid1=oid;
       boolean insert=false;
	   for(int i=0;i<tableData.size();i++)
       {
           if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid))
		   {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       temp=(String)((Vector)tableData.get(i)).get(2);
               insert=true;
		       break;
		   }
		   }
		    else if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid1))
		   {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       temp=(String)((Vector)tableData.get(i)).get(2);
               insert=true;
		       break;
		   }
		   }
		}
		if(!insert)
		{
		   if(oid.endsWith(".0"))
		   {
			  char arr[]=new char[(oid.length())-2];
			  oid.getChars(0,((oid.length())-2),arr,0);
			  oid1=new String(arr);
		   }
		  for(int i=0;i<tableData.size();i++)
          {
           if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid))
		   {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       temp=(String)((Vector)tableData.get(i)).get(2);
               insert=true;
		       break;
		   }
		   }
		    else if(((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid1))
		   {
             if(((String)((Vector)tableData.get(i)).get(1)).equalsIgnoreCase(Id))
			 {
		       temp=(String)((Vector)tableData.get(i)).get(2);
               insert=true;
		       break;
		   }
		   }
		 }

		}
	   return temp;

	}


	public static Vector getTrapNames(String enterpriseName)
	{
		Vector temp1=new Vector();
		for(int i=0;i<tableData.size();i++)
        { 
           if(((String)((Vector)tableData.get(i)).get(4)).equalsIgnoreCase(enterpriseName))
           {

		    temp1.add((String)((Vector)tableData.get(i)).get(2));
			 
           }

		}
		return temp1;

	}

	
	/**
	 * True only when a matched row has a non-empty column 1.
	 */
	public static boolean idExist(String oid, String enterpriseName)
	{
       boolean temp=false;
       String temp1=new String(oid);
       boolean insert=false;
       String temp2=new String(enterpriseName);
       String temp3="";
       String oid1=oid;
   	  for(int i=0;i<tableData.size();i++)
      { 
        if((((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(temp1)||((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid1)))
		{		
			if(((String)((Vector)tableData.get(i)).get(2)).equalsIgnoreCase(temp2))
			{
			  temp3=(String)((Vector)tableData.get(i)).get(1);
			  insert=true;
			  break;
			}
		}

	  }
      if(!insert)
		{
		   if(oid.endsWith(".0"))
		   {
			  char arr[]=new char[(oid.length())-2];
			  oid.getChars(0,((oid.length())-2),arr,0);
			  oid1=new String(arr);
		   }
		   for(int i=0;i<tableData.size();i++)
            {
             if((((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(temp1)||((String)((Vector)tableData.get(i)).get(0)).equalsIgnoreCase(oid1)))
		      {		
			   if(((String)((Vector)tableData.get(i)).get(2)).equalsIgnoreCase(temp2))
			   {
				  temp3=(String)((Vector)tableData.get(i)).get(1);
                  insert=true;
				  break;
			   }
		     }

	       }
		}

	   if(temp3.length()>0)
		   temp=true;
	   return temp;


	}

	/**
	 * The TrapNames check also covers specificTrap, because both lists get their first entry from
	 * the same row.
	 */
	public static boolean isSpecificTrapExist(String name)
	{
       boolean temp=false;
       String temp1=name.trim();
	   if(TrapNames.size()>0)
       {
          if(specificTrap.contains(temp1))
			  temp=true;
	   }
       return temp;
	}

	public static boolean isTrapNameExist(String name)
	{
       boolean temp=false;
       String temp1=name.trim();
	   if(TrapNames.size()>0)
       {
          if(TrapNames.contains(temp1))
			  temp=true;
	   }
       return temp;


	}

}
