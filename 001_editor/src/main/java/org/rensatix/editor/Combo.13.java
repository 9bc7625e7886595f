package org.rensatix.editor;

import demo.Components;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import org.openide.util.Lookup;

public class Combo {
    private final CustomerEditorTopComponent my;
    Integer province;
    Integer vehicle;
    Integer client;
    Integer versionnumber;
    Object[] list;
    Integer pointer;

    /* progress monitor */
    Integer mcnt = 0;
    Integer cnt = 0;
    String mes = "";
    ProgressMonitor progressMonitor;
    Boolean mTimer = false;

    /**
     * Closes any previous monitor first so only one progress dialog stays open.
     */
    void initMonitor(Integer in, String message) {
        if (progressMonitor != null) {
            progressMonitor.close();
        }
        mcnt = in;
        mes = message;
        cnt = 0;
        mTimer = true;
        System.out.println("initMonitor:" + mes + " maxcount:" + mcnt);
        progressMonitor = new ProgressMonitor(my, mes, "", 0, mcnt);
        /* delay in milliseconds before deciding whether the dialog pops up */
        progressMonitor.setMillisToDecideToPopup(0);
    }

    void setMonitor(Integer in, String message) {
        cnt = in;
        mes = message;
        // Reads the cnt and mes fields when it runs, so a later setMonitor call may overtake it.
        // For example, cnt 3 of mcnt 12 shows "Completed 25%".
        final Runnable statusUpdater = new Runnable() {
            public void run() {
                System.out.println("setMonitor:" + mes);
                progressMonitor.setProgress(cnt);
                Float ft = cnt.floatValue() / mcnt.floatValue() * 100;
                String message = String.format("Completed %d%%.\n", ft.intValue());
                progressMonitor.setNote(message);
            }
        };
        SwingUtilities.invokeLater(statusUpdater);
    }

    /**
     * Series 1 loads components with province and vehicle fixed at 0 under versionnumber; any
     * other value loads series 2 for the current province and vehicle under getSubversion().
     */
    void populateTimer(Integer series) {
        EntityService service = Lookup.getDefault().lookup(EntityService.class);
        EntityManager em = service.getEntityManager();
        em.getTransaction().begin();
        List<Components> lst;
        if (series == 1) {
            lst = em.createNamedQuery("Components.series.province.vehicle").
                    setParameter("client", client).
                    setParameter("version", versionnumber).
                    setParameter("province", 0).
                    setParameter("vehicle", 0).
                    setParameter("series", 1).getResultList();
        } else {
            lst = em.createNamedQuery("Components.series.province.vehicle").
                    setParameter("client", client).
                    setParameter("version", getSubversion()).
                    setParameter("province", province).
                    setParameter("vehicle", vehicle).
                    setParameter("series", 2).getResultList();
        }
        System.out.println("Combo:populate: series=" + series);
        list = lst.toArray();
        // Starts at -1 so the first populateTimer2 call, which increments before reading, handles
        // index 0.
        pointer = -1;
    }

    /**
     * Handles exactly one component per call, so it may be called at most list.length times after
     * each populateTimer.
     */
    void populateTimer2() {
        /* advance to the next component loaded by populateTimer */
        pointer++;
        Components cmp = (Components) list[pointer];
        String name = cmp.getNamed();
        String type = cmp.getTyped();
        // Components whose retrieve flag is off are skipped but still use up a step.
        if (!i2b(cmp.getRetrieve())) {
            return;
        }
        if (type.equals("JComboBox")) {
            Combohelper entity = new Combohelper(getInteger(name), "", false);
            populateComboBox(name, entity);
        } else if (type.equals("JTextField")) {
            Class cls = getObjectClass(name);
            if (cls.equals(Float.class)) {
                populateTextFieldFloat(name);
            } else if (cls.equals(Integer.class)) {
                populateTextFieldInteger(name);
            } else {
                populateTextFieldString(name);
            }
        } else if (type.equals("JCheckBox")) {
            populateCheckBox(name);
        } else if (type.equals("JRadioButton")) {
            populateRadioButton(name);
        }
    }
}
