/*
 * Shows a ProgressMonitor while a table loads, its bar cycling through 10, 20 … 90, 0 on each tick
 * of a Swing Timer. start opens the monitor and starts the timer, and stop ends both. Cancelling
 * in the monitor dialog ends both on the next tick.
 */
package org.rensatix.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

public class Progressm {

    ProgressMonitor progressMonitor;
    int counter;
    Timer timer = new Timer(1000,  new ExposureListener());
    
    void start() {
        initPopup();
        UIManager.put("ProgressMonitor.progressText", "Please wait, table loading ...");
    }

    void stop() {
         timer.stop();
        progressMonitor.close();
    }

    void initPopup() {
            progressMonitor = new ProgressMonitor(null,"", "", 0,100);
            counter = 0;
            // setDelay changes only the gap between ticks; the initial delay stays at the
            // constructor's 1000 ms, so the first tick comes about a second after start.
            timer.setDelay(0);
            timer.start();
    }

    
    class ExposureListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            // Timer events carry the timer's action command, which is null unless set, so the
            // monitor is rebuilt only for an event sent with "Popup".
            if (cmd != null && cmd.equals("Popup")) {
                initPopup();
            }
            SwingUtilities.invokeLater(new Runnable() {
            @Override
                public void run()
                    {
                            System.out.println("Progressm:" +counter);
                            // Cancel closes the monitor and stops the timer.
                            if (progressMonitor.isCanceled()) {
                            timer.stop();
                            progressMonitor.close();
                            return;
                            }
                            // The counter wraps at the maximum: 90 becomes 100, which is reset to
                            // 0 before being shown.
                            counter+=10;
                            if (counter >= progressMonitor.getMaximum()) counter = 0;
                            progressMonitor.setProgress(counter);
                        }
            });
        }
    }


}
