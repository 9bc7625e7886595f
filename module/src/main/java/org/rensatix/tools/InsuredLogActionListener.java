/*
 * Defines an action whose enabled state follows objects published in SomeService's lookup, and
 * whose click sends the command "InsuredLog" to the Report1 button of ToolsTopComponent. It starts
 * disabled and listens to every Object in that lookup, but looks only at the first instance. A
 * Boolean sets the state, the String "InsuredLog" flips it, and a String[] {"InsuredLog", value}
 * enables it only when value is "true". Every state change is queued on the Swing event thread.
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

public final class InsuredLogActionListener extends AbstractAction
        implements LookupListener {

  Boolean flag = false;
    private Lookup.Result lkpInfo;

    public InsuredLogActionListener() {
        setEnabled(false);
        // The result is held in a field because a lookup result that is not strongly referenced
        // can stop delivering events.
        lkpInfo = Lookup.getDefault().lookup(SomeService.class).getLookup().lookupResult(Object.class);
        lkpInfo.addLookupListener(this);
        putValue("iconBase", "org/rensatix/tools/icons/insured.png");
        // NbBundle resolves the bundle from the given class's package, which is this package, so
        // the key must sit in this package's Bundle.
        putValue(AbstractAction.NAME, NbBundle.getMessage(Report4ActionListener.class, "CTL_InsuredLogActionListener"));
    }

    @Override
    public void resultChanged(LookupEvent lookupEvent) {
        Lookup.Result result = (Lookup.Result) lookupEvent.getSource();
        Collection<Object> coll = result.allInstances();
        // An empty result leaves the state unchanged.
        if (coll.size() > 0) {
            if (coll.toArray()[0] instanceof Boolean) {
                updateEnableStatus((Boolean) coll.toArray()[0]);
            } else if (coll.toArray()[0] instanceof String) {
                String str = (String) coll.toArray()[0];
                if (str.equals("InsuredLog")) {
                    // Toggles, so two "InsuredLog" strings in a row cancel each other out.
                    SwingUtilities.invokeLater(() -> setEnabled(!isEnabled()));
                }
            } else if (coll.toArray()[0] instanceof String[]) {
                String[] str = (String[]) coll.toArray()[0];
                if (str.length == 2 && str[0].equals("InsuredLog")) {
                    // {"InsuredLog","false"} or any value other than "true" disables the action.
                    updateEnableStatus(str[1].equals("true"));
                }
            }
        }
    }

    private void updateEnableStatus(final boolean enabled) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                InsuredLogActionListener.this.setEnabled(enabled);
            }
        });
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Assumes the window with this id is a ToolsTopComponent; otherwise the cast fails.
        ToolsTopComponent my = (ToolsTopComponent) WindowManager.getDefault().findTopComponent("ToolsTopComponent");
        fireAction(my.Report1, "InsuredLog");
    }

    void fireAction(JButton cb, String str) {
        // An empty string falls back to the button's current action command.
        str = str.length() == 0 ? cb.getActionCommand() : str;

        ActionListener[] cbActions = cb.getActionListeners();
        for (int i = 0; i < cbActions.length; i++) {
            // Calls every listener of the button directly with a new event whose command is str,
            // without clicking the button.
            cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0, str));
        }
    }

}
