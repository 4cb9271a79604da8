/*
 * Lays out the three given labels in one row of equal cells inside an etched border. It keeps the
 * labels so that setText can replace all three texts together; the caller decides which label
 * shows what.
 */
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The status line of a viewer window: the three labels it is given, left to right.
 */
public class StatusPanel extends JPanel {

    JLabel first, second, third;

    public StatusPanel(JLabel first, JLabel second, JLabel third) {
        super(new GridLayout(1, 3));
        this.first = first;
        this.second = second;
        this.third = third;
        add(first);
        add(second);
        add(third);
        setBorder(BorderFactory.createEtchedBorder());
    }

    public void setText(String firstText, String secondText, String thirdText) {
        first.setText(firstText);
        second.setText(secondText);
        third.setText(thirdText);
    }
}
