package org.rensatix.editor;

import demo.Components;
import demo.Policy;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import org.openide.util.Lookup;

/**
 * Computes coverage premiums from the items selected in the editor's combos. It writes them to a
 * new Policy and records per-coverage factor details in the editor's "ShowCalc" client property.
 */
public class Combo {

    private final CustomerEditorTopComponent my;
    Policy policy = null;
    Integer province;
    Integer vehicle;
    Integer client;
    Integer polnum;
    Integer users;
    Integer versionnumber;
    String policynumber;
    String usersgroup;
    /**
     * While this is true, calc does nothing.
     */
    Boolean flagPopulate = false;
    List<Component> componentList;
    /**
     * Index i pairs with names[i], and a coverage whose names[i][3] is empty is skipped. CL must
     * stay before CM for the AP merge in calc.
     */
    String[] cov = {"UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "CL", "CM", "SP", "AP", "PHPD", "PHBI"};

    public void updateSurcharge() {
        if (additiveSurcharge.length > 0) {
            Combohelper chTarget = null;
            Object obj = my.SurchargeFactor.getItemAt(0);
            // An existing Combohelper at index 0 is reused as the target only while
            // Optionalsurcharge is selected. Otherwise the list is rebuilt and marked "reset", so
            // resetSurcharge clears and disables it after calc.
            if (obj != null && !(obj instanceof String) && my.Optionalsurcharge.isSelected()) {
                Combohelper chObj = (Combohelper) obj;
                chTarget = chObj;
            } else {
                my.SurchargeFactor.removeAllItems();
                chTarget = new Combohelper();
                my.SurchargeFactor.addItem(chTarget);
                my.SurchargeFactor.setEnabled(true);
                my.SurchargeFactor.putClientProperty("reset", true);
            }

            for (int j = 0; j < additiveSurcharge.length; j++) {
                JComboBox cb = getComboBox(additiveSurcharge[j]);
                if (cb != null && cb.getSelectedIndex() != -1) {
                    if (cb.getSelectedItem() instanceof Combohelper) {
                        Combohelper chSource = (Combohelper) cb.getSelectedItem();
                        for (int i = 0; i < cov.length; i++) {
                            if (names[i][3].length() != 0) {
                                String covname = cov[i];
                                System.out.println("Cov:" + covname);

                                if (chSource.getcov(covname) != null) {
                                    if (chTarget.getcov(covname) == null) {
                                        // The empty link makes calc read this factor directly by
                                        // coverage name. Only a null link takes the Rg/Price
                                        // interpolation path.
                                        chTarget.addlink(covname, "");
                                        chTarget.addcov(covname, covname);
                                        chTarget.add(covname, chSource.get(covname));
                                    } else {
                                        // Surcharges combine additively around 1. The first source
                                        // sets the factor and each further one adds its excess
                                        // over 1, so 1.10 and 1.05 give 1.10 + 1.05 - 1 = 1.15,
                                        // not 1.155.
                                        chTarget.add(covname, chTarget.get(covname) + chSource.get(covname) - 1);
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    public void resetSurcharge() {
        // Clears only a list that updateSurcharge rebuilt and marked "reset".
        if (additiveSurcharge.length > 0 && my.SurchargeFactor.getClientProperty("reset") != null) {
            if ((Boolean) my.SurchargeFactor.getClientProperty("reset")) {
                my.SurchargeFactor.removeAllItems();
                my.SurchargeFactor.setEnabled(false);
            }
        }
    }

    Boolean isSurcharge(String covname) {
        if (additiveSurcharge.length > 0) {
            for (int j = 0; j < additiveSurcharge.length; j++) {
                if (covname.equals(additiveSurcharge[j])) {
                    return true;
                }
            }
        }

        return false;
    }
    String[] additiveSurcharge = new String[0];

    void loadAdditiveSurcharge() {
        // Cleared first so that a query with no row leaves no names from an earlier load.
        additiveSurcharge = new String[0];
        EntityService eb = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = eb.getEntityManager();
        List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.all").setParameter("client", client).setParameter("version", getSubversion()).setParameter("province", province).setParameter("vehicle", vehicle).setParameter("series", 3).setParameter("name", "AdditiveSurcharge").getResultList();
        System.out.println("Load AdditiveSurcharge: ");
        if (!resultList.isEmpty()) {
            Components c = resultList.get(0);
            // A negative limit keeps trailing empty entries. Only the first matching row is used.
            additiveSurcharge = c.getDisplay().split(":", -99);
        }
    }
    String[] hmABStdCoverage = new String[0];

    void loadABStdCoverage() {
        hmABStdCoverage = new String[0];
        EntityService eb = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = eb.getEntityManager();
        List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.all").setParameter("client", client).setParameter("version", getSubversion()).setParameter("province", province).setParameter("vehicle", vehicle).setParameter("series", 3).setParameter("name", "ABStdCoverage").getResultList();
        System.out.println("Load ABStdCoverage: ");
        if (!resultList.isEmpty()) {
            Components c = resultList.get(0);
            hmABStdCoverage = c.getDisplay().split(":", -99);
        }
    }

    public void calc() {
        if (!flagPopulate) {

            // Both lists must be loaded before updateSurcharge reads additiveSurcharge and before
            // the loop reads hmABStdCoverage.
            loadAdditiveSurcharge();
            loadABStdCoverage();
            updateSurcharge();

            // policy is rebuilt on every run, and only TRdisc1 survives from the previous one.
            Float trdisc = null;
            if (policy != null) {
                trdisc = policy.getTRdisc1();
            }

            policy = new Policy();
            policy.setTRdisc1(trdisc);
            policy.setClient(client);
            policy.setUsers(users);
            policy.setUsersgroup(usersgroup);
            policy.setPolnum(polnum);
            policy.setPolicynumber(policynumber);
            policy.setVersion(versionnumber);


            boolean flag = true;
            Double total = new Double(0);
            Double units = (double) 0;
            Double multiStd = null;
            Double multiStdAdd = null;
            String str = my.Units.getText().trim();
            HashMap hmFac = new HashMap();
            if (str.length() > 0) {
                // Blank Units means 0 units and zero premiums. Non-numeric text throws
                // NumberFormatException.
                units = Double.parseDouble(my.Units.getText());
            }
            for (int i = 0; i < cov.length; i++) {
                if (names[i][3].length() != 0) {
                    Double multi = null;
                    Double add = null;
                    Double premium = new Double(0);
                    Double multiNoRound = null;
                    Double premiumNoRound = new Double(0);
                    String covname = cov[i];
                    for (Object object : componentList) {
                        if (object instanceof JComboBox) {
                            JComboBox cb = (JComboBox) object;
                            // Combos named in additiveSurcharge are skipped because
                            // updateSurcharge has already folded them into SurchargeFactor.
                            // Counting them here too would apply them twice.
                            if (cb.getName() == null || isSurcharge(cb.getName())) {
                                continue;
                            }
                            if (cb.getName().equals("Limitall")) {
                                continue;
                            }
                            if (cb.getName() == null || !cb.isEnabled()) {
                                continue;
                            }
                            if (cb.getName() == "Rg2" || cb.getName() == "Price2") {
                                continue;
                            }

                            Object objch = cb.getSelectedItem();
                            Combohelper ch = null;
                            if (!(objch instanceof Combohelper)) {
                                continue;
                            } else {
                                ch = (Combohelper) objch;
                            }
                            // A combo contributes to a coverage only if its first item defines
                            // that coverage, whatever item is selected.
                            Combohelper chbase = (Combohelper) cb.getItemAt(0);
                            if (ch != null && chbase.getcov(covname) != null) {
                                String link = ch.getlink(covname);
                                Double val = (double) 0;
                                if (link == null) {
                                    // Without a link, only Rg and Price combos take part. They are
                                    // stepped from the last defined point using the increment
                                    // selected in Rg2 or Price2.
                                    if (!(cb.getName().startsWith("Rg") || cb.getName().equals("Price"))) {
                                        continue;
                                    }
                                    JComboBox cbrg = null;
                                    if (cb.getName().startsWith("Rg")) {
                                        // A bare "Rg" applies to every coverage. "Rg" plus a
                                        // suffix applies only to the coverage it names, ignoring
                                        // case.
                                        if (cb.getName().length() > 2 && !cb.getName().substring(2).equalsIgnoreCase(covname)) {
                                            continue;
                                        }
                                        cbrg = getComboBox("Rg2");
                                    } else if (cb.getName().equals("Price")) {
                                        cbrg = getComboBox("Price2");
                                    }
                                    Combohelper chrg = (Combohelper) cbrg.getSelectedItem();
                                    Double rgincr = chrg.get(covname);
                                    if (rgincr == null) {
                                        continue;
                                    }
                                    Integer target = ch.getCode();
                                    Object[] obj = findlast(cb, covname);

                                    Integer last = (Integer) obj[0];
                                    Double lastvalue = (Double) obj[1];

                                    // A last of -1 means findlast found no point. val then stays 0
                                    // and still enters the sum or product below, so a
                                    // multiplicative product becomes 0.
                                    if (last != -1) {
                                        // The Rg2/Price2 item must carry covname + "_Additive"
                                        // whenever a point is found, or unboxing fails.
                                        Double valflag = chrg.get(covname + "_Additive");
                                        if (valflag > 0) {
                                            // Additive steps are linear: lastvalue 1.20, increment
                                            // 0.05, target 12 and last 10 give 1.20 + 0.05 × 2 =
                                            // 1.30.
                                            val = lastvalue + rgincr * (target - last);
                                        } else {
                                            // Otherwise the steps compound: 1.20 × 1.05² = 1.323.
                                            val = lastvalue * Math.pow(1 + rgincr, target - last);
                                        }
                                    }
                                } else {
                                    String suffix = "";
                                    // An empty link reads the plain coverage key. Otherwise the
                                    // suffix of the linked combo's selected item picks a variant
                                    // key.
                                    if (!link.equals("")) {
                                        JComboBox cblink = getComboBox(link);
                                        Combohelper chlink = (Combohelper) cblink.getSelectedItem();
                                        if (chlink != null) {
                                            suffix = chlink.getsuffix("Suffix");
                                        }
                                    }
                                    val = ch.get(covname + suffix);
                                }
                                // The item's "_Additive" flag decides whether val is summed into
                                // add or multiplied into multi.
                                Double valflag = ch.get(covname + "_Additive");
                                if (valflag != null && valflag > 0) {
                                    add = (add == null) ? 0 : add;
                                    add += val;
                                } else {
                                    multi = (multi == null) ? 1 : multi;
                                    multi *= val;
                                }
                                System.out.println("cov:" + covname + ", class:" + cb.getName() + ", value:" + val + ", product:" + multi + ", addition:");
                                if (covname.equals("AB")) {
                                    if (client != null && versionnumber != null && (client.equals(32) && versionnumber > 1040)) {
                                        // For client 32 above version 1040, only combos listed in
                                        // ABStdCoverage enter the standard AB product. Otherwise a
                                        // fixed set of combo names does.
                                        for (int j = 0; j < hmABStdCoverage.length; j++) {
                                            if (hmABStdCoverage[j].equals(cb.getName())) {
                                                System.out.println("cov:" + covname + ", class:" + cb.getName() + ", value:" + val + ", product multiStd:" + multiStd + ", addition:");
                                                multiStd = (multiStd == null) ? 1 : multiStd;
                                                multiStd *= val;
                                                break;
                                            }
                                        }
                                    } else if (cb.getName().equals("Br") || cb.getName().equals("Clss") || cb.getName().startsWith("Rg") || cb.getName().equals("Dr") || cb.getName().equals("Surcharge1")) {
                                        multiStd = (multiStd == null) ? 1 : multiStd;
                                        multiStd *= val;
                                    }
                                    if (valflag != null && valflag > 0) {
                                        multiStdAdd = (multiStdAdd == null) ? 0 : multiStdAdd;
                                        multiStdAdd += val;
                                    }
                                }

                                //Factor details
                                if (cb.getName().equals("SurchargeFactor")) {
                                    storeFac(covname, "Base: Surcharge", val, hmFac);
                                    continue;
                                }
                                if (cb.getClientProperty("Label") != null) {
                                    storeFac(covname, "Base: " + (String) cb.getClientProperty("Label"), val, hmFac);
                                } else {
                                    String label = "";
                                    JLabel jlabel = getLabel("lb" + cb.getName());
                                    if (jlabel != null) {
                                        label = jlabel.getText();
                                    }
                                    label = label.replaceAll(":", "");
                                    // Renamed so it cannot share the "Base: Surcharge" key of
                                    // SurchargeFactor, which storeFac would overwrite.
                                    label = label.equals("Surcharge") ? "Surcharge2" : label;
                                    System.out.println("Cov: " + covname + " Label: " + label);
                                    storeFac(covname, "Base: " + label, val, hmFac);
                                }
                            }
                        }
                    }
                    // A coverage with no multiplicative values gets multi 0, not 1. Example: 850 ×
                    // 1.2 × 0.9 gives multi 918.0, and an additive 25 makes the unit premium 943.
                    add = (add == null) ? 0 : (double) Math.round((add));
                    multiNoRound = (multi == null) ? 0 : (multi);
                    multi = (multi == null) ? 0 : (double) Math.round((multi));
                    Double flatExcess = null;
                    if (!multi.equals(0.0) && (covname.equals("BI") || covname.equals("PD") || covname.equals("TP"))) {
                        JComboBox cblimit1 = getComboBox("Ll1");
                        if (client.equals(32) && cblimit1.getItemCount() > 1 && cblimit1.getSelectedIndex() > -1) {
                            JComboBox cblimit = getComboBox("Ll");
                            Combohelper chlimit = (Combohelper) cblimit.getSelectedItem();
                            if (cblimit1.getSelectedIndex() >= 1) {
                                flatExcess = chlimit.get("yBI");
                                policy.setNum1(flatExcess != null ? flatExcess.floatValue() : 0);
                                // The flat excess goes to Num1. Setting flatExcess to 0 (not null)
                                // makes the split below record 0 excess and the whole premium as
                                // non-excess, with Num4/Num4f set to 0.
                                flatExcess = (double) 0;
                            } else if (cblimit1.getSelectedIndex() == 0) {
                                // Index 0 means minimum excess. It is recorded only for vehicle 2
                                // or when no trailer is selected.
                                if (vehicle == 2 || my.Tr.getSelectedIndex() <= 0) {
                                    Double minExcess = chlimit.get("yPD");
                                    policy.setNum2(minExcess != null ? minExcess.floatValue() : 0);
                                }
                            }
                        }
                    }



                    premium = units * (add + multi);
                    premiumNoRound = units * (add + multiNoRound);
                    premium = Math.round((premium)) * 1.0;
                    // add and multi are both whole numbers here, so this test excludes only a zero
                    // unit premium.
                    if (add + multi <= -1 || 1 <= add + multi) {
                        Float factorOld = 1f;
                        if (my.Tr.getSelectedIndex() > 0 && vehicle >= 3 && vehicle <= 4) {
                            if (covname.equals("BI") || covname.equals("PD") || covname.equals("UA")) {
                                factorOld = policy.getTRdisc1();
                                // A TRdisc1 of null or 0 counts as factor 1. The value is the one
                                // carried over from the previous policy.
                                factorOld = (factorOld == null || factorOld == 0) ? 1 : factorOld;
                                storeFac(covname, "Base: {2a}Trailer Discount", factorOld, hmFac);
                            }
                        }

                        premium = units * (add + multi) * factorOld;
                        premiumNoRound = units * (add + multiNoRound) * factorOld;
                        premium = Math.round((premium)) * 1.0;

                        if (my.Covap.isSelected() && (covname.equals("CL") || covname.equals("CM"))) {
                            // Under Covap, the details for CL/CM show the unrounded unit premium,
                            // matching the unrounded amount moved into AP.
                            multi = multiNoRound;
                        }

                        //Factor details
                        storeFac(covname, "Base: {1}Unit Premium", add + multi, hmFac);
                        storeFac(covname, "Base: {2}Units", units, hmFac);
                        storeFac(covname, "Base: {3}Premium", units * factorOld * (add + multi), hmFac);
                    }
                    String covSuffix = abxSuffix(covname);
                    if (!covname.equals("AP")) {
                        setPolicyFloat(covname + covSuffix, premium.floatValue());
                    }
                    premium = getFloat(covname).doubleValue();
                    // With Covap, CL and CM move into AP unrounded and their own fields become 0.
                    // flagAP is true when AP was already nonzero before this share. AP is then
                    // rounded and added to the total.
                    if (my.Covap.isSelected() && (covname.equals("CL") || covname.equals("CM"))) {
                        Boolean flagAP = getFloat("AP") != 0;
                        setPolicyFloat("AP", getFloat("AP") + premiumNoRound.floatValue());
                        setPolicyFloat(covname, 0f);
                        if (flagAP) {
                            Double premiumAP = Math.round((getFloat("AP").doubleValue())) * 1.0;
                            setPolicyFloat("AP", premiumAP.floatValue());
                            total += premiumAP;
                            storeFac(covname, "_AP", premiumAP, hmFac);
                        }
                        if (covname.equals("CL")) {
                            // The unrounded CL and CM amounts are kept in AV2F and TT2F.
                            setPolicyFloat("AV2F", premiumNoRound.floatValue());
                        } else {
                            setPolicyFloat("TT2F", premiumNoRound.floatValue());
                        }

                    } else if (!covname.equals("UM") && !covname.equals("AP")) {
                        total += premium;
                    }
                    if (premium != 0 && (covname.equals("BI") || covname.equals("TP"))) {
                        JComboBox cblimit = getComboBox("Ll");
                        Combohelper chlimit = (Combohelper) cblimit.getSelectedItem();
                        Double flt = chlimit.get("xBI");
                        if (flatExcess != null) {
                            flatExcess *= units;
                            Double base = premium - flatExcess;
                            storeFac(covname, "Base Excess Info: " + covname, flatExcess, hmFac);
                            storeFac(covname, "Base Non Excess Info: " + covname, base, hmFac);
                            if (premium != 0) {
                                flatExcess = flatExcess / premium;
                            }
                            policy.setNum4(flatExcess.floatValue());
                        } else if (flt != null) {
                            policy.setNum4(flt.floatValue());
                            // Percentage excess: a premium of 1000 with xBI 0.15 gives excess 150
                            // and base 850. Num4 keeps the ratio.
                            Double excess = Math.round((premium * flt)) * 1.0;
                            Double base = (premium - excess);
                            storeFac(covname, "Base Excess Info: " + covname, excess, hmFac);
                            storeFac(covname, "Base Non Excess Info: " + covname, base, hmFac);
                        }
                    } else if (premium != 0 && covname.equals("PD")) {
                        JComboBox cblimit = getComboBox("Ll");
                        Combohelper chlimit = (Combohelper) cblimit.getSelectedItem();
                        Double flt = chlimit.get("xPD");
                        if (flatExcess != null) {
                            flatExcess *= units;
                            Double base = premium - flatExcess;

                            //Factor details
                            storeFac(covname, "Base Excess Info: " + covname, flatExcess, hmFac);
                            storeFac(covname, "Base Non Excess Info: " + covname, base, hmFac);

                            if (premium != 0) {
                                flatExcess = flatExcess / premium;
                            }
                            policy.setNum4f(flatExcess.floatValue());
                        } else if (flt != null) {
                            policy.setNum4f(flt.floatValue());
                            Double excess = Math.round((premium * flt)) * 1.0;
                            Double base = premium - excess;
                            storeFac(covname, "Base Excess Info: " + covname, excess, hmFac);
                            storeFac(covname, "Base Non Excess Info: " + covname, base, hmFac);
                        }
                    }
                    System.out.println("--------------------------------------------------------------");
                }
            }
            //Show Excess details
            if (client.equals(32)) {
                // The total excess is rounded per coverage: BI × Num4 plus PD × Num4f.
                storeFac("num3", "Base Excess Info: Total ", Math.round((getFloat(policy, "BI") * getFloat(policy, "Num4"))) * 1.0 + Math.round((getFloat(policy, "PD") * getFloat(policy, "Num4f"))) * 1.0, hmFac);
                if (getFloat(policy, "Num2") > 0) {
                    storeFac("num3", "Base Min Excess: ", getFloat(policy, "Num2"), hmFac);
                } else {
                    storeFac("num3", "Base Flat Excess: ", getFloat(policy, "Num1"), hmFac);
                }
            }

            //Show MaxonGrid
            Boolean booGrid = (Boolean) my.Num5.getClientProperty("maxOngrid");
            if (booGrid != null) {
                Double Gridprem = units * Double.parseDouble(my.Num5.getText());
                Float BIprem = getFloat("TP");
                Float ABprem = getFloat("ABx") + getFloat("AB");
                Float excessGrid = Gridprem.floatValue() - BIprem - ABprem;
                // A maxOngrid of true makes the grid a floor on TP plus AB, and false makes it a
                // cap. Units 2 and Num5 500 give a grid of 1000. With TP 700 and AB 200, the
                // excess of 100 raises TP to 800 and the total by 100.
                if (booGrid && excessGrid > 0 || !booGrid && excessGrid < 0) {
                    setPolicyFloat("TP", Gridprem.floatValue() - ABprem);
                    total += excessGrid;
                }
            }


            setPolicyFloat("Units", units.floatValue());
            setPolicyFloat("TT2", total.floatValue());
            // The average is skipped at zero units to avoid dividing by zero.
            if (units != 0) {
                Double av = total / units;
                setPolicyFloat("AV2", av.floatValue());
            }

            storeFac("num3", "Base: {3}Premium", total, hmFac);

            if (multiStd != null) {
                multiStdAdd = (multiStdAdd == null) ? 0 : multiStdAdd;
                // The standard AB premium is units × (additive sum + product), e.g. 2 × (10 + 400)
                // = 820.
                multiStd = Math.round((units * (multiStdAdd + multiStd))) * 1.0;
                // For client 32 above version 1040, Num3f takes the actual AB premium instead of
                // the standard one.
                if (client != null && versionnumber != null && (client.equals(32) && versionnumber > 1040)) {
                    setPolicyFloat("Num5f", multiStd.floatValue());
                    setPolicyFloat("Num3f", getFloat(policy, "AB"));
                } else {
                    setPolicyFloat("Num5f", multiStd.floatValue());
                    setPolicyFloat("Num3f", multiStd.floatValue());
                }
                storeFac("AB", "_Standard AB", multiStd, hmFac);
            }

            // A fresh map replaces the previous run's details. The storeFac overloads without a
            // map argument write into this one.
            my.putClientProperty("ShowCalc", hmFac);
            resetSurcharge();
        }
    }

    public void storeFac(String cov, String clss, double val, Boolean boo) {
        Object obj = my.getClientProperty("ShowCalc");

        // Writes only when ShowCalc exists and boo is true.
        if (obj != null && boo) {
            storeFac(cov, clss, val, (HashMap) obj);
        }
    }

    public void storeFac(String cov, String clss, double val) {
        Object obj = my.getClientProperty("ShowCalc");

        if (obj != null) {
            storeFac(cov, clss, val, (HashMap) obj);
        }
    }

    public void storeFac(String cov, String clss, double val, HashMap hmFac) {

        if (hmFac.get("covList") == null) {
            ArrayList covList = new ArrayList();
            hmFac.put("covList", covList);
        }
        if (hmFac.get("clsList") == null) {
            ArrayList clsList = new ArrayList();
            hmFac.put("clsList", clsList);
        }
        // The "[name]" markers keep covList and clsList in first-seen order without duplicates. A
        // later call overwrites the value under "[cov][clss]".
        if (hmFac.get("[" + clss + "]") == null) {
            hmFac.put("[" + clss + "]", 1);
            ArrayList clsList = (ArrayList) hmFac.get("clsList");
            clsList.add(clss);
            hmFac.put("clsList", clsList);
        }
        if (hmFac.get("[" + cov + "]") == null) {
            hmFac.put("[" + cov + "]", 1);
            ArrayList covList = (ArrayList) hmFac.get("covList");
            covList.add(cov);
            hmFac.put("covList", covList);
        }

        hmFac.put("[" + cov + "][" + clss + "]", new Double(val));

    }

    String abxSuffix(String str) {
        // AB is stored as "ABX" when addCol lists ABX and the selected province code is not 5.
        if (str.equals("AB") && my.Province.getSelectedIndex() > -1 && ((Combohelper) my.Province.getSelectedItem()).getCode() != 5) {
            // addCol holds pairs, and only the even indices are field names.
            for (int i = 0; i < my.addCol.length; i = i + 2) {
                if (my.addCol[i].equalsIgnoreCase("ABX")) {
                    return "X";
                }
            }
        }
        return "";
    }

    String abxSuffix(Boolean flag) {
        if (!flag) {
            return "";
        }
        for (int i = 0; i < my.addCol.length; i = i + 2) {
            if (my.addCol[i].equalsIgnoreCase("ABX")) {
                return "X";
            }
        }
        return "";
    }

    public void additionalPremium() {
        if (policy != null) {
            save();
            additionalPremium(policy);
            storeFac("num3", "_Total", getFloat(policy, "TT"));
        }
    }

    void additionalPremium(Policy pol) {
        Double hold = (double) 0;
        Boolean flagUm = false;

        for (int i = 0; i < my.addCol.length; i = i + 2) {
            if (getObjectClass(my.addCol[i]).equals(Float.class)) {
                Float flt = getFloat(pol, my.addCol[i]);
                if (flt != null) {
                    hold += flt;
                }
            }

            if (my.addCol[i].equalsIgnoreCase("UM")) {
                flagUm = true;
            }
        }
        // UM is set to 0 on the policy when addCol does not list it.
        if (!flagUm) {
            pol.setUm(0f);
        }
        Double total = getFloat(pol, "TT2").doubleValue();
        Double units = getFloat(pol, "Units").doubleValue();
        total += hold;
        // TT is TT2 plus the Float fields named in addCol. AV is updated only for nonzero units.
        pol.setTt(total.floatValue());
        if (units != 0) {
            Double av = total / units;
            pol.setAv(av.floatValue());
        }
    }

    Double parse(String str, Policy pol) {
        // str must be non-empty, and "ABX" maps to the field "Abx". An empty field reads 0, and
        // non-numeric text throws NumberFormatException.
        String p1 = str.substring(0, 1).toUpperCase();
        String p2 = str.substring(1).toLowerCase();
        JTextField jtf = getTextField(p1 + p2);
        Double val = (double) 0;
        if (jtf != null) {
            String tf = jtf.getText();
            val = (tf != null && tf.length() > 0) ? Double.parseDouble(tf) : 0;
        } else if (str.equalsIgnoreCase("UM") || str.equalsIgnoreCase("ABX")) {
            Float flt = getFloat(pol, str);
            if (flt != null) {
                val = flt.doubleValue();
            }
        }
        return val;
    }
}
