package org.rensatix.claims;

import demo.Exposure;

import java.awt.BorderLayout;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;
import org.rensatix.tools.EntityService;

/**
 * "Fleet Premiums": the fleet premiums by coverage of the quote open in the editor, from its
 * Exposure grid: the current premium (X+cprm), modifier (X+imod) and final premium (X+fprm) of
 * each coverage with a current premium, and of the total TT. The editor's Fleet button opens it.
 */
@TopComponent.Description(preferredID = "FleetTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "output", openAtStartup = false)
@ActionID(category = "Window", id = "org.rensatix.claims.FleetTopComponent")
@ActionReference(path = "Menu/Window")
@TopComponent.OpenActionRegistration(displayName = "Fleet Premiums", preferredID = "FleetTopComponent")
public final class FleetTopComponent extends QuoteTopComponent {

    JTable table = new JTable();

    public FleetTopComponent() {
        super("Fleet Premiums", "Fleet premiums of the quote open in the editor");
        table.setDefaultEditor(Object.class, null);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * Lists the quote's grid, written first when the editor's flag asks for it (reviewFleet).
     */
    @Override
    public void Load(Integer clnt, Integer poln) {
        client = clnt;
        polnum = poln;
        reviewFleet();
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Exposure> resultList = entityManager.createNamedQuery("Exposure.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();
        Review review = new Review(client, polnum, null, PU);
        DefaultTableModel model = new DefaultTableModel(new Object[]{"Coverage", "Current Premium", "Modifier", "Final Premium"}, 0);
        for (Exposure expo : resultList) {
            for (String cov : review.grid) {
                if (cov.equals("TT") || review.getFloat(expo, cov + "cprm") != 0) {
                    model.addRow(new Object[]{cov, review.getFloat(expo, cov + "cprm"), review.getFloat(expo, cov + "imod"), review.getFloat(expo, cov + "fprm")});
                }
            }
        }
        table.setModel(model);
    }
}
