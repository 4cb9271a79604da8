/*
 * Renders each cell of an event table in a colour chosen by the row's event type, read from view
 * column 5, and puts a triangle icon in column 0. The colours come from AppConstants.EventColors
 * and the three images from EvtGuiApp.icons, both read once at construction, so both must be
 * filled before the first renderer is built. Selection overrides the type colour with light gray
 * and appends the row index to the shared currentSelection vector.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TabIconRenderer extends DefaultTableCellRenderer { 

 private Image      triangle, triangle_inactive, triangle_warning;
 private URL        gifAddress;
 /**
  * Every rendered selected cell appends its row, so one row is added once per cell and again on
  * every repaint.
  */
 static Vector      currentSelection = new Vector();
 Color              ErrorColor, WarningColor, InformationColor, AuditOKColor, AuditFailColor;
 /**
  * eventTypeIndex is the view column holding the type text; firstColumn is the column that
  * receives the icon.
  */
 int                eventTypeIndex = 5, firstColumn=0;
   
  public TabIconRenderer(){
   
   super(); 
   setOpaque(true);
   triangle          = EvtGuiApp.icons[0];
   triangle_inactive = EvtGuiApp.icons[1];
   triangle_warning  = EvtGuiApp.icons[2];
   ErrorColor        = AppConstants.EventColors[AppConstants.EVENT_ERROR];
   WarningColor      = AppConstants.EventColors[AppConstants.EVENT_WARNING];
   InformationColor  = AppConstants.EventColors[AppConstants.EVENT_INFORMATION];
   AuditOKColor      = AppConstants.EventColors[AppConstants.EVENT_AUDIT_SUCCESS];
   AuditFailColor    = AppConstants.EventColors[AppConstants.EVENT_AUDIT_FAILURE];

 }//--end of contsructor--//

  public Component getTableCellRendererComponent(JTable table, 
                                                 Object value,
                                                 boolean isSelected, 
                                                 boolean hasFocus,
                                                 int row, int column){

  if (isSelected) { 
    currentSelection.add(new Integer(row));
  }
 
  // The returned label is this renderer itself, reused for every cell, so each property set below
  // must be reset on every call.
  JLabel iconLabel          = (JLabel) super.getTableCellRendererComponent(
                              table, value, isSelected,  hasFocus, row, 0);
    
  // A type matching none of the five texts keeps the background set by the superclass, the table
  // or selection colour.
  String eventType          = (String) table.getValueAt(row, eventTypeIndex);
  
  //set the base color by event type
  if (eventType.equalsIgnoreCase("Error"))
    iconLabel.setBackground(ErrorColor);
  if (eventType.equalsIgnoreCase("Warning"))
    iconLabel.setBackground(WarningColor);
  if (eventType.equalsIgnoreCase("Information"))
    iconLabel.setBackground(InformationColor);
  if (eventType.equalsIgnoreCase("Audit Success"))
    iconLabel.setBackground(AuditOKColor);
  if (eventType.equalsIgnoreCase("Audit Failure"))
    iconLabel.setBackground(AuditFailColor);

  // the renderer is shared by all columns, so an icon set for the first column is cleared here
  iconLabel.setIcon(null);

  //if it's first colomn, add small icon
  if (column==firstColumn){
   	    
    // Information and Audit Success share the plain triangle, Error and Audit Failure share the
    // inactive one.
    if (eventType.equalsIgnoreCase("Information")){
      iconLabel.setBackground(InformationColor);
      iconLabel.setIcon  (new ImageIcon(triangle)); 	      
    }
    else
    
    if (eventType.equalsIgnoreCase("Error")){ 
      iconLabel.setBackground(ErrorColor);
      iconLabel.setIcon (new ImageIcon(triangle_inactive));
    }
    else
    
    if (eventType.equalsIgnoreCase("Warning")){
      iconLabel.setBackground(WarningColor);
      iconLabel.setIcon (new ImageIcon(triangle_warning));	   
    }
    else

    if (eventType.equalsIgnoreCase("Audit Success")){
      iconLabel.setBackground(AuditOKColor);
      iconLabel.setIcon (new ImageIcon(triangle));	   
    }
    else
    
    if (eventType.equalsIgnoreCase("Audit Failure")){
      iconLabel.setBackground(AuditFailColor);
      iconLabel.setIcon (new ImageIcon(triangle_inactive));	   
    }
  }

  // Applied last so selection wins over every type colour.
  if (isSelected) {
    iconLabel.setBackground(Color.lightGray);
  }

  iconLabel.setOpaque(true);
  iconLabel.setHorizontalAlignment(JLabel.LEFT);
  
  return(iconLabel);
 }

}
