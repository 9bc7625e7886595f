/*
 * Defines an action whose enabled state is driven by objects published in SomeService's lookup,
 * and whose click forwards the command "Grid" to the Report1 button of ToolsTopComponent. It
 * starts disabled and reacts to changes in the first lookup instance: a Boolean sets the state,
 * the String "Grid" flips it, and a String[] {"Grid", value} sets it from value. Every state
 * change runs through invokeLater on the Swing event thread.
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

public final class GridActionListener extends AbstractAction
     implements LookupListener {

     Boolean flag = false;
  private Lookup.Result lkpInfo;

  public GridActionListener() {
    setEnabled (false);
    // The result is kept in a field because NetBeans lookup results must stay strongly referenced
    // for their listeners to keep firing.
    lkpInfo = Lookup.getDefault().lookup(SomeService.class).getLookup().lookupResult(Object.class);
    lkpInfo.addLookupListener (this);
    putValue("iconBase", "org/rensatix/tools/icons/grid.png");
    putValue(AbstractAction.NAME, NbBundle.getMessage(GridActionListener.class, "CTL_GridActionListener"));
  }

  @Override
  public void resultChanged(LookupEvent lookupEvent) {
    Lookup.Result result = (Lookup.Result)lookupEvent.getSource();
    Collection<Object> coll = result.allInstances();

    // Only the first instance is examined; an empty result changes nothing.
    if (coll.size() > 0) {
      if (coll.toArray()[0] instanceof Boolean) 
      {updateEnableStatus ((Boolean)coll.toArray()[0]);}
      else
      if (coll.toArray()[0] instanceof String) {
          String str = (String)coll.toArray()[0];
            if (str.equals("Grid")){ 
            // This toggles rather than sets, so two "Grid" events in a row restore the previous
            // state.
            SwingUtilities.invokeLater(() -> setEnabled(!isEnabled()));
            }
      }
      else
      if (coll.toArray()[0] instanceof String[]) {
          String[] str = (String[])coll.toArray()[0];
            // {"Grid","true"} enables the action; {"Grid","yes"} disables it, because only the
            // exact text "true" counts.
            if (str.length == 2 && str[0].equals("Grid")){ 
                updateEnableStatus (str[1].equals("true"));
            }
      }      
    }
  }
    private void updateEnableStatus (final boolean enabled) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                GridActionListener.this.setEnabled (enabled);
            }
        });
    }  

  @Override
  public void actionPerformed(ActionEvent e) {
        // The cast assumes the window registered under that id is a ToolsTopComponent.
        ToolsTopComponent my = (ToolsTopComponent) WindowManager.getDefault().findTopComponent("ToolsTopComponent");
		fireAction(my.Report1, "Grid");
    }

void fireAction(JButton cb, String str) {
	// An empty command falls back to the button's own action command.
	str = str.length() == 0 ? cb.getActionCommand() : str;
	
	ActionListener[] cbActions = cb.getActionListeners();
	for (int i = 0; i < cbActions.length; i++) {
		// Each listener is called directly with an event carrying str as its command, rather than
		// by clicking the button.
		cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0, str));
	}
}
}
