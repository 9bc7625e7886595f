package org.rensatix.claims;

import demo.Claims;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.OutlineView;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;
import org.rensatix.tools.ClaimsChildFactory;
import org.rensatix.tools.EntityService;

/**
 * "Claims History": the Claims rows of the quote open in the editor. The editor publishes the
 * Exposure of every quote it opens in its lookup; this window lists that quote's claims.
 */
@TopComponent.Description(preferredID = "ClaimsTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "output", openAtStartup = false)
@ActionID(category = "Window", id = "org.rensatix.claims.ClaimsTopComponent")
@ActionReference(path = "Menu/Window")
@TopComponent.OpenActionRegistration(displayName = "Claims History", preferredID = "ClaimsTopComponent")
public final class ClaimsTopComponent extends QuoteTopComponent implements ExplorerManager.Provider {

    private final ExplorerManager em = new ExplorerManager();
    OutlineView ov;
    String[] prop = {
        "periods", "Periods",
        "province", "Province",
        "vehicle", "Vehicle",
        "cov", "Coverage",
        "amount", "Amount",
        "counts", "Counts",
        "description", "Description"};

    public ClaimsTopComponent() {
        super("Claims History", "Claims of the quote open in the editor");
        ov = new OutlineView("Claim");
        ov.setPropertyColumns(prop);
        ov.getOutline().setRootVisible(false);
        ov.getOutline().setFullyNonEditable(true);
        add(ov, BorderLayout.CENTER);
        associateLookup(ExplorerUtils.createLookup(em, getActionMap()));
        refreshNode(new ArrayList<Claims>());
    }

    /**
     * Lists the Claims rows of the quote.
     */
    @Override
    public void Load(Integer clnt, Integer poln) {
        client = clnt;
        polnum = poln;
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Claims> resultList = entityManager.createQuery("SELECT c FROM Claims c WHERE c.client = :client AND c.polnum = :polnum ORDER BY c.periods, c.number")
                .setParameter("client", client).setParameter("polnum", polnum).getResultList();
        refreshNode(resultList);
    }

    void refreshNode(List<Claims> rl) {
        AbstractNode root = new AbstractNode(Children.create(new ClaimsChildFactory(rl), false));
        root.setDisplayName("Claims");
        em.setRootContext(root);
    }

    /**
     * Called by ModuleHandler.closing(): deletes the logged-on client's rows of the fleet tables
     * (Table13, Table22, Table31, Table41). The client is the one the logon stored in the "Menu"
     * settings. A database error is printed and does not stop the program from closing.
     */
    public void truncateOnClosing() {
        try {
            Integer clnt = Integer.parseInt(FileUtil.getConfigFile("Menu").getAttribute("sql_client").toString());
            new Review(clnt, null, null, PU).truncateTableAll();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return em;
    }
}
