/*
 * Runs as a background loop that takes traps from a ring buffer held in Storage and hands each one
 * to every TrapFrame on the desktop. readElements counts the traps consumed so far and is compared
 * with the writer's writtenTrapElements; readIndex is the buffer slot to read next. When no new
 * trap is waiting, the loop sleeps for a tenth of a second before asking again.
 */
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class TrapThread implements Runnable {

    private int currentCount = 0;
    Storage information;
    Object frame;

    int readElements = 0;
    int readIndex = 0;
    JDesktopPane desktop;

    public TrapThread(JDesktopPane desktop, Storage information) {
        this.desktop = desktop;
        this.information = information;
        currentCount = 0;
    }


    /**
     * Copies the next unread trap's non-null strings into trapData and returns true. It returns
     * false when nothing is waiting, leaving trapData untouched, or when the copy fails.
     */
    public boolean getTrapFromQueue(Vector trapData) {
        boolean copied = false;


        // The traps list's lock is held for the whole check and copy.
        synchronized (information.traps) {

            if (information.traps.size() > 0) {
                if (readElements < information.writtenTrapElements) {

                    // Once the count has reached the buffer length or the writer is more than a
                    // buffer ahead, the slot is the count modulo maxsize; otherwise the slot is
                    // the count itself.
                    if (readElements >= information.maxsize || (information.writtenTrapElements - readElements) > information.maxsize) {
                        if ((information.writtenTrapElements - readElements) > information.maxsize) {
                            // the writer is more than a full buffer ahead; skip entries already overwritten
                            int ahead = information.writtenTrapElements - readElements;
                            // Example with maxsize 100, readElements 150 and 380 written: ahead is
                            // 230, rings is 2 and rest is 30. readElements becomes 280 and
                            // readIndex becomes 80, leaving exactly one full buffer unread.
                            int rings = ahead / information.maxsize;
                            int rest = ahead % information.maxsize;

                            if (rings > 1) {
                                readElements = readElements + ((rings - 1) * information.maxsize);
                            }

                            if (rest > 0) {
                                readElements += rest;
                            }

                            readIndex = readElements % information.maxsize;
                            if (readElements == information.maxsize) {

                                readIndex = 0;
                            }

                        } else {
                            // Example: maxsize 100 and readElements 120 give slot 20.
                            readIndex = readElements % information.maxsize;
                            if (readElements == information.maxsize) {

                                readIndex = 0;
                            }

                        }

                    } else {
                        if (readElements == information.maxsize) {
                            readIndex = information.maxsize - 1;
                        } else {
                            readIndex = readElements;
                        }
                    }
                    trapData.clear();
                    int i = 0;

                    try {
                        for (i = 0; i < ((String[]) information.traps.get(readIndex)).length; i++) {
                            if (((String[]) information.traps.get(readIndex))[i] != null) {
                                trapData.add(new String(((String[]) information.traps.get(readIndex))[i]));
                            }
                        }

                        // Advanced only after a full copy, so a failed copy leaves the same slot
                        // to be tried on the next call.
                        readElements++;
                        copied = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return copied;
    }

    public void run() {

        // One Vector is reused for every trap, so each frame receives the same object, whose
        // contents are replaced when the next trap arrives.
        Vector vector = new Vector();
        try {
            while (true) {
                if (getTrapFromQueue(vector)) {

                    JInternalFrame jifarray[] = desktop.getAllFrames();
                    for (int i = 0; i < jifarray.length; i++) {
                        if (jifarray[i] instanceof TrapFrame) {
                            // a frame that fails on a trap does not stop the others or the next traps
                            try {
                                ((TrapFrame) jifarray[i]).callDispatchEvent(vector);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Sleeps only when no trap was read, so a backlog is drained without pauses.
                    try {
                        //wait for 0.1 second
                        Thread.sleep(100);
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception exception) {

        }
    }
}
