/*
 * Lifecycle hooks for the Tools module under the NetBeans module system. restored waits for the
 * UI, stores the Tools window in my, then setTC queues work that binds my.result to the customer
 * editor's String lookup, links the table window to that editor, opens Tools, unlocks the policy
 * and closes popups. closing runs the "Table Information" window action, truncates claims tables,
 * unlocks the policy, closes popups and lets shutdown proceed. clickActionAll runs six window
 * actions in a fixed order.
 */
package org.rensatix.tools;

import javax.swing.Action;

import org.openide.modules.ModuleInstall;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.windows.WindowManager;
import org.rensatix.claims.ClaimsTopComponent;
import org.rensatix.claims.TableTopComponent;
import org.rensatix.editor.CustomerEditorTopComponent;

/**
 * Module lifecycle hooks for the Tools module.
 */
public class ModuleHandler extends ModuleInstall {

    /**
     * Set in restored and again in closing; setTC's task uses it without a null check.
     */
    ToolsTopComponent my;
    ClaimsTopComponent my2;
    public ModuleHandler(){
      System.out.println("Tools ModuleHandler Constructor");
    }

    /**
     * Runs only once the UI is ready, and relies on my already being assigned.
     */
    void setTC(){
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            @Override
            public void run() {
                    // The CustomerEditorTopComponent window must exist, or this throws
                    // NullPointerException.
                    my.result = 
                        WindowManager.getDefault().findTopComponent("CustomerEditorTopComponent").getLookup().lookupResult(String.class);
                    // "Table Information" opens on the editor's ShowCalc and ShowBody
                    ((TableTopComponent) WindowManager.getDefault().findTopComponent("TableTopComponent")).listen(
                        (CustomerEditorTopComponent) WindowManager.getDefault().findTopComponent("CustomerEditorTopComponent"));
                    my.open();
                    System.out.println("Tools ModuleHandler unlockPolicy on closing");
                    my.unlockPolicy();
                    my.closePopups();
            }
        });
    }

    @Override
    public void restored() {
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            @Override
            public void run() {
                // Assigned before setTC so the task queued there finds the Tools window already
                // stored.
                my = (ToolsTopComponent) WindowManager.getDefault().findTopComponent("ToolsTopComponent");
                setTC();
            }
        });
    }

    @Override
    public void installed() {
        System.out.println("Tools ModuleHandler installed");
    }

    @Override
    public boolean closing() {
        
      System.out.println("Tools ModuleHandler closing");
      // Runs before the tables are truncated, with a null event passed to the action.
      clickAction("Table Information","Actions/Window");
      my2= (ClaimsTopComponent) 
            WindowManager.getDefault().findTopComponent("ClaimsTopComponent");
      // Claims and Tools windows may not be found at shutdown, so each is checked before use.
      if (my2 != null) {  
            System.out.println("Tools ModuleHandler truncating fleet tables");
            my2.truncateOnClosing();    
      }  
      
      my=(ToolsTopComponent) WindowManager.getDefault().findTopComponent("ToolsTopComponent");
      if (my !=null) {
            System.out.println("Tools ModuleHandler unlockPolicy on closing");
            my.unlockPolicy();
            my.closePopups();
      }  
       // Returning true lets the application close; false would veto shutdown.
       return true;
    }


/**
 * Runs only the first action under path whose displayName equals list exactly. It passes a null
 * event, and nothing happens when no name matches.
 */
public void clickAction(String list,String path){
        Lookup lookup;
        lookup = Lookups.forPath(path);
                    // Actions are visited in lookup order, so when two share a name, the first one
                    // found is run.
                    for (Action a : lookup.lookupAll(Action.class)) {
                     String tc = (String) a.getValue("displayName");
                    
                        // Actions without a displayName are skipped; a null list would throw
                        // NullPointerException here.
                        if (tc != null && list.equals(tc)) {
                            System.out.println("ModuleHandler: clickAction: Action on "+tc);
                                a.actionPerformed(null);
                                break;
                            } 

                     }     
        }
  
public void clickActionAll(){
              // Each name is clicked in array order.
              String [] list = {"Table Information","Claims History","Exposure History","Fleet Premiums","Input Vehicle","Manual Premiums"};

            // Each call repeats the folder lookup, and names with no matching action are passed
            // over silently.
            for (int i=0;i<list.length;i++) clickAction (list[i],"Actions/Window");
}
    
}
