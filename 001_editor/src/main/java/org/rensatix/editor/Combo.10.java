package org.rensatix.editor;

import demo.Components;
import demo.Exposure;
import demo.Policy;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.rensatix.viewer.CustomerViewerTopComponent;

public class Combo {
    private final CustomerEditorTopComponent my;
    public JProgressBar progressBar;
    Progressc prog = new Progressc();
    Policy policy = null;
    Integer province;
    Integer vehicle;
    Integer client;
    Integer polnum;
    Integer versionnumber;

    List<Component> componentList;

    Boolean frmFleet = false;

    List<Components> Restrictfleet = new ArrayList<>();
    Boolean flag1selectNode;
    Boolean flag2selectNode;

    class MyDocumentListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent de) {
            System.out.println("Combo:MyDocumentListener:insertUpdate " + de.toString());
            Document doc = de.getDocument();
            Integer len = doc.getLength();
            // Only insertions update these buttons, since removeUpdate changes nothing.
            Boolean flag = my.tfRecord.getText().length()>0;
            my.bPopulate.setEnabled(flag);
            my.bDelete.setEnabled(flag);
            // Enables the action buttons when the required fields are filled. It never disables
            // them.
            if(checkBoxes()) {
                my.bUpdate.setEnabled(true);
                my.bNew.setEnabled(true);
                my.bCalc.setEnabled(true);
                my.bCalc.setVisible(true);
            }
        }

        @Override
        public void removeUpdate(DocumentEvent de) {
            System.out.println("Combo:MyDocumentListener:removeUpdate " + de.toString());
        }

        @Override
        public void changedUpdate(DocumentEvent de) {
            //Plain text components do not fire these events
            System.out.println("Combo:MyDocumentListener:changedUpdate " + de.toString());
        }
    }

    Boolean checkNotNullExposure(Exposure obj,EntityManager entityManager) {
        // An entity missing any of these fields is deleted in its own transaction as a side
        // effect, and false is returned.
        Boolean boo = obj.getPolnum()!=null &&
                obj.getPolicynumber()!=null &&
                obj.getVersion()!=null &&
                obj.getUsersgroup()!=null;
        //boo to ensure that entity OK, otherwise delete
        if(!boo) {
            System.out.println("Combo: Found Null Exposure entity for Number= " + getInteger(obj,"number") + ". Deleting ... ");
            entityManager.getTransaction().begin();
            entityManager.merge(obj);
            entityManager.remove(obj);
            entityManager.getTransaction().commit();
        }
        return boo;
    }

    Boolean checkNotNullPolicy(Policy obj,EntityManager entityManager) {
        // Same rule as for Exposure: missing record number, policy number or version deletes the
        // row and returns false.
        Boolean boo = obj.getRecordnumber()!=null &&
                obj.getPolicynumber()!=null &&
                obj.getVersion()!=null;
        //boo to ensure that entity OK, otherwise delete
        if(!boo) {
            System.out.println("Combo: Found Null Policy entity for Number= " + getInteger(obj,"number") + ". Deleting ... ");
            entityManager.getTransaction().begin();
            entityManager.merge(obj);
            entityManager.remove(obj);
            entityManager.getTransaction().commit();
        }
        return boo;
    }

    // Form listeners
    void toggleListeners(Boolean flag) {
        // False strips all listeners from the three source and record combos; true gives each one
        // VersionListener.
        removeActionlisteners(my.Policysource,flag);
        removeActionlisteners(my.Versionsource,flag);
        removeActionlisteners(my.Record,flag);
    }

    public Policy getPolicyRecord(EntityManager entityManager,Integer in) {
        Policy pol = null;
        //search for policy record
        List<Policy> resultList = entityManager.createNamedQuery("Policy.record").setParameter("client",client).setParameter("polnum",polnum).setParameter("record",in).getResultList();
        Iterator<Policy> it = resultList.iterator();
        // Returns only the first matching policy, or null when the query is empty.
        if (it.hasNext()) {
            pol = it.next();
        }
        return pol;
    }

    /**
     * Add or remove action listeners of a combo box
     */
    public void removeActionlisteners(JComboBox cb,Boolean boo) {
        // True adds a fresh VersionListener on every call, so repeated true calls stack
        // duplicates. False removes every listener on the box, including ones registered
        // elsewhere. Calls should therefore alternate.
        if(boo) {
            cb.addActionListener(new VersionListener());
        } else {
            ActionListener[] cbActions = cb.getActionListeners();
            for (int i=0; i<cbActions.length; i++) {
                cb.removeActionListener(cbActions[i]);
            }
        }
    }

    /**
     * Add or remove action listeners of a combo box
     */
    void removeActionlistenersCombo(JComboBox cb,Boolean boo) {
        if(boo) {
            cb.addActionListener(new ComboListener());
        } else {
            ActionListener[] cbActions = cb.getActionListeners();
            for (int i=0; i<cbActions.length; i++) {
                if(cbActions[i]!=null)
                    cb.removeActionListener(cbActions[i]);
            }
        }
    }

    /**
     * Show Source
     */
    void showSource(Boolean flag) {
        my.Versionsource.setVisible(flag);
        my.Policysource.setVisible(flag);
        my.lbVersionsource.setVisible(flag);
        my.lbPolicysource.setVisible(flag);
    }

    void enableSource(Boolean flag) {
        my.Versionsource.setEnabled(flag);
        my.Policysource.setEnabled(flag);
        my.lbVersionsource.setEnabled(flag);
        my.lbPolicysource.setEnabled(flag);
    }

    void showRecord(Boolean flag) {
        my.Record.setVisible(flag);
        my.lbRecord.setVisible(flag);
    }

    void enableRecord(Boolean flag) {
        my.Record.setEnabled(flag);
        my.lbRecord.setEnabled(flag);
    }

    // Limitall
    void saveLimitall(Integer in) {
        EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = entityService.getEntityManager();

        List<Exposure> resultList = entityManager.createNamedQuery("Exposure.polnum").setParameter("client",client).setParameter("polnum",polnum).getResultList();
        Exposure exposure = null;
        Iterator<Exposure> it = resultList.iterator();
        // Only the first Exposure of the policy is updated, and nothing is saved when there is
        // none.
        if (it.hasNext()) {
            exposure = it.next();
        }
        if(exposure!=null) {
            entityManager.getTransaction().begin();
            exposure.setLimitall(in);

            String name = "Limitall";
            JComboBox cb = getComboBox(name);
            // Requires a current selection on the Limitall combo; its description replaces the
            // Limitall value in the exposure description.
            Combohelper ch = (Combohelper)cb.getSelectedItem();
            String update = updateLimitallDesc(exposure.getDescription(),ch.getDesc());
            exposure.setDescription(update);

            entityManager.persist(exposure);
            entityManager.getTransaction().commit();
        }

    }

    String updateLimitallDesc(String str,String val) {
        // Expects a leading separator followed by name:value pairs. The leading character is
        // dropped, and a negative limit keeps trailing empty fields so an empty last value still
        // pairs up. For example, ":Limitall:100:Rg2:5" with val "250" gives ":Limitall:250:Rg2:5".
        // An odd field count makes split[i+1] go past the end.
        String[] split = str.substring(1).split("\\:", -99);
        String total = "";
        for (int i = 0; i < split.length; i = i+2) {
            if (split[i].equals("Limitall")) {
                split[i+1] = val;
            }
            total += ":"+split[i]+":"+split[i+1];
        }
        return total;
    }

    /**
     * Populate Combo box with Limitall Exposure data
     */
    void populateLimitall(Boolean flag) {
        // False makes this a no-op.
        if(!flag)return;
        EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = entityService.getEntityManager();
        List<Exposure> resultList = entityManager.createNamedQuery("Exposure.polnum").setParameter("client",client).setParameter("polnum",polnum).getResultList();
        Exposure exposure = null;
        Iterator<Exposure> it = resultList.iterator();
        if (it.hasNext()) {
            exposure = it.next();
        }
        if(exposure!=null) {
            Integer in = exposure.getLimitall();
            if(in!=null) {
                Object obj = new Combohelper(in,"",false);
                populateComboBox("Limitall",obj);
                System.out.println("Combo: populateLimitall: " + my.Limitall.getSelectedIndex());
            } else {
                System.out.println("Combo: populateLimitall: No Limitall Found");
                // With no stored limit, the selection is cleared and the box is left editable.
                my.Limitall.setSelectedIndex(-1);
                my.Limitall.setEnabled(true);
            }
        }
    }

    /**
     * Read Limitall from components
     */
    void initLimitall() {
        EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = entityService.getEntityManager();

        // Removing listeners
        toggleListeners(false);

        List<Components> resultList = entityManager.createNamedQuery("Components.series.name").setParameter("client",client).setParameter("version",versionnumber).setParameter("series",1).setParameter("name","Limitall").getResultList();
        System.out.println("initLimitall: ");
        Iterator<Components> it = resultList.iterator();

        my.Limitall.removeAllItems();

        while (it.hasNext()) {
            Components c = it.next();
            my.Limitall.addItem(new Combohelper(c.getCode(),c.getDisplay(),false));
        }
        // Starts with no selection even when the query returned items.
        my.Limitall.setSelectedIndex(-1);

        // Restore listeners
        toggleListeners(true);
    }

    // Show form layers
    void showPrimary() {
        hideComboBox();
        hideLabel();
        hideTextField();
        showTextkeep();
        my.Province.setVisible(true);
        my.Vehicle.setVisible(true);
        my.Units.setVisible(true);
        my.Province.setEnabled(true);
        my.Vehicle.setEnabled(true);
        my.Units.setEnabled(true);
        my.lbProvince.setVisible(true);
        my.lbVehicle.setVisible(true);
        my.lbUnits.setVisible(true);
        my.lbProvince.setEnabled(true);
        my.lbVehicle.setEnabled(true);
        my.lbUnits.setEnabled(true);
        // Limitall is shown only once initLimitall has loaded at least one item.
        if(my.Limitall.getItemCount()>0) {
            my.Limitall.setVisible(true);
            checkLimitall(true);
            my.lbLimitall.setVisible(true);
            my.lbLimitall.setEnabled(true);
        }
        my.bNew.setVisible(true);
        my.bUpdate.setVisible(true);
        my.bDelete.setVisible(true);
        my.bPopulate.setVisible(true);
        // Delete and populate need a selected record.
        my.bDelete.setEnabled(my.Record.getSelectedIndex()>-1);
        my.bPopulate.setEnabled(my.Record.getSelectedIndex()>-1);
        // Each control's icon text gap is read through i2b as its show and enable switch.
        my.bTools.setVisible(i2b(my.bTools.getIconTextGap()));
        my.bSearch.setVisible(i2b(my.bSearch.getIconTextGap()));
        // Fleet also requires frmFleet.
        my.bFleet.setVisible(i2b(my.bFleet.getIconTextGap()) && frmFleet);
        my.lbType.setVisible(i2b(my.lbType.getIconTextGap()));
        my.bReorder.setVisible(i2b(my.bReorder.getIconTextGap()));
        my.bTools.setEnabled(i2b(my.bTools.getIconTextGap()));
        my.bSearch.setEnabled(i2b(my.bSearch.getIconTextGap()));
        my.bFleet.setEnabled(i2b(my.bFleet.getIconTextGap()) && frmFleet);
        my.lbType.setEnabled(i2b(my.lbType.getIconTextGap()));
        my.bReorder.setEnabled(i2b(my.bReorder.getIconTextGap()));
        my.bBody.setVisible(i2b(my.bBody.getIconTextGap()));
        my.bBody.setEnabled(i2b(my.bBody.getIconTextGap()));
    }

    /**
     * Check if necessary components are active per group
     */
    public boolean checkBoxes() {
        boolean flag = true;
        EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = entityService.getEntityManager();

        List<String> resultList2 = entityManager.createNamedQuery("Components.groupname").setParameter("client",client).setParameter("version",getSubversion()).getResultList();
        Iterator<String> it2 = resultList2.iterator();
        String name;
        while (it2.hasNext()) {
            String c2 = it2.next();
            name = c2;
            for(Object object : componentList) {
                if(object instanceof JComboBox) {
                    JComboBox cb = (JComboBox)object;
                    if(cb.getName()!=null && cb.isEnabled() && name.equals(cb.getName())) {
                        // Province and Vehicle count as unset at index 0 as well as at -1. Other
                        // combos count as unset only at -1. Unnamed and disabled components are
                        // ignored, and a false result ends the scan at once.
                        if((name.equals("Province") && cb.getSelectedIndex()<1)||
                                (name.equals("Vehicle") && cb.getSelectedIndex()<1)||
                                (cb.getSelectedIndex()==-1)) {
                            return false;
                        }
                    }
                }
                if(object instanceof JTextField) {
                    JTextField tf = (JTextField)object;
                    if(tf.getName()!=null && tf.isEnabled() && name.equals(tf.getName())) {
                        // An enabled Units field must hold text. Other text fields are not
                        // checked.
                        if((name.equals("Units") && tf.getText().length()==0)) {
                            return false;
                        }
                    }
                }
            }
        }
        return flag;
    }

    Boolean init2;
    /**
     * Check the required combo boxes and save the selected province and vehicle codes
     */
    public boolean checkBoxes1() {
        boolean flag = true;
        EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = entityService.getEntityManager();

        List<String> resultList2 = entityManager.createNamedQuery("Components.groupname2").setParameter("client",client).setParameter("version",getSubversion()).getResultList();
        Iterator<String> it2 = resultList2.iterator();
        String name;
        while (it2.hasNext()) {
            String c2 = it2.next();
            name = c2;
            for(Object object : componentList) {
                if(object instanceof JComboBox) {
                    JComboBox cb = (JComboBox)object;
                    if(cb.getName()!=null && cb.isEnabled() && name.equals(cb.getName())) {
                        // As a side effect, this stores the selected Province and Vehicle codes in
                        // the fields. Any selection on Limitall is accepted. Any other enabled
                        // combo in the group clears the result, including Province or Vehicle left
                        // at index 0.
                        if(name.equals("Province") && cb.getSelectedIndex()>0) {
                            province = ((Combohelper)cb.getSelectedItem()).getCode();
                        } else if(name.equals("Vehicle") && cb.getSelectedIndex()>0) {
                            vehicle = ((Combohelper)cb.getSelectedItem()).getCode();
                        } else if(name.equals("Limitall") && cb.getSelectedIndex()> -1) {
                        }
                        else
                            flag = false;
                    }
                }
            }
        }
        // Records the last result for later reads.
        init2 = flag;
        return flag;
    }

    /**
     * Read Vehicle from components
     */
    void initVehicle(JComboBox cb,Boolean flag) {
        Integer provCode = 0;
        Combohelper chVeh = null;
        Integer prov = 0;
        if(my.Vehicle.getSelectedIndex()> -1) {
            chVeh=(Combohelper)my.Vehicle.getSelectedItem();
        }
        if(my.Province.getSelectedIndex()> -1) {
            Combohelper chProv=(Combohelper)my.Province.getSelectedItem();
            provCode=chProv.getCode();
        }
        EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = entityService.getEntityManager();
        // Listeners are stripped while the box is cleared and refilled so that removeAllItems,
        // addItem and setSelectedIndex do not fire ComboListener. They are added back at the end.
        removeActionlistenersCombo(cb,false);

        // The vehicle list is filtered by the current province code, or 0 when no province is
        // selected.
        List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name").setParameter("client",client).setParameter("version",versionnumber).setParameter("province",provCode).setParameter("vehicle",0).setParameter("series",1).setParameter("name","Vehicle").getResultList();
        // prov is never assigned after its initial 0, so this line always prints 0.
        System.out.println("initVehicle: "+cb.getActionCommand()+" with Province: "+prov);
        Iterator<Components> it = resultList.iterator();

        cb.removeAllItems();

        while (it.hasNext()) {
            Components c = it.next();
            //vehicles in the fleet restriction list are marked not additive
            Boolean boo = true;
            Iterator<Components> it2 = Restrictfleet.iterator();
            while (it2.hasNext()) {
                Components flt = it2.next();
                if(flt.getCode().equals(c.getCode())) {
                    boo = false;
                    break;
                }
            }
            Combohelper ch = new Combohelper(c.getCode(),c.getDisplay(),boo);
            cb.addItem(ch);
        }

        // Apply code and info overrides
        resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.notdisplay").setParameter("client",client).setParameter("version",versionnumber).setParameter("province",provCode).setParameter("vehicle",0).setParameter("series",1).setParameter("name","Vehicle").getResultList();
        Iterator<Components> it1 = resultList.iterator();
        while (it1.hasNext()) {
            Components c = it1.next();
            // codes are 1-based, combo indexes 0-based
            Combohelper ch = (Combohelper)cb.getItemAt(c.getCode()-1);
            if("Code".equals(c.getCoverage())) {
                ch.setCode(c.getFactor().intValue());
            } else if("Info".equals(c.getCoverage())) {
                ch.setDesc(c.getDisplay());
            }
        }

        //remove not additive
        for(int i=cb.getItemCount()-1;i>-1;i--) {
            Combohelper ch = (Combohelper)cb.getItemAt(i);
            if(!ch.getAdditive()) {
                cb.removeItemAt(i);
            }
        }

        cb.setSelectedIndex(-1);
        //Put back selected
        if(flag && chVeh!=null) {
            // The previous selection is matched with equals against the rebuilt items. If nothing
            // matches, the box stays at -1.
            for(int i=0;i<cb.getItemCount();i++) {
                if(chVeh.equals(cb.getItemAt(i))) {
                    cb.setSelectedIndex(i);
                }
            }
        }

        removeActionlistenersCombo(cb,true);
    }

    /**
    * Read Province from components
    */
    void initProvince(JComboBox cb,Boolean flag) {
        Integer vehCode = 0;
        Combohelper chProv = null;
        Integer veh = 0;
        if(my.Province.getSelectedIndex()> -1) {
            chProv=(Combohelper)my.Province.getSelectedItem();
        }
        if(my.Vehicle.getSelectedIndex()> -1) {
            Combohelper chVeh=(Combohelper)my.Vehicle.getSelectedItem();
            vehCode=chVeh.getCode();
        }

        EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = entityService.getEntityManager();
        removeActionlistenersCombo(cb,false);

        // The province list is filtered by the current vehicle code, or 0 when no vehicle is
        // selected.
        List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name").setParameter("client",client).setParameter("version",versionnumber).setParameter("province",0).setParameter("vehicle",vehCode).setParameter("series",1).setParameter("name","Province").getResultList();
        // veh is never assigned after its initial 0, so this line always prints 0.
        System.out.println("initProvince: "+cb.getActionCommand()+" with Vehicle: "+veh);
        Iterator<Components> it = resultList.iterator();

        cb.removeAllItems();

        while (it.hasNext()) {
            Components c = it.next();
            Combohelper ch = new Combohelper(c.getCode(),c.getDisplay());
            cb.addItem(ch);
        }

        // Apply code and info overrides
        resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.notdisplay").setParameter("client",client).setParameter("version",versionnumber).setParameter("province",0).setParameter("vehicle",vehCode).setParameter("series",1).setParameter("name","Province").getResultList();
        Iterator<Components> it1 = resultList.iterator();
        while (it1.hasNext()) {
            Components c = it1.next();
            // codes are 1-based, combo indexes 0-based
            Combohelper ch = (Combohelper)cb.getItemAt(c.getCode()-1);
            if("Code".equals(c.getCoverage())) {
                ch.setCode(c.getFactor().intValue());
            } else if("Info".equals(c.getCoverage())) {
                ch.setDesc(c.getDisplay());
            }
        }
        cb.setSelectedIndex(-1);
        //Put back selected
        if(flag && chProv!=null) {
            for(int i=0;i<cb.getItemCount();i++) {
                if(chProv.equals(cb.getItemAt(i))) {
                    cb.setSelectedIndex(i);
                }
            }
        }

        removeActionlistenersCombo(cb,true);
    }

    public Policy getPolicy() {
        return policy;
    }

    public void setPolicy(Policy pol) {
        policy = pol;
    }

    /**
     * Send changes to node explorer.
     * If flag1 the current policy is used, if flag2 it is added to the selection
     */
    public void selectNode(Boolean flag1,Boolean flag2) {

        // Kept in fields because done() reads them later on the event thread. A second call before
        // done() runs overwrites them for the earlier worker.
        flag1selectNode = flag1;
        flag2selectNode = flag2;

        new SwingWorker<Void, Void>() {
            List<Policy> resultList = new ArrayList<Policy>();

            @Override
            public Void doInBackground() {

                System.out.println("Combo: selectNode: doInBackground new SwingWorker");

                EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
                EntityManager entityManager = entityService.getEntityManager();
                // Clears the shared cache so the query below sees rows committed elsewhere, not
                // stale cached entities.
                entityManager.getEntityManagerFactory().getCache().evictAll();

                resultList = entityManager.createNamedQuery("Policy.polnum").setParameter("client",client).setParameter("polnum",polnum).getResultList();

                return null;
            }

            @Override
            public void done() {

                System.out.println("Combo: selectNode: done new SwingWorker");

                Policy p = null;
                // With flag1 the in-memory policy is used. Otherwise the first row of the fresh
                // query is used, or null when it returns none.
                if(flag1selectNode) {
                    p = policy;
                } else {
                    Iterator<Policy> it = resultList.iterator();
                    if (it.hasNext()) {
                        p=it.next();
                    }
                }

                TopComponent viewTC1 = (TopComponent)WindowManager.getDefault().findTopComponent("CustomerViewerTopComponent");
                CustomerViewerTopComponent m = (CustomerViewerTopComponent)viewTC1;

                // When the viewer is closed, the refresh and selection are skipped, but the
                // progress indicators below are still hidden.
                if(m.isOpened()) {
                    CustomerViewerTopComponent.refreshNode(resultList);
                    if(flag2selectNode) {
                        m.addBeanToSelection(p);
                    }

                    if (p!=null) {
                        my.addLookup(p);
                    }
                }
                progressBar.setVisible(false);
                prog.setVisible(false);
                my.lbHeadingsource.setVisible(false);
            }
        }.execute();

    }

    public Policy getPolicySelected() {
        TopComponent viewTC1 = (TopComponent)WindowManager.getDefault().findTopComponent("CustomerViewerTopComponent");
        CustomerViewerTopComponent m = (CustomerViewerTopComponent)viewTC1;
        return m.getPolicySelected();
    }

    public List<Policy> getPolicySelectedList() {
        TopComponent viewTC1 = (TopComponent)WindowManager.getDefault().findTopComponent("CustomerViewerTopComponent");
        CustomerViewerTopComponent m = (CustomerViewerTopComponent)viewTC1;
        return m.getPolicySelectedList();
    }

    /**
    * Search active coverages
    */
    public Boolean isActiveCov(String cov) {

        for(Object object : componentList) {
            if(object instanceof JComboBox) {
                JComboBox cb = (JComboBox)object;
                if(cb.getName()!=null && cb.isEnabled() &&
                        cb.getName()!="Limitall" &&
                        cb.getName()!="Rg2" &&
                        cb.getName()!="Price2" &&
                        cb.getName()!="Discount" &&
                        cb.getName()!="SurchargeFactor") {

                    Object objch = cb.getSelectedItem();
                    if(objch instanceof Combohelper) {
                        Combohelper ch = (Combohelper)objch;
                        // Returns true at the first enabled, named combo whose selected
                        // Combohelper reports the coverage, and false when none does.
                        if(ch!=null && ch.getcov(cov)!=null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static <T> List<T> deepCopy(List<T> e) {
        try {
            ObjectOutputStream oos = null;
            ObjectInputStream ois = null;
            try {
                // A serialization round trip, so every element must be Serializable. Any failure,
                // including a non-serializable element, returns null instead of throwing.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(bos);
                // serialize and pass the object
                oos.writeObject(e);
                oos.flush();
                ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
                // The cast is unchecked; element types are not verified.
                return (List<T>) ois.readObject();
            } finally {
                if (oos != null) {
                    oos.close();
                }
                if (ois != null) {
                    ois.close();
                }
            }
        } catch (ClassNotFoundException cnfe) {
            return null;
        } catch (IOException ioe) {
            return null;
        }
    }
}
