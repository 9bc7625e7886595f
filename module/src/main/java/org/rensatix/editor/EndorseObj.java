/*
 * Manages four optional pricing sections of an editor form: list-based discounts, list-based
 * endorsements, surcharge drop-downs and check boxes, and optional accident-benefit check boxes.
 * Ticking a section's toggle reaches PolicyItemListener, which loads that section's rows from
 * component queries and then fires the section's calc button. OptionalListener then parses the
 * section's saved text field back into control selections. Selection listeners and the process
 * methods price the choices from Policy getters, write a pipe-delimited summary text, and hand
 * factors to storeFactors or storeFac. Listeners are detached while the code changes controls
 * itself, and loadInfo rebuilds the summary panel after each pass.
 */
package org.rensatix.editor;

import demo.Components;
import demo.Policy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.util.Exceptions;
import org.rensatix.tools.Combohelper;

public class EndorseObj 
{
  /**
   * Assigned once in the constructor; every control read or changed by this class is reached
   * through this field.
   */
  CustomerEditorTopComponent my;
  String name = "";
  /**
   * client and version are the keys for every component query, and client 32 with version at most
   * 1040 hides the extended accident-benefit boxes.
   */
  Integer client;
  Integer version;
  String PU;
  /**
   * Backs the Endorse list; loadEndorse fills it with Combohelper rows that carry Premium,
   * Description, Rule, Group and Label.
   */
  DefaultListModel dlm = new DefaultListModel();
  /**
   * Backs the Discountopt list; loadDiscount fills it with the same kind of rows, but without
   * Label.
   */
  DefaultListModel dlm2 = new DefaultListModel();
  Integer yr = 2012;
  DocumentListener dl;
  /**
   * Rows of three strings: a code, a number and a group number, in the shape findGroup expects.
   * For example, findGroup(typeg, 4) matches the "IN" row and returns 3.
   */
  String typeg[][] = {{"MR", "1", "2"}, {"CR", "2", "2"}, {"CM", "3", "3"}, {"IN", "4", "3"},
                            {"MC", "5", "2"}, {"SV", "6", "2"}, {"AT", "7", "2"}, {"MH", "8","2"},
                            {"CU", "9", "2"}, {"CT", "10", "2"}, {"TX", "11", "2"}, {"AM", "12", "2"},
                            {"SC", "13", "3"}, {"PU", "14", "3"}, {"EM", "15", "3"}, {"GO", "16", "3"}};
  /**
   * Maps an accident-benefit key to a Policy getter name; getOptionalabpremium uses this getter in
   * place of an "AB" coverage. Keys that are not listed fall back to "Num5f".
   */
  String optional[][] = {{"I06", "Num3f"}, {"I08", "Num3f"}, {"I10", "Num3f"}, {"Car", "Num5f"}, {"Cgi", "Num5f"}, 
                         {"Med", "Num5f"}, {"Mat", "Num5f"}, {"Mma", "Num5f"}, {"Ial", "Num5f"}, {"Inc", "Num5f"},
                         {"I04", "Num3f"}, {"Kee", "Num5f"}, {"Non", "Num3f"}, {"Cat", "Num3f"}, {"Kec", "Num3f"}, 
                         {"D25", "Num3f"}, {"D50", "Num3f"}, {"F06", "Num3f"}, {"F08", "Num3f"}, {"Edu", "Num3f"}, 
                         {"Vis", "Num3f"}, {"Eff", "Num3f"}, {"Cde", "Num3f"}, {"Cto", "Num3f"}, {"Iyo", "Num3f"}, 
                         {"Imi", "Num3f"}, {"Iol", "Num3f"}, {"Cd1", "Num3f"}, {"Cd2", "Num3f"}};
  /**
   * Filled from the optional table in the constructor and never cleared, unlike the maps below,
   * which are rebuilt on each load.
   */
  HashMap hmOptionalab2;
  /**
   * Filled by loadOptionalab with two kinds of entry: a key plus optional suffix mapped to an
   * Integer code (for example "I06" or "I06x"), and a field name plus code mapped to text (for
   * example "Label5", "Code35", "Code45").
   */
  HashMap hmOptionalab;
  /**
   * Surcharge factors keyed by coverage prefix plus zero-based position, for example "Ca2" or
   * "G11"; rebuilt by loadSurcharge and read by getSurchargefactor.
   */
  HashMap hmSurcharge;
  /**
   * hmEndorse and hmDiscount hold the group letters already claimed during one selection pass.
   * Each is cleared at the start of its listener, so the check only compares rows within the
   * current selection.
   */
  HashMap hmEndorse;
  HashMap hmDiscount;
  /**
   * Query helper used by every loader; setHashmap passes its map straight through to it.
   */
  Jersey jersey = new Jersey();
  /**
   * Only updates the query keys; the loaded lists and maps keep their old content until the next
   * load call.
   */
  void setVersion(String PU, Integer clnt, Integer ver)
  {
    this.PU = PU;
    this.version = ver;
    this.client = clnt;
  }
  /**
   * Delegates to jersey; nothing in this class keeps the map.
   */
  public void setHashmap(HashMap hm)
  {
    jersey.setHashmap(hm);
  }
  /**
   * Wires each section toggle to PolicyItemListener and each calc button to OptionalListener, then
   * starts with every section hidden. The list selection listeners are not attached here;
   * loadDiscount and loadEndorse attach them after filling the models.
   */
  public EndorseObj(String pu, Integer clnt, Integer ver, CustomerEditorTopComponent endorse2frame)
  {
    this.my = endorse2frame; 
    this.PU = pu;
    this.version = ver;
    this.client = clnt;
    System.out.println("EndorseObj: Initialize once only");
    this.my.Discountopt.setModel(dlm2);
    my.Optionaldiscount.addItemListener(new PolicyItemListener());
    my.Discountcalc.addActionListener(new OptionalListener());
    showDiscount(false);
    my.Endorse.setModel(dlm);
    my.Optionalendorse.addItemListener(new PolicyItemListener());
    my.Endorsecalc.addActionListener(new OptionalListener());
    showEndorse(false);
    hmOptionalab2 = new HashMap();
    hmOptionalab = new HashMap();
    hmSurcharge = new HashMap();
    hmEndorse = new HashMap();
    hmDiscount = new HashMap();
    my.Optionalsurcharge.addItemListener(new PolicyItemListener());
    my.Surchargecalc.addActionListener(new OptionalListener());
    showSurcharge(false);
    my.Optionalab.addItemListener(new PolicyItemListener());
    my.Optionalabcalc.addActionListener(new OptionalListener());
    showOptionalabAll(false);
    my.Info.setVisible(false);

    // The calc buttons are hidden and disabled, but they still work: fireAction calls their
    // listeners directly, whatever their visible or enabled state.
    my.Discountcalc.setVisible(false);
    my.Endorsecalc.setVisible(false);
    my.Surchargecalc.setVisible(false);
    my.Optionalabcalc.setVisible(false);

    my.Discountcalc.setEnabled(false);
    my.Endorsecalc.setEnabled(false);
    my.Surchargecalc.setEnabled(false);
    my.Optionalabcalc.setEnabled(false);

    my.Discountdummy.setText( "No Discount" );
    // Copies every key/getter pair into hmOptionalab2. A duplicate key would keep its last value.
    for (int i = 0; i < optional.length; i++)
    {
      hmOptionalab2.put(optional[i][0], optional[i][1]);
    }
  }
  /**
   * Recomputes the discount selection each time the Discountopt selection settles. It drops rows
   * whose group letters clash with an earlier selected row, passes each kept row's premium to
   * storeFactors, and writes the descriptions as "|d1|d2|" into Optionaldiscounttext.
   */
  class DiscountListSelectionListener implements ListSelectionListener 
  {
    public void valueChanged(ListSelectionEvent e) 
    {
      // Ignore extra messages.
      if (e.getValueIsAdjusting() == true) return;
      // storeFactors accumulates into item 0 of this combo, so the combo is reset to a single
      // fresh Combohelper before any row is added.
      my.Discount.removeAllItems();
      my.Discount.addItem(new Combohelper());
      my.Discount.setEnabled(true);
      String text = "";
      Float premiumtotal = 0.0f;
      hmDiscount.clear();
      
    // The listener is detached first, because removeSelectionInterval below would otherwise
    // re-enter this method in the middle of the loop.
    toggleActionlisteners(my.Discountopt, false);
      for(int i = 0; i < dlm2.getSize(); i++)
      {
        if(my.Discountopt.isSelectedIndex(i))
        {
          String hold = "";
          Float premium = 0.0f;
          Combohelper ch = (Combohelper)dlm2.elementAt(i);
          String grp = ch.getlink("Group");
          String cov = "";
          // Each character of Group is one group letter. If any letter was already claimed by a
          // lower-index selected row, cov ends non-empty. For example, row 0 with group "AB"
          // claims A and B, so a later row with group "B" is deselected.
          for(int j = 0; j < grp.length(); j++) //check grouping
          {
            cov = (String)hmDiscount.get(grp.substring(j,j+1));
            if((cov!= null) && (cov.length() > 0)) break;
            }
          if((cov != null) && (cov.length() != 0))
          {
            my.Discountopt.removeSelectionInterval(i, i);
          }
          else
          {
            // No clash was found, so this row claims all of its letters. An empty Group claims
            // nothing and never clashes.
            for(int j = 0; j < grp.length(); j++) //check grouping
            {
              cov = grp.substring(j,j+1);
              hmDiscount.put(cov, cov);
              }
            premium = ch.get("Premium").floatValue();
            String rule = ch.getlink("Rule");
            // When there is no policy, the premium stays at the row's raw value, and storeFactors
            // is skipped.
            Policy pol = my.getCombo().getPolicy();
            if(pol != null)
            {
              // storeFactors receives the row's raw premium before the multiplier is applied, so
              // the combo factors use the per-row rate and not the scaled amount.
              storeFactors(my.Discount, ch.getlink("Description"), rule, premium);
              Float multiplier = 0.0f;
              // Each rule selects which Policy totals scale the row premium. getFloat turns a name
              // such as "TT2F" into a call to getTt2f() and returns 0 on any failure.
              if(rule.equals("1"))
              {
                multiplier = getFloat(pol, "TT2") - getFloat(pol, "CM") - getFloat(pol, "SP") - getFloat(pol, "TT2F");
              }
              else if(rule.equals("2"))
              {
                multiplier = getFloat(pol, "TT2");
              }
              else if(rule.equals("3"))
              {
                multiplier = getFloat(pol, "CM") + getFloat(pol, "TT2F");
              }
              else if(rule.equals("4"))
              {
                multiplier = getFloat(pol, "AB");
              }
              else if(rule.equals("5"))
              {
                multiplier = getFloat(pol, "TT2") - getFloat(pol, "CL") - getFloat(pol, "AV2F") - 
                             getFloat(pol, "CM") - getFloat(pol, "SP") - getFloat(pol, "TT2F");
              }
              else if(rule.equals("6"))
              {
                multiplier = getFloat(pol, "CL") + getFloat(pol, "AV2F");
              }
              else if(rule.equals("7"))
              {
                multiplier = getFloat(pol, "CM") + getFloat(pol, "SP") + getFloat(pol, "TT2F");
              }
              else if(rule.equals("8"))
              {
                // The double negation comes to CL + AV2F + CM + SP + TT2F.
                multiplier =  - (-getFloat(pol, "CL") - getFloat(pol, "AV2F") - 
                            getFloat(pol, "CM") - getFloat(pol, "SP") - getFloat(pol, "TT2F"));
              }
              else if(rule.equals("10"))
              {
                multiplier = getFloat(pol, "BI") + getFloat(pol, "PD") + 
                             getFloat(pol, "TP") + getFloat(pol, "SA") +  getFloat(pol, "UA");
              }
              else  // any other rule uses the policy units
              {
                // Rule 9 has no branch of its own here, so it also lands on Units.
                multiplier = getFloat(pol, "Units");
              }  
              premium *= multiplier;
            }
            hold = "|" + ch.getlink("Description");
          }
          text = text + hold;
          premiumtotal += premium;
        }
      }
      
      // A non-empty result gets a closing bar, giving "|a|b|". The Discountcalc branch of
      // OptionalListener matches descriptions back against this text.
      text = text.isEmpty() ? text : text + "|";
      if (premiumtotal != 0) {premiumtotal = Math.round(Math.abs(premiumtotal)) * premiumtotal/Math.abs(premiumtotal);}
      my.Optionaldiscounttext.setText(text);
      // The discount amount field is blanked; the pass only shows descriptions and passes factors
      // on through the Discount combo.
      my.Optionaldiscountprm.setText("");
    // The discount variant must be used when re-attaching the listener; the plain JList overload
    // would attach the endorsement listener to this list.
    toggleActionlistenersdiscount(my.Discountopt, true);
      loadInfo();
    }
  }
  /**
   * The first column is a rule number, and the remaining columns are the coverages that
   * storeFactors updates for that rule. Rules 9 and 4 are also used by processSurcharge.
   */
  String covfac[][] = {{"1", "UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "CL", "AP", "PHPD", "PHBI"},
                       {"2", "UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "CL", "CM", "SP", "AP", "PHPD", "PHBI"},
                       {"3", "CM"},
                       {"4", "AB"},
                       {"5", "UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "PHPD", "PHBI"},
                       {"6", "CL"},
                       {"7", "CM", "SP"},
                       {"8", "CL", "CM", "SP", "AP"},
                       {"9", "UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "CL", "PHPD", "PHBI"},
                       {"10", "UA", "BI", "PD", "SA", "TP"}};
  /**
   * For the covfac row that matches rule, it adds premium to the discount of each coverage the
   * combo reports as active. Results accumulate in item 0 of cb. desc is not read. A rule with no
   * covfac row changes nothing.
   */
  void storeFactors(JComboBox cb, String desc, String rule, Float premium)
  {
    Combohelper ch = (Combohelper)cb.getItemAt(0);
    for (int i = 0; i < covfac.length; i++) //every rule
    {
      if(!covfac[i][0].equals(rule)) continue;
      for (int j = 1; j < covfac[i].length; j++)  //every coverage within the rule
      {
        if(my.getCombo().isActiveCov(covfac[i][j])) //if the coverage is active
        {
          Double discountfactor = (Double)ch.get(covfac[i][j]);
          // The stored factor is 1 + discount. For example, an existing 1.10 with premium 0.05
          // becomes 1.15, and a missing factor with premium -0.10 becomes 0.90.
          Double discount = (discountfactor == null) ? 0.0 : discountfactor - 1;
          discount += premium;
          discountfactor = 1+discount;
          // Besides the factor, each coverage gets an empty link, a coverage entry naming itself
          // and an "_Additive" value of 0, all keyed by the coverage name.
          ch.addlink(covfac[i][j], ""); //coverage name
          ch.add(covfac[i][j] + "", discountfactor.doubleValue());
          ch.addcov(covfac[i][j], covfac[i][j]);
          ch.add(covfac[i][j] + "_Additive", 0.0);
        }
      }
      // Only the first row whose rule matches is used.
      break;
    }
  }
        
  /**
   * Looks up the "Subversion" component of series 3 for the given province and vehicle. It returns
   * the first row's initindex, or the current version when the query returns no rows.
   */
  Integer getSubversion(Integer prov, Integer veh)
  {
    Integer subversion = version;
    List<Components> resultList2 = jersey.getQuery(Components.class, "Components.series.province.vehicle.name", 
                                                  "client", client,
                                                  "version", version,
                                                  "province", prov,
                                                  "vehicle", veh,
                                                  "series", 3,
                                                  "name", "Subversion");
    // Only the first result is used; any further rows are ignored.
    for (Iterator<Components> it2 = resultList2.iterator(); it2.hasNext();)
    {
      Components c2 = it2.next();
      subversion = c2.getInitindex();
      break;
    }    
    return subversion;
  }
        
  /**
   * Recomputes the endorsement selection each time the Endorse list settles, using the same
   * group-clash rule as the discount listener. It scales each row by its rule's multiplier and
   * clamps some rules. It writes descriptions, a rounded total and newline-joined labels.
   */
  class EndorseListSelectionListener implements ListSelectionListener 
  {
    public void valueChanged(ListSelectionEvent e) 
    {
      // Ignore extra messages.
      if (e.getValueIsAdjusting() == true) return;
      String text = "";
      String text2 = "";
      Float premiumtotal = 0.0f;
      hmEndorse.clear();
      
    // The listener is detached so that removeSelectionInterval inside the loop cannot re-enter it;
    // it is re-attached at the end.
    toggleActionlisteners(my.Endorse, false);
      for(int i = 0; i < dlm.getSize(); i++)
      {
        if(my.Endorse.isSelectedIndex(i))
        {
          String hold = "";
          String hold2 = "";
          Float premium = 0.0f;
          Combohelper ch = (Combohelper)dlm.elementAt(i);
          String grp = ch.getlink("Group");
          String cov = "";
          for(int j = 0; j < grp.length(); j++) //check grouping
          {
            cov = (String)hmEndorse.get(grp.substring(j,j+1));
            if((cov != null) && (cov.length() > 0)) break;
          }
          // A row whose group letter is already claimed is deselected and adds neither text nor
          // premium.
          if((cov != null) && (cov.length() != 0))
          {
            my.Endorse.removeSelectionInterval(i, i);
          }
          else
          {
            for(int j = 0; j < grp.length(); j++) //check grouping
            {
              cov = grp.substring(j,j+1);
              hmEndorse.put(cov, cov);
            }
            premium = ch.get("Premium").floatValue();
            String rule = ch.getlink("Rule");
            Policy pol = my.getCombo().getPolicy();
            if(pol != null)
            {
              Float multiplier = 0.0f;
              // Rule 1 leaves the multiplier at 0, so the row adds no premium. When the vehicle
              // index is 3 or 4, it instead selects "48" in Clss.
              if(rule.equals("1"))
              {
                Integer idx = my.Vehicle.getSelectedIndex();
                if ((idx == 3) || (idx == 4))
                {
                   my.Clss.setSelectedItem("48");
                }
              }
              else if(rule.equals("2"))
              {
                multiplier = getFloat(pol, "BI") + getFloat(pol, "SA") + 
                             getFloat(pol, "TP") + getFloat(pol, "AB");
              }
              else if(rule.equals("3"))
              {
                multiplier = getFloat(pol, "PHBI");
              }
              else if(rule.equals("4"))
              {
                multiplier = getFloat(pol, "CM") + getFloat(pol, "TT2F");
              }
              else if(rule.equals("5"))
              {
                multiplier = getFloat(pol, "DC");
              }
              else if(rule.equals("6"))
              {
                multiplier = getFloat(pol, "BI") + getFloat(pol, "SA") + getFloat(pol, "TP");
              }
              else if(rule.equals("7"))
              {
                multiplier = getFloat(pol, "CM") + getFloat(pol, "TT2F") + getFloat(pol, "CL") + getFloat(pol, "AV2F");
              }
              else  // any other rule uses the policy units
              {
                multiplier = getFloat(pol, "Units");
              }  
              // The raw premium, the multiplier and the scaled result are passed to storeFac under
              // num1, num2 and num3, each keyed by the row description.
              my.getCombo().storeFac("num1", "xEndorse: " + ch.getlink("Description"), premium.floatValue());
              my.getCombo().storeFac("num2", "xEndorse: " + ch.getlink("Description"), multiplier.floatValue());
              premium *= multiplier;
              // Rule 5 is clamped to the range 5 to 25, and rule 7 has a floor of 50. For example,
              // 0.02 × 100 = 2 becomes 5 under rule 5. The clamps apply after num1 and num2 are
              // stored but before num3.
              if(rule.equals("5"))
              {
                premium = (premium < 5) ? 5 : premium;
                premium = (premium > 25) ? 25 : premium;
              }
              else if(rule.equals("7"))
              {
                premium = (premium < 50) ? 50 : premium;
              }
              my.getCombo().storeFac("num3", "xEndorse: " + ch.getlink("Description"), premium.floatValue());
            }
            hold = "|" + ch.getlink("Description");
            // Labels are joined with newlines, and their semicolons become commas.
            hold2 = "\n" + ch.getlink("Label");
            hold2 = hold2.replaceAll(";", ",");
          }
          text = text + hold;
          text2 = text2 + hold2;
          premiumtotal += premium;
        }
      }
      // Rounds the magnitude half up and then restores the sign, so halves round away from zero:
      // -12.5 becomes round(12.5) × -12.5 / 12.5 = -13. A total of zero skips the step and avoids
      // dividing by zero.
      if (premiumtotal != 0) {premiumtotal = Math.round(Math.abs(premiumtotal)) * premiumtotal/Math.abs(premiumtotal);}
      // The total is stored once more under the bare key "xEndorse:" as an int, and the same value
      // is shown in Optionalendorseprm.
      Integer intval = new Integer(Math.round(premiumtotal));
      my.getCombo().storeFac("num3", "xEndorse:", intval.intValue());
      text = text.isEmpty() ? text : text + "|";
      my.Optionalendorsetext.setText(text);
      // substring(1) drops the leading newline. When no row was kept, the client property is set
      // to null rather than to an empty string.
      text2 = text2.isEmpty() ? null : text2.substring(1);
      my.Optionalendorseprm.setText(intval.toString());
      my.putClientProperty("endorsenumber", text2);
    toggleActionlisteners(my.Endorse, true);
      loadInfo();
    }
  }
  /**
   * Handles the four section toggles. Selecting a toggle shows, enables and reloads its section,
   * then fires its calc button to restore the saved choices. Deselecting hides the section and
   * fires nothing. loadInfo runs afterward in every case.
   */
  class PolicyItemListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent e) 
    {
      Object source = e.getItemSelectable();
      Boolean flag = (e.getStateChange() == ItemEvent.SELECTED); 
      if (source == my.Optionaldiscount) 
      {
        showDiscount(flag);
        enabledDiscount(flag);
        // Reloading the list can clear the selection, which fires the selection listener and
        // overwrites this text. The text is saved and put back so that the calc branch can
        // reselect rows from it.
        String val = my.Optionaldiscounttext.getText();
        loadDiscount(flag);
        my.Optionaldiscounttext.setText(val);
        fireAction(my.Discountcalc, "", flag);
            } 
      else if (source == my.Optionalendorse) 
      {
        showEndorse(flag);
        enabledEndorse(flag);
        String val = my.Optionalendorsetext.getText();
        loadEndorse(flag);
        my.Optionalendorsetext.setText(val);
        fireAction(my.Endorsecalc, "", flag);
      }
      else if (source == my.Optionalsurcharge) 
      {
        // The surcharge controls are hidden unconditionally. loadSurcharge then shows only the
        // combos that received rows and the check boxes the table mentions.
        showSurcharge(false);
        enabledSurcharge(flag);
        // Listeners stay off while loadSurcharge fills and selects the combos, so those changes do
        // not run processSurcharge on half-loaded data.
        toggleSurchargeActionlisteners(false);
        String val = my.Optionalsurchargetext.getText();
        loadSurcharge(flag);
        my.Optionalsurchargetext.setText(val);
        toggleSurchargeActionlisteners(flag);
        fireAction(my.Surchargecalc, "", flag);
      }
      else if (source == my.Optionalab) 
      {
        // loadOptionalab enables and labels the boxes before showOptionalab, because
        // showOptionalab shows only boxes that are enabled.
        toggleOptionalabActionlisteners(false);
        loadOptionalab(my.Optionalab.isSelected());
        toggleOptionalabActionlisteners(flag);
        showOptionalabAll(false);
        showOptionalab(flag); 
        fireAction(my.Optionalabcalc, "", flag);
        // booABcalc is off while Increp and Indx are each toggled twice. Their selection ends
        // unchanged, but their action listeners refresh the visibility of the dependent boxes, and
        // processOptionalab returns without pricing. A single priced pass then runs with the gate
        // back on.
        booABcalc = false;
        if(flag) 
        {
          toggleOptionalab();
          toggleOptionalab();
          booABcalc = true;
          processOptionalab();
        }
        booABcalc = true;
      } 
      loadInfo();
    }
  }
  /**
   * Gate read by processOptionalab and passed on to storeFac; when false, processOptionalab
   * returns before computing anything.
   */
  Boolean booABcalc = true;
  /**
   * Same flow as PolicyItemListener, except that each section reads its toggle's isSelected
   * instead of the event flag. The accident-benefit branch restores Optionalabtext around the
   * double toggle instead of pricing directly. This listener does not call loadInfo.
   */
  class PolicyItemListener2 implements ItemListener
  {
    public void itemStateChanged(ItemEvent e) 
    {
      Object source = e.getItemSelectable();
      Boolean flag = (e.getStateChange() == ItemEvent.SELECTED); 
      System.out.println("EndorseObj: PolicyItemListener: " + source.toString());
      if (source == my.Optionaldiscount) 
      {
        showDiscount(my.Optionaldiscount.isSelected());
        enabledDiscount(my.Optionaldiscount.isSelected());
        String val = my.Optionaldiscounttext.getText();
        loadDiscount(my.Optionaldiscount.isSelected());
        my.Optionaldiscounttext.setText(val);
        fireAction(my.Discountcalc, "", my.Optionaldiscount.isSelected());
            } 
      else if (source == my.Optionalendorse) 
      {
        showEndorse(my.Optionalendorse.isSelected());
        enabledEndorse(my.Optionalendorse.isSelected());
        String val = my.Optionalendorsetext.getText();
        loadEndorse(my.Optionalendorse.isSelected());
        my.Optionalendorsetext.setText(val);
        fireAction(my.Endorsecalc, "", my.Optionalendorse.isSelected());
      }
      else if (source == my.Optionalsurcharge) 
      {
        showSurcharge(false);
        enabledSurcharge(my.Optionalsurcharge.isSelected());
        toggleSurchargeActionlisteners(false);
        String val = my.Optionalsurchargetext.getText();
        loadSurcharge(my.Optionalsurcharge.isSelected());
        System.out.println("EndorseObj: Optionalsurchargetext before: " + val + " my.Optionalsurcharge after: " + my.Optionalsurchargetext.getText());
        my.Optionalsurchargetext.setText(val);
        toggleSurchargeActionlisteners(my.Optionalsurcharge.isSelected());
        fireAction(my.Surchargecalc, "", my.Optionalsurcharge.isSelected());
      }
      else if (source == my.Optionalab) 
      {
        System.out.println("EndorseObj: flag: " + flag + " my.Optionalab.isSelected() : " + my.Optionalab.isSelected());
        toggleOptionalabActionlisteners(false);
        loadOptionalab(my.Optionalab.isSelected());
        toggleOptionalabActionlisteners(my.Optionalab.isSelected());
        showOptionalabAll(false);
        showOptionalab(my.Optionalab.isSelected()); 
        String val = my.Optionalabtext.getText();
        // The double toggle runs only when the event and the box both report selected.
        if(flag && my.Optionalab.isSelected()) 
        {
          toggleOptionalab();
          toggleOptionalab();
        }
        my.Optionalabtext.setText(val);
        fireAction(my.Optionalabcalc, "", my.Optionalab.isSelected());
      } 
    }
  }
  /**
   * Dispatches on action command. The calc commands parse a section's saved text back into control
   * selections. Surcharge and accident-benefit control commands reprice through processSurcharge
   * or processOptionalab. Every path ends in loadInfo.
   */
  class OptionalListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e) 
    {
      String cmd = e.getActionCommand();
      if (cmd.equals("Discountcalc")) 
      {  
        String Readin = my.Optionaldiscounttext.getText();
        if(Readin.length() > 0)
        {
          // Unmatched rows get -1, and setSelectedIndices skips -1, so only rows whose description
          // occurs in the saved text end up selected. This selection fires the list's selection
          // listener, which recomputes the premium.
          int[] in = new int[dlm2.getSize()];
          for(int i = 0; i < dlm2.getSize(); i++)
          {
            in[i] = -1;
            Combohelper ch = (Combohelper)dlm2.elementAt(i);
            String sub = ch.getlink("Description");
            if(Readin.indexOf(sub) != -1) 
            {
              in[i] = i;
            }
          }
          my.Discountopt.setSelectedIndices(in);
        }
      } 
      else if (cmd.equals("Endorsecalc")) 
      {
        String Readin = my.Optionalendorsetext.getText();
        if(Readin.length() > 0)
        {
          int[] in = new int[dlm.getSize()];
          for(int i = 0; i < dlm.getSize(); i++)
          {
            in[i] = -1;
            Combohelper ch = (Combohelper)dlm.elementAt(i);
            String sub = ch.getlink("Description");
            if(Readin.indexOf(sub) != -1) 
            {
              in[i] = i;
            }
          }
          my.Endorse.setSelectedIndices(in);
        }
      } 
      else if (cmd.equals("Discountretiree") 
           || cmd.equals("Discountdummy") 
            || cmd.equals("Discountg1") || cmd.equals("Discountg")
             || cmd.equals("Fraud3") || cmd.equals("Fraud10")
              || cmd.equals("Convserious") || cmd.equals("Convmajor")
               || cmd.equals("Convminor") || cmd.equals("Convaccident")) 
      {
        // Any surcharge combo or check box change reprices the whole surcharge section.
        processSurcharge();
      } 
      else if (cmd.equals("Surchargecalc")) 
      {
        // Listeners are off while the combos are set from text, so each populate call does not
        // trigger processSurcharge; a single call follows at the end.
        toggleSurchargeActionlisteners(false);
        String readin = my.Optionalsurchargetext.getText();
        String hold = readin;
        while(hold.length() > 0)
        {
          // Reads "|key:value|" segments. For "|Ca:01|Cs:00|", the first pass gives ("Ca","01"),
          // and hold becomes "|Cs:00|" because the closing bar is kept. The second pass gives
          // ("Cs","00"), and "|" then stops the loop. A segment with no colon before the next bar
          // also stops it.
          Integer begin = hold.indexOf("|");
          Integer end1 = hold.indexOf(":", begin+1);
          Integer end2 = hold.indexOf("|", begin+1);
          if((begin == -1) || (end1 == -1) || (end2 == -1) || (begin > end1) || (end1 > end2)) break;
          populateOptionalsurcharge(hold.substring(begin+1, end1), hold.substring(end1+1, end2));
          hold = hold.substring(end2);
        }
        toggleSurchargeActionlisteners(my.Optionalsurcharge.isSelected());
        processSurcharge();
      }
      else if (cmd.equals("Increp")) 
      {
        // The four income boxes show only when Increp is ticked and the box was enabled by
        // loadOptionalab.
        Boolean flag = my.Increp.isSelected();
        my.Inc400.setVisible(flag && my.Inc400.isEnabled());
        my.Inc600.setVisible(flag && my.Inc600.isEnabled());
        my.Inc800.setVisible(flag && my.Inc800.isEnabled());
        my.Inc1000.setVisible(flag && my.Inc1000.isEnabled());
        processOptionalab();
      } 
      else if (cmd.equals("Indx")) 
      {
        // Same pattern for the three age boxes, which depend on Indx.
        Boolean flag = my.Indx.isSelected();
        my.Young.setVisible(flag && my.Young.isEnabled());
        my.Midage.setVisible(flag && my.Midage.isEnabled());
        my.Oldage.setVisible(flag && my.Oldage.isEnabled());
        processOptionalab();
      } 
      else if (cmd.equals("Inc600") || cmd.equals("Inc800") 
               || cmd.equals("Inc1000") || cmd.equals("Incdummy") 
               || cmd.equals("Care") || cmd.equals("Death") || cmd.equals("Tort") 
               || cmd.equals("Giver") || cmd.equals("Med") || cmd.equals("Attend") 
               || cmd.equals("Medattend") || cmd.equals("Young")  || cmd.equals("Midage") 
               || cmd.equals("Oldage") || cmd.equals("Optionalabsec") || cmd.equals("Indxdummy")
               || cmd.equals("Inc400") || cmd.equals("Keeping") || cmd.equals("Death25k") 
               || cmd.equals("Death50k") || cmd.equals("Funeral6k") || cmd.equals("Funeral8k") 
               || cmd.equals("Earner") || cmd.equals("CareCat") || cmd.equals("KeepCat") 
               || cmd.equals("Education") || cmd.equals("Visitors") || cmd.equals("Effects")
               || cmd.equals("Deceased") || cmd.equals("Burial")) 
      {
        // Any accident-benefit check box reprices the whole section.
        processOptionalab();
      }
      else if (cmd.equals("Optionalabcalc")) 
      {
        // Every box is cleared before the saved text is applied, so only the keys listed in
        // Optionalabtext end up ticked.
        toggleOptionalabActionlisteners(false);
        selectedOptionalabAll(false);
        showOptionalab(my.Optionalab.isSelected());
        String readin = my.Optionalabtext.getText();
        String hold = readin;
        while(hold.length() > 0)
        {
          // Reads "|Inc|I06|" one key at a time; as in the surcharge parser, the closing bar is
          // kept as the next opening bar.
          Integer begin = hold.indexOf("|");
          Integer end = hold.indexOf("|", begin+1);
          if((begin == -1) || (end == -1) || (begin > end)) break;
          populateOptionalab(hold.substring(begin+1, end));
          hold = hold.substring(end);
        }
        toggleOptionalabActionlisteners(my.Optionalab.isSelected());
      }
      // Runs after every command, including ones no branch matched.
      loadInfo();  
    }
  }
  /**
   * Rebuilds the Info text area from the sections that are both ticked and visible. It shows the
   * area only when at least one line was added. Last, it adds the ShowCalcUpdateEndorse lookup
   * when client property Series3 is Boolean true.
   */
  void loadInfo()
  {
    my.Info.setText("");
    Boolean booInfo = false;
    // Each heading is appended once, just before the first selected row.
    if(my.Optionaldiscount.isSelected() && my.Optionaldiscount.isVisible()) 
    {
      Boolean booDiscount = true;
      for (int i = 0; i < dlm2.getSize(); i++) 
      {
        if (my.Discountopt.isSelectedIndex(i)) 
        {
          if(booDiscount)
          {
            booDiscount = false;
            my.Info.append("\nSELECTED DISCOUNTS\n");
          }
          my.Info.append("Discount:  " + dlm2.getElementAt(i) + "\n");
          booInfo = true;
        }
      }  
    }
    if(my.Optionalendorse.isSelected() && my.Optionalendorse.isVisible()) 
    {
      Boolean booEndorse = true;
      for (int i = 0; i < dlm.getSize(); i++) 
      {
        if (my.Endorse.isSelectedIndex(i)) 
        {
          if(booEndorse)
          {
            booEndorse = false;
            my.Info.append("\nSELECTED ENDORSEMENTS\n");
          }
          my.Info.append("Endorsement:  " + dlm.getElementAt(i) + "\n");
          booInfo = true;
        }
      }  
    }
    if(my.Optionalsurcharge.isSelected() && my.Optionalsurcharge.isVisible()) 
    {
      String str = my.Optionalsurchargetext.getText();
      if(!str.isEmpty())
      {
        my.Info.append("\nSELECTED SURCHARGE\n");
        // The surcharge text is shown as stored, with only the four conviction prefixes renamed;
        // fraud and check-box keys such as "F3:" or "G1:01" stay as they are.
        str = str.replaceAll("Ca", "Accident");
        str = str.replaceAll("Cs", "Serious");
        str = str.replaceAll("Cj", "Major");
        str = str.replaceAll("Cn", "Minor");
        my.Info.append(str + "\n");
        booInfo = true;
      }
    }
    if(my.Optionalab.isSelected() && my.Optionalab.isVisible()) 
    {
      String str = my.Optionalabtext.getText();
      if(!str.isEmpty())
      {
        my.Info.append("\nSELECTED OPTIONAL ACCIDENT BENEFITS\n");
        // "|Inc|Sec|" becomes "Inc|Sec|" and splits to ["Inc","Sec",""]. The negative limit keeps
        // that trailing empty element, and the loop bound of length-1 skips it.
        String[] lineSplit = str.substring(1).split("\\|", -99);
        for(int i = 0; i < lineSplit.length-1; i++)
        {
          Integer in = (Integer)hmOptionalab.get(lineSplit[i]);
          if(in != null)
          {
            String cov = (String)hmOptionalab.get("Label" + in);
            // The lookup uses the bare key without the "x" suffix. "Sec" is shown as "Secondary"
            // instead of its label.
            if(lineSplit[i].equals("Sec"))
            {
              my.Info.append("Secondary\n");
            }
            else
            {
              if (!cov.isEmpty()) {my.Info.append(cov + "\n");}
            }
          }
        }
        booInfo = true;
      }
    }
    // The Info area is hidden when no section contributed a line.
    my.Info.setVisible( booInfo);
    if ((my.getClientProperty("Series3") != null) && (Boolean)my.getClientProperty("Series3")) my.addLookup("ShowCalcUpdateEndorse");
  }
  /**
   * Ticks the single check box that matches a three-letter key from Optionalabtext; unknown keys
   * are ignored. It is the reverse of the key list in processOptionalab.
   */
  void populateOptionalab(String key)
  {
    if(key.equals("Inc")) my.Increp.setSelected(true);
    else if(key.equals("I06")) my.Inc600.setSelected(true);
    else if(key.equals("I08")) my.Inc800.setSelected(true);
    else if(key.equals("I10")) my.Inc1000.setSelected(true);
    else if(key.equals("I00")) my.Incdummy.setSelected(true);
    else if(key.equals("Car")) my.Care.setSelected(true);
    else if(key.equals("Cde")) my.Death.setSelected(true);
    else if(key.equals("Cto")) my.Tort.setSelected(true);
    else if(key.equals("Cgi")) my.Giver.setSelected(true);
    else if(key.equals("Med")) my.Med.setSelected(true);
    else if(key.equals("Mat")) my.Attend.setSelected(true);
    else if(key.equals("Mma")) my.Medattend.setSelected(true);
    else if(key.equals("Ial")) my.Indx.setSelected(true);
    else if(key.equals("Iyo")) my.Young.setSelected(true);
    else if(key.equals("Imi")) my.Midage.setSelected(true);
    else if(key.equals("Iol")) my.Oldage.setSelected(true);
    else if(key.equals("Iin")) my.Indxdummy.setSelected(true);
    else if(key.equals("Sec")) my.Optionalabsec.setSelected(true);
    else if(key.equals("I04")) my.Inc400.setSelected(true);
    else if(key.equals("Kee")) my.Keeping.setSelected(true);
    else if(key.equals("D25")) my.Death25k.setSelected(true);
    else if(key.equals("D50")) my.Death50k.setSelected(true);
    else if(key.equals("F06")) my.Funeral6k.setSelected(true);
    else if(key.equals("F08")) my.Funeral8k.setSelected(true);
    else if(key.equals("Non")) my.Earner.setSelected(true);
    else if(key.equals("Cat")) my.CareCat.setSelected(true);
    else if(key.equals("Kec")) my.KeepCat.setSelected(true);
    else if(key.equals("Edu")) my.Education.setSelected(true);
    else if(key.equals("Vis")) my.Visitors.setSelected(true);
    else if(key.equals("Eff")) my.Effects.setSelected(true);
    else if(key.equals("Cd1")) my.Deceased.setSelected(true);
    else if(key.equals("Cd2")) my.Burial.setSelected(true);
    
  }
  /**
   * Restores one surcharge control from a "key:value" pair. Combos are set by their item text.
   * Check boxes parse "0" + value, so "01" gives 1 (ticked), "00" or an empty value gives 0, and a
   * non-numeric value throws NumberFormatException.
   */
  void populateOptionalsurcharge(String key, String value)
  {
    if(key.equals("Ca")) my.Convaccident.setSelectedItem(value);
    else if(key.equals("Cs")) my.Convserious.setSelectedItem(value);
    else if(key.equals("Cj")) my.Convmajor.setSelectedItem(value);
    else if(key.equals("Cn")) my.Convminor.setSelectedItem(value);
    else if(key.equals("F3")) my.Fraud3.setSelectedItem(value);
    else if(key.equals("F0")) my.Fraud10.setSelectedItem(value);
    else if(key.equals("G1")) my.Discountg1.setSelected(Integer.parseInt("0" + value) == 1);
    else if(key.equals("G0")) my.Discountg.setSelected(Integer.parseInt("0" + value) == 1);
    else if(key.equals("Gd")) my.Discountdummy.setSelected(Integer.parseInt("0" + value) == 1);
    else if(key.equals("Dr")) my.Discountretiree.setSelected(Integer.parseInt("0" + value) == 1);
    
  }
  
  /**
   * Turns the ticked and visible accident-benefit boxes into a key string and a premium total. It
   * stores the rounded total with storeFac, shows it in Optionalabprm and passes the keys to
   * endorseLabel. A box counts only when it is both selected and visible.
   */
  void processOptionalab()
  {
    // The gate lets PolicyItemListener toggle boxes without running a pricing pass for each
    // toggle.
    if(!booABcalc) return;
    String text = "";
    Float total = 0.0f;
    // The keys are appended in fixed order, and this same format is parsed by the Optionalabcalc
    // branch and by loadInfo.
    text = text + ((my.Increp.isSelected() && my.Increp.isVisible()) ? "|Inc" : "");
    text = text + ((my.Inc600.isSelected() && my.Inc600.isVisible()) ? "|I06" : "");
    text = text + ((my.Inc800.isSelected() && my.Inc800.isVisible()) ? "|I08" : "");
    text = text + ((my.Inc1000.isSelected() && my.Inc1000.isVisible()) ? "|I10" : "");
    text = text + ((my.Incdummy.isSelected() && my.Incdummy.isVisible()) ? "|I00" : "");
    text = text + ((my.Care.isSelected() && my.Care.isVisible()) ? "|Car" : "");
    text = text + ((my.Death.isSelected() && my.Death.isVisible()) ? "|Cde" : "");
    text = text + ((my.Tort.isSelected() && my.Tort.isVisible()) ? "|Cto" : "");
    text = text + ((my.Giver.isSelected() && my.Giver.isVisible()) ? "|Cgi" : "");
    text = text + ((my.Med.isSelected() && my.Med.isVisible()) ? "|Med" : "");
    text = text + ((my.Attend.isSelected() && my.Attend.isVisible()) ? "|Mat" : "");
    text = text + ((my.Medattend.isSelected() && my.Medattend.isVisible()) ? "|Mma" : "");
    text = text + ((my.Indx.isSelected() && my.Indx.isVisible()) ? "|Ial" : "");
    text = text + ((my.Young.isSelected() && my.Young.isVisible()) ? "|Iyo" : "");
    text = text + ((my.Midage.isSelected() && my.Midage.isVisible()) ? "|Imi" : "");
    text = text + ((my.Oldage.isSelected() && my.Oldage.isVisible()) ? "|Iol" : "");
    text = text + ((my.Indxdummy.isSelected() && my.Indxdummy.isVisible()) ? "|Iin" : "");
    text = text + ((my.Optionalabsec.isSelected() && my.Optionalabsec.isVisible()) ? "|Sec" : "");
    text = text + ((my.Inc400.isSelected() && my.Inc400.isVisible()) ? "|I04" : "");
    text = text + ((my.Keeping.isSelected() && my.Keeping.isVisible()) ? "|Kee" : "");
    text = text + ((my.Death25k.isSelected() && my.Death25k.isVisible()) ? "|D25" : "");
    text = text + ((my.Death50k.isSelected() && my.Death50k.isVisible()) ? "|D50" : "");
    text = text + ((my.Funeral6k.isSelected() && my.Funeral6k.isVisible()) ? "|F06" : "");
    text = text + ((my.Funeral8k.isSelected() && my.Funeral8k.isVisible()) ? "|F08" : "");
    text = text + ((my.Earner.isSelected() && my.Earner.isVisible()) ? "|Non" : "");
    text = text + ((my.CareCat.isSelected() && my.CareCat.isVisible()) ? "|Cat" : "");
    text = text + ((my.KeepCat.isSelected() && my.KeepCat.isVisible()) ? "|Kec" : "");
    text = text + ((my.Education.isSelected() && my.Education.isVisible()) ? "|Edu" : "");
    text = text + ((my.Visitors.isSelected() && my.Visitors.isVisible()) ? "|Vis" : "");
    text = text + ((my.Effects.isSelected() && my.Effects.isVisible()) ? "|Eff" : "");
    text = text + ((my.Deceased.isSelected() && my.Deceased.isVisible()) ? "|Cd1" : "");
    text = text + ((my.Burial.isSelected() && my.Burial.isVisible()) ? "|Cd2" : "");
    // When Optionalabsec is on, "x" is appended to every key for the map lookup, so rows such as
    // "I06x" are priced instead of "I06".
    String type = ((my.Optionalabsec.isSelected() && my.Optionalabsec.isVisible()) ? "x" : "");
    ///// get the premiums
    if ((my.Increp.isSelected() && my.Increp.isVisible())) {total += getOptionalabpremium("Inc", type, 0.0f);}
    // The base benefits are priced first with no extra amount. Incdummy and Indxdummy appear in
    // the text but add no premium.
    if ((my.Inc600.isSelected() && my.Inc600.isVisible())) {total += getOptionalabpremium("I06", type, 0.0f);}
    if ((my.Inc800.isSelected() && my.Inc800.isVisible())) {total += getOptionalabpremium("I08", type, 0.0f);} 
    if ((my.Inc1000.isSelected() && my.Inc1000.isVisible())) {total += getOptionalabpremium("I10", type, 0.0f);} 
    if ((my.Giver.isSelected() && my.Giver.isVisible())) {total += getOptionalabpremium("Cgi", type, 0.0f);} 
    if ((my.Med.isSelected() && my.Med.isVisible())) {total += getOptionalabpremium("Med", type, 0.0f);} 
    if ((my.Attend.isSelected() && my.Attend.isVisible())) {total += getOptionalabpremium("Mat", type, 0.0f);} 
    if ((my.Medattend.isSelected() && my.Medattend.isVisible())) {total += getOptionalabpremium("Mma", type, 0.0f);} 
    if ((my.Death.isSelected() && my.Death.isVisible())) {total += getOptionalabpremium("Cde", type, 0.0f);}
    if ((my.Care.isSelected() && my.Care.isVisible())) {total += getOptionalabpremium("Car", type, 0.0f);} 
    if ((my.Inc400.isSelected() && my.Inc400.isVisible())) {total += getOptionalabpremium("I04", type, 0.0f);} 
    if ((my.Keeping.isSelected() && my.Keeping.isVisible())) {total += getOptionalabpremium("Kee", type, 0.0f);} 
    if ((my.Death25k.isSelected() && my.Death25k.isVisible())) {total += getOptionalabpremium("D25", type, 0.0f);} 
    if ((my.Death50k.isSelected() && my.Death50k.isVisible())) {total += getOptionalabpremium("D50", type, 0.0f);} 
    if ((my.Funeral6k.isSelected() && my.Funeral6k.isVisible())) {total += getOptionalabpremium("F06", type, 0.0f);} 
    if ((my.Funeral8k.isSelected() && my.Funeral8k.isVisible())) {total += getOptionalabpremium("F08", type, 0.0f);} 
    if ((my.Earner.isSelected() && my.Earner.isVisible())) {total += getOptionalabpremium("Non", type, 0.0f);} 
    if ((my.CareCat.isSelected() && my.CareCat.isVisible())) {total += getOptionalabpremium("Cat", type, 0.0f);} 
    if ((my.KeepCat.isSelected() && my.KeepCat.isVisible())) {total += getOptionalabpremium("Kec", type, 0.0f);} 
    if ((my.Education.isSelected() && my.Education.isVisible())) {total += getOptionalabpremium("Edu", type, 0.0f);} 
    if ((my.Visitors.isSelected() && my.Visitors.isVisible())) {total += getOptionalabpremium("Vis", type, 0.0f);} 
    if ((my.Effects.isSelected() && my.Effects.isVisible())) {total += getOptionalabpremium("Eff", type, 0.0f);} 
    if ((my.Deceased.isSelected() && my.Deceased.isVisible())) {total += getOptionalabpremium("Cd1", type, 0.0f);} 
    if ((my.Burial.isSelected() && my.Burial.isVisible())) {total += getOptionalabpremium("Cd2", type, 0.0f);} 
    
    // The indexation options are priced on the running total: each option gets (its premium +
    // total) × factor. For example, base 100 and Ial with premium 0 and factor 0.1 add 10, and the
    // next option then starts from 110.
    if ((my.Indx.isSelected() && my.Indx.isVisible())) {total += getOptionalabpremium("Ial", type, total);} 
    if ((my.Young.isSelected() && my.Young.isVisible())) {total += getOptionalabpremium("Iyo", type, total);} 
    if ((my.Midage.isSelected() && my.Midage.isVisible())) {total += getOptionalabpremium("Imi", type, total);} 
    if ((my.Oldage.isSelected() && my.Oldage.isVisible())) {total += getOptionalabpremium("Iol", type, total);} 
    
    // Cto is added last with no extra amount, so it is left out of the indexation base.
    if ((my.Tort.isSelected() && my.Tort.isVisible())) {total += getOptionalabpremium("Cto", type, 0.0f);} 
    
    // A closing bar is added only when the string is non-empty, giving "|Inc|I06|" or "".
    text = text + ((text.length() > 0) ? "|" : "");
    // Uses the same sign-preserving rounding as the endorsement total, so halves round away from
    // zero.
    if (total != 0) {total = Math.round(Math.abs(total)) * total/Math.abs(total);}
    Integer intval = new Integer(Math.round(total));
    // booABcalc is passed along with the rounded total.
    my.getCombo().storeFac("num3", "xOptionalAB:", intval.intValue(), booABcalc);
    my.Optionalabprm.setText(intval.toString());
    my.Optionalabtext.setText(text);
    endorseLabel(text, type);
  }    
  /**
   * Builds newline-separated labels for the given keys, each looked up with the type suffix. It
   * stores them in the client property "optabtxt", or null when none were found.
   */
  void endorseLabel(String txt, String type)
  {
    char[] ch = txt.toCharArray();
    for (int i = 0; i < ch.length; i++)
    {
      ch[i] = (ch[i] == '|') ? '~' : ch[i];
    }
    txt = new String(ch);
    // The bars become "~" before splitting, which gives a leading empty element for the opening
    // bar; the lookup misses it.
    String[] arr = txt.split("~");
    String text = "";
    for(int i = 0; i < arr.length; i++)
    {
      // Keys without a code, or with an empty label, add nothing.
      Integer in = (Integer)hmOptionalab.get(arr[i] + type);
      if(in != null)
      {
        String strMap = (String)hmOptionalab.get("Label" + in);
        if((strMap != null) && (!strMap.isEmpty()))
        {
          text = text.replaceAll(";", ",");
          text = text + "\n" + strMap;
        }
      }
    }
    text = (!text.isEmpty()) ? text.substring(1) : null;
    my.putClientProperty("optabtxt", text);
  }  
  
  /**
   * Sums the surcharge factors chosen in the visible controls and writes "|key:value|" text for
   * them. It passes the sum to storeFactors under rule 9 and the retiree factor under rule 4.
   */
  void processSurcharge()
  {
    // storeFactors accumulates into item 0, so the combo starts each pass from a single fresh
    // Combohelper.
    my.SurchargeFactor.removeAllItems();
    my.SurchargeFactor.addItem(new Combohelper());
    my.SurchargeFactor.setEnabled(true);
    String text = "";
    Float total = 0.0f;
    Policy pol = my.getCombo().getPolicy();
    Float totalPremium = 0.0f;
    Float totalPremiumab = 0.0f;
    Float discountFactorab = 0.0f;
    // Without a policy, both base totals stay at 0.
    if(pol != null)
    {
      totalPremium = getFloat(pol, "TT2");
      totalPremiumab = getFloat(pol, "AB");
    }
    // Hidden controls are skipped entirely, and controls that loadSurcharge found no rows for stay
    // hidden.
    if(my.Convaccident.isVisible()) 
    {
      Integer val = my.Convaccident.getSelectedIndex();
      Float factor = getSurchargefactor("Ca", val);
      total += factor;
      text = text + "|Ca:" + my.Convaccident.getSelectedItem();
    }
    if(my.Convserious.isVisible()) 
    {
      Integer val = my.Convserious.getSelectedIndex();
      Float factor = getSurchargefactor("Cs", val);
      total += factor;
      text = text + "|Cs:" + my.Convserious.getSelectedItem();
    }
    if(my.Convmajor.isVisible()) 
    {
      Integer val = my.Convmajor.getSelectedIndex();
      Float factor = getSurchargefactor("Cj", val);
      total += factor;
      text = text + "|Cj:" + my.Convmajor.getSelectedItem();
    }
    if(my.Convminor.isVisible()) 
    {
      Integer val = my.Convminor.getSelectedIndex();
      Float factor = getSurchargefactor("Cn", val);
      total += factor;
      text = text + "|Cn:" + my.Convminor.getSelectedItem();
    }
    if(my.Fraud3.isVisible()) 
    {
      Integer val = my.Fraud3.getSelectedIndex();
      Float factor = getSurchargefactor("F3", val);
      total += factor;
      text = text + "|F3:" + my.Fraud3.getSelectedItem();
    }
    if(my.Fraud10.isVisible()) 
    {
      Integer val = my.Fraud10.getSelectedIndex();
      Float factor = getSurchargefactor("F0", val);
      total += factor;
      text = text + "|F0:" + my.Fraud10.getSelectedItem();
    }
    if(my.Discountg1.isVisible()) 
    {
      // A check box uses 0 or 1 as its position. Unticked G1 reads factor "G10" and ticked reads
      // "G11", and the text "|G1:01|" parses back to ticked.
      Integer val = b2i(my.Discountg1.isSelected());
      Float factor = getSurchargefactor("G1", val);
      total += factor;
      text = text + "|G1:0" + val.toString();
    }
    if(my.Discountg.isVisible()) 
    {
      Integer val = b2i(my.Discountg.isSelected());
      Float factor = getSurchargefactor("G0", val);
      total += factor;
      text = text + "|G0:0" + val.toString();
    }
    // Discountdummy is recorded in the text but has no factor.
    if(my.Discountdummy.isVisible()) 
    {
      Integer val = b2i(my.Discountdummy.isSelected());
      text = text + "|Gd:0" + val.toString();
    }
    if(my.Discountretiree.isVisible()) 
    {
      // The retiree factor replaces, rather than adds to, discountFactorab, and is applied only
      // through rule 4.
      Integer val = b2i(my.Discountretiree.isSelected());
      Float factor = getSurchargefactor("Dr", val);
      discountFactorab = factor;
      text = text + "|Dr:0" + val.toString();
    }
    // Rule 9 spreads total over the coverages listed in its covfac row, and rule 4 applies the
    // retiree factor to AB alone.
    storeFactors(my.SurchargeFactor, "No Description", "9", total);  
    storeFactors(my.SurchargeFactor, "No Description", "4", discountFactorab);  
    text = text + ((text.length() > 0) ? "|" : "");
    Float premiumtotal = total * totalPremium + discountFactorab * totalPremiumab;
    if (premiumtotal != 0) {premiumtotal = Math.round(Math.abs(premiumtotal)) * premiumtotal/Math.abs(premiumtotal);}
    // The amount field is blanked; only the text and the SurchargeFactor combo carry results.
    my.Optionalsurchargeprm.setText( "" );
    my.Optionalsurchargetext.setText(text);
  }      
          
  /**
   * Returns the factor for a prefix and a position, for example "Ca" and 2 gives key "Ca2", or 0
   * when that pair was not loaded.
   */
  Float getSurchargefactor(String key, Integer val)
  {
    Object hold = hmSurcharge.get(key + val);
    return (hold == null) ? 0.0f : (Float)hold;
  }

  /**
   * Prices one accident-benefit key as (base + extra) × factor. The factor comes from the key's
   * "Code3" entry and the base from its "Code4" coverage. The three values are passed to storeFac
   * under num1, num2 and num3.
   */
  Float getOptionalabpremium(String str, String type, Float extra)
  {
    // When the key has no code, the lookups use "Code4null" and "Code3null", and factor falls back
    // to 0.
    Integer in = (Integer)hmOptionalab.get(str + type);
    String cov = (String)hmOptionalab.get("Code4" + in);
    Float premium = 0.0f;
    // When the row names a coverage, the base is that Policy total; with no policy it stays 0.
    // When the row names no coverage, the base is 1, so the factor acts as a flat amount: a factor
    // of 25 returns 25.
    if((cov!=null) && (cov.length()!=0)) 
    {
      Policy pol = my.getCombo().getPolicy();
      if(pol != null)
      {
        // An "AB" coverage is replaced by the key's getter from hmOptionalab2. For example, "I06"
        // reads getNum3f(), and an unlisted key reads getNum5f().
        String override = (String)hmOptionalab2.get(str);
        override = (override == null) ? "Num5f" : override;
        cov = (cov.equals("AB")) ? override : cov;
        premium = getFloat(pol, cov);
        // A "BI" base also includes TP and PHBI.
        if (cov.equals("BI"))
        {
          premium = premium + getFloat(pol, "TP");
          premium = premium + getFloat(pol, "PHBI");
        }
      }
    }
    else premium = 1.0f;
    String strMap = (String)hmOptionalab.get("Code3" + in);
    // A missing Code3 entry gives a factor of 0, so the key adds nothing; a non-numeric entry
    // throws NumberFormatException.
    Float factor = (strMap == null) ? 0.0f : Float.parseFloat(strMap);
    my.getCombo().storeFac("num1", "xOptionalAB: " + str + type, factor.floatValue(), booABcalc);
    my.getCombo().storeFac("num2", "xOptionalAB: " + str + type, premium.floatValue() + extra.floatValue(), booABcalc);
    my.getCombo().storeFac("num3", "xOptionalAB: " + str + type, (premium.floatValue() + extra.floatValue()) * factor.floatValue(), booABcalc);
    return (premium + extra) * factor;
  }

  /**
   * Refills the surcharge combos and resets the check boxes from the "Surchargehelper" rows. It
   * does nothing when flag is false or Province or Vehicle is at index 0 or unselected.
   */
  void loadSurcharge(Boolean flag)
  {
    if(!flag || my.Province.getSelectedIndex() < 1 || my.Vehicle.getSelectedIndex() < 1) return;
    Combohelper ch = (Combohelper)my.Province.getSelectedItem();
    Integer prov = ch.getCode();
    ch = (Combohelper)my.Vehicle.getSelectedItem();
    Integer veh = ch.getCode();
    my.Convserious.removeAllItems();
    my.Convmajor.removeAllItems();
    my.Convminor.removeAllItems();
    my.Convaccident.removeAllItems();
    my.Fraud3.removeAllItems();
    my.Fraud10.removeAllItems();
    // The check boxes start hidden with these defaults; only the rows found below make them
    // visible.
    my.Discountretiree.setSelected(false);
    my.Discountretiree.setVisible(false);
    my.Discountdummy.setSelected(true);
    my.Discountdummy.setVisible(false);
    my.Discountg.setVisible(false);
    my.Discountg1.setVisible(false);
    my.Optionalsurchargeprm.setVisible(true);
    // hmSurcharge is cleared before the query, so keys left over from another province or vehicle
    // cannot be matched.
    hmSurcharge.clear();
    List<Components> resultList = jersey.getQuery(Components.class, "Components.series.province.vehicle.name.notdisplay", 
                                                  "client", client,
                                                  "version", getSubversion(prov, veh),
                                                  "province", prov,
                                                  "vehicle", veh,
                                                  "series", 3,
                                                  "name", "Surchargehelper");
     System.out.println("Load Surcharge: ");
     for (Iterator<Components> it = resultList.iterator(); it.hasNext();)
     {
        Components c = it.next();
        String str = c.getCoverage();
        // "Code" and "Display" rows are not surcharge entries and are skipped.
        if(str.equals("Code") || str.equals("Display")) continue;
        // The position is code minus 1, and the item text is its two-digit form: code 4 gives key
        // suffix 3 and item "03", code 13 gives "012" cut to "12". Combo position matches this key
        // only when a prefix's rows arrive in code order starting at 1.
        Integer cnt = c.getCode() - 1;
        String text = "0" + cnt;
        text = text.substring(text.length() - 2);
        hmSurcharge.put(c.getCoverage() + cnt, c.getFactor());
        // indexOf(...) == 0 tests for a prefix, so "Ca1", "Ca2" and so on all feed Convaccident.
        if(str.indexOf("Ca") == 0)
        {
          my.Convaccident.addItem(text);
          continue;
        }
        else if(str.indexOf("Cs") == 0)
        {
          my.Convserious.addItem(text);
          continue;
        }
        else if(str.indexOf("Cj") == 0)
        {
          my.Convmajor.addItem(text);
          continue;
        }
        else if(str.indexOf("Cn") == 0)
        {
          my.Convminor.addItem(text);
          continue;
        }
        else if(str.indexOf("F0") == 0)
        {
          my.Fraud10.addItem(text);
          continue;
        }
        else if(str.indexOf("F3") == 0)
        {
          my.Fraud3.addItem(text);
          continue;
        }
        else if(str.equals("Dr"))
        {
          my.Discountretiree.setVisible(true);
          continue;
        }
        else if(str.equals("G1"))
        {
          // G1 and G0 each reveal Discountdummy as well as their own box.
          my.Discountg1.setVisible(true);
          my.Discountdummy.setVisible(true);
          continue;
        }
        else if(str.equals("G0"))
        {
          my.Discountg.setVisible(true);
          my.Discountdummy.setVisible(true);
        }
      }  
      // Each combo starts at its first item, or at -1 when it has none.
      my.Convaccident.setSelectedIndex((my.Convaccident.getItemCount() > 0)? 0 : -1);
      my.Convserious.setSelectedIndex((my.Convserious.getItemCount() > 0)? 0 : -1);
      my.Convmajor.setSelectedIndex((my.Convmajor.getItemCount() > 0)? 0 : -1);
      my.Convminor.setSelectedIndex((my.Convminor.getItemCount() > 0)? 0 : -1);
      my.Fraud10.setSelectedIndex((my.Fraud10.getItemCount() > 0)? 0 : -1);
      my.Fraud3.setSelectedIndex((my.Fraud3.getItemCount() > 0)? 0 : -1);

      // Combos with no rows stay hidden, along with their labels.
      my.Convaccident.setVisible(my.Convaccident.getItemCount() > 0);
      my.Convserious.setVisible(my.Convserious.getItemCount() > 0);
      my.Convmajor.setVisible(my.Convmajor.getItemCount() > 0);
      my.Convminor.setVisible(my.Convminor.getItemCount() > 0);
      my.Fraud10.setVisible(my.Fraud10.getItemCount() > 0);
      my.Fraud3.setVisible(my.Fraud3.getItemCount() > 0);

      my.lbConvaccident.setVisible(my.Convaccident.getItemCount() > 0);
      my.lbConvserious.setVisible(my.Convserious.getItemCount() > 0);
      my.lbConvmajor.setVisible(my.Convmajor.getItemCount() > 0);
      my.lbConvminor.setVisible(my.Convminor.getItemCount() > 0);
      my.lbFraud10.setVisible(my.Fraud10.getItemCount() > 0);
      my.lbFraud3.setVisible(my.Fraud3.getItemCount() > 0);

  }
  
  /**
   * Rebuilds hmOptionalab from the "Optionalabhelper" rows, then enables and retitles each check
   * box the rows name. It has the same flag, province and vehicle guard as loadSurcharge.
   */
  void loadOptionalab(Boolean flag)
  {
    if(!flag || my.Province.getSelectedIndex() < 1 || my.Vehicle.getSelectedIndex() < 1) return;
    Combohelper ch = (Combohelper)my.Province.getSelectedItem();
    Integer prov = ch.getCode();
    ch = (Combohelper)my.Vehicle.getSelectedItem();
    Integer veh = ch.getCode();
    hmOptionalab.clear();
    List<Components> resultList = jersey.getQuery(Components.class, "Components.series.province.vehicle.name.all",
                                                  "client", client,
                                                  "version", getSubversion(prov, veh),
                                                  "province", prov,
                                                  "vehicle", veh,
                                                  "series", 3,
                                                  "name", "Optionalabhelper");
     System.out.println("Load Optionalabhelper: ");
     for (Iterator<Components> it = resultList.iterator(); it.hasNext();)
     {
        Components c = it.next();
        // "Code2" rows map a key to its code; the other rows except "Code" map a field name plus
        // code to text, for example "Display7".
        if(c.getCoverage().equals("Code2")) 
        {
          hmOptionalab.put(c.getDisplay(), c.getCode());
        }
        else if(c.getCoverage().equals("Code")) continue; //skip
        else 
        {
          hmOptionalab.put(c.getCoverage() + c.getCode(), c.getDisplay());
        }
     }
     
     // The second pass runs after the map is complete, because a key's "Display" row may come
     // after its "Code2" row.
     for (Iterator<Components> it1 = resultList.iterator(); it1.hasNext();)
     {
        Components c = it1.next();
        if(c.getCoverage().equals("Code2")) 
        {
          Integer code = (Integer)hmOptionalab.get(c.getDisplay());
          // Suffixed keys such as "I06x" match no branch below; they only serve as map lookups for
          // pricing.
          String display = (String)hmOptionalab.get("Display" + code);
          if(c.getDisplay().equals("I06"))
          {
            my.Inc600.setEnabled(true);
            my.Inc600.setText(display);
            continue;
          }
          else if(c.getDisplay().equals("I08"))
          {
            my.Inc800.setEnabled(true);
            my.Inc800.setText(display);
            continue;
          }
          else if(c.getDisplay().equals("I10"))
          {
            my.Inc1000.setEnabled(true);
            my.Inc1000.setText(display);
            continue;
          }
          else if(c.getDisplay().equals("Car"))
          {
            my.Care.setEnabled(true);
            my.Care.setText(display);
            continue;
          }
          else if(c.getDisplay().equals("Cde"))
          {
            my.Death.setEnabled(true);
            my.Death.setText(display);
            continue;
          }
          else if(c.getDisplay().equals("Cgi"))
          {
            my.Giver.setEnabled(true);
            my.Giver.setText(display);
            continue;
          }
          else if(c.getDisplay().equals("Med"))
          {
            my.Med.setEnabled(true);
            my.Med.setText(display);
            continue;
          }
          
          else if(c.getDisplay().equals("Mat"))
          {
            my.Attend.setEnabled(true);
            my.Attend.setText(display);
            continue;
          }
          else if(c.getDisplay().equals("Mma"))
          {
            my.Medattend.setEnabled(true);
            my.Medattend.setText(display);
            continue;
          }
          
          else if(c.getDisplay().equals("Cto"))
          {
            my.Tort.setEnabled(true);
            my.Tort.setText(display);
            continue;
          }
          
          else if(c.getDisplay().equals("Iyo"))
          {
            my.Young.setEnabled(true);
            my.Young.setText(display);
            continue;
          }
          else if(c.getDisplay().equals("Imi"))
          {
            my.Midage.setEnabled(true);
            my.Midage.setText(display);
            continue;
          }
          else if(c.getDisplay().equals("Iol"))
          {
            my.Oldage.setEnabled(true);
            my.Oldage.setText(display);
            continue;
          }
          
          else if(c.getDisplay().equals("Ial"))
          {
            my.Indx.setEnabled(true);
            my.Indx.setText(display);
          continue;
          }
          
          else if(c.getDisplay().equals("Inc"))
          {
            my.Increp.setEnabled(true);
            my.Increp.setText(display);
            continue;
          }
          else if(c.getDisplay().equals("I04"))
          {
            my.Inc400.setEnabled(true);
            my.Inc400.setText(display);
            continue;
          }
          else if(c.getDisplay().equals("Kee"))
          {
            my.Keeping.setEnabled(true);
            my.Keeping.setText(display);
            continue;
          }
          else if(c.getDisplay().equals("D25"))
          {
            my.Death25k.setEnabled(true);
            my.Death25k.setText(display);
            continue;
          }
          else if(c.getDisplay().equals("D50"))
          {
            my.Death50k.setEnabled(true);
            my.Death50k.setText(display);
          continue;
          }
          else if(c.getDisplay().equals("F06"))
          {
            my.Funeral6k.setEnabled(true);
            my.Funeral6k.setText(display);
          continue;
          }
          else if(c.getDisplay().equals("F08"))
          {
            my.Funeral8k.setEnabled(true);
            my.Funeral8k.setText(display);
          continue;
          }
          else if(c.getDisplay().equals("Non"))
          {
            my.Earner.setEnabled(true);
            my.Earner.setText(display);
          continue;
          }
          else if(c.getDisplay().equals("Cat"))
          {
            my.CareCat.setEnabled(true);
            my.CareCat.setText(display);
          continue;
          }
          else if(c.getDisplay().equals("Kec"))
          {
            my.KeepCat.setEnabled(true);
            my.KeepCat.setText(display);
          continue;
          }
          else if(c.getDisplay().equals("Edu"))
          {
            my.Education.setEnabled(true);
            my.Education.setText(display);
          continue;
          }
          else if(c.getDisplay().equals("Vis"))
          {
            my.Visitors.setEnabled(true);
            my.Visitors.setText(display);
          continue;
          }
          else if(c.getDisplay().equals("Eff"))
          {
            my.Effects.setEnabled(true);
            my.Effects.setText(display);
          continue;
          }
          else if(c.getDisplay().equals("Cd1"))
          {
            my.Deceased.setEnabled(true);
            my.Deceased.setText(display);
          continue;
          }
          else if(c.getDisplay().equals("Cd2"))
          {
            my.Burial.setEnabled(true);
            my.Burial.setText(display);
          }
        }
      }  
   }
   
   /**
    * Replaces the Vehicle items with the series 1 "Vehicle" rows and selects the first. JComboBox
    * throws IllegalArgumentException when the query returns no rows.
    */
   void loadVehicleDelete(Boolean flag)
   {
    if(!flag) return;
    my.Vehicle.removeAllItems();
    List<Components> resultList = jersey.getQuery(Components.class, "Components.series.name", 
                                                  "client", client,
                                                  "version", version,
                                                  "series", 1,
                                                  "name", "Vehicle");
    System.out.println("Load Vehicle: ");
    for (Iterator<Components> it = resultList.iterator(); it.hasNext();)
    {
      Components c = it.next();
      Combohelper ch = new Combohelper(c.getCode(), c.getDisplay(), false);
      my.Vehicle.addItem(ch);
    }
    my.Vehicle.setSelectedIndex(0);
   }
   
   /**
    * Refills dlm2 from the "Discountopt" rows for the selected province and vehicle, with the
    * usual guard. The discount listener is detached during the fill and re-attached afterward.
    */
   void loadDiscount(Boolean flag)
   {
    if(!flag || my.Province.getSelectedIndex() < 1 || my.Vehicle.getSelectedIndex() < 1) return;
    Combohelper ch = (Combohelper)my.Province.getSelectedItem();
    Integer prov = ch.getCode();
    ch = (Combohelper)my.Vehicle.getSelectedItem();
    Integer veh = ch.getCode();
    // Rows are cleared before the listener is detached, so this removal can still fire the old
    // listener. That is why PolicyItemListener restores the discount text afterward.
    dlm2.removeAllElements();
    
    toggleActionlistenersdiscount(my.Discountopt, false);
    List<Components> resultList = jersey.getQuery(Components.class, "Components.series.province.vehicle.name", 
                                                  "client", client,
                                                  "version", getSubversion(prov, veh),
                                                  "province", prov,
                                                  "vehicle", veh,
                                                  "series", 3,
                                                  "name", "Discountopt");
    System.out.println("load Discount: ");
    for (Iterator<Components> it = resultList.iterator(); it.hasNext();)
    {
      Components c = it.next();
      // Only rows whose initread is exactly 1 are listed; null or any other value excludes the
      // row.
      if(!i2b(c.getInitread())) continue;
      ch = new Combohelper(c.getCode(), c.getDisplay(), false);
      ch.add("Premium", c.getFactor().doubleValue());
      ch.addlink("Description", c.getDescription());
      // initvalue gives the pricing rule and linked gives the group letters used by the discount
      // listener.
      ch.addlink("Rule", c.getInitvalue());
      ch.addlink("Group", c.getLinked());
      dlm2.addElement(ch);
    }
    
    // The discount variant is used so that the list keeps its own listener type.
    toggleActionlistenersdiscount(my.Discountopt, true);
   }
   
   /**
    * Refills dlm from the "Endorse" rows. Rows are filtered by the chosen limit, by client 32
    * search text and by vehicle type. Kept rows become Combohelper rows carrying premium, rule,
    * group and label.
    */
   void loadEndorse(Boolean flag)
   {
    if(!flag || my.Province.getSelectedIndex() < 1 || my.Vehicle.getSelectedIndex() < 1) return;
    Combohelper ch = (Combohelper)my.Province.getSelectedItem();
    Integer prov = ch.getCode();
    ch = (Combohelper)my.Vehicle.getSelectedItem();
    Integer veh = ch.getCode();
    dlm.removeAllElements();
    
    toggleActionlisteners(my.Endorse, false);
    List<Components> resultList = jersey.getQuery(Components.class, "Components.series.province.vehicle.name.all", 
                                                  "client", client,
                                                  "version", getSubversion(prov, veh),
                                                  "province", prov,
                                                  "vehicle", veh,
                                                  "series", 3,
                                                  "name", "Endorse");
    System.out.println("load Endorse: ");
    // The limit is parsed with the default locale's currency format, with no decimals. A
    // ParseException leaves 0. The trailing space makes "1000000 " match whole numbers in the
    // row's display text.
    String limit = my.Limitall.getSelectedItem().toString();
    NumberFormat formatnum = NumberFormat.getCurrencyInstance();
    formatnum.setMaximumFractionDigits(0);
    formatnum.setMinimumFractionDigits(0);
    Long cost = 0L;
    try
    {
      cost = (Long)formatnum.parse(limit);
    } catch (ParseException ex){}
    limit = cost.toString() + " ";
    // srch is the text that client 32 rows containing 43 must include. It falls back to "PPV RG"
    // or a commercial base when no band applies.
    String srch = "dummy";
    // Subversions below 1032 use bands up to 45 for vehicle code 2 and a fixed commercial string
    // for other vehicles. Later ones add bands up to 90 and also band commercial vehicles from Rg.
    if(getSubversion(prov, veh) < 1032)
    {
      if(my.Vehicle.getSelectedIndex() > -1)
      {
        Integer vehicle = ((Combohelper)my.Vehicle.getSelectedItem()).getCode();
        if(vehicle == 2)
        {
          srch = "PPV RG";
          // A band is chosen only when an Rgcl item is selected and Covcl or Covap is ticked. For
          // example, rgcl 18 gives "PPV RG 15 to 20". A value above the top band keeps the base
          // "PPV RG".
          if((my.Rgcl.getSelectedIndex() > -1) && (my.Covcl.isSelected() || my.Covap.isSelected()))
          {
            Integer rgcl = ((Combohelper)my.Rgcl.getSelectedItem()).getCode();
            if(rgcl < 15) 
            {
              srch = "PPV RG 1 to 14";
            }
            else if(rgcl < 21) 
            {
              srch = "PPV RG 15 to 20";
            }
            else if(rgcl < 27)
            {
              srch = "PPV RG 21 to 26";
            }
            else if(rgcl < 33)
            {
              srch = "PPV RG 27 to 32";
            }
            else if(rgcl < 41)
            {
              srch = "PPV RG 33 to 40";
            }
            else if(rgcl < 46)
            {
              srch = "PPV RG 41 to 45";
            }
          }
        }
        else
        {
          srch = "Commercial Class 33;35;36;43";
        }
      }
    }
    else
    {
      if(my.Vehicle.getSelectedIndex() > -1)
      {
        Integer vehicle = ((Combohelper)my.Vehicle.getSelectedItem()).getCode();
        if(vehicle == 2)
        {
          srch = "PPV RG";
          if((my.Rgcl.getSelectedIndex() > -1) && (my.Covcl.isSelected() || my.Covap.isSelected()))
          {
            Integer rgcl = ((Combohelper)my.Rgcl.getSelectedItem()).getCode();
            if(rgcl < 15) 
            {
              srch = "PPV RG 1 to 14";
            }
            else if(rgcl < 21) 
            {
              srch = "PPV RG 15 to 20";
            }
            else if(rgcl < 27)
            {
              srch = "PPV RG 21 to 26";
            }
            else if(rgcl < 33)
            {
              srch = "PPV RG 27 to 32";
            }
            else if(rgcl < 41)
            {
              srch = "PPV RG 33 to 40";
            }
            else if(rgcl < 51)
            {
              srch = "PPV RG 41 to 50";
            }
            else if(rgcl < 61)
            {
              srch = "PPV RG 51 to 60";
            }
            else if(rgcl < 71)
            {
              srch = "PPV RG 61 to 70";
            }
            else if(rgcl < 81)
            {
              srch = "PPV RG 71 to 80";
            }
            else if(rgcl < 91)
            {
              srch = "PPV RG 81 to 90";
            }
          }
        }
        else
        {
          // For newer subversions, commercial vehicles read their band from Rg instead of Rgcl.
          srch = "Commercial Class";
          if((my.Rg.getSelectedIndex() > -1) && (my.Covcl.isSelected() || my.Covap.isSelected()))
          {
            Integer rgcl = ((Combohelper)my.Rg.getSelectedItem()).getCode();
            if(rgcl < 15) 
            {
              srch = "Commercial Class RG 1 to 14";
            }
            else if(rgcl < 21) 
            {
              srch = "Commercial Class RG 15 to 20";
            }
            else if(rgcl < 27)
            {
              srch = "Commercial Class RG 21 to 26";
            }
            else if(rgcl < 33)
            {
              srch = "Commercial Class RG 27 to 32";
            }
            else if(rgcl < 41)
            {
              srch = "Commercial Class RG 33 to 40";
            }
            else if(rgcl < 51)
            {
              srch = "Commercial Class RG 41 to 50";
            }
            else if(rgcl < 61)
            {
              srch = "Commercial Class RG 51 to 60";
            }
            else if(rgcl < 71)
            {
              srch = "Commercial Class RG 61 to 70";
            }
            else if(rgcl < 81)
            {
              srch = "Commercial Class RG 71 to 80";
            }
            else if(rgcl < 91)
            {
              srch = "Commercial Class RG 81 to 90";
            }
          }
        }
      }
    }
    for (Iterator<Components> it = resultList.iterator(); it.hasNext();)
    {
      Components c = it.next();
      // Rows with an initread other than 1 are dropped before any text filter runs.
      if(!i2b(c.getInitread())) continue;
      // Skip 44R endorsements whose display does not contain the selected limit
      if ((c.getDescription().indexOf("44R") > -1) && (c.getDisplay().indexOf(limit) == -1)) continue;
      // Only client 32 applies the search-text filter.
      if(client.equals(32))
      {
        if(c.getDescription().indexOf("043") > -1) //skip unless the display contains the search text
          if(c.getDisplay().indexOf(srch) == -1) continue; 
        if(c.getDescription().indexOf("43A") > -1) //skip unless the display contains the search text
          if(c.getDisplay().indexOf(srch) == -1) continue; 
        // indexOf("43", 1) ignores a "43" at the very start of the description.
        if(c.getDescription().indexOf("43", 1) > -1) //skip unless the display contains the search text
          if(c.getDisplay().indexOf(srch) == -1) continue; 
      }
      // Vehicle code 2 drops rows that mention COM or Commercial, and every other vehicle drops
      // rows that mention PPV.
      if(my.Vehicle.getSelectedIndex() > -1)
      {
        Integer vehicle = ((Combohelper)my.Vehicle.getSelectedItem()).getCode();
        if(vehicle == 2)
        { // remove Commercial
          if((c.getDisplay().indexOf("COM") > -1) ||
             (c.getDisplay().indexOf("Commercial") > -1)) continue; 
        }
        else
        { // remove PPV
          if(c.getDisplay().indexOf("PPV") > -1) continue; 
        }
      }
      // Unlike discount rows, endorsement rows also carry the coverage as Label, which the
      // endorsement listener joins into "endorsenumber".
      ch = new Combohelper(c.getCode(), c.getDisplay(), false);
      ch.add("Premium", c.getFactor().doubleValue());
      ch.addlink("Description", c.getDescription());
      ch.addlink("Rule", c.getInitvalue());
      ch.addlink("Group", c.getLinked());
      ch.addlink("Label", c.getCoverage());
      dlm.addElement(ch);
    }
    
    // This overload attaches EndorseListSelectionListener, the listener this list needs.
    toggleActionlisteners(my.Endorse, true);
   }
      
   /**
    * Shows or hides the discount list and its amount and labels. The text field and the calc
    * button are not touched.
    */
   void showDiscount(Boolean flag)
   {
    my.Optionaldiscountprm.setVisible(flag);
    my.Discountopt.setVisible(flag);
    my.spDiscount.setVisible(flag);
    my.lbDiscountprm.setVisible(flag);
    my.lbDiscountopt.setVisible(flag);
   }
   
   /**
    * Disabling also disables the Discount factor combo, but enabling leaves it alone; the discount
    * listener enables it when it recomputes.
    */
   void enabledDiscount(Boolean flag)
   {
    my.Optionaldiscountprm.setEnabled(flag);
    my.Optionaldiscounttext.setEnabled(flag);
    my.spDiscount.setEnabled(flag);
    my.Discountopt.setEnabled(flag);
    my.lbDiscountprm.setEnabled(flag);
    my.lbDiscountopt.setEnabled(flag);
    my.lbDiscounttext.setEnabled(flag);
    my.Discountcalc.setEnabled(flag);
    if(!flag) my.Discount.setEnabled(flag);
   }
      
   /**
    * Shows or hides the endorsement list and its amount and labels; the text field keeps its
    * visibility.
    */
   void showEndorse(Boolean flag)
   {
    my.Optionalendorseprm.setVisible(flag);
    my.Endorse.setVisible(flag);
    my.spEndorse.setVisible(flag);
    my.lbEndorseprm.setVisible(flag);
    my.lbEndorse.setVisible(flag);
   }
   
   /**
    * Enables or disables every endorsement control, the calc button included.
    */
   void enabledEndorse(Boolean flag)
   {
    my.Optionalendorseprm.setEnabled(flag);
    my.Optionalendorsetext.setEnabled(flag);
    my.spEndorse.setEnabled(flag);
    my.Endorse.setEnabled(flag);
    my.lbEndorseprm.setEnabled(flag);
    my.lbEndorse.setEnabled(flag);
    my.lbEndorsetext.setEnabled(flag);
    my.Endorsecalc.setEnabled(flag);
   }
      
   /**
    * Shows or hides every surcharge combo, check box and label together. loadSurcharge later
    * narrows visibility to the controls that have rows.
    */
   public void showSurcharge(Boolean flag)
   {
    my.Convserious.setVisible(flag);
    my.Convmajor.setVisible(flag);
    my.Convminor.setVisible(flag);
    my.Convaccident.setVisible(flag);
    my.Fraud3.setVisible(flag);
    my.Fraud10.setVisible(flag);
    my.Discountg1.setVisible(flag);
    my.Discountg.setVisible(flag);
    my.Discountdummy.setVisible(flag);
    my.Discountretiree.setVisible(flag);
    my.Optionalsurchargeprm.setVisible(flag);
    my.lbConvserious.setVisible(flag);
    my.lbConvmajor.setVisible(flag);
    my.lbConvminor.setVisible(flag);
    my.lbConvaccident.setVisible(flag);
    my.lbFraud3.setVisible(flag);
    my.lbFraud10.setVisible(flag);
    my.lbSurchargeprm.setVisible(flag);
   }
      
   /**
    * Disabling also disables SurchargeFactor; enabling leaves it for processSurcharge to enable.
    */
   public void enabledSurcharge(Boolean flag)
   {
    my.Convserious.setEnabled(flag);
    my.Convmajor.setEnabled(flag);
    my.Convminor.setEnabled(flag);
    my.Convaccident.setEnabled(flag);
    my.Fraud3.setEnabled(flag);
    my.Fraud10.setEnabled(flag);
    my.Discountg1.setEnabled(flag);
    my.Discountg.setEnabled(flag);
    my.Discountdummy.setEnabled(flag);
    my.Discountretiree.setEnabled(flag);
    my.Optionalsurchargetext.setEnabled(flag);
    my.Optionalsurchargeprm.setEnabled(flag);
    my.lbConvserious.setEnabled(flag);
    my.lbConvmajor.setEnabled(flag);
    my.lbConvminor.setEnabled(flag);
    my.lbConvaccident.setEnabled(flag);
    my.lbFraud3.setEnabled(flag);
    my.lbFraud10.setEnabled(flag);
    my.lbSurchargetext.setEnabled(flag);
    my.lbSurchargeprm.setEnabled(flag);
    my.Surchargecalc.setEnabled(flag);
    if(!flag) my.SurchargeFactor.setEnabled(flag);
   }
      
   /**
    * A box shows only when flag is true and loadOptionalab enabled it. The income and age boxes
    * are left to the Increp and Indx branches of OptionalListener.
    */
   void showOptionalab(Boolean flag)
   {
    my.Increp.setVisible(flag && my.Increp.isEnabled());
    my.Care.setVisible(flag && my.Care.isEnabled());
    my.Indx.setVisible(flag && my.Indx.isEnabled());
    my.Death.setVisible(flag && my.Death.isEnabled());
    my.Tort.setVisible(flag && my.Tort.isEnabled());
    my.Giver.setVisible(flag && my.Giver.isEnabled());
    my.Med.setVisible(flag && my.Med.isEnabled());
    my.Attend.setVisible(flag && my.Attend.isEnabled());
    my.Medattend.setVisible(flag && my.Medattend.isEnabled());
    my.Optionalabprm.setVisible(flag);
    my.lbOptionalabprm.setVisible(flag);
    my.Optionalabsec.setVisible(flag && my.Optionalabsec.isEnabled());
    
    // boo is true unless client is 32 with version at most 1040. A null client or version counts
    // as true. When boo is false, the extended boxes and jPanel20 stay hidden.
    Boolean boo = (client == null || version == null || !client.equals(32) || (client.equals(32) && (version > 1040)));
    my.jPanel19.setVisible(flag);
    my.jPanel20.setVisible(flag && boo);
    my.Keeping.setVisible(flag && boo && my.Keeping.isEnabled());
    my.Death25k.setVisible(flag && boo && my.Death25k.isEnabled());
    my.Death50k.setVisible(flag && boo && my.Death50k.isEnabled());
    my.Funeral6k.setVisible(flag && boo && my.Funeral6k.isEnabled());
    my.Funeral8k.setVisible(flag && boo && my.Funeral8k.isEnabled());
    my.Earner.setVisible(flag && boo && my.Earner.isEnabled());
    my.CareCat.setVisible(flag && boo && my.CareCat.isEnabled());
    my.KeepCat.setVisible(flag && boo && my.KeepCat.isEnabled());
    my.Education.setVisible(flag && boo && my.Education.isEnabled());
    my.Visitors.setVisible(flag && boo && my.Visitors.isEnabled());
    my.Effects.setVisible(flag && boo && my.Effects.isEnabled());
    my.Deceased.setVisible(flag && boo && my.Deceased.isEnabled());
    my.Burial.setVisible(flag && boo && my.Burial.isEnabled());
   }
   
   /**
    * Sets visibility for every accident-benefit control, the text field and calc button included,
    * without checking the enabled state. The extended boxes are still gated by boo.
    */
   void showOptionalabAll(Boolean flag)
   {
    my.Increp.setVisible(flag);
    my.Care.setVisible(flag);
    my.Indx.setVisible(flag);
    my.Inc600.setVisible(flag);
    my.Inc800.setVisible(flag);
    my.Inc1000.setVisible(flag);
    my.Incdummy.setVisible(flag);
    my.Death.setVisible(flag);
    my.Tort.setVisible(flag);
    my.Giver.setVisible(flag);
    my.Med.setVisible(flag);
    my.Attend.setVisible(flag);
    my.Medattend.setVisible(flag);
    my.Young.setVisible(flag);
    my.Midage.setVisible(flag);
    my.Oldage.setVisible(flag);
    my.Indxdummy.setVisible(flag);
    my.Optionalabtext.setVisible(flag);
    my.Optionalabprm.setVisible(flag);
    my.lbOptionalabtext.setVisible(flag);
    my.lbOptionalabprm.setVisible(flag);
    my.Optionalabcalc.setVisible(flag);
    my.Optionalabsec.setVisible(flag);
    
    // Same client and version rule as in showOptionalab.
    Boolean boo = (client == null || version == null || !client.equals(32) || (client.equals(32) && (version > 1040)));
    my.jPanel19.setVisible(flag);
    my.jPanel20.setVisible(flag && boo);
    my.Inc400.setVisible(flag && boo);
    my.Keeping.setVisible(flag && boo);
    my.Death25k.setVisible(flag && boo);
    my.Death50k.setVisible(flag && boo);
    my.Funeral6k.setVisible(flag && boo);
    my.Funeral8k.setVisible(flag && boo);
    my.Earner.setVisible(flag && boo);
    my.CareCat.setVisible(flag && boo);
    my.KeepCat.setVisible(flag && boo);
    my.Education.setVisible(flag && boo);
    my.Visitors.setVisible(flag && boo);
    my.Effects.setVisible(flag && boo);
    my.Deceased.setVisible(flag && boo);
    my.Burial.setVisible(flag && boo);
   }
   
   /**
    * With false, every listed box is cleared. Incdummy, Indxdummy and Optionalabsec are not in the
    * list, so they keep their state.
    */
   void selectedOptionalabAll(Boolean flag)
   {
    my.Increp.setSelected(flag);
    my.Care.setSelected(flag);
    my.Indx.setSelected(flag);
    my.Inc600.setSelected(flag);
    my.Inc800.setSelected(flag);
    my.Inc1000.setSelected(flag);
    my.Death.setSelected(flag);
    my.Tort.setSelected(flag);
    my.Giver.setSelected(flag);
    my.Med.setSelected(flag);
    my.Attend.setSelected(flag);
    my.Medattend.setSelected(flag);
    my.Young.setSelected(flag);
    my.Midage.setSelected(flag);
    my.Oldage.setSelected(flag);
    Boolean boo = (client == null || version == null || !client.equals(32) || (client.equals(32) && (version > 1040)));
    my.Inc400.setSelected(flag && boo);
    my.Keeping.setSelected(flag && boo);
    my.Death25k.setSelected(flag && boo);
    my.Death50k.setSelected(flag && boo);
    my.Funeral6k.setSelected(flag && boo);
    my.Funeral8k.setSelected(flag && boo);
    my.Earner.setSelected(flag && boo);
    my.CareCat.setSelected(flag && boo);
    my.KeepCat.setSelected(flag && boo);
    my.Education.setSelected(flag && boo);
    my.Visitors.setSelected(flag && boo);
    my.Effects.setSelected(flag && boo);
    my.Deceased.setSelected(flag && boo);
    my.Burial.setSelected(flag && boo);
   }
    
   /**
    * Flips Increp and Indx and sends each an action event. When called twice in a row, the
    * selection ends where it began and the listeners run twice.
    */
   void toggleOptionalab()
   {
    my.Increp.setSelected(!my.Increp.isSelected()); fireAction(my.Increp, true);
    my.Indx.setSelected(!my.Indx.isSelected()); fireAction(my.Indx, true);
   }
   
   /**
    * Calls each action listener directly with a new event using the box's own command; the box's
    * selection is not toggled by this. Nothing happens when flag is false.
    */
   void fireAction(JCheckBox cb, Boolean flag)
   {
    if(!flag) return;
    ActionListener[] cbActions = cb.getActionListeners();
    for (int i = 0; i < cbActions.length; i++) 
    {
        cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0, cb.getActionCommand()));
    }
   }
   
   /**
    * An empty str sends the button's own action command, so OptionalListener dispatches to that
    * button's branch.
    */
   void fireAction(JButton cb, String str, Boolean flag)
   {
    if(!flag) return;
    str = (str.length() == 0) ? cb.getActionCommand() : str;
    ActionListener[] cbActions = cb.getActionListeners();
    for (int i = 0; i < cbActions.length; i++) 
    {
        cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0, str));
    }
   }
   
   /**
    * Turns the action listeners on or off for all ten surcharge controls, so they can be set from
    * text without repricing for each one.
    */
   void toggleSurchargeActionlisteners(Boolean boo)
   {
    toggleActionlisteners(my.Convserious, boo);
    toggleActionlisteners(my.Convmajor, boo);
    toggleActionlisteners(my.Convminor, boo);
    toggleActionlisteners(my.Convaccident, boo);
    toggleActionlisteners(my.Fraud3, boo);
    toggleActionlisteners(my.Fraud10, boo);
    toggleActionlisteners(my.Discountg1, boo);
    toggleActionlisteners(my.Discountg, boo);
    toggleActionlisteners(my.Discountdummy, boo);
    toggleActionlisteners(my.Discountretiree, boo);
   }
   
   /**
    * Does the same for every accident-benefit box, so the calc and reload paths can tick boxes
    * without running processOptionalab for each change.
    */
   void toggleOptionalabActionlisteners(Boolean boo)
   {
    toggleActionlisteners(my.Increp, boo);
    toggleActionlisteners(my.Inc600, boo);
    toggleActionlisteners(my.Inc800, boo);
    toggleActionlisteners(my.Inc1000, boo);
    toggleActionlisteners(my.Incdummy, boo);
    toggleActionlisteners(my.Care, boo);
    toggleActionlisteners(my.Death, boo);
    toggleActionlisteners(my.Tort, boo);
    toggleActionlisteners(my.Giver, boo);
    toggleActionlisteners(my.Med, boo);
    toggleActionlisteners(my.Attend, boo);
    toggleActionlisteners(my.Medattend, boo);
    toggleActionlisteners(my.Indx, boo);
    toggleActionlisteners(my.Young, boo);
    toggleActionlisteners(my.Midage, boo);
    toggleActionlisteners(my.Oldage, boo);
    toggleActionlisteners(my.Indxdummy, boo);
    toggleActionlisteners(my.Optionalabsec, boo);
    toggleActionlisteners(my.Inc400, boo);
    toggleActionlisteners(my.Keeping, boo);
    toggleActionlisteners(my.Death25k, boo);
    toggleActionlisteners(my.Death50k, boo);
    toggleActionlisteners(my.Funeral6k, boo);
    toggleActionlisteners(my.Funeral8k, boo);
    toggleActionlisteners(my.Earner, boo);
    toggleActionlisteners(my.CareCat, boo);
    toggleActionlisteners(my.KeepCat, boo);
    toggleActionlisteners(my.Education, boo);
    toggleActionlisteners(my.Visitors, boo);
    toggleActionlisteners(my.Effects, boo);
    toggleActionlisteners(my.Deceased, boo);
    toggleActionlisteners(my.Burial, boo);
   }
   
   /**
    * true removes the first selection listener and adds an EndorseListSelectionListener; false
    * removes only the first registered listener, whatever its type.
    */
   void toggleActionlisteners(JList cb, Boolean boo)
   {
    if(boo)
    {
      toggleActionlisteners(cb, false);
      cb.addListSelectionListener(new EndorseListSelectionListener());
    }
    else
    {
      ListSelectionListener[] cbActions = cb.getListSelectionListeners();
      if(cbActions.length > 0)
      {
        cb.removeListSelectionListener(cb.getListSelectionListeners()[0]);
      }
    }
   }
   
   /**
    * Differs from the JList overload only in the listener it adds; removal goes through the shared
    * JList code.
    */
   void toggleActionlistenersdiscount(JList cb, Boolean boo)
   {
    if(boo)
    {
      toggleActionlisteners(cb, false);
      cb.addListSelectionListener(new DiscountListSelectionListener());
    }
    else
    {
      ListSelectionListener[] cbActions = cb.getListSelectionListeners();
      if(cbActions.length > 0)
      {
        cb.removeListSelectionListener(cb.getListSelectionListeners()[0]);
      }
    }
   }
   
   /**
    * Removes all item listeners, then adds one PolicyItemListener when boo is true.
    */
   void toggleItemlisteners(JCheckBox cb, Boolean boo)
   {
    if(boo)
    {
      toggleItemlisteners(cb, false);
      cb.addItemListener(new PolicyItemListener());
    }
    else
    {
      ItemListener[] cbActions = cb.getItemListeners();
      for (int i = 0; i < cbActions.length; i++) 
      {
        if(cbActions[i] != null) 
        {
          cb.removeItemListener(cbActions[i]);
        }
      }
    }
   }
   
   /**
    * Removes all action listeners, then adds one OptionalListener when boo is true. The same
    * pattern repeats for combos, check boxes and radio buttons below.
    */
   void toggleActionlisteners(JButton cb, Boolean boo)
   {
    if(boo)
    {
      toggleActionlisteners(cb, false);
      cb.addActionListener(new OptionalListener());
    }
    else
    {
      ActionListener[] cbActions = cb.getActionListeners();
      for (int i = 0; i < cbActions.length; i++) 
      {
        if(cbActions[i] != null) 
        {
          cb.removeActionListener(cbActions[i]);
        }
      }
    }
   }
   
   /**
    * Any other action listeners on the combo are removed too.
    */
   void toggleActionlisteners(JComboBox cb, Boolean boo)
   {
    if(boo)
    {
      toggleActionlisteners(cb, false);
      cb.addActionListener(new OptionalListener());
    }
    else
    {
      ActionListener[] cbActions = cb.getActionListeners();
      for (int i = 0; i < cbActions.length; i++) 
      {
        if(cbActions[i] != null) 
        {
          cb.removeActionListener(cbActions[i]);
        }
      }
    }
   }
   
   /**
    * Overload resolution picks this version for JCheckBox arguments, as the toggle methods above
    * pass.
    */
   void toggleActionlisteners(JCheckBox cb, Boolean boo)
   {
    if(boo)
    {
      toggleActionlisteners(cb, false);
      cb.addActionListener(new OptionalListener());
    }
    else
    {
      ActionListener[] cbActions = cb.getActionListeners();
      for (int i = 0; i < cbActions.length; i++) 
      {
        if(cbActions[i] != null) 
        {
          cb.removeActionListener(cbActions[i]);
        }
      }
    }
   }
   
   /**
    * Same remove-all-then-add pattern for radio buttons.
    */
   void toggleActionlisteners(JRadioButton cb, Boolean boo)
   {
    if(boo)
    {
      toggleActionlisteners(cb, false);
      cb.addActionListener(new OptionalListener());
    }
    else
    {
      ActionListener[] cbActions = cb.getActionListeners();
      for (int i = 0; i < cbActions.length; i++) 
      {
        if(cbActions[i] != null) 
        {
          cb.removeActionListener(cbActions[i]);
        }
      }
    }
   }
  /**
   * Calls the no-argument getter named "get" + first letter upper + the rest lower. For example,
   * "TT2F" calls getTt2f() and "Num3f" calls getNum3f(). Reflection failures are printed and give
   * 0. An empty name throws StringIndexOutOfBoundsException.
   */
  Float getFloat(Object obj, String name)
  {
    String p1 = name.substring(0,1).toUpperCase();
    String p2 = name.substring(1).toLowerCase();
    Float in = 0.0f;
    try
    {
      in = (Float)obj.getClass().getMethod( "get" + p1 + p2).invoke(obj);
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
    // A getter that returns null also gives 0.
    return (in == null)? 0F : in; 
  }
  
  /**
   * Same reflective lookup as getFloat, returning 0 on failure or null.
   */
  Integer getInteger(Object obj, String name)
  {
    String p1 = name.substring(0,1).toUpperCase();
    String p2 = name.substring(1).toLowerCase();
    Integer in = 0;
    try
    {
      in = (Integer)obj.getClass().getMethod( "get" + p1 + p2).invoke(obj);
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
    return (in == null)? 0 : in; 
  }
  
  /**
   * Same lookup for String getters, returning "" on failure or null.
   */
  String getString(Object obj, String name)
  {
    String p1 = name.substring(0,1).toUpperCase();
    String p2 = name.substring(1).toLowerCase();
    String in = "";
    try
    {
      in = (String)obj.getClass().getMethod( "get" + p1 + p2).invoke(obj);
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
    return (in == null)? "" : in; 
  }
  /**
   * oi and os replace null with 0 or "" and cast anything else.
   */
  Integer oi(Object obj) { return (obj == null) ? 0 : (Integer)obj;}
  String os(Object obj) { return (obj == null) ? "" : (String)obj;}
  /**
   * Maps true to 1 and false to 0; a null argument throws on unboxing.
   */
  Integer b2i(Boolean b) {return (b == true) ? 1 : 0;} 
  /**
   * Only exactly 1 maps to true; null and any other value map to false.
   */
  Boolean i2b(Integer i) {return (i == null) ? false : (i==1);} 
  /**
   * Scans for the first row whose second column, parsed as an integer, equals in, and returns its
   * third column parsed. It returns -1 when no row matches, and throws NumberFormatException on a
   * non-numeric cell.
   */
  public Integer findGroup(String[][] arr, Integer in)
  {
    Integer found = -1;
    for (int i = 0; i < arr.length; i++)
    {
      if(in.equals(Integer.parseInt(arr[i][1])))
      {
        found = Integer.parseInt(arr[i][2]);
        break;
      }
    }
    return found;
  }
}
