/*
 * Shows a details pane supplied by the caller in a modal dialog of fixed size, centred on the
 * screen, with OK and Notes below it. Both buttons dispose the dialog. Only Notes sets bRet, so
 * after show() returns the caller tells from bRet which button ended it; closing the window by its
 * frame leaves bRet false.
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

/**
 * Modal dialog that shows the details of one row. bRet is true only when Notes closed it.
 */
public class RowInfoDlg extends JDialog {

    private static final int nWinWidth = 450;
    private static final int nWinHeight = 350;
    public boolean bRet = false;

    public RowInfoDlg(Frame parent, String title, JScrollPane details) {
        super(parent, title, true);
        setSize(nWinWidth, nWinHeight);
        getContentPane().add(details, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        JButton okButton = new JButton(AppConstants.okBtnCaption);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JButton notesButton = new JButton("Notes");
        notesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bRet = true;
                dispose();
            }
        });
        buttonPanel.add(okButton);
        buttonPanel.add(notesButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Enter presses OK, so confirming from the keyboard never sets bRet.
        getRootPane().setDefaultButton(okButton);

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // The dialog is centred with the size constants rather than the actual window size.
        setLocation((screen.width - nWinWidth) / 2, (screen.height - nWinHeight) / 2);
    }
}
