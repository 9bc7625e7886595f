package org.rensatix.editor;

import demo.Components;
import demo.Exposure;
import demo.Policy;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import org.openide.util.Lookup;

public class Combo {
    private final CustomerEditorTopComponent my;
    public JProgressBar progressBar;
    Policy policy = null;
    Integer vehicle;
    Integer client;
    Integer polnum;
    Integer versionnumber;

    String[] cov = {"UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "CL", "CM", "SP", "AP", "PHPD", "PHBI"};

    String[] arrType = new String[0];
    Combohelper chpolicy;

    Boolean frmFleet = false;

    List<Components> Restrictfleet = new ArrayList<>();

    /**
     * frmFleet and the label come from the stored format. An individuallyRated entry changes only
     * the returned value, to hidetc4. Restrictfleet is reset on every call and loaded only for
     * policies that are not fleet-rated.
     */
    String setFormfleet() {
        String frm = chpolicy.getlink("Format");
        frmFleet = frm.equals("hidetc0") || frm.equals("hidetc1");
        String lbfrm = frmFleet ? "FLEET RATED POLICY" : "INDIVIDUALLY RATED POLICY";
        my.lbType.setText(lbfrm);
        for (String st : arrType) {
            if (st.equals("individuallyRated")) {
                frm = "hidetc4";
            }
        }
        Restrictfleet = new ArrayList<>();
        if (!frmFleet) {
            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
            Restrictfleet = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).
                    setParameter("version", versionnumber).setParameter("name", "Restrictfleet").getResultList();
        }
        return frm;
    }

    Date DateID = null;
    Date DateIDprior = null;
    Integer userID = 0;

    /**
     * Looks up the user name whose id equals userID and shows it in a warning dialog. It falls
     * back to "Unknown".
     */
    String getUserID() {
        System.out.println("getUserID");
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Object> arr2 = entityManager.createNamedQuery("Components.locka").setParameter("client", client).getResultList();
        String out = "Unknown";
        for (Object comp : arr2) {
            Object[] obj = (Object[]) comp;
            Integer usr = (Integer) obj[1];
            if (Objects.equals(usr, userID)) {
                out = ((String) obj[0]).toString();
                break;
            }
        }
        JOptionPane.showMessageDialog(null, "Policy locked by user: " + out, "Policy Locked", JOptionPane.WARNING_MESSAGE);
        return (out);
    }

    /**
     * Clearing the selection sends lockPolicy down its release path.
     */
    public void unlockPolicy() {
        System.out.println("lockPolicy: Unlocking All from login/logout.");
        my.Policysource.setSelectedIndex(-1);
        lockPolicy(my.Policysource);
    }

    /**
     * Locks the selected policy's Exposure rows for this session. It returns false when the lock
     * was taken or Cellin is positive, and true when another user holds it or no row matches. With
     * no selection it releases this session's rows and returns false.
     */
    Boolean lockPolicy(JComboBox cb) {
        // No selection: release every lock this session holds
        if (cb.getSelectedIndex() == -1) {
            if (timerLock != null) {
                timerLock.setRepeats(false);
                timerLock.stop();
            }
            if (progressBar != null) {
                progressBar.setVisible(false);
                my.lbHeadingsource.setVisible(false);
            }
            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
            // Evicting the shared cache first makes the query see stamps written by other
            // sessions.
            entityManager.getEntityManagerFactory().getCache().evictAll();
            entityManager.getTransaction().begin();
            List<Exposure> resultList = entityManager.createNamedQuery("Exposure").setParameter("client", client).getResultList();
            System.out.println("lockPolicy: Unlocking All.");
            for (Iterator<Exposure> it = resultList.iterator(); it.hasNext();) {
                Exposure c = it.next();
                Date DateVal = c.getDateVal();
                DateVal = DateVal == null ? new Date(0) : DateVal;
                Boolean markedInternally = DateVal.equals(DateIDprior);
                if (markedInternally) {
                    Date DateNow = new Date(System.currentTimeMillis() - 60 * 60000);
                    c.setDateVal(DateNow);
                    c.setDaterec(DateNow);
                    c.setUsers(0);
                    userID = 0;
                    entityManager.merge(c);
                }
            }
            entityManager.getTransaction().commit();
            return (false);
        }

        Combohelper ch = (Combohelper) cb.getSelectedItem();
        Integer polnum = ch.getCode();
        Boolean out = true;

        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getEntityManagerFactory().getCache().evictAll();

        entityManager.getTransaction().begin();
        List<Exposure> resultList = entityManager.createNamedQuery("Exposure").setParameter("client", client).getResultList();
        System.out.println("lockPolicy: " + cb.getActionCommand());
        Boolean marked = false;
        Boolean markedInternally = false;
        Boolean selected = false;
        Boolean timeout = false;
        for (Iterator<Exposure> it = resultList.iterator(); it.hasNext();) {
            Exposure c = it.next();
            Date DateVal = c.getDateVal();
            DateVal = DateVal == null ? new Date(0) : DateVal;
            Date DateRec = c.getDaterec();
            // A row counts as locked while DateVal differs from Daterec. A release writes the same
            // value to both.
            marked = !DateVal.equals(DateRec);
            // DateIDprior is the stamp this session last wrote, so a match means this session
            // holds the lock itself.
            markedInternally = DateVal.equals(DateIDprior);
            Boolean newPolicy = DateRec.equals(DateIDprior);
            selected = c.getPolnum().equals(polnum);
            Date DateNow = new Date();
            // An expired lock is one stamped more than 11 minutes ago, or stamped in the future.
            // The timer set below refreshes every 10 minutes, which keeps a live lock inside this
            // window.
            timeout = (DateNow.getTime() - DateVal.getTime()) > 11 * 60 * 1000 || (DateNow.getTime() - DateVal.getTime()) < 0;
            if (selected) {
                userID = c.getUsers();
                // A positive Cellin fails the selection without stamping a lock.
                if ((c.getCellin() != null) && (c.getCellin() > 0)) {
                    out = false;
                } else if (marked && (!timeout) && (!markedInternally) && (!newPolicy)) {
                    // held by another user and not yet expired
                } else {
                    out = false;
                    // The stamp is cut to whole seconds, e.g. 1700000000123 ms becomes
                    // 1700000000000. It is later matched with equals against the stored DateVal,
                    // so both sides must carry the same value.
                    long hold = System.currentTimeMillis() / 1000;
                    DateID = new Date(hold * 1000);
                    c.setDateVal(DateID);
                    // Throws NumberFormatException unless tfUsers holds an integer.
                    c.setUsers(Integer.parseInt(my.tfUsers.getText()));
                    userID = c.getUsers();
                    entityManager.merge(c);
                    setTimer(cb, 10 * 60 * 1000);
                }
            } else if (markedInternally) {
                // Both dates are set to one hour ago (60 * 60000 ms). This makes the row unmarked
                // and long expired at once.
                DateNow = new Date(System.currentTimeMillis() - 60 * 60000);
                c.setDateVal(DateNow);
                c.setDaterec(DateNow);
                c.setUsers(0);
                entityManager.merge(c);
            }
        }
        // DateID changes only when a lock is taken. Otherwise this keeps the earlier stamp as the
        // session's own marker.
        DateIDprior = DateID;
        entityManager.getTransaction().commit();
        return (out);
    }

    /**
     * Releases every row of the selected policy, whoever holds it.
     */
    public void unlock(JComboBox cb) {
        if (cb.getSelectedIndex() == -1) {
            return;
        }
        Combohelper ch = (Combohelper) cb.getSelectedItem();
        Integer polnum = ch.getCode();
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();

        List<Exposure> resultList = entityManager.createNamedQuery("Exposure.polnum").setParameter("client", client).setParameter("polnum", polnum).
                getResultList();
        System.out.println("unlock: " + cb.getActionCommand());
        for (Iterator<Exposure> it = resultList.iterator(); it.hasNext();) {
            Exposure c = it.next();
            Date DateNow = new Date(System.currentTimeMillis() - 60 * 60000);
            c.setDateVal(DateNow);
            c.setDaterec(DateNow);
            c.setUsers(0);
            entityManager.merge(c);
        }
        entityManager.getTransaction().commit();

    }

    /**
     * Renews the stamp on rows this session already holds, moved forward by millisec. When boo is
     * true the policy comes from the combo box, otherwise from pol. If nothing was renewed and boo
     * is true, the current holder is shown.
     */
    void lockMaintained(JComboBox cb, Integer millisec, Boolean boo, Integer pol){
        Integer polnum = pol;
        if (boo){
            if (cb.getSelectedIndex() == -1) {
                return;
            }
            Combohelper ch = (Combohelper) cb.getSelectedItem();
            polnum = ch.getCode();
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getEntityManagerFactory().getCache().evictAll();
        entityManager.getTransaction().begin();
        List<Exposure> resultList = entityManager.createNamedQuery("Exposure.polnum").setParameter("client", client).setParameter("polnum", polnum).
                getResultList();
        System.out.println("lockMaintained: " + cb.getActionCommand());
        Boolean markedInternally = false;
        Boolean out = true;
        for (Iterator<Exposure> it = resultList.iterator(); it.hasNext();) {
            Exposure c = it.next();
            Date DateVal = c.getDateVal();
            DateVal = DateVal == null ? new Date(0) : DateVal;
            markedInternally = DateVal.equals(DateIDprior);
            Long d = DateVal.getTime();
            Long e = DateID.getTime();
            if (c.getPolnum().equals(polnum)) {
                userID = c.getUsers();
            }
            System.out.println("DateVal: " + d + "  DateID: " + e + "Equal: " + d.equals(e));
            // Only Daterec is left untouched, so the row stays marked as locked.
            if (markedInternally) {
                out = false;
                long hold = (System.currentTimeMillis() + millisec) / 1000;
                DateID = new Date(hold * 1000);
                c.setDateVal(DateID);
                c.setUsers(Integer.parseInt(my.tfUsers.getText()));
                entityManager.merge(c);
            }
        }
        entityManager.getTransaction().commit();
        // This must follow the renewal so that the next call recognises the new stamp as its own.
        DateIDprior = DateID;
        if (out && boo) {
            getUserID();
        }
    }

    Timer timerLock = null;

    /**
     * Only one timer runs at a time: the previous one is stopped before it is replaced.
     */
    void setTimer(JComboBox cb, Integer milliseconds) {
        final String policyName = cb.getSelectedItem().toString();
        ((Combohelper) cb.getSelectedItem()).getCode();
        System.out.println("Initializing timer for Lock on Policy: " + policyName);
        if (timerLock != null) {
            timerLock.setRepeats(false);
            timerLock.stop();
        }
        timerLock = new javax.swing.Timer(milliseconds, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // The timer stops itself once the selection is cleared, the combo box is hidden,
                // or a different policy is shown. This way a lock is never renewed for a policy
                // the user left.
                if ((cb.getSelectedIndex() == -1) || (!cb.isVisible()) || (!cb.getSelectedItem().toString().equals(policyName))) {
                    System.out.println("Stopping timer for Lock on Policy: " + policyName);
                    timerLock.setRepeats(false);
                    timerLock.stop();
                } else {
                    System.out.println("timer: Updating Lock on Policy: " + policyName);
                    lockMaintained(cb, 0, true, 0);
                }
            }
        });
        timerLock.setRepeats(true);
        timerLock.start();
    }

    /**
     * Selects the first Record item whose text equals tfRecord. Empty text or no match leaves the
     * selection unchanged.
     */
    void applytfRecord() {
        if (my.tfRecord.getText().length() > 0) {
            for (int i = 0; i < my.Record.getItemCount(); i++) {
                if (my.Record.getItemAt(i).toString().equals(my.tfRecord.getText())) {
                    my.Record.setSelectedIndex(i);
                    return;
                }
            }
        }
    }

    /**
     * Rows are Tractor, Trailer, Percent, TP, AB, TPbase, TPexcess, ABbase, ABexcess. The columns
     * after the label are indexed by province. The result is indexed the same way, and its index 0
     * is never filled.
     */
    Float[][] getTrailerdiscount() {
        String[] columnNames = {"Item    ", "AB", "NB", "NF", "NS", "ON", "PE", "PQ", "YK", "ALT", "WEST", "EAST", "ALL",
            "BC", "MB", "SK"};
        Object[][] data = {
            {"Tractor ",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"Trailer ",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"Percent ",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"TP",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"AB",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"TPbase",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"TPexcess",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"ABbase",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"ABexcess",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"Item    ", "AB", "NB", "NF", "NS", "ON", "PE", "PQ", "YK", "ALT", "WEST", "EAST", "ALL",
                "BC", "MB", "SK"}
        };
        DefaultTableModel table = new DefaultTableModel(data, columnNames);
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Components> resultList1 = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).
                setParameter("version", getSubversion()).setParameter("name", "Excess").getResultList();
        for (Iterator<Components> it1 = resultList1.iterator(); it1.hasNext();) {
            Components comp = it1.next();
            if (comp.getVehicle().equals(vehicle)) {

                Integer ro2 = comp.getCode();
                Integer co = comp.getProvince();
                if (comp.getCoverage().equals("TP")) {
                    // Code 1 lands in TPbase (row 5) and code 2 in TPexcess (row 6). For AB the
                    // same codes go to rows 7 and 8.
                    table.setValueAt(comp.getFactor(), 4 + ro2, co);
                } else if (comp.getCoverage().equals("AB")) {
                    table.setValueAt(comp.getFactor(), 6 + ro2, co);
                }
            }
        }
        List arr1 = entityManager.createNamedQuery("Policy.trailerdiscount").setParameter("client", client).
                setParameter("polnum", polnum).getResultList();

        for (Iterator it = arr1.iterator(); it.hasNext();) {
            Object[] object = (Object[]) it.next();
            // object[3] is a count: 1 fills the tractor row and more than 1 fills the trailer row.
            // object[2] picks the province column.
            if (oli(object[3]) == 1) {
                table.setValueAt(odf(object[0]), 0, oi(object[2]));
            } else if (oli(object[3]) > 1) {
                table.setValueAt(odf(object[0]), 1, oi(object[2]));
            }
        }
        Float[][] arr = new Float[columnNames.length][2];
        for (int i = 1; i < columnNames.length; i++) {
            Float tractor = (Float) table.getValueAt(0, i);
            Float trailer = (Float) table.getValueAt(1, i);
            Float TPbase = (Float) table.getValueAt(5, i);
            Float TPexcess = (Float) table.getValueAt(6, i);
            Float ABbase = (Float) table.getValueAt(7, i);
            Float ABexcess = (Float) table.getValueAt(8, i);
            Float factor = 0.0F;
            // For example, tractor 40 and trailer 100 give factor 0.6, so TP = 0.4 * TPbase + 0.6
            // * TPexcess. Without trailers above tractors the factor stays 0 and the base rate is
            // used alone.
            if (trailer != 0.0F && trailer > tractor && tractor >= 0) {
                factor = (trailer - tractor) / trailer;
            }
            table.setValueAt(factor, 2, i);
            arr[i][0] = (1 - factor) * TPbase + factor * TPexcess;
            arr[i][1] = (1 - factor) * ABbase + factor * ABexcess;
            table.setValueAt(arr[i][0], 3, i);
            table.setValueAt(arr[i][1], 4, i);
        }
        JTable tab = new JTable();
        tab.setModel(table);
        printDebugData(tab);
        return (arr);
    }

    /**
     * oi, odf and oli map null to 0. They cast to Integer, Double and Long respectively, so any
     * other type throws ClassCastException.
     */
    Integer oi(Object obj) {
        return obj == null ? 0 : (Integer) obj;
    }

    Float odf(Object obj) {
        return obj == null ? 0.0F : ((Double) obj).floatValue();
    }

    Integer oli(Object obj) {
        return obj == null ? 0 : ((Long) obj).intValue();
    }

    private void printDebugData(JTable table) {
        int numRows = table.getRowCount();
        int numCols = table.getColumnCount();
        TableModel model = table.getModel();

        System.out.println("Value of data: ");
        for (int i = 0; i < numRows; i++) {
            System.out.print("    row " + i + ":");
            for (int j = 0; j < numCols; j++) {
                System.out.print("  " + model.getValueAt(i, j));
            }
            System.out.println();
        }
        System.out.println("--------------------------");
    }

    void applyTrailerdiscount(Integer in) {
        if (policy == null || policy.getTr() == null) {
            return;
        }
        if (client.equals(32)) {
            applyTrailerdiscount2(in);
            return;
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        List<Policy> resultList3 = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).
                setParameter("polnum", in).getResultList();
        Boolean flag = true;
        String veh;
        if (policy.getVehicle() == 3 || policy.getVehicle() == 4) {
            veh = "3:4";
        } else {
            veh = "9:10";
        }
        Float[][] factor = null;
        for (Iterator<Policy> it = resultList3.iterator(); it.hasNext();) {
            Policy pol = it.next();
            // Vehicles are matched by a substring test against veh. Rows whose Tr is null or 1 are
            // skipped.
            if (veh.indexOf(pol.getVehicle().toString()) <= -1 || pol.getTr() == null || pol.getTr() == 1) {
                continue;
            }

            // The factor table is built only once per call.
            if (flag) {
                factor = getTrailerdiscount();
            }
            if (!client.equals(32)) {
                flag = false;
                Float factorNew = factor[pol.getProvince()][0];
                Float factorOld = pol.getTRdisc1();
                // The old factor is divided out before the new one is applied. For example, Tp 500
                // stored with 0.8 and a new factor of 0.9 becomes 562.5. A missing or zero old
                // factor counts as 1.
                if (factorOld == null || factorOld == 0) {
                    factorOld = 1.0F;
                }
                pol.setTRdisc1(factorNew);
                pol.setBi(pol.getBi() == null ? 0 : (pol.getBi() * factorNew / factorOld));
                pol.setTp(pol.getTp() == null ? 0 : (pol.getTp() * factorNew / factorOld));
                factorNew = factor[pol.getProvince()][1];
                factorOld = pol.getTRdisc2();
                if (factorOld == null || factorOld == 0) {
                    factorOld = 1.0F;
                }
                pol.setTRdisc2(factorNew);
                pol.setAb(pol.getAb() == null ? 0 : (pol.getAb() * factorNew / factorOld));
            } else {
                Float factorNew = factor[pol.getProvince()][0];
                Float factorOld = pol.getTRdisc1();
                if (factorOld == null || factorOld == 0) {
                    factorOld = 1.0F;
                }
                pol.setTRdisc1(factorNew);
                pol.setBi(pol.getBi() == null ? 0 : (pol.getBi() * factorNew / factorOld));
                pol.setTp(pol.getTp() == null ? 0 : (pol.getTp() * factorNew / factorOld));
                pol.setPd(pol.getPd() == null ? 0 : (pol.getPd() * factorNew / factorOld));
                pol.setUa(pol.getUa() == null ? 0 : (pol.getUa() * factorNew / factorOld));
            }
            // Tt2 is the sum of all coverages except UM.
            Float total = 0.0F;
            for (int i = 0; i < cov.length; i++) {
                if (!cov[i].equals("UM")) {
                    total = total + getFloat(pol, cov[i]);
                }
            }
            pol.setTt2(total);
            additionalPremium(pol);
            entityManager.merge(pol);
        }
        entityManager.getTransaction().commit();
    }

}
