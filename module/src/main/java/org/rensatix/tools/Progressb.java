/*
 * Window with an indeterminate progress bar above a Cancel button. creatForm packs and shows it on
 * the event thread, and pressing Cancel disposes the window.
 */
package org.rensatix.tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

public class Progressb extends JFrame implements ActionListener {

    private JProgressBar progressBar;
    private JButton stopButton;

    public Progressb() {

        new BorderLayout();
        stopButton = new JButton("Cancel");
        stopButton.setActionCommand("Cancel");
        stopButton.addActionListener(this);
        progressBar = new JProgressBar();
        progressBar.setPreferredSize(new Dimension(300, 30));
        progressBar.setIndeterminate(true);
        setPreferredSize(new Dimension(300, 100));
        // JFrame.add goes to the content pane, whose default BorderLayout puts the bar at the top
        // and lets the button fill the rest.
        add(progressBar, BorderLayout.NORTH);
        add(stopButton, BorderLayout.CENTER);
    }
   void creatForm(){
        // Queued on the event thread, so creatForm may be called from any thread.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                pack();
                setVisible(true);
            }
        });
  }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The action command is not checked, so any action sent to this listener disposes the
        // window.
        dispose();

    }
    public void main() {

    }

}
