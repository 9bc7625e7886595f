/*
 * Defines a NetBeans action whose enabled state follows objects published in the lookup of
 * SomeService, and which, when invoked, sends the command "Report6" to the listeners of the
 * Report1 button in the ToolsTopComponent window. The constructor starts the action disabled and
 * subscribes to every Object in that lookup. resultChanged looks only at the first instance and
 * moves each enable change onto the Swing event thread, and actionPerformed finds the window by
 * its id and hands the command to fireAction.
 */
package org.rensatix.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

public final class Report6ActionListener extends AbstractAction implements LookupListener {

    Boolean flag = false;
    private Lookup.Result lkpInfo;

    public Report6ActionListener() {
        // Stays disabled until a lookup message turns it on.
        setEnabled(false);
        lkpInfo = Lookup.getDefault().lookup(SomeService.class).getLookup().lookupResult(Object.class);
        lkpInfo.addLookupListener(this);

        putValue("iconBase", "org/rensatix/tools/icons/list.png");
        putValue(NAME, NbBundle.getMessage(Report6ActionListener.class, "CTL_Report6ActionListener"));
    }

    @Override
    public void resultChanged(LookupEvent lookupEvent) {
        Lookup.Result r = (Lookup.Result) lookupEvent.getSource();
        Collection<Object> coll = r.allInstances();
        if (!coll.isEmpty()) {
            // Only the first instance counts; a bare Boolean carries no report name, so this
            // action takes it as is.
            if (coll.toArray()[0] instanceof Boolean) {
                updateEnableStatus((Boolean) coll.toArray()[0]);
            } else if (coll.toArray()[0] instanceof String) {
                String str = (String) coll.toArray()[0];
                if (str.equals("Report6")) {
                    // A plain "Report6" flips the state rather than setting it, so two such
                    // messages in a row bring it back; isEnabled is read when the task runs on the
                    // event thread.
                    SwingUtilities.invokeLater(() -> setEnabled(!isEnabled()));
                }

            } else if (coll.toArray()[0] instanceof String[]) {
                String[] str = (String[]) coll.toArray()[0];
                // For example {"Report6","true"} enables the action, while {"Report6","TRUE"} or
                // {"Report6","no"} disables it, because only the exact text "true" counts.
                if (str.length == 2 && str[0].equals("Report6")) {
                    updateEnableStatus(str[1].equals("true"));
                }
            }
        }
    }

    /**
     * resultChanged may be called on whatever thread fires the lookup event, so setEnabled is
     * posted to the Swing event thread, where bound menus and buttons update.
     */
    private void updateEnableStatus(final boolean enabled) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                setEnabled(enabled);
            }
        });
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        ToolsTopComponent my = (ToolsTopComponent) WindowManager.getDefault().findTopComponent("ToolsTopComponent");
        fireAction(my.Report1, "Report6");

    }

    // Passes the command to every listener of the button; an empty command falls back to the button's own.
    void fireAction(JButton cb, String str) {
        // For example fireAction(b, "") on a button whose command is "Run" sends "Run".
        str = (str.length() == 0) ? cb.getActionCommand() : str;

        ActionListener[] cbActions = cb.getActionListeners();
        for (int i = 0; i < cbActions.length; i++) {

            // Each listener gets its own event with the button as source and id 0.
            cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0, str));

        }

    }
}
