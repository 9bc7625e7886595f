package org.rensatix.claims;

import demo.Claims;
import demo.Exposure;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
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
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Mutex;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.rensatix.editor.Combo;
import org.rensatix.editor.CustomerEditorTopComponent;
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
public final class ClaimsTopComponent extends TopComponent implements ExplorerManager.Provider, LookupListener {

    private final ExplorerManager em = new ExplorerManager();
    private Lookup.Result<Exposure> result = null;
    OutlineView ov;
    Integer client, polnum;
    String PU = "fleetLibraryPU";
    String[] prop = {
        "periods", "Periods",
        "province", "Province",
        "vehicle", "Vehicle",
        "cov", "Coverage",
        "amount", "Amount",
        "counts", "Counts",
        "description", "Description"};

    public ClaimsTopComponent() {
        initComponents();
        setName("Claims History");
        setToolTipText("Claims of the quote open in the editor");
        ov = new OutlineView("Claim");
        ov.setPropertyColumns(prop);
        ov.getOutline().setRootVisible(false);
        ov.getOutline().setFullyNonEditable(true);
        add(ov, BorderLayout.CENTER);
        associateLookup(ExplorerUtils.createLookup(em, getActionMap()));
        refreshNode(new ArrayList<Claims>());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        setLayout(new java.awt.BorderLayout());
    }// </editor-fold>

    @Override
    public void componentOpened() {
        TopComponent tc = WindowManager.getDefault().findTopComponent("CustomerEditorTopComponent");
        if (tc != null && result == null) {
            result = tc.getLookup().lookupResult(Exposure.class);
            result.addLookupListener(this);
        }
        // The quote the editor has open now; its Exposure may have left the editor's lookup.
        if (tc instanceof CustomerEditorTopComponent) {
            Combo cb = ((CustomerEditorTopComponent) tc).getCombo();
            if (cb.getClient() != null && cb.getPolnum() != null) {
                Load(cb.getClient(), cb.getPolnum());
            }
        }
    }

    @Override
    public void componentClosed() {
        if (result != null) {
            result.removeLookupListener(this);
            result = null;
        }
    }

    /**
     * A new Exposure in the editor's lookup means another quote was opened. When the editor drops
     * it (it keeps one object at a time), the list stays.
     */
    @Override
    public void resultChanged(LookupEvent ev) {
        Collection<? extends Exposure> c = ((Lookup.Result<Exposure>) ev.getSource()).allInstances();
        if (c.isEmpty()) {
            return;
        }
        final Exposure expo = c.iterator().next();
        Mutex.EVENT.readAccess(new Runnable() {
            @Override
            public void run() {
                Load(expo.getClient(), expo.getPolnum());
            }
        });
    }

    /**
     * Lists the Claims rows of the quote.
     */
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
