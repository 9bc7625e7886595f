package org.rensatix.claims;

import demo.Exposure;

import java.awt.BorderLayout;

import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Mutex;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.rensatix.editor.Combo;
import org.rensatix.editor.CustomerEditorTopComponent;

/**
 * Base of "Claims History", "Fleet Premiums" and "Exposure History", which follow the quote open
 * in the editor: opening loads the editor's quote, and while open, the Exposure the editor publishes
 * for another quote loads that one (when the editor drops it, the window stays as it is) and its
 * "updateReports" (a vehicle saved or deleted) calls update().
 */
abstract class QuoteTopComponent extends TopComponent implements LookupListener {

    private Lookup.Result<Object> result = null;
    Integer client, polnum;
    String PU = "fleetLibraryPU";

    QuoteTopComponent(String name, String toolTip) {
        setLayout(new BorderLayout());
        setName(name);
        setToolTipText(toolTip);
    }

    static CustomerEditorTopComponent editor() {
        TopComponent tc = WindowManager.getDefault().findTopComponent("CustomerEditorTopComponent");
        return tc instanceof CustomerEditorTopComponent ? (CustomerEditorTopComponent) tc : null;
    }

    @Override
    public void componentOpened() {
        CustomerEditorTopComponent tc = editor();
        if (tc != null && result == null) {
            result = tc.getLookup().lookupResult(Object.class);
            result.addLookupListener(this);
        }
        if (tc != null) {
            Combo cb = tc.getCombo();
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

    @Override
    public void resultChanged(LookupEvent ev) {
        for (final Object obj : ((Lookup.Result<Object>) ev.getSource()).allInstances()) {
            Mutex.EVENT.readAccess(new Runnable() {
                @Override
                public void run() {
                    if (obj instanceof Exposure) {
                        Load(((Exposure) obj).getClient(), ((Exposure) obj).getPolnum());
                    } else if ("updateReports".equals(obj) && polnum != null) {
                        update();
                    }
                }
            });
        }
    }

    /**
     * Writes the quote's Exposure grid, which the reports read, when the editor's flagReviewFleet
     * is set (a quote was opened or a vehicle saved since), and clears the flag.
     */
    void reviewFleet() {
        CustomerEditorTopComponent ed = editor();
        if (ed != null && ed.getflagReviewFleet()) {
            new Review(client, polnum, null, PU).Details();
            ed.setflagReviewFleet(false);
        }
    }

    /**
     * The editor saved or deleted a vehicle of the quote.
     */
    void update() {
        Load(client, polnum);
    }

    public abstract void Load(Integer clnt, Integer poln);
}
