/*
 * Non-modal, untitled box centred on the screen that shows an animated "Connecting" message. start
 * launches a thread that executes run, which adds a dot every second and repaints, and paint draws
 * the current text. remove stops that loop and disposes the dialog.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.JDialog;

public class MsgDialog extends JDialog implements Runnable{
     final int winWidth  = 200;
     final int winHeight = 100;
     /**
      * Volatile so the loop in run sees remove's reset, which happens on another thread.
      */
     volatile boolean running;
     String    message = "Connecting";
     Thread    myThread;

    //create an untitled dialog centred on the screen
    public MsgDialog(Frame theFrame,String Title)
    {
        super(theFrame, "",false);
        setSize(winWidth, winHeight);
        Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((dimScreen.width - winWidth)/2,
                    (dimScreen.height - winHeight)/2);
        setResizable(false);
    }
    protected void finalize()
    {
      System.gc();
    }
    public void paint(Graphics g)
    {
        super.paint(g);
        g.drawString(message,50,50);
    }
    public void remove()
    {
        running= false;
        this.dispose();
    }


    public void run()
    {
        int count=0;

        while (running) {
            message += ". ";
            // On the sixth append the text resets, so at most five dots show before it starts
            // over.
            if(++count >5)
            {
                message = "Connecting";
                count = 0;
            }
            // The loop checks running only after each sleep, so after remove it can take up to a
            // second to exit.
            try {Thread.sleep( 1000);}
            catch(Exception e){}
            repaint();
        }
    }
    public  void start()
    {
       running=true;
       myThread = new Thread(this);

       myThread.start();
    }
}
