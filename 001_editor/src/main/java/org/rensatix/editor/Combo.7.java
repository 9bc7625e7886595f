package org.rensatix.editor;

import demo.Components;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import org.openide.util.Lookup;

public class Combo {

    private final CustomerEditorTopComponent my;
    private String PU = "fleetLibraryPU";
    public JProgressBar progressBar;
    Progressc prog = new Progressc();
    Integer province, vehicle, client, polnum, versionnumber;
    String policynumber;
    Boolean boo44 = false, flagPopulate = false;
    EndorseObj endorseobj;
    About about = null;
    Combohelper chpolicy;
    Integer timerPart = 0;
    Boolean mTimer = false;

    class ToolsListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            System.out.println("ToolsListener " + cmd);
            if (cmd.equals("Tools")) {
                my.addLookup(cmd);
                my.addLookup("ShowCalcClose");
            } else if (cmd.equals("Search")) {
                my.addLookup(cmd);
            } else if (cmd.equals("ShowCalc")) {
                my.addLookup(cmd);
            } else if (cmd.equals("ShowBody")) {
                my.addLookup(cmd);
            } else if (cmd.equals("About")) {
                // Any earlier About window is disposed first, so at most one is open at a time.
                if (about != null) {
                    about.dispose();
                }
                about = new About();
                about.creatForm();
            } else if (cmd.equals("Fleet")) {
                // The Fleet tab opens only after the user confirms.
                if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null, "Do you really want to show Fleet tab?", "Show Fleet", JOptionPane.YES_NO_OPTION)) {
                    my.clickAction("Fleet Premiums", "Actions/Window");
                }
            } else if (cmd.equals("minDed")) {
                minDedDesc(true);
            } else if (cmd.equals("Dummy")) {
                // Series3 is false while the optional sections are rebuilt. It is set back to true
                // only when flag1 holds, so otherwise it stays false.
                my.putClientProperty("Series3", false);
                my.jPanel3.setVisible(false);
                Boolean flag1 = checkBoxes() || flagPopulate;
                if (flag1) {
                    my.jPanel3.setVisible(true);
                    // optional sections stay visible only when flagged to be kept
                    my.Optionalab.setVisible(flag1
                            && my.Optionalab.getClientProperty("keep") != null
                            && (Boolean) my.Optionalab.getClientProperty("keep"));
                    my.Optionaldiscount.setVisible(flag1
                            && my.Optionaldiscount.getClientProperty("keep") != null
                            && (Boolean) my.Optionaldiscount.getClientProperty("keep"));
                    my.Optionalendorse.setVisible(flag1
                            && my.Optionalendorse.getClientProperty("keep") != null
                            && (Boolean) my.Optionalendorse.getClientProperty("keep"));
                    my.Optionalsurcharge.setVisible(flag1
                            && my.Optionalsurcharge.getClientProperty("keep") != null
                            && (Boolean) my.Optionalsurcharge.getClientProperty("keep"));
                    my.bNew.setEnabled(flag1);
                    my.bCalc.setEnabled(flag1);
                    my.bCalc.setVisible(flag1);
                    if (my.Optionalab.isSelected() && my.Optionalab.isVisible()) {
                        // re-select to trigger its listeners
                        my.Optionalab.setSelected(false);
                        my.Optionalab.setSelected(true);
                    } else {
                        my.Optionalabtext.setText("");
                        my.Optionalabprm.setText("");
                    }
                    if (my.Optionaldiscount.isSelected() && my.Optionaldiscount.isVisible()) {
                        fireAction(my.Discountcalc, "");
                    }
                    if (my.Optionalendorse.isSelected() && my.Optionalendorse.isVisible()) {
                        fireAction(my.Endorsecalc, "");
                    } else if (boo44) {
                        boo44 = false;
                        default44();
                    }
                    if (my.Optionalsurcharge.isSelected() && my.Optionalsurcharge.isVisible()) {
                        fireAction(my.Surchargecalc, "");
                    }
                    Boolean flag11 = my.tfRecord.getText().length() > 0 && flag1;
                    my.bUpdate.setEnabled(flag11 && my.Record.getSelectedIndex() > -1);
                    // client 32 never has its note list shown or refreshed here.
                    if (client != 32) {
                        enableNote(my.Note1.getItemCount() > 0
                                && my.Clss.getSelectedIndex() > -1 && my.Clss.getItemCount() > 1);
                    }
                    // While a record is being populated, the additional premium and the
                    // calculation and body panels are not refreshed.
                    if (!flagPopulate) {
                        additionalPremium();
                        my.addLookup("ShowCalcUpdate");
                        my.addLookup("ShowBodyUpdate");
                    }
                    my.putClientProperty("Series3", true);
                }
            }
        }
    }

    void minDedDesc(Boolean boo) {
        String str = "";

        if (my.Dr.isVisible() && my.Rg.isVisible() && my.Dr.getSelectedIndex() > -1) {
            Combohelper ch = (Combohelper) my.Dr.getSelectedItem();
            try {
                Integer display = Integer.parseInt(ch.getDisplay());
                if (display.intValue() == 0) {
                    str += "DR=0, Min CL CM ded of 2500. ";
                    // Any display value that is not numeric skips this rule without an error.
                    if (boo && !mTimer) {
                        minDed(my.Ddcl, 2500);
                        minDed(my.Ddcm, 2500);
                    }
                }
            } catch (NumberFormatException e) {
            }
        }

        // Any group that is hidden, unselected or not numeric stays 0, which is below every
        // threshold.
        Integer RG = 0;
        Integer RGCL = 0;
        Integer RGCM = 0;
        if (my.Rg.getSelectedIndex() > -1 && my.Rg.isVisible()) {
            Combohelper ch = (Combohelper) my.Rg.getSelectedItem();
            try {
                RG = Integer.parseInt(ch.getDisplay());
            } catch (NumberFormatException e) {
            }
        }
        if (my.Rgcl.getSelectedIndex() > -1 && my.Rgcl.isVisible()) {
            Combohelper ch = (Combohelper) my.Rgcl.getSelectedItem();
            try {
                RGCL = Integer.parseInt(ch.getDisplay());
            } catch (NumberFormatException e) {
            }
        }

        if (my.Rgcm.getSelectedIndex() > -1 && my.Rgcm.isVisible()) {
            Combohelper ch = (Combohelper) my.Rgcm.getSelectedItem();
            try {
                RGCM = Integer.parseInt(ch.getDisplay());
            } catch (NumberFormatException e) {
            }
        }
        String newcost = (String) my.getClientProperty("newcost");
        Boolean bCost = false;
        try {
            // A cost that is not a whole number, or is missing, counts as below 100000 instead of
            // failing.
            bCost = newcost != null && !newcost.isEmpty() && Integer.parseInt(newcost) >= 100000;
        } catch (NumberFormatException e) {
        }
        Integer minDedcl = 0, minDedcm = 0;
        // The cost rule takes precedence: at or above 100000 both minimums are 5000 and the CL and
        // CM rating-group rules below are skipped.
        if (bCost) {
            minDedcl = 5000;
            minDedcm = 5000;
            str += "Cost>=100k, min CL CM ded " + minDedcl + ". ";
        } else if (RG.intValue() >= 20) {
            minDedcm = 1000;
            minDedcl = 1000;
            str += "RG>=20, min CL CM ded " + minDedcl + ". ";
        }
        // These per-coverage rules run after the RG>=20 rule and replace its value. For example,
        // RG=25 with CL RG=47 gives a CL minimum of 500 and a CM minimum of 1000.
        if (RGCL.intValue() >= 50 && !bCost) {
            minDedcl = 1000;
            str += "CL RG>=50, min CL ded " + minDedcl + ". ";
        } else if (RGCL.intValue() >= 45 && !bCost) {
            minDedcl = 500;
            str += "CL RG>=45, min CL ded " + minDedcl + ". ";
        }

        // When boo is false or mTimer is set, the deductibles are left alone and only the
        // description text is rebuilt.
        if (boo && !mTimer) {
            minDed(my.Ddcl, minDedcl);
        }

        if (RGCM.intValue() >= 50 && !bCost) {
            minDedcm = 1000;
            str += "CM RG>50, min CM ded " + minDedcm + ". ";
        } else if (RGCM.intValue() >= 45 && !bCost) {
            minDedcm = 500;
            str += "CM RG>45, min CM ded " + minDedcm + ". ";
        }
        if (boo && !mTimer) {
            minDed(my.Ddcm, minDedcm);
        }

        if (my.Clss.isVisible() && my.Clss.getSelectedIndex() > -1) {
            Combohelper ch = (Combohelper) my.Clss.getSelectedItem();
            if (!ch.getDesc().isEmpty()) {
                str += my.lbLl1.getText() + " " + ch.getDesc() + ". ";
            }
            // Only for client 32, and only for class codes 11 to 13, is Br forced to the listed
            // territory. While mTimer is set, just the note is shown.
            if (client == 32 && my.Br.isVisible() && (ch.getCode() == 11 || ch.getCode() == 12 || ch.getCode() == 13)) {
                str += "Class 61-63 use RT 01. ";
                if (!mTimer) {
                    populateComboBoxString("Br", "01  - METROPOLITAN TORONTO DISTRICT ");
                }
            }
        }

        if (my.Covap.isSelected()) {
            str += "AP Disc. ";
        }
        my.lbMake.setText(str.trim());
        my.lbMake.setEnabled(true);
        my.lbMake.setVisible(true);
    }

    void default44() {
        String limit = "";
        if (my.Limitall.getSelectedIndex() > -1) {
            limit = my.Limitall.getSelectedItem().toString();
        } else {
            if (my.Ll.getSelectedIndex() > -1) {
                limit = my.Ll.getSelectedItem().toString();
            } else {
                return;
            }
        }

        // The limit text must be in the default locale's currency format with no decimals. In a US
        // locale, "$1,000,000" parses to 1000000. If parsing fails the limit becomes "0".
        NumberFormat formatnum = NumberFormat.getCurrencyInstance();
        formatnum.setMaximumFractionDigits(0);
        formatnum.setMinimumFractionDigits(0);

        Long cost = 0L;
        try {
            cost = (Long) formatnum.parse(limit);
        } catch (ParseException ex) {
        }
        limit = cost.toString();

        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.all").setParameter("client", client).setParameter("version", getSubversion()).setParameter("province", province).setParameter("vehicle", vehicle).setParameter("series", 3).setParameter("name", "Endorse").getResultList();
        Boolean boo = true;
        for (Components c : resultList) {
            String desc = c.getDisplay();
            // This is a substring match, so the first 44R component whose display contains the
            // limit digits wins.
            if (desc.indexOf("44R") > -1 && desc.indexOf(limit) > -1) {
                my.Optionalendorsetext.setText(c.getDescription());
                my.Optionalendorse.setSelected(true);
                boo = false;
                break;
            }
        }

        // If no component matches, both the endorsement text and its premium are cleared.
        if (boo) {
            my.Optionalendorsetext.setText("");
            my.Optionalendorseprm.setText("");
        }
    }

    void updateModifier(boolean flag) {

        if (!flag || polnum == null) {
            return;
        }
        // Review runs on a worker thread so the editor stays responsive. done() does nothing, so
        // no result comes back to the UI.
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            public Void doInBackground() {
                System.out.println("Combo: polnum: " + polnum + " version: " + versionnumber + " PU:" + PU);
                Review tk = new Review(client, polnum, versionnumber, PU);
                tk.process();
                tk.Details();
                return null;
            }

            @Override
            public void done() {
            }
        };
        worker.execute();

    }

    /*
     selects in each rating group combo the highest value not above the price's group
     */
    void rgChange(Boolean flag) {
        if (!flag) {
            return;
        }
        Combohelper ch = (Combohelper) my.Price.getSelectedItem();
        Integer rgSelected, rgSelectedIndx;

        // The price's description and every option's text must parse as integers, or this throws
        // NumberFormatException.
        Integer rgSource = Integer.parseInt(ch.getDesc());
        // Combos with one item or none are left untouched.
        if (my.Rg.getItemCount() > 1) {
            rgSelected = 0;
            rgSelectedIndx = -1;
            for (int i = 0; i < my.Rg.getItemCount(); i++) {
                Combohelper ch2 = (Combohelper) my.Rg.getItemAt(i);
                Integer rgTarget = Integer.parseInt(ch2.toString());
                // This picks the largest option not above the price's group. With price 23 and
                // options 10, 20, 25, it picks 20. Options of 0 or less are never picked. If
                // nothing qualifies, the index is -1 and the selection is cleared.
                if (rgSource >= rgTarget && rgTarget.intValue() > rgSelected.intValue()) {
                    rgSelected = rgTarget;
                    rgSelectedIndx = i;
                }
            }
            my.Rg.setSelectedIndex(rgSelectedIndx);
        }
        if (my.Rgcl.getItemCount() > 1) {
            rgSelected = 0;
            rgSelectedIndx = -1;
            for (int i = 0; i < my.Rgcl.getItemCount(); i++) {
                Combohelper ch2 = (Combohelper) my.Rgcl.getItemAt(i);
                Integer rgTarget = Integer.parseInt(ch2.toString());
                if (rgSource >= rgTarget && rgTarget.intValue() > rgSelected.intValue()) {
                    rgSelected = rgTarget;
                    rgSelectedIndx = i;
                }
            }
            my.Rgcl.setSelectedIndex(rgSelectedIndx);
        }

        if (my.Rgdc.getItemCount() > 1) {
            rgSelected = 0;
            rgSelectedIndx = -1;
            for (int i = 0; i < my.Rgdc.getItemCount(); i++) {
                Combohelper ch2 = (Combohelper) my.Rgdc.getItemAt(i);
                Integer rgTarget = Integer.parseInt(ch2.toString());
                if (rgSource >= rgTarget && rgTarget.intValue() > rgSelected.intValue()) {
                    rgSelected = rgTarget;
                    rgSelectedIndx = i;
                }
            }
            my.Rgdc.setSelectedIndex(rgSelectedIndx);
        }
        if (my.Rgab.getItemCount() > 1) {
            rgSelected = 0;
            rgSelectedIndx = -1;
            for (int i = 0; i < my.Rgab.getItemCount(); i++) {
                Combohelper ch2 = (Combohelper) my.Rgab.getItemAt(i);
                Integer rgTarget = Integer.parseInt(ch2.toString());
                if (rgSource >= rgTarget && rgTarget.intValue() > rgSelected.intValue()) {
                    rgSelected = rgTarget;
                    rgSelectedIndx = i;
                }
            }
            my.Rgab.setSelectedIndex(rgSelectedIndx);
        }
    }

    void enableNote(Boolean flag) {
        my.Note1.setVisible(flag);
        my.lbNote1.setVisible(flag);
        my.Note1.setEnabled(flag);
        my.lbNote1.setEnabled(flag);
        if (!flag) {
            return;
        }

        Combohelper ch, ch1, ch2;
        ch = (Combohelper) my.Clss.getSelectedItem();
        if (ch == null) {

            return;
        }
        Integer clssRequired = ch.getCode();
        // The current note is saved before the refill so it can be reselected if the new class
        // still offers it.
        ch = (Combohelper) my.Note1.getSelectedItem();
        // Listeners are detached so that clearing and refilling Note1 does not fire note actions
        // for intermediate selections.
        removeActionlistenersCombo(my.Note1, false);

        // refill Note1 with the notes of the selected class
        my.Note1.removeAllItems();

        // Note2 holds every note, and each note's description is the class code it belongs to.
        for (int i = 0; i < my.Note2.getItemCount(); i++) {
            ch2 = (Combohelper) my.Note2.getItemAt(i);
            Integer clss = Integer.parseInt(ch2.getDesc());
            if (clss.equals(clssRequired)) {
                ch1 = new Combohelper(ch2.getCode(), ch2.getDisplay(), ch2.getDesc(), false);
                my.Note1.addItem(ch1);
            }
        }
        for (int i = 0; i < my.Note1.getItemCount(); i++) {
            ch2 = (Combohelper) my.Note1.getItemAt(i);
            if (ch == null) {
                continue;
            }
            if (ch.equals(ch2)) {
                my.Note1.setSelectedIndex(i);
                break;
            }
        }

        // Listeners are reattached only after the final selection is in place.
        removeActionlistenersCombo(my.Note1, true);
    }

    /**
     * Listeners are called directly with event id 0 instead of clicking, so the checkbox's
     * selected state does not change.
     */
    void fireAction(JCheckBox cb, Boolean flag) {
        if (!flag) {
            return;
        }
        ActionListener[] cbActions = cb.getActionListeners();
        for (int i = 0; i < cbActions.length; i++) {
            cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0, cb.getActionCommand()));
        }
    }

    void fireAction(JButton cb, String str) {
        // An empty command falls back to the component's own action command.
        str = str.length() == 0 ? cb.getActionCommand() : str;
        ActionListener[] cbActions = cb.getActionListeners();
        for (int i = 0; i < cbActions.length; i++) {
            cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0, str));
        }
    }

    void fireAction(JComboBox cb, String str) {
        str = str.length() == 0 ? cb.getActionCommand() : str;
        ActionListener[] cbActions = cb.getActionListeners();
        for (int i = 0; i < cbActions.length; i++) {
            cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0, str));
        }
    }
    Boolean frmFleet = false;

    class VersionListener implements ActionListener {

        String cmd;
        JComboBox cb;

        @Override
        public void actionPerformed(ActionEvent e) {
            cmd = e.getActionCommand();
            if (e.getSource() instanceof JComboBox) {
                cb = (JComboBox) e.getSource();
                if (cmd.equals("Policysource")) {
                    // The progress indicators are shown now, and the rest of the work is queued
                    // with invokeLater so they can paint first.
                    progressBar.setVisible(true);
                    my.lbHeadingsource.setVisible(true);
                    if (cb.getSelectedIndex() > -1) {
                        prog.setVisible(true);
                        prog.setAlwaysOnTop(true);
                    }
                }

                // run() reads the cmd and cb fields when it executes, so it sees the values from
                // the most recent event.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        String hold;
                        Integer pol;
                        if (cmd.equals("Policysource") && cb.getSelectedIndex() > -1) {
                            chpolicy = (Combohelper) cb.getSelectedItem();
                            // When lockPolicy returns true, the policy is not loaded. The progress
                            // display is reset, the version goes back to the first entry, and
                            // population is cancelled.
                            if (lockPolicy(cb)) {
                                progressBar.setVisible(false);
                                my.lbHeadingsource.setVisible(false);
                                my.Versionsource.setSelectedIndex(0);
                                prog.setVisible(false);
                                getUserID();
                                timerPart = 99;
                                flagPopulate = false;

                            } else {
                                pol = chpolicy.getCode();
                                Integer in = Integer.parseInt(chpolicy.getlink("Version"));
                                Combohelper ch1 = new Combohelper(in, "" + in, false);
                                versionnumber = in;
                                policynumber = chpolicy.getlink("Policynumber");
                                // The version must be set on endorseobj before the policy field
                                // triggers the load below.
                                endorseobj.setVersion(PU, client, versionnumber);
                                my.Versionsource.setSelectedItem(ch1);

                                hold = setFormfleet();

                                // tfPolicy is briefly shown and focused so that a synthetic Enter
                                // key release makes its key listeners load this policy. It is then
                                // hidden again.
                                my.tfPolicy.setText(pol.toString());
                                my.tfPolicy.setVisible(true);
                                my.tfPolicy.requestFocus();

                                my.tfPolicy.dispatchEvent(new KeyEvent(my.tfPolicy, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, 'H'));
                                my.tfPolicy.setVisible(false);
                                // Reselecting the same province still fires the combo's action
                                // listeners, so province-dependent data is refreshed for the
                                // loaded policy.
                                my.Province.setSelectedIndex(my.Province.getSelectedIndex());
                                my.addLookup("Menu1");

                                my.addLookup("updateReports");
                                my.addLookup("closeTools");
                                my.addLookup("ShowCalcClose");
                                my.addLookup(hold);

                            }
                            prog.setVisible(false);
                        } else if (cmd.equals("Versionsource")) {

                            Combohelper ch = (Combohelper) cb.getSelectedItem();
                            Integer in = ch.getCode();
                            versionnumber = in;
                            Integer inpolicy = 0;
                            if (chpolicy != null) {
                                inpolicy = Integer.parseInt(chpolicy.getlink("Version"));
                            }
                            // Choosing the loaded policy's own version (non-zero) reloads the
                            // policy list and reselects that policy. Any other version clears the
                            // current policy and resets the form for a new search.
                            if (in.intValue() == inpolicy.intValue() && in.intValue() != 0) {
                                if (inpolicy.intValue() > 0) {
                                    initPolicy(my.Policysource, true, in);
                                    // Listeners are off during the reselect so this listener is
                                    // not re-entered.
                                    toggleListeners(false);
                                    my.Policysource.setSelectedItem(chpolicy);
                                    toggleListeners(true);
                                }

                            } else {
                                if (my.Policysource.getSelectedIndex() > -1) {
                                    my.addLookup("initAlltc");
                                }
                                my.sendkeyevent();
                                chpolicy = null;
                                initPolicy(my.Policysource, true, in);
                                toggleListeners(false);
                                my.Versionsource.setSelectedItem(ch);
                                toggleListeners(true);

                                my.bSearch.setVisible(false);
                                my.jPanel9.setVisible(true);
                            }
                        } else if (cmd.equals("Record")) {

                            if (my.Record.getSelectedIndex() > -1) {
                                Combohelper ch = (Combohelper) cb.getSelectedItem();
                                my.tfRecord.setText(ch.getDisplay());
                                my.bPopulate.setVisible(true);
                                my.bPopulate.setEnabled(true);
                                my.bDelete.setVisible(true);
                                my.bDelete.setEnabled(true);
                                // Update is available only when New is enabled.
                                my.bUpdate.setEnabled(my.bNew.isEnabled());
                            } else {
                                my.bPopulate.setEnabled(false);
                                my.bDelete.setEnabled(false);
                                my.bUpdate.setEnabled(false);
                            }

                        }
                    }//run
                });
            }
        }
    }

    List<Components> Restrictfleet = new ArrayList<Components>();

}
