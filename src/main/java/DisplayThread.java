import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class DisplayThread implements Runnable {
	
	private int currentCount = 0, prevCount;

	Storage information;
	Object frame;
	JDesktopPane desktop;
	boolean rollback = false;

    int readElements=0;
    int readIndex=0;

	public DisplayThread(JDesktopPane d, Storage info) {
		desktop = d;
		information = info;
		currentCount = 0;
	}
	
    	/**
    	 * Copies the next unread event into str and returns true, or returns false when the reader
    	 * has caught up. readElements counts events read so far, and events is a ring of
    	 * Storage.maxsize slots.
    	 */
    	public boolean getEventFromQueue(String[] str)
	{
		synchronized(information.events)
		{
			boolean copied = false;	
			if((information.events.size() > 0))
			{
			if(readElements<information.writtenElements)
			  {
			     int rings,rest;
			     if(readElements>=Storage.maxsize || information.writtenElements-readElements>Storage.maxsize)
			    		{
			      // When the writer is more than one ring ahead, the reader skips to exactly one
			      // ring behind, also before it has gone once round the ring. With maxsize 100, read
			      // 150 and written 380: rings=2 and rest=30, so readElements becomes 280 and
			      // readIndex 80.
			      if(information.writtenElements-readElements>Storage.maxsize)
				  {
                    rings=(information.writtenElements-readElements)/Storage.maxsize;
				    rest=(information.writtenElements-readElements)%Storage.maxsize;
                    if(rings>1)
                      readElements=readElements+((rings-1)*Storage.maxsize);
                    if(rest>0)
		      			readElements=readElements+rest;
                    readIndex=readElements%Storage.maxsize;
                    if((readElements)==Storage.maxsize)
					readIndex=0;
				  }
			      else
				  {
				    readIndex=readElements%Storage.maxsize;
                     if((readElements)==Storage.maxsize)
					readIndex=0;
				  }

				  }
			      else if((readElements)==Storage.maxsize)
					readIndex=Storage.maxsize-1;
				  else
				  readIndex=readElements;
                // The same array is refilled for every event and passed to each CustomizedFrame in
                // turn.
                for(int n=0;n<str.length;n++)
			    str[n]=((String[])information.events.get(readIndex))[n];
				readElements=readElements+1;

		    	copied=true;
				}
			}
			return copied;
		}
	}

	public void run() {
		try {

			CustomizedFrame frame;
            String str[] = new  String[11];
			while(true)
			{
				if(getEventFromQueue(str))
				{
				JInternalFrame[] allFrames = desktop.getAllFrames();
    				for (int i = 0; i < allFrames.length; i++) {
					
    					if (allFrames[i] instanceof CustomizedFrame) {
						frame = (CustomizedFrame)allFrames[i];
                        // a frame that fails on an event does not stop the others or the next events
                        try {
                            frame.callDispatchEvent(str);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
					}
				
				}
			}
			else
			{
			    try {
        		// Polls every 100 ms while no event is waiting. The loop ends only through an
        		// exception, which is ignored.
        		Thread.sleep(100);
              }
            catch(Exception exc) {
              ;
              }
			}
		}
		} catch (Exception e) {
		}
		}
}
