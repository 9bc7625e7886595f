package org.rensatix.claims;

import demo.Exposure;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;
import org.rensatix.editor.CustomerEditorTopComponent;
import org.rensatix.tools.EntityService;

/**
 * "Exposure History": the exposure periods (1 to 5) of the quote open in the editor and its vehicle
 * counts Cell{i}{k}, editable: row i is i periods back (0 is now), columns k = 1..6 are man, cl,
 * cm, ap, sp and ab, and Cell07 (manpq) belongs to row 0 only. Report3 and Report10 compute the
 * quote's experience from them. Save stores them in the Exposure.
 */
@TopComponent.Description(preferredID = "ExposureTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "output", openAtStartup = false)
@ActionID(category = "Window", id = "org.rensatix.claims.ExposureTopComponent")
@ActionReference(path = "Menu/Window")
@TopComponent.OpenActionRegistration(displayName = "Exposure History", preferredID = "ExposureTopComponent")
public final class ExposureTopComponent extends QuoteTopComponent {

    JTable table = new JTable();
    Exposure exposure;
    Review review = new Review(null, null, null, PU);
    JSpinner periods = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
    JButton bSave = new JButton("Save");
    DefaultTableModel model = new DefaultTableModel(new Object[]{"Period", "Man", "CL", "CM", "AP", "SP", "AB", "Man PQ"}, 0) {
        @Override
        public Class<?> getColumnClass(int col) {
            return col == 0 ? String.class : Float.class;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return col > 0 && (col < 7 || row == 0);
        }
    };

    public ExposureTopComponent() {
        super("Exposure History", "Exposure periods and vehicle counts of the quote open in the editor");
        table.setModel(model);
        add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        panel.add(new JLabel("Periods:"));
        panel.add(periods);
        panel.add(bSave);
        add(panel, BorderLayout.NORTH);
        periods.addChangeListener(e -> setRows((Integer) periods.getValue()));
        bSave.addActionListener(e -> save());
    }

    /**
     * Shows the quote's periods and counts. When the editor's flagReviewExposure is set, update()
     * loads them again.
     */
    @Override
    public void Load(Integer clnt, Integer poln) {
        client = clnt;
        polnum = poln;
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Exposure> resultList = entityManager.createNamedQuery("Exposure.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();
        exposure = resultList.get(0);
        model.setRowCount(0);
        Integer in = exposure.getPeriods() == null ? 1 : Math.max(1, Math.min(5, exposure.getPeriods()));
        setRows(in);
        periods.setValue(in);
        CustomerEditorTopComponent ed = editor();
        if (ed != null) {
            ed.setflagReviewExposure(false);
        }
    }

    @Override
    void update() {
        CustomerEditorTopComponent ed = editor();
        if (ed != null && ed.getflagReviewExposure()) {
            Load(client, polnum);
        }
    }

    /**
     * Rows 0..in; rows that are added show the stored counts.
     */
    void setRows(Integer in) {
        while (model.getRowCount() > in + 1) {
            model.removeRow(model.getRowCount() - 1);
        }
        while (exposure != null && model.getRowCount() < in + 1) {
            int i = model.getRowCount();
            Object[] row = new Object[8];
            row[0] = i == 0 ? "Now" : i + " back";
            for (int k = 1; k <= 7; k++) {
                row[k] = (k < 7 || i == 0) ? review.getFloat(exposure, "Cell" + i + k) : null;
            }
            model.addRow(row);
        }
    }

    /**
     * Stores the periods and the counts shown (an empty cell as null) in the quote's Exposure.
     */
    void save() {
        if (exposure == null) {
            return;
        }
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        Exposure expo = entityManager.find(Exposure.class, exposure.getNumber());
        expo.setPeriods((Integer) periods.getValue());
        for (int i = 0; i < model.getRowCount(); i++) {
            for (int k = 1; k <= 7; k++) {
                if (k < 7 || i == 0) {
                    review.setFloat(expo, "Cell" + i + k, (Float) model.getValueAt(i, k));
                }
            }
        }
        entityManager.getTransaction().commit();
        exposure = expo;
        // Report10 and Report3 also read the quote's grid
        reviewFleet();
    }
}
