package org.rensatix.claims;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Mutex;
import org.openide.windows.TopComponent;
import org.rensatix.editor.CustomerEditorTopComponent;

/**
 * "Table Information": details of the record in the editor, read-only. The editor's "ShowCalc"
 * (Show Calc) opens it with the rating factors that Combo.storeFac keeps in the editor's client
 * property "ShowCalc", a row per class and a column per coverage; "ShowBody" (Vehicle Details) with
 * the vehicle description. "ShowCalcUpdate", "ShowCalcUpdateEndorse" and "ShowBodyUpdate" refresh
 * what it shows while it is open, and "ShowCalcClose" closes it. ModuleHandler has it listen to the
 * editor from the start.
 */
@TopComponent.Description(preferredID = "TableTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "output", openAtStartup = false)
@ActionID(category = "Window", id = "org.rensatix.claims.TableTopComponent")
@ActionReference(path = "Menu/Window")
@TopComponent.OpenActionRegistration(displayName = "Table Information", preferredID = "TableTopComponent")
public final class TableTopComponent extends TopComponent implements LookupListener {

    private Lookup.Result<String> result = null;
    CustomerEditorTopComponent ed;
    JTable table = new JTable();
    /**
     * "ShowCalc" or "ShowBody": the view shown.
     */
    String view = "ShowCalc";
    List<String> updates = Arrays.asList("ShowCalcUpdate", "ShowCalcUpdateEndorse", "ShowBodyUpdate");

    public TableTopComponent() {
        initComponents();
        setName("Table Information");
        setToolTipText("Rating factors or vehicle description of the record in the editor");
        table.setDefaultEditor(Object.class, null);
        add(new JScrollPane(table), BorderLayout.CENTER);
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
     * Listens to the messages the editor publishes in its lookup.
     */
    public void listen(CustomerEditorTopComponent editor) {
        ed = editor;
        result = ed.getLookup().lookupResult(String.class);
        result.addLookupListener(this);
        result.allInstances();
    }

    @Override
    public void resultChanged(LookupEvent ev) {
        for (final String str : result.allInstances()) {
            Mutex.EVENT.readAccess(new Runnable() {
                @Override
                public void run() {
                    if (str.equals("ShowCalc") || str.equals("ShowBody")) {
                        view = str;
                        open();
                        requestActive();
                        refresh();
                    } else if (str.equals("ShowCalcClose")) {
                        close();
                    } else if (updates.contains(str) && isOpened()) {
                        refresh();
                    }
                }
            });
        }
    }

    @Override
    public void componentOpened() {
        if (ed != null) {
            refresh();
        }
    }

    /**
     * Shows the factors ("[cov][class]" of the "ShowCalc" map; blank where there is none) or the
     * vehicle description fields.
     */
    void refresh() {
        DefaultTableModel model = new DefaultTableModel();
        if (view.equals("ShowBody")) {
            model.setColumnIdentifiers(new Object[]{"Name", "Value"});
            for (JTextField tf : new JTextField[]{ed.modelyear, ed.make, ed.bodytype, ed.vin, ed.newcost, ed.weight, ed.code}) {
                model.addRow(new Object[]{tf.getName(), tf.getText()});
            }
        } else {
            HashMap hmFac = (HashMap) ed.getClientProperty("ShowCalc");
            List covList = hmFac == null || hmFac.get("covList") == null ? new ArrayList() : (List) hmFac.get("covList");
            List clsList = hmFac == null || hmFac.get("clsList") == null ? new ArrayList() : (List) hmFac.get("clsList");
            model.addColumn("Class");
            for (Object cov : covList) {
                model.addColumn(cov);
            }
            for (Object cls : clsList) {
                Object[] row = new Object[covList.size() + 1];
                row[0] = cls;
                for (int i = 0; i < covList.size(); i++) {
                    Object val = hmFac.get("[" + covList.get(i) + "][" + cls + "]");
                    row[i + 1] = val == null ? "" : val;
                }
                model.addRow(row);
            }
        }
        table.setModel(model);
    }
}
