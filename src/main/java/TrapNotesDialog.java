/*
 * Shows the given notes in a modal, fixed-size dialog, centred on the screen, in a text area that
 * wraps at word boundaries, with OK and Cancel. After show() returns, bRet tells OK from Cancel or
 * a window close. isTrapNotesEdited compares the area's text with the string passed in, and
 * getTrapNotes returns the text as it stands.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal dialog that edits the notes of a row. bRet is true when OK closed it, false on Cancel.
 */
public class TrapNotesDialog extends JDialog {

    private static final int nWinWidth = 400;
    private static final int nWinHeight = 250;
    public boolean bRet = false;
    /**
     * The original text, kept only so that isTrapNotesEdited has something to compare against.
     */
    private String notes;
    private JTextArea notesArea;

    public TrapNotesDialog(Frame parent, String title, String notes) {
        super(parent, title, true);
        this.notes = notes;
        setSize(nWinWidth, nWinHeight);
        notesArea = new JTextArea(notes);
        notesArea.setLineWrap(true);
        notesArea.setWrapStyleWord(true);
        getContentPane().add(new JScrollPane(notesArea), BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        JButton okButton = new JButton(AppConstants.okBtnCaption);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bRet = true;
                dispose();
            }
        });
        JButton cancelButton = new JButton(AppConstants.cancelBtnCaption);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Closing the window by its frame never reaches this listener, but also leaves
                // bRet false.
                bRet = false;
                dispose();
            }
        });
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screen.width - nWinWidth) / 2, (screen.height - nWinHeight) / 2);
    }

    public boolean isTrapNotesEdited() {
        // Exact, case-sensitive comparison: a text edited and then restored counts as unchanged,
        // while an added trailing space counts as edited.
        return !notesArea.getText().equals(notes);
    }

    public String getTrapNotes() {
        return notesArea.getText();
    }
}
