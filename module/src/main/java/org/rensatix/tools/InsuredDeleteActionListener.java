/*
 * Handles a popup-menu item that works on the Vector rows selected in an InsuredOld window.
 * actionPerformed walks from the menu item to the window that owns the popup, adopts that window's
 * explorer manager, and collects the beans behind the selected nodes. Each bean with a non-null
 * number is split into colon-separated fields, which are handed to Insuredhelper before the
 * window's DeleteLoad is called.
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

public final class InsuredDeleteActionListener extends JFrame implements ExplorerManager.Provider, ActionListener {

    InsuredOld ins = null;
    /**
     * Static, so it is shared by all instances and replaced with the current window's manager on
     * each action.
     */
    private static ExplorerManager em = new ExplorerManager();

    @Override
    public void actionPerformed(ActionEvent e) {
        // Walks from menu item to popup, then to the invoker and its top-level window; if that
        // window is not an InsuredOld, the cast throws ClassCastException.
        JMenuItem menuItem = (JMenuItem) e.getSource();
        JPopupMenu popupMenu = (JPopupMenu) menuItem.getParent();
        Component invoker = popupMenu.getInvoker();
        JComponent invokerAsJComponent = (JComponent) invoker;
        Container topLevel = invokerAsJComponent.getTopLevelAncestor();
        ins = (InsuredOld) topLevel;
        em = ins.getExplorerManager();
        List<Vector> list = getPolicySelectedList();
        System.out.println("actionPerformed:getSelectedList " + list.size());
        Iterator<Vector> it = list.iterator();
        while (it.hasNext()) {
            Vector pol = it.next();
            if (pol.getNumber() != null) {
                setIH(pol);
            }
        }
    }

    public ExplorerManager getExplorerManager() {
        return em;
    }

    void setIH(Vector pol) {
        // The -1 limit keeps empty fields, but at least four are needed. "a:b:c:d" with number 7
        // fills the row a, b, c, d, "a:b:c:d", "7".
        String[] arr = pol.getVal().split(":", -1);
        String dat[][] = new String[1][6];
        Integer j = 0;
        dat[j][0] = arr[0];
        dat[j][1] = arr[1];
        dat[j][2] = arr[2];
        dat[j][3] = arr[3];
        dat[j][4] = pol.getVal();
        dat[j][5] = "" + pol.getNumber();
        // The first field is passed twice, and the instance is not kept, so any effect comes from
        // its constructor.
        new Insuredhelper(
                ((dat[j][0])), ((dat[j][0])), ((dat[j][1])), ((dat[j][2])),  ((dat[j][3])), ((dat[j][4])),  ((dat[j][5])));
        // Runs once per selected vector with a number, not once per action.
        ins.DeleteLoad();
    }

    public List<Vector> getPolicySelectedList() {
        List<Vector> list = new ArrayList<Vector>();
        List<Node> selected = new ArrayList<Node>(Arrays.asList(getExplorerManager().getSelectedNodes()));
        Iterator<Node> it = selected.iterator();
        while (it.hasNext()) {
            Node node = it.next();
            // Every selected node must be an InsuredOldChildFactory.ExposureBeanNode; ins is
            // reassigned for each one, so the last node's window wins.
            ins = ((InsuredOldChildFactory.ExposureBeanNode) node).getIns();
            Vector vector = (Vector) ((InsuredOldChildFactory.ExposureBeanNode) node).getmyBean();
            list.add(vector);
        }
        return list;
    }
}
