/*
 * Ties an action's enabled state to objects published in a service's lookup, and when triggered
 * replays a click on the Report1 button of the window found as ToolsTopComponent. The constructor
 * starts the action disabled and subscribes resultChanged to that lookup, and each change
 * schedules its enable update on the Swing event thread.
 */
package org.rensatix.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

public final class uwActionListener extends AbstractAction implements LookupListener {
 
    Boolean flag = false;
    private Lookup.Result lkpInfo;

    public uwActionListener() {
        setEnabled(false);
        // Listens for every object type, so resultChanged has to sort instances by their runtime
        // class itself.
        lkpInfo = Lookup.getDefault().lookup (SomeService.class).getLookup().lookupResult(Object.class);
        lkpInfo.addLookupListener(this);

        putValue("iconBase",
                "org/rensatix/tools/icons/dr.png");

        putValue(Action.NAME,
                NbBundle.getMessage(uwActionListener.class, "CTL_uwActionListener"));

    }

    /**
     * Only the first instance counts: a Boolean sets the state directly, the string "uw" flips it,
     * and a two-element String[] starting with "uw" enables only when the second element is
     * exactly "true", so {"uw","TRUE"} disables. Anything else is ignored.
     */
    public void resultChanged(LookupEvent lookupEvent) {
        Lookup.Result r = (Lookup.Result) lookupEvent.getSource();
        Collection<Object> coll = r.allInstances();

        if (coll.size() > 0) {
            if (coll.toArray()[0] instanceof Boolean) {
                updateEnableStatus((Boolean)coll.toArray()[0]);
           } else if (coll.toArray()[0] instanceof String) {
               String str = (String) coll.toArray()[0];
               if (str.equals("uw")) {
                   // isEnabled is read when the queued task runs, so the flip applies to the state
                   // left by updates queued before it.
                   SwingUtilities.invokeLater(() -> setEnabled(!isEnabled()));
               }
           } else if (coll.toArray()[0] instanceof String[]) {
               String[]str = (String[]) coll.toArray()[0];
               if (str.length == 2 ) {
                   if (str[0].equals("uw")) {
                       updateEnableStatus(str[1].equals("true"));
                   }
               }
           }
        }

    }

    // make changes on the AWT thread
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
        ToolsTopComponent my = (ToolsTopComponent)WindowManager.getDefault().findTopComponent("ToolsTopComponent");
        fireAction(my.Report1,"uw");
    }
    
    /**
     * An empty str falls back to the button's own action command, and each listener then gets a
     * new event with id 0 and the button as its source.
     */
    void fireAction(JButton cb, String str) {
        str = (str.length() == 0) ? cb.getActionCommand() : str;
        ActionListener[] cbActions = cb.getActionListeners();
        for (int i = 0; i < cbActions.length; i++) {
                cb.getActionListeners()[i].actionPerformed( new ActionEvent(cb, 0, str));
        }
     }
    
}
