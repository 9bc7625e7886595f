/*
 * Action that starts disabled and is switched on and off by objects published in the lookup of the
 * SomeService found in the default lookup. Only the first instance there is examined. A Boolean
 * sets the enabled state, the string "Report10" toggles it, and a two-element array starting with
 * "Report10" enables it only when the second entry is "true". State changes are queued onto the
 * event thread. When performed, it finds the ToolsTopComponent window and sends the "Report10"
 * command to each listener of that window's Report1 button.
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

public final class Report10ActionListener extends AbstractAction
	implements LookupListener {
    Boolean flag=false;

    /**
     * Held in a field so the result and its listener stay reachable for the life of the action.
     */
    private Lookup.Result lkpInfo;

    public Report10ActionListener() {
        this.setEnabled(false);
        lkpInfo = Lookup.getDefault().lookup(
            SomeService.class).getLookup().lookupResult( Object.class );
        lkpInfo.addLookupListener(this);
        putValue("iconBase", "org/rensatix/tools/icons/cog.png");
        putValue(Action.NAME,
        NbBundle.getMessage(Report10ActionListener.class,
        "CTL_Report10ActionListener"));
    }

    public void resultChanged( LookupEvent lookupEvent )
    {
        Lookup.Result r = (Lookup.Result) lookupEvent.getSource();
        Collection<Object> coll = r.allInstances();

        // An empty lookup changes nothing. For example, {"Report10","true"} enables the action,
        // while {"InsuredView","true"} is ignored.
        if( coll.size() > 0 )
           if (coll.toArray()[0] instanceof Boolean )
              updateEnableStatus( (Boolean) coll.toArray()[0]);
           else if (coll.toArray()[0] instanceof String ){
                String str = (String) coll.toArray()[0];
                   // This toggles rather than sets, so two "Report10" strings in a row restore the
                   // original state.
                   if (str.equals("Report10")) SwingUtilities.invokeLater(() -> setEnabled(!isEnabled()));
           } else if (coll.toArray()[0] instanceof String[] ){
                   String [] str = (String []) coll.toArray()[0];

                   if (str.length == 2 && str[0].equals("Report10")) updateEnableStatus(str[1].equals("true"));
           }
    }

    private void updateEnableStatus( final boolean enabled )
    {
        SwingUtilities.invokeLater( new Runnable()
            {
            @Override
                public void run()
                {
                     setEnabled( enabled );
                }
            });

    }


    public void actionPerformed(ActionEvent e){

                ToolsTopComponent my= (ToolsTopComponent) WindowManager.getDefault().findTopComponent("ToolsTopComponent");
               fireAction(my.Report1,"Report10");

    }

    /**
     * An empty str falls back to the button's own action command. Each listener gets a fresh event
     * with the button as source and id 0, so the Report1 listeners run with "Report10" as the
     * command.
     */
    void fireAction(JButton cb,String str) {
            str = (str.length() == 0) ? cb.getActionCommand() :  str;
            ActionListener[] cbActions = cb.getActionListeners();
            for (int i = 0;i < cbActions.length;++i) {
                    cb.getActionListeners()[i].actionPerformed(new
            ActionEvent(cb, 0, str));
         }
    }


}
