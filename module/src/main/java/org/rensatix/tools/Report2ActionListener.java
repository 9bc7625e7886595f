/*
 * An action that starts disabled and changes its enabled state from objects published in
 * SomeService's lookup. When run, it sends the command "Report2" to every listener of the Report1
 * button on ToolsTopComponent. Each enable change is posted to the event thread.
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

public final class Report2ActionListener extends AbstractAction implements LookupListener {

    Boolean flag = false;
    /**
     * Held in a field so the result, and the listener on it, is not garbage collected. SomeService
     * must be registered in the default lookup.
     */
    private Lookup.Result lkpInfo;

    public Report2ActionListener() {
        setEnabled(false);
        lkpInfo = Lookup.getDefault().lookup(SomeService.class).getLookup().lookupResult(Object.class);
        lkpInfo.addLookupListener(this);

        putValue("iconBase", "org/rensatix/tools/icons/all.png"); 
        putValue(Action.NAME, NbBundle.getMessage(Report2ActionListener.class, "CTL_Report2ActionListener"));
    }

    @Override
    public void resultChanged(LookupEvent lookupEvent) {
        Lookup.Result r = (Lookup.Result) lookupEvent.getSource();
        Collection<? extends Object> coll = r.allInstances();

        // Only the first instance counts. A Boolean sets the state, the string Report2 flips it,
        // and a two-element array {"Report2", x} enables only when x is "true", so {"Report2",
        // "yes"} disables.
        if (coll.size() > 0) {
            if (coll.toArray()[0] instanceof Boolean) {
                Boolean bol = (Boolean) coll.toArray()[0];
                updateEnableStatus(bol);
            } else if(coll.toArray()[0] instanceof String){
                String str = (String) coll.toArray()[0];
                if(str.equals("Report2")){
                    SwingUtilities.invokeLater(() -> setEnabled(!isEnabled()));
                }
            } else if(coll.toArray()[0] instanceof String[]){
                String str[] = (String[]) coll.toArray()[0];  
                if(str.length == 2 && str[0].equals("Report2")){
                    updateEnableStatus(str[1].equals("true"));
                }
            }
        }
    }

    private void updateEnableStatus(final boolean enabled) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setEnabled(enabled);
            }
        });
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolsTopComponent my = (ToolsTopComponent)WindowManager.getDefault().findTopComponent("ToolsTopComponent");
        fireAction(my.Report1, "Report2");
    }
    
    void fireAction(JButton cb,String str){
        // An empty command falls back to the button's own action command. Each listener gets a
        // fresh event with id 0 and the button as its source.
        str = (str.length()==0)?(String)cb.getActionCommand(): str;
        ActionListener [] cbActions=cb.getActionListeners(); 
        for(int i=0;i<cbActions.length;i++){
            cb.getActionListeners()[i].actionPerformed(new ActionEvent (cb, 0, str));
        }        
    }
}
