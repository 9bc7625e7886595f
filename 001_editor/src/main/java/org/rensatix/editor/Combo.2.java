package org.rensatix.editor;

import demo.Components;
import demo.Exposure;
import demo.Policy;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Links the editor's widgets to a Policy entity. Values are copied by reflection, using each
 * component's name to find the matching setter.
 */
public class Combo {

    private final CustomerEditorTopComponent my;
    public JProgressBar progressBar;
    Policy policy = null;
    Integer province, vehicle, client, polnum, users, versionnumber;
    String usersgroup;
    Boolean flagReviewClaims = false, flagReviewFleet = false, flagReviewExposure = false;
    Boolean flagPopulate = false;
    Boolean frmFleet = false;

    class PolicyListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            progressBar.setVisible(true);
            my.lbHeadingsource.setVisible(true);

            String cmd = e.getActionCommand();
            Boolean usePolicy = true;
            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
            entityManager.getTransaction().begin();
            if (cmd.equals("Update")) {
                policy = getPolicyRecord(entityManager, Integer.parseInt(my.tfRecord.getText()));
                if (policy != null && isDBready()) {
                    // The record number is kept across remove and persist, so the rebuilt policy
                    // keeps its place in the record ordering.
                    Integer recnum = policy.getRecordnumber();
                    entityManager.remove(policy);
                    calc();
                    fireAction(my.bDummy, "Dummy");
                    // Description is cleared before save() because saveSeries and saveExtra build
                    // it by adding to whatever is already stored. Without the reset, every save
                    // would stack another copy of the pairs.
                    policy.setDescription("");
                    save();
                    additionalPremium(policy);
                    policy.setRecordnumber(recnum);
                    entityManager.persist(policy);
                    entityManager.getTransaction().commit();
                    flagReviewClaims = true;
                    flagReviewFleet = true;
                    flagReviewExposure = true;
                    applyTrailerdiscount(polnum);
                    applySEF47();
                    my.addLookup("updateReports");
                    my.addLookup("ShowCalcClose");
                    my.Vehicle.setSelectedIndex(-1);

                } else {
                    usePolicy = false;
                }
            } else if (cmd.equals("New")) {
                calc();
                fireAction(my.bDummy, "Dummy");
                policy.setDescription("");
                save();
                additionalPremium(policy);
                System.out.println("Saving Polnum= " + polnum);
                entityManager.persist(policy);
                entityManager.getTransaction().commit();
                flagReviewClaims = true;
                flagReviewFleet = true;
                flagReviewExposure = true;
                resetPolicyCount(polnum);
                applyTrailerdiscount(polnum);
                applySEF47();
                initPolicyRecord(my.Record, polnum);
                my.addLookup("updateReports");
                my.addLookup("ShowCalcClose");
                my.Vehicle.setSelectedIndex(-1);

            } else if (cmd.equals("Delete")) {
                progressBar.setVisible(true);
                my.lbHeadingsource.setVisible(true);
                policy = getPolicyRecord(entityManager, Integer.parseInt(my.tfRecord.getText()));
                // 0 is JOptionPane.YES_OPTION. DeleteAction below does the same work without
                // asking.
                if ((policy != null) && (0 == JOptionPane.showConfirmDialog(
                        null, "Do you really want to delete the selection?", "Delete Record", JOptionPane.YES_NO_OPTION))) {
                    System.out.println("Delete Recordnumber= " + policy.getRecordnumber());
                    entityManager.merge(policy);
                    entityManager.remove(policy);
                    entityManager.getTransaction().commit();
                    flagReviewClaims = true;
                    flagReviewFleet = true;
                    flagReviewExposure = true;
                    applyTrailerdiscount(polnum);
                    applySEF47();
                    initPolicyRecord(my.Record, polnum);
                    my.addLookup("updateReports");
                    my.addLookup("ShowCalcClose");
                }
                usePolicy = false;
            } else if (cmd.equals("DeleteAction")) {
                progressBar.setVisible(true);
                my.lbHeadingsource.setVisible(true);
                policy = getPolicyRecord(entityManager, Integer.parseInt(my.tfRecord.getText()));
                if ((policy != null)) {
                    System.out.println("Delete Recordnumber= " + policy.getRecordnumber());
                    entityManager.merge(policy);
                    entityManager.remove(policy);
                    entityManager.getTransaction().commit();
                    flagReviewClaims = true;
                    flagReviewFleet = true;
                    flagReviewExposure = true;
                    applyTrailerdiscount(polnum);
                    applySEF47();
                    initPolicyRecord(my.Record, polnum);
                    my.addLookup("updateReports");
                    my.addLookup("ShowCalcClose");
                }
                usePolicy = false;
            } else if (cmd.equals("Populate")) {
                policy = getPolicyRecord(entityManager, Integer.parseInt(my.tfRecord.getText()));
                if (policy != null) {
                    my.Vehicle.setSelectedIndex(-1);
                    my.Province.setSelectedIndex(-1);
                    populate(1);
                    initComboListeners(2, false);
                    // flagPopulate is true only while populate(2) runs, between
                    // initComboListeners(2, false) and initComboListeners(2, true).
                    flagPopulate = true;
                    populate(2);
                    flagPopulate = false;
                    initComboListeners(2, true);
                    splitdedinit0();
                    fireAction(my.bDummy, "Dummy");
                } else {
                    usePolicy = false;
                }
            } else if (cmd.equals("PopulateHidden")) {
                policy = entityManager.find(Policy.class, Integer.parseInt(my.tfRecord.getText()));
                if (policy != null) {
                    // The currently selected limit is applied to Limitall, Ll and Ll1, and the
                    // current users are applied, before the fields are populated and recalculated.
                    Integer in = ((Combohelper) my.Limitall.getSelectedItem()).getCode();
                    policy.setLimitall(in);
                    policy.setLl(in);
                    policy.setLl1(in);
                    policy.setUsers(users);
                    policy.setUsersgroup(usersgroup);
                    my.Vehicle.setSelectedIndex(-1);
                    my.Province.setSelectedIndex(-1);
                    populate(1);
                    initComboListeners(2, false);
                    flagPopulate = true;
                    populate(2);
                    flagPopulate = false;
                    initComboListeners(2, true);
                    splitdedinit0();
                    calc();
                    fireAction(my.bDummy, "Dummy");
                } else {
                    usePolicy = false;
                }
            } else if (cmd.equals("usePolicy")) {
                my.tfPolicy.setVisible(true);
                my.tfPolicy.requestFocus();
                // A synthetic Enter release is sent to the hidden field so its key handling runs
                // before the text is read. Nothing further happens if the field stays empty.
                my.tfPolicy.dispatchEvent(new KeyEvent(my.tfPolicy, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, 'H'));
                my.tfPolicy.setVisible(false);
                if (my.tfPolicy.getText().length() > 0) {
                    polnum = Integer.parseInt(my.tfPolicy.getText());
                    initVersion(my.Versionsource, true);
                    initPolicy(my.Policysource, true, 0);
                    initPolicyRecord(my.Record, polnum);
                    System.out.println("usePolicy Polnum= " + polnum);
                    for (int i = 0; i < my.Policysource.getItemCount(); i++) {
                        Combohelper ch = (Combohelper) my.Policysource.getItemAt(i);
                        // equals compares Integer values; == would compare references and fail for
                        // codes outside the small-integer cache.
                        if (ch.getCode().equals(polnum)) {
                            my.Policysource.setSelectedIndex(i);
                            break;
                        }
                    }
                    populateLimitall(my.Limitall.getItemCount() > 0);
                    checkLimitall(my.Limitall.getItemCount() > 0);
                }
            } else if (cmd.equals("Reorder") && (0 == JOptionPane.showConfirmDialog(
                    null, "Do you really want to re-order the record numbering?", "Re-Order Record Numbering", JOptionPane.YES_NO_OPTION))) {
                // The "Manual Order" label is switched back to "Re-Order" and the manual
                // renumbering is used; otherwise numbering restarts from the initial order.
                if (my.bReorder.getText().equals("Manual Order")) {
                    my.bReorder.setText("Re-Order");
                    resetPolicyCountManual(polnum);
                } else {
                    resetPolicyCountInit(polnum);
                }
                initPolicyRecord(my.Record, polnum);
                my.addLookup("updateReports");
            }
            // This block is skipped for both Populate commands. policy is a field, so a value left
            // from an earlier action also triggers it.
            if ((cmd.equals("Reorder") || policy != null) && !(cmd.equals("Populate")) && !(cmd.equals("PopulateHidden"))) {
                selectNode(usePolicy, true);
                checkLimitall(my.Limitall.getItemCount() > 0);
                updateModifier(!frmFleet);
            }
        }
    }

    /**
     * Once any record exists for this client and polnum, the current limit is written back and the
     * combo is locked, so later records reuse that limit. A false flag does nothing.
     */
    void checkLimitall(Boolean flag) {
        if (!flag) {
            return;
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Policy> policyQuery = entityManager.createNamedQuery("Policy.polnum")
                .setParameter("client", client)
                .setParameter("polnum", polnum)
                .getResultList();
        Policy pol = null;
        for (Iterator<Policy> it = policyQuery.iterator(); it.hasNext();) {
            pol = it.next();
            break;
        }
        if (pol != null) {
            saveLimitall(((Combohelper) my.Limitall.getSelectedItem()).getCode());
            my.Limitall.setEnabled(false);
        } else {
            my.Limitall.setEnabled(true);
        }
    }

    /**
     * Update goes ahead only when at least one Exposure row exists for this client and polnum.
     */
    boolean isDBready() {
        List<Exposure> exposureQuery = new ArrayList<Exposure>();
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        exposureQuery = entityManager.createNamedQuery("Exposure.polnum")
                .setParameter("client", client)
                .setParameter("polnum", polnum)
                .getResultList();
        return (exposureQuery.size() > 0);
    }

    void save() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        // Series 1 is the general set (province 0, vehicle 0, base version). Series 2 uses the
        // current province, vehicle and subversion. saveExtra must run last because it reads the
        // Description these two calls built.
        List<Components> componentsQuery = entityManager.createNamedQuery("Components.series.province.vehicle")
                .setParameter("client", client)
                .setParameter("version", versionnumber)
                .setParameter("province", 0)
                .setParameter("vehicle", 0)
                .setParameter("series", 1)
                .getResultList();
        saveSeries(componentsQuery);
        componentsQuery = entityManager.createNamedQuery("Components.series.province.vehicle")
                .setParameter("client", client)
                .setParameter("version", getSubversion())
                .setParameter("province", province)
                .setParameter("vehicle", vehicle)
                .setParameter("series", 2)
                .getResultList();
        saveSeries(componentsQuery);
        saveExtra();
    }

    void saveSeries(List<Components> componentsQuery) {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        System.out.println("Combo:saveSeries: ");
        for (Iterator<Components> it = componentsQuery.iterator(); it.hasNext();) {
            Components c = it.next();
            String name = c.getNamed();
            String type = c.getTyped();
            // Only components marked as saveable are written. Disabled combos are skipped as well.
            if (!i2b(c.getSave())) {
                continue;
            }

            if (type.equals("JComboBox")) {
                JComboBox cb = getComboBox(name);
                if (cb != null && cb.isEnabled()) {
                    setPolicyInteger(name, ((Combohelper) cb.getSelectedItem()).getCode());
                    String str = "";
                    if (name.equals("Limitall") || name.equals("Ll")) {
                        str = ":" + name + ":" + ((Combohelper) cb.getSelectedItem()).getDesc();
                    } else {
                        str = ":" + name + ":" + cb.getSelectedItem().toString();
                    }
                    str += getString(policy, "Description");
                    // Each enabled combo puts its ":name:value" in front of the Description built
                    // so far, and the result is capped at 5000 characters. If the old text is 4995
                    // characters and the new pair is ":Ll:abc" (7 characters), the total of 5002
                    // is cut to 5000 by dropping the last 2 characters of the oldest text.
                    Integer in = str.length() > 5000 ? 5000 : str.length();
                    setPolicyString("Description", str.toString().substring(0, in));
                }
            } else if (type.equals("JTextField")) {
                JTextField tf = getTextField(name);
                Class cls = getObjectClass(name);
                // Optional* fields are saved only when their matching checkbox is selected; all
                // other fields are always saved. Names are matched by substring.
                if ((name.indexOf("Optionaldiscount") <= -1
                        && name.indexOf("Optionalendorse") <= -1
                        && name.indexOf("Optionalsurcharge") <= -1
                        && name.indexOf("Optionalab") <= -1)
                        || (name.indexOf("Optionaldiscount") > -1 && my.Optionaldiscount.isSelected())
                        || (name.indexOf("Optionalendorse") > -1 && my.Optionalendorse.isSelected())
                        || (name.indexOf("Optionalsurcharge") > -1 && my.Optionalsurcharge.isSelected())
                        || (name.indexOf("Optionalab") > -1 && my.Optionalab.isSelected())) {

                    // Text limits: 40 by default, 500 for endorse and discount, 300 for surcharge,
                    // 100 for ab. A later check overrides an earlier one if a name matches
                    // several.
                    Integer textLen = 40;
                    if (name.indexOf("Optionalendorse") > -1 || (name.indexOf("Optionaldiscount") > -1)) {
                        textLen = 500;
                    }
                    if (name.indexOf("Optionalsurcharge") > -1) {
                        textLen = 300;
                    }
                    if (name.indexOf("Optionalab") > -1) {
                        textLen = 100;
                    }                    

                    if (cls.equals(Float.class)) {
                        // Empty numeric text leaves the policy value unchanged. Non-numeric text
                        // throws NumberFormatException.
                        if (tf.getText().length() > 0) {
                            if (name.equals("Num5")
                                    && my.Num5.getClientProperty("maxOngrid") != null
                                    && ((Boolean) my.Num5.getClientProperty("maxOngrid"))) {
                                setPolicyFloat(name, -Float.parseFloat(tf.getText())); // invert
                            } else {
                                setPolicyFloat(name, Float.parseFloat(tf.getText()));
                            }
                        }
                    } else {
                        if (cls.equals(Integer.class)) {
                            if (tf.getText().length() > 0) {
                                setPolicyInteger(name, Integer.parseInt(tf.getText()));
                            }
                        } else {
                            // The field text is also cut back to what is stored, so 45 characters
                            // with a limit of 40 leave the first 40 both on screen and in the
                            // policy.
                            String str = tf.getText().substring(0, (tf.getText().length() > textLen) ? textLen : tf.getText().length());
                            tf.setText(str);
                            setPolicyString(name, str);
                        }
                    }
                }
            } else if (type.equals("JCheckBox")) {
                JCheckBox chk = getCheckBox(name);
                setPolicyInteger(name, b2i(chk.isSelected()));
            } else if (type.equals("JRadioButton")) {
                JRadioButton rb = getRadioButton(name);
                setPolicyInteger(name, b2i(rb.isSelected()));
            }
        }
        entityManager.getTransaction().commit();
    }

    void saveExtra() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        String[] items = {"Limitall", "Splitded"};
        String str = getString(policy, "Description");
        for (int i = 0; i < items.length; i++) {
            String name = items[i];
            // The two pairs are placed in front of the existing text in loop order, so the result
            // reads ":Splitded:x:Limitall:y" followed by the series text. Splitded goes only into
            // the Description and is never set on the policy.
            JComboBox cb = getComboBox(name);
            if (cb.getSelectedIndex() > -1) {
                if (!name.equals("Splitded")) {
                    setPolicyInteger(name, ((Combohelper) cb.getSelectedItem()).getCode());
                }
                if (name.equals("Limitall")) {
                    str = ":" + name + ":" + ((Combohelper) cb.getSelectedItem()).getDesc() + str;
                } else {
                    str = ":" + name + ":" + cb.getSelectedItem().toString() + str;
                }
            }
        }
        // Vehicle details are appended after the pairs, each cut to 40 characters with ':'
        // replaced.
        str += ":modelyear:" + getTextAdj(my.modelyear, 40);
        str += ":make:" + getTextAdj(my.make, 40);
        str += ":bodytype:" + getTextAdj(my.bodytype, 40);
        str += ":vin:" + getTextAdj(my.vin, 40);
        str += ":newcost:" + getTextAdj(my.newcost, 40);
        str += ":weight:" + getTextAdj(my.weight, 40);
        str += ":code:" + getTextAdj(my.code, 40);
        // add location, ratingclass to description
        if (my.Br.isEnabled() && my.Br.isVisible() && my.Br.getSelectedIndex() > -1) {
            String str2 = my.Br.getSelectedItem().toString();
            // Caps: location 40, ratingclass 30, endorsenumber 650, optabtxt 150. The whole
            // Description is capped at 5000 afterwards.
            str += ":location:" + (str2.length() > 40 ? str2.substring(0, 40) : str2);
        }
        String dr = "";
        if (my.Dr.isEnabled() && my.Dr.isVisible() && my.Dr.getSelectedIndex() > -1) {
            String str2 = my.Dr.getSelectedItem().toString();
            dr = "/" + str2;
        }
        if (my.Clss.isEnabled() && my.Clss.isVisible() && my.Clss.getSelectedIndex() > -1) {
            String str2 = my.Clss.getSelectedItem().toString();
            str2 += " ";
            Integer len = 0;
            // The appended space guarantees that indexOf finds a match, so a class with no space
            // is kept whole. "A12 Commercial" becomes "A12", and with Dr "3" selected it becomes
            // "A12/3" before the 30-character cap.
            str2 = ((len = str2.indexOf(" ")) > -1) ? str2.substring(0, len) : "";
            str2 += dr;
            str += ":ratingclass:" + (str2.length() > 30 ? str2.substring(0, 30) : str2);
        }
        if (my.getClientProperty("endorsenumber") != null) {
            String str2 = (String) my.getClientProperty("endorsenumber");
            str += ":endorsenumber:" + (str2.length() > 650 ? str2.substring(0, 650) : str2);
        }
        if (my.getClientProperty("optabtxt") != null) {
            String str2 = (String) my.getClientProperty("optabtxt");
            str += ":optabtxt:" + (str2.length() > 150 ? str2.substring(0, 150) : str2);
        }
        if (my.Covab.isSelected() && my.Covab.isVisible()) {
            str += ":blank:Not Modified";
        }
        Integer in = str.length() > 5000 ? 5000 : str.length();
        setPolicyString("Description", str.substring(0, in));
        entityManager.getTransaction().commit();
    }

    String getTextAdj(JTextField cb, Integer mx) {
        // ':' separates the name and value of each Description pair, so it is turned into '='
        // inside values. "A:B" is stored as "A=B", and the result is cut to mx characters.
        String str = cb.getText().replaceAll(":", "=");
        mx = str.length() > mx ? mx : str.length();
        return str.substring(0, mx);
    }

    void setFloat(Object pol, String name, Float in) {
        // Setter names come from the component name: first letter upper-cased, the rest
        // lower-cased. "Limitall" gives setLimitall and "Num5" gives setNum5, but "ratingClass"
        // would look for setRatingclass, so inner capitals are lost. An empty name throws
        // StringIndexOutOfBoundsException before the try block.
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            pol.getClass().getMethod("set" + p1 + p2, new Class[]{Float.class}).invoke(pol, new Object[]{in});
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    void setPolicyFloat(String name, Float in) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            policy.getClass().getMethod("set" + p1 + p2, new Class[]{Float.class}).invoke(policy, new Object[]{in});
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Unlike setPolicyFloat, a NoSuchMethodException is dropped here without any output. A
     * saveable component with no matching Integer setter on Policy is skipped silently.
     */
    void setPolicyInteger(String name, Integer in) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            policy.getClass().getMethod("set" + p1 + p2, new Class[]{Integer.class}).invoke(policy, new Object[]{in});
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    void setPolicyString(String name, String in) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            policy.getClass().getMethod("set" + p1 + p2, new Class[]{String.class}).invoke(policy, new Object[]{in});
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
