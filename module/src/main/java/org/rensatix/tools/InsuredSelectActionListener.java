/*
 * Handles a popup-menu command inside an InsuredOld window. It walks from the clicked menu item to
 * the popup's invoker and up to that window, adopts the window's explorer manager, and collects
 * the beans behind the selected nodes. The first bean with a non-null number is split on colons
 * into the fields of an Insuredhelper, and then the window is closed. The explorer manager sits in
 * a static field, so each action replaces the one that every instance returns from
 * getExplorerManager. getPolicySelectedList reads whichever manager was stored last.
 */
package org.rensatix.tools;

import demo.Vector;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;

public final class InsuredSelectActionListener extends JFrame  implements ExplorerManager.Provider,
	ActionListener {

    InsuredOld ins=null;
    private static ExplorerManager em=new ExplorerManager();
    public void actionPerformed(ActionEvent e){

           // The casts assume the event comes from a JMenuItem in a JPopupMenu whose invoker lies
           // inside an InsuredOld window; any other source throws ClassCastException.
           JMenuItem menuItem = (JMenuItem) e.getSource();
           JPopupMenu popupMenu = (JPopupMenu) menuItem.getParent();
           Component invoker = popupMenu.getInvoker();
           JComponent invokerAsJComponent = (JComponent) invoker;
           Container topLevel = invokerAsJComponent.getTopLevelAncestor();

           ins=(InsuredOld) topLevel;

           em=ins.getExplorerManager();

              // Only the first selected bean with a non-null number is used, because the loop
              // breaks after it. With nothing selected the list is empty, nothing happens and the
              // window stays open.
              List<Vector> list = getPolicySelectedList();
              System.out.println("actionPerformed:getSelectedList "+list.size());
              Iterator<Vector> it = list.iterator();
              while (it.hasNext()) {
                        Vector pol = it.next();
                        if (pol.getNumber() != null) {
                            setIH(pol);
                            break;
                        }
                    }

        }


        public ExplorerManager getExplorerManager() {
           return em;
        }

        void setIH(Vector pol){
        
          // The -1 limit keeps trailing empty fields, so "a:b::" yields four elements instead of
          // two. The value needs at least four colon-separated parts, or reading arr[3] throws
          // ArrayIndexOutOfBoundsException.
          String [] arr = pol.getVal().split(":",-1);
            String [][] dat = new String [1][6];
            Integer j = 0;
                    dat[j][0] =  arr[0]; dat[j][1] =  arr[1];
                    dat[j][2] =  arr[2]; dat[j][3] =  arr[3];
                    // The last two slots take the whole unsplit value and the number as text.
                    dat[j][4] =  pol.getVal();
                    dat[j][5] =  pol.getNumber()+"";
                     new Insuredhelper(dat[j][0], dat[j][0], dat[j][1], dat[j][2],
                     dat[j][3], dat[j][4], dat[j][5]);

            // The window closes only after a numbered bean was handed over, since setIH is reached
            // only in that case.
            ins.close();
        }


 public List<Vector> getPolicySelectedList() {
        List<Vector> list = new ArrayList<Vector>();
        List<Node> selected = new ArrayList<Node>(Arrays.asList(getExplorerManager().getSelectedNodes()));

        Iterator<Node> it = selected.iterator();
        while (it.hasNext()) {
            Node node = it.next();
            // Every selected node must be an ExposureBeanNode; ins is overwritten per node, so
            // after the loop it holds the window reported by the last node.
            ins= ((InsuredOldChildFactory.ExposureBeanNode) node).getIns();
            Vector b = (Vector) ((InsuredOldChildFactory.ExposureBeanNode) node).getmyBean();
            list.add(b);
        }

        return list;
    }
}
