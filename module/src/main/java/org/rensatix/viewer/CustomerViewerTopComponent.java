package org.rensatix.viewer;

import demo.Policy;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.rensatix.editor.CustomerEditorTopComponent;
import org.rensatix.tools.PolicyChildFactory;

/**
 * "Manual Premiums": the vehicle records (Policy rows) of the quote open in the editor, with their
 * manual premiums. Record numbers typed here are the editor's "Manual Order" for Re-Order.
 */
@TopComponent.Description(preferredID = "CustomerViewerTopComponent", persistenceType = TopComponent.PERSISTENCE_ALWAYS)
@TopComponent.Registration(mode = "output", openAtStartup = true)
@ActionID(category = "Window", id = "org.rensatix.viewer.CustomerViewerTopComponent")
@ActionReference(path = "Menu/Window")
@TopComponent.OpenActionRegistration(displayName = "Manual Premiums", preferredID = "CustomerViewerTopComponent")
public final class CustomerViewerTopComponent extends TopComponent implements ExplorerManager.Provider {

    /**
     * Static because refreshNode is: one list of records for the program.
     */
    private static final ExplorerManager em = new ExplorerManager();
    OutlineView ov;
    /**
     * Pairs of Policy property and column title. The first three are Integer, the rest Float;
     * only the record number can be edited.
     */
    static final String[] prop = {
        "recordnumber", "Record",
        "province", "Province",
        "vehicle", "Vehicle",
        "units", "Units",
        "ua", "UA", "bi", "BI", "pd", "PD", "dc", "DC", "ab", "AB",
        "cl", "CL", "cm", "CM", "sp", "SP", "ap", "AP", "tt", "Total"};

    public CustomerViewerTopComponent() {
        initComponents();
        setName("Manual Premiums");
        setToolTipText("The vehicle records of the quote open in the editor");
        associateLookup(ExplorerUtils.createLookup(em, getActionMap()));
        addov();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        setLayout(new java.awt.BorderLayout());
    }// </editor-fold>

    /**
     * (Re)builds the records table; the editor calls it before it loads another client or quote.
     */
    public void addov() {
        if (ov != null) {
            remove(ov);
        }
        ov = new OutlineView("Vehicle Record");
        ov.setPropertyColumns(prop);
        ov.getOutline().setRootVisible(false);
        add(ov, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    /**
     * Shows the given Policy rows (an empty list clears the table) and hands them to the editor
     * for a manual re-order.
     */
    public static void refreshNode(List list) {
        AbstractNode root = new AbstractNode(Children.create(new PolicyChildFactory(list), false));
        root.setDisplayName("Vehicle Records");
        em.setRootContext(new FilterNode(root, new RecordChildren(root)));
        viewerObjects(false);
    }

    /**
     * Fills the editor's viewerObjects: element 0 the root node, then the rows' Policies (Re-Order
     * matches them by number). With manual, the editor's Re-Order button switches to "Manual Order".
     */
    static void viewerObjects(boolean manual) {
        TopComponent tc = WindowManager.getDefault().findTopComponent("CustomerEditorTopComponent");
        if (!(tc instanceof CustomerEditorTopComponent)) {
            return;
        }
        CustomerEditorTopComponent my = (CustomerEditorTopComponent) tc;
        my.viewerObjects.clear();
        my.viewerObjects.add(em.getRootContext());
        for (Node n : em.getRootContext().getChildren().getNodes()) {
            my.viewerObjects.add(n.getLookup().lookup(Policy.class));
        }
        if (manual) {
            my.bReorder.setText("Manual Order");
        }
    }

    /**
     * Adds the row of p (the same row: same Policy number) to the selection; null selects
     * nothing.
     */
    public void addBeanToSelection(Policy p) {
        if (p == null) {
            return;
        }
        List<Node> sel = new ArrayList<Node>(Arrays.asList(em.getSelectedNodes()));
        for (Node n : em.getRootContext().getChildren().getNodes()) {
            Policy q = n.getLookup().lookup(Policy.class);
            if (q == p || (q.getNumber() != null && q.getNumber().equals(p.getNumber()))) {
                sel.add(n);
            }
        }
        try {
            em.setSelectedNodes(sel.toArray(new Node[0]));
        } catch (PropertyVetoException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * The first selected record, or null.
     */
    public Policy getPolicySelected() {
        Node[] n = em.getSelectedNodes();
        return n.length > 0 ? n[0].getLookup().lookup(Policy.class) : null;
    }

    public List<Policy> getPolicySelectedList() {
        List<Policy> list = new ArrayList<Policy>();
        for (Node n : em.getSelectedNodes()) {
            list.add(n.getLookup().lookup(Policy.class));
        }
        return list;
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return em;
    }

    static class RecordChildren extends FilterNode.Children {

        RecordChildren(Node original) {
            super(original);
        }

        @Override
        protected Node copyNode(Node original) {
            return new RecordNode(original);
        }
    }

    /**
     * A PolicyChildFactory row with the table's columns read from its Policy.
     */
    static class RecordNode extends FilterNode {

        private PropertySet[] sets;

        RecordNode(Node original) {
            super(original, Children.LEAF);
        }

        @Override
        public PropertySet[] getPropertySets() {
            if (sets != null) {
                return sets;
            }
            Policy p = getLookup().lookup(Policy.class);
            Sheet.Set set = Sheet.createPropertiesSet();
            try {
                set.put(new PropertySupport.Reflection<Integer>(p, Integer.class, "recordnumber") {
                    @Override
                    public void setValue(Integer val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
                        // a record without a number would be deleted as incomplete
                        if (val != null) {
                            super.setValue(val);
                            viewerObjects(true);
                        }
                    }
                });
                for (int i = 2; i < prop.length; i += 2) {
                    Class type = i < 6 ? Integer.class : Float.class;
                    Node.Property col = new PropertySupport.Reflection(p, type,
                            "get" + prop[i].substring(0, 1).toUpperCase() + prop[i].substring(1), null);
                    col.setName(prop[i]);
                    set.put(col);
                }
            } catch (NoSuchMethodException ex) {
                Exceptions.printStackTrace(ex);
            }
            sets = new PropertySet[]{set};
            return sets;
        }
    }
}
