package org.rensatix.tools;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Small "loading" window with an indeterminate bar, shown while a quote or a log loads. The
 * callers show and hide it themselves, so it is sized here and creatForm does not show it.
 */
public class Progressc extends JFrame {

    private JProgressBar progressBar;
    private JLabel lbMessage;

    public Progressc() {
        setTitle("Loading");
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        lbMessage = new JLabel("Loading, please wait...", SwingConstants.CENTER);
        progressBar = new JProgressBar();
        progressBar.setPreferredSize(new Dimension(300, 30));
        progressBar.setIndeterminate(true);
        setPreferredSize(new Dimension(300, 100));
        add(lbMessage, BorderLayout.NORTH);
        add(progressBar, BorderLayout.CENTER);
        creatForm();
    }

    /**
     * Lays the window out in the middle of the screen; it stays hidden until setVisible(true).
     */
    public void creatForm() {
        pack();
        setLocationRelativeTo(null);
    }
}
