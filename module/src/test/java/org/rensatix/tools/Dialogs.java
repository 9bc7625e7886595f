package org.rensatix.tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import org.openide.windows.TopComponent;

/**
 * Test support for the frames' jobs: answers the modal dialogs they open (a file chooser takes
 * {@link #file}, a question gets "Yes", the page and print dialogs OK and Print) and checks that a
 * print reached the cups-pdf queue (a new PDF in ~/PDF).
 */
final class Dialogs {

    static volatile File file;
    private static final Map<Window, Boolean> seen = Collections.synchronizedMap(new WeakHashMap<Window, Boolean>());

    static {
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ex) {
                    return;
                }
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && seen.put(w, true) == null) {
                        EventQueue.invokeLater(() -> answer(w));
                    }
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    static void answer(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JFileChooser) {
                ((JFileChooser) k).setSelectedFile(file);
                ((JFileChooser) k).approveSelection();
                return;
            } else if (k instanceof JOptionPane) {
                if (!String.valueOf(((JOptionPane) k).getMessage()).startsWith("Printing page")) {
                    ((JOptionPane) k).setValue(JOptionPane.YES_OPTION);
                }
                return;
            } else if (k instanceof AbstractButton && Arrays.asList("OK", "Print").contains(((AbstractButton) k).getText())) {
                ((AbstractButton) k).doClick();
                return;
            } else if (k instanceof Container) {
                answer((Container) k);
            }
        }
    }

    /** Runs r on the event thread and waits for it. */
    static void edt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    /** Rows of an outline once the event thread has taken the nodes in. */
    static int rows(org.openide.explorer.view.OutlineView ov) throws Exception {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            edt(() -> { });
        }
        return ov.getOutline().getRowCount();
    }

    /** Logs on to client 30 as the sample user in a new Tools window. */
    static ToolsTopComponent tools() throws Exception {
        ToolsTopComponent[] tc = new ToolsTopComponent[1];
        edt(() -> {
            tc[0] = new ToolsTopComponent();
            tc[0].logon("localhost:3306?", "30", "admin", "fleet");
        });
        return tc[0];
    }

    /** Sends a command to the Tools window, as the actions do. */
    static void command(TopComponent tc, String cmd) throws Exception {
        edt(() -> ((ToolsTopComponent) tc).Report1.getActionListeners()[0].actionPerformed(
                new java.awt.event.ActionEvent(((ToolsTopComponent) tc).Report1, 0, cmd)));
    }

    /** Clicks print on the event thread and waits until cups-pdf has written a new PDF. */
    static boolean printed(AbstractButton print) throws Exception {
        File dir = new File(System.getProperty("user.home"), "PDF");
        Set<String> before = new HashSet<String>(Arrays.asList(dir.list() == null ? new String[0] : dir.list()));
        edt(() -> print.doClick());
        for (int i = 0; i < 60; i++) {
            Thread.sleep(500);
            String[] now = dir.list();
            if (now != null && now.length > before.size()) {
                return true;
            }
        }
        return false;
    }
}
