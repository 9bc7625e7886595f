/*
 * Computes coverage premiums for one Policy record from rate tables stored as Components rows,
 * read through a JPA EntityManager, then applies optional discounts, surcharges, endorsements and
 * optional AB selections before saving the record. startProcess runs process, which calls
 * setParameters, then loads rate maps or reuses the ones cached under a "Province…Vehicle…" key.
 * It then calls calc to build a new Policy with per-coverage premiums, runs the optional
 * processors and the description builders, and calls additionalPremium before merging the record.
 * State lives in shared fields: hm maps option keys to Combohelper entries, comp lists combo field
 * names, and err collects error lines that become one IllegalArgumentException. init must run
 * before startProcess; resetPolicyCount and the trailer-discount methods rework all policies that
 * share a policy number.
 */
package org.rensatix.tools;

import demo.Components;
import demo.Exposure;
import demo.Policy;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class Engine {

   /**
    * Copied from the policy in setParameters; prov and veh form the "Province" + prov + "Vehicle"
    * + veh key under which every cached table is stored and read.
    */
   Integer client,  version,  prov,  veh,  polnum;
   String PU;
   /**
    * Read only at even indexes as Policy property names (additionalPremium, abxSuffix); odd
    * entries are skipped by the step of 2.
    */
   String[]addCol;
   /**
    * Pairs of optional AB code and the Policy float property that getOptionalabpremium uses as the
    * base premium when the code's coverage is AB; the constructor copies the pairs into
    * hmOptionalab2.
    */
   String[][] optional = {
      {"I06", "Num3f"},
      {"I08", "Num3f"},
      {"I10", "Num3f"},
      {"Car", "Num5f"},
      {"Cgi", "Num5f"},
      {"Med", "Num5f"},
      {"Mat", "Num5f"},
      {"Mma", "Num5f"},
      {"Ial", "Num5f"},
      {"Inc", "Num5f"},
      {"I04", "Num3f"},
      {"Kee", "Num5f"},
      {"Non", "Num3f"},
      {"Cat", "Num3f"},
      {"Kec", "Num3f"},
      {"D25", "Num3f"},
      {"D50", "Num3f"},
      {"F06", "Num3f"},
      {"F08", "Num3f"},
      {"Edu", "Num3f"},
      {"Vis", "Num3f"},
      {"Eff", "Num3f"},
      {"Cde", "Num3f"},
      {"Cto", "Num3f"},
      {"Iyo", "Num3f"},
      {"Imi", "Num3f"},
      {"Iol", "Num3f"},
      {"Cd1", "Num3f"},
      {"Cd2", "Num3f"},};
   HashMap hmOptionalab2;
   /**
    * Filled by loadOptionalab: "Code2" rows map display text to an integer code, other rows map
    * coverage + code to display text; loadABStdCoverage adds the "ABStdCoverage" array.
    */
   HashMap hmOptionalab;
   /**
    * Holds "Coverage:NN" keys mapped to factors, "Coverage:NNGroup" keys mapped to the coverage,
    * and "AdditiveSurcharge" mapped to a String array.
    */
   HashMap hmSurcharge;
   /**
    * Description-keyed endorsement helpers; process rebuilds this map on every run, because
    * loadEndorse filters rows by the current limit, Rgcl and vehicle.
    */
   HashMap hmEndorse;
   /**
    * Description-keyed discount helpers; it also stores the comp list under
    * "Province…Vehicle…comp", which lets the cached branch of process restore comp.
    */
   HashMap hmDiscount;
   Policy policy;
   Exposure exposure;
   /**
    * Staging map that loadRates fills; process clears it, and after both series load it copies the
    * entries into the sorted map hm.
    */
   HashMap hmUnsorted = new HashMap();
   /**
    * Caches the four optional maps per province and vehicle, with the suffixes AB, SUR, END and
    * DIS.
    */
   HashMap<String, HashMap> optionalTables = new HashMap<String, HashMap>();
   /**
    * Current rate map. Keys are name + code for coded options, name + "hasCov" for the first coded
    * option, and name + "," + code for options with no Code row. The same object is cached in
    * rateTables, so edits made during a run persist for later runs with the same key.
    */
   Map<String, Combohelper> hm;
   HashMap<String, Map<String, Combohelper>> rateTables = new HashMap<String, Map<String, Combohelper>>();
   /**
    * Series 1 and series 2 component lists, cached under "List1…" and "List2…" keys; removeCB and
    * saveSeries walk them.
    */
   HashMap<String, List<Components>> rateTablesList = new HashMap<String, List<Components>>();
   /**
    * Combo field names in load order, which calc walks to collect factors. storeFactors and
    * updateSurcharge append to it, and since the same list is cached inside hmDiscount, process
    * removes those names again after calc.
    */
   List comp = new ArrayList();
   /**
    * err gathers newline-prefixed messages. errhold keeps the earlier part while a phase runs, so
    * that the phase's own messages survive only when flagXml is true.
    */
   String err, errhold;
   /**
    * Set per run by startProcess. When true, calc keeps code 0 instead of mapping it to 1, and
    * errors from the optional phases are reported.
    */
   Boolean flagXml = false;

   /**
    * Copies identification fields and the limit from exposure onto rec, rewrites the limit tags in
    * its description, and snapshots the key fields into this engine. exposure must already be set
    * by init.
    */
   void setParameters(Policy rec)
   {
      rec.setClient(exposure.getClient());
      rec.setPolnum(exposure.getPolnum());
      rec.setPolicynumber(exposure.getPolicynumber());
      rec.setVersion(exposure.getVersion());
      rec.setUsers(exposure.getUsers());
      rec.setUsersgroup(exposure.getUsersgroup());

      rec.setLimitall(exposure.getLimitall());
      // Ll gets the same exposure Limitall value as Limitall, so both description tags below are
      // rewritten with one limit.
      rec.setLl(exposure.getLimitall());
      String desc = getString(rec, "Description");
      // initSplit() parses the exposure description into lineSplit and returns its Limitall entry,
      // or "" when there is none.
      String limit = initSplit();
      // Rewriting needs both a description and a limit; e.g. ":Limitall:500:make:X" with limit
      // "1000" becomes ":Limitall:1000:make:X".
      if (desc.length() > 0 && limit.length() > 0)
      {
         desc = replaceLimit(desc, ":Limitall:", limit);
         desc = replaceLimit(desc, ":Ll:", limit);
         rec.setDescription(desc);
      }
      // policy must hold rec before updateEndorseLimit runs, because that method reads and
      // rewrites policy's endorse text.
      policy = rec;

      version = policy.getVersion();
      client = policy.getClient();
      prov = policy.getProvince();
      veh = policy.getVehicle();
      polnum = policy.getPolnum();
      // Each run starts with an empty error list, since err is reset here before anything appends
      // to it.
      err = "";
      updateEndorseLimit();
   }

   /**
    * Builds the hmOptionalab2 lookup from the optional pairs, so getOptionalabpremium can find a
    * code's base property in one map lookup.
    */
   public Engine()
   {
      hmOptionalab2 = new HashMap();
      for (int i = 0; i < optional.length; i++)
      {
         hmOptionalab2.put(optional[i][0], optional[i][1]);
      }
   }

   /**
    * Must be called before startProcess: setParameters reads exposure, and process passes addCol
    * to additionalPremium.
    */
   void init(String pu, Exposure expo, String[] col)
   {
      exposure = expo;
      PU = pu;
      addCol = col;

   }

   /**
    * Sets the record that startProcess will process.
    */
   void setPolicy(Policy pol)
   {
      policy = pol;
   }
   /**
    * Counts process runs for the log line only.
    */
   Integer counter = 0;

   /**
    * Records the flagXml mode and runs process on the policy set earlier. An
    * IllegalArgumentException is rethrown as a new exception that carries the same error list.
    */
   void startProcess(Boolean boo) throws IllegalArgumentException
   {
      try
      {
         flagXml = boo;
         Policy rec = policy;
         process(rec);
         return;

      }
      catch (IllegalArgumentException e)
      {
         throw new IllegalArgumentException(e.getMessage());
      }


   }

   /**
    * Runs one full calculation in a fixed order: parameters, rate tables, coverage markers,
    * discounts and surcharges, calc, endorsements and optional AB, extra premiums, descriptions,
    * and then the database write only if err is empty.
    */
   void process(Policy rec) throws IllegalArgumentException
   {
      System.out.println("STARTING NEW BATCH PROCESS " + (counter += 1));
      setParameters(rec);
      // Cleared so that on a cache miss loadRates stages only this province and vehicle's entries.
      hmUnsorted.clear();
      hm = rateTables.get("Province" + prov + "Vehicle" + veh);
      if (hm == null)
      {
         System.out.println("Compiling rates for Province " + prov + " Vehicle " + veh);
         // Natural string order, so keys sort lexically ("Br1", "Br10", "Br2"); lookups are by
         // exact key, so the order matters only when iterating.
         hm = new TreeMap<String, Combohelper>(new Comparator<String>()
         {

            @Override
            public int compare(String o1, String o2)
            {
               return o1.compareTo(o2);
            }
         });

         comp = new ArrayList();
         List<Components> resultList;

         // Series 1 uses province 0, vehicle 0 and the main version; series 2 uses the subversion
         // with the real province and vehicle. Both fill hmUnsorted and comp.
         resultList = loadRates(1, version, prov, veh);
         rateTablesList.put("List1Province" + prov + "Vehicle" + veh, resultList);
         resultList = loadRates(2, version, prov, veh);
         rateTablesList.put("List2Province" + prov + "Vehicle" + veh, resultList);



         // Copied only after both loads, so hm holds the options of both series.
         hm.putAll(hmUnsorted);
         rateTables.put("Province" + prov + "Vehicle" + veh, hm);




         // New maps for each key, because optionalTables keeps references to the old ones.
         hmOptionalab = new HashMap();
         hmSurcharge = new HashMap();
         hmEndorse = new HashMap();
         hmDiscount = new HashMap();
         // Loads with client, version, prov and veh as set by setParameters.
         loadOptionals();
         optionalTables.put("Province" + prov + "Vehicle" + veh + "AB", hmOptionalab);
         optionalTables.put("Province" + prov + "Vehicle" + veh + "SUR", hmSurcharge);
         optionalTables.put("Province" + prov + "Vehicle" + veh + "END", hmEndorse);
         optionalTables.put("Province" + prov + "Vehicle" + veh + "DIS", hmDiscount);
         // comp is stored inside the discount map so that the reuse branch can restore the same
         // list.
         hmDiscount.put("Province" + prov + "Vehicle" + veh + "comp", comp);

      }
      else
      {
         System.out.println("Reusing rates for Province " + prov + " Vehicle " + veh);
         // Endorsements are reloaded even on reuse, because their filter depends on the current
         // policy's limit and Rgcl.
         hmEndorse = new HashMap();
         loadEndorse();
         hmOptionalab = optionalTables.get("Province" + prov + "Vehicle" + veh + "AB");
         hmSurcharge = optionalTables.get("Province" + prov + "Vehicle" + veh + "SUR");

         hmDiscount = optionalTables.get("Province" + prov + "Vehicle" + veh + "DIS");
         comp = (List) hmDiscount.get("Province" + prov + "Vehicle" + veh + "comp");
      }

      List<Components> resultList1 = rateTablesList.get("List1Province" + prov + "Vehicle" + veh);
      List<Components> resultList2 = rateTablesList.get("List2Province" + prov + "Vehicle" + veh);


      // An empty table only adds an error; processing goes on, and the error makes process throw
      // before anything is saved.
      if (hm.isEmpty() || resultList1.isEmpty() || resultList2.isEmpty())
      {
         err += "\nrate table cannot be loaded for Province " + prov + " Vehicle " + veh;
      }



      // Sets the names markers from the policy's coverage flags; calc, updateSurcharge and
      // storeFactors read those markers to skip coverages that are turned off.
      removeCB(rateTablesList.get("List2Province" + prov + "Vehicle" + veh), rec);

      // Reduces the description to its vehicle tags before the later steps append their own.
      descPol(rec);
      policy = rec;

      // get old Ur
      int Ur = getInteger(rec, "Ur");

      // Moves the errors so far aside, so that discount and surcharge messages can be kept or
      // dropped as a group.
      errhold = err;
      err = "";

      // process discounts
      processDiscount();
      // Must follow processDiscount and precede calc: both call storeFactors, which puts Discount1
      // and Optionaldiscount1 helpers into hm and comp for calc to multiply.
      processSurcharge();

      // In XML mode the phase's errors are appended; otherwise only the earlier errors are kept.
      err = flagXml ? errhold + err : errhold;

      //reset Ur
  setInteger(rec,"Ur",Ur);


      // calc returns a new Policy holding the copied fields and computed premiums; from here on
      // rec is that new object.
      rec = calc(rec);
      policy = rec;

      // section to remove discounts from combobox list to process endorse or optionalab
      // remove discounts from combo
      hm.remove("Optionaldiscount1");
      // Removes the helpers added by storeFactors and updateSurcharge, so the cached hm and comp
      // do not carry this run's factors into the next run for the same key.
      hm.remove("OptionaldiscounthasCov");
      comp.remove("Optionaldiscount");
      hm.remove("Discount1");
      hm.remove("DiscounthasCov");
      comp.remove("Discount");


      // process optionals
      errhold = err;

      err = "";
      // Runs after calc, so the endorse and optional AB rules price against the new coverage
      // premiums.
      processEndorse();
      processOptionalab();

      err = flagXml ? errhold + err : errhold;

      // Adds the extra addCol columns to TT2 to give Tt and Av.
      additionalPremium(rec, addCol);
      // Prepends ":Name:Display" tags for saved combos of both series to the description.
      saveSeries(rec, rateTablesList.get("List1Province" + prov + "Vehicle" + veh));
      saveSeries(rec, rateTablesList.get("List2Province" + prov + "Vehicle" + veh));
      // Prepends the limit and appends the location and rating class tags.
      saveExtra(rec);
      // Any error from any phase blocks persistence and is thrown as one message.
      if (!err.isEmpty())
      {
         err = "PREMIUM ERROR LIST:" + err;
         throw new IllegalArgumentException(err);
      }

      // The EntityService comes from the NetBeans Lookup; merge and persist run inside one
      // transaction.
      EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
      entityManager.getTransaction().begin();
      entityManager.merge(rec);
      entityManager.persist(rec);
      entityManager.getTransaction().commit();
   }

   /**
    * Renumbers Recordnumber as 1, 2, 3, … over all policies that match client and polnum, in query
    * order, within one transaction.
    */
   void resetPolicyCount(Integer in)
   {
      EntityManager entityManager = Lookup.getDefault().lookup(org.rensatix.tools.EntityService.class).getEntityManager();
      entityManager.getTransaction().begin();
      List<Policy> resultList3 = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", in).getResultList();

      // This local counter hides the counter field and numbers from 1.
      Integer counter = 1;
      Iterator<Policy> it = resultList3.iterator();
      while (it.hasNext())
      {
         Policy pol = it.next();
         pol.setRecordnumber(counter++);
         entityManager.merge(pol);
      }

      entityManager.getTransaction().commit();
   }

   /**
    * For each component whose save flag is 1 and that is a combo other than Limitall, looks up the
    * option selected on pol and puts ":Name:Display" in front of the description. Because each tag
    * is prepended, later components appear first; e.g. Br code 3 showing "North" gives ":Br:North"
    * + old text.
    */
   void saveSeries(Policy pol, List<Components> resultList)
   {
      System.out.println("Combo:saveSeries: ");
      String name, str2, str;
      Combohelper ch;
      Components c;
      Iterator<Components> it = resultList.iterator();
      while (it.hasNext())
      {
         c = it.next();
         name = c.getNamed();
         String type = c.getTyped();
         // init fields
         if (i2b(c.getSave()) && (type.equals("JComboBox") && !name.equals("Limitall")))
         {
            System.out.println("Combo:saveSeries: " + type + " " + name);

            ch = hm.get(name + getInteger(pol, name));
            if (ch != null)
            {

               str = ":" + name + ":" + ch.getDisplay();
               str2 = getString(pol, "Description");
               str = str + str2;
               // Keeps the first 5000 characters, so the end of a long description is cut off.
               Integer in = str.length() > 5000 ? 5000 : str.length();
               setString(pol, "Description", str.toString().substring(0, in));

            }
         }
      }
   }

   /**
    * Builds ":Limitall:<limit>" + description, then appends ":location:" with the Br display (40
    * characters at most) and ":ratingclass:" with the first word of the Clss display plus "/" + Dr
    * display (30 characters at most).
    */
   void saveExtra(Policy pol)
   {
      System.out.println("Combo:saveExtra: ");
      String str;
      Combohelper ch;

      str = ":Limitall:" + initSplit();


      str += getString(pol, "Description");
      ch = hm.get("Br" + getInteger(pol, "Br"));
      if (ch != null)
      {
         String str2 = ch.getDisplay();
         str += ":location:" + (str2.length() > 40 ? str2.substring(0, 40) : str2);
      }

      String dr = "";
      ch = hm.get("Dr" + getInteger(pol, "Dr"));
      if (ch != null)
         dr = "/" + ch.getDisplay();

      ch = hm.get("Clss" + getInteger(pol, "Clss"));
      if (ch != null)
      {
         String str3 = ch.getDisplay();

         // The added space guarantees indexOf finds one, so str3 becomes the text before the first
         // space; e.g. "A12 Pleasure" with Dr display "B" gives "A12/B".
         str3 += " ";

         Integer len = 0;
         if ((len = str3.indexOf(" ")) > -1)
         {

            str3 = str3.substring(0, 0 + len);
         }
         else
            str3 = "";

         str3 += dr;
         str += ":ratingclass:" + (str3.length() > 30 ? str3.substring(0, 30) : str3);
      }


      Integer in = str.length() > 5000 ? 5000 : str.length();
      setString(pol, "Description", str.substring(0, in));
   }

   /**
    * Keeps only the listed tags from a ":tag:value:tag:value" description. The negative split
    * limit keeps empty fields. Index 0 is the empty text before the leading colon, so odd indexes
    * are tags and the next index is the value; ":make:Ford:color:red" becomes ":make:Ford".
    */
   public void descPol(Policy pol)
   {
      String des = pol.getDescription();
      if (des == null)
         return;
      if (des.isEmpty())
         return;
      String[] desarray = des.split(":", -99);

      String desExpo = "";
      String[] arr =
      {
         "modelyear", "make", "bodytype", "vin", "newcost", "weight", "code", "Splitded"
      };

      for (int i = 1; i < desarray.length; i += 2)
      {
         if (findGroupString(arr, desarray[i]))
            desExpo += ":" + desarray[i] + ":" + desarray[i + 1];
      }

      pol.setDescription(desExpo);
   }

   /**
    * Same filter for the exposure description, but it splits on '|' through initSplit and uses ""
    * when a tag has no value after it.
    */
   public void descExpo(Exposure expo)
   {
      String des = expo.getDescription();
      if (des == null)
         return;
      if (des.isEmpty())
         return;
      String[] desarray = initSplit(des);

      String desExpo = "";
      String[] arr =
      {
         "rep5policy", "rep5name", "rep5time", "rep5exp", "ampm", "rep3business", "rep3broker", "rep3special", "rep3supervisor", "rep3date1", "rep3date2", "rep3dc", "rep3cl", "rep3cm", "rep3sp", "rep3chk"
      };

      for (int i = 1; i < desarray.length; i += 2)
      {
         if (findGroupString(arr, desarray[i]))
            desExpo += ":" + desarray[i] + ":" + (i + 1 < desarray.length ? desarray[i + 1] : "");
      }

      expo.setDescription(desExpo);
   }

   /**
    * Exact, case-sensitive linear match; in must not be null, since in.equals is called.
    */
   Boolean findGroupString(String[] arr, String in)
   {
      Boolean found = false;
      for (int i = 0; i < arr.length; i++)
      {

         if (in.equals(arr[i]))
         {
            found = true;
            break;
         }
      }
      return found;
   }

   /**
    * Only the first occurrence of srch is rewritten; when srch is absent, desc comes back
    * unchanged.
    */
   String replaceLimit(String desc, String srch, String limit)
   {
      Integer beginIndex, endIndex;
      String toReplace;
      if ((beginIndex = desc.indexOf(srch)) > -1)
      {
         if ((endIndex = desc.indexOf(":", beginIndex + srch.length())) > -1)
            toReplace = desc.substring(beginIndex, endIndex);
         else
            toReplace = desc.substring(beginIndex);
         // The tag's value runs from the tag to the first ':' found after the tag.
         // ":Limitall:500:x" gives ":Limitall:500", replaced by ":Limitall:" + limit.
         // toReplace is used as a regular expression by replaceFirst.
         desc = desc.replaceFirst(toReplace, srch + limit);
      }
      return desc;
   }

   /**
    * Splits on '|' by first turning each '|' into '~' and then splitting on "~", because split
    * takes a regular expression in which '|' means alternation. Any '~' already in the text also
    * acts as a separator, and trailing empty parts are dropped; e.g. "ap|x|" gives ["ap", "x"].
    */
   String[] initSplit(String txt)
   {
      char[] ch = txt.toCharArray();
      for (int i = 0; i < ch.length; i++)
      {

         ch[i] = ch[i] == '|' ? '~' : ch[i];
      }
      txt = new String(ch);
      return txt.split("~");
   }
   /**
    * Filled by initSplit() and read by entry; it holds alternating tags and values.
    */
   String[] lineSplit = new String[0];

   /**
    * Drops the first character of the exposure description (the leading ':') and splits the rest
    * on ':'; e.g. ":Limitall:1000:make:X" gives ["Limitall", "1000", "make", "X"] and returns
    * "1000". Fewer than two parts count as no data.
    */
   String initSplit()
   {
      String[] blank = new String[0];
      if (getString(exposure, "Description").length() == 0)
      {
         lineSplit = blank;
      }
      else
      {
         lineSplit = getString(exposure, "Description").substring(1).split(":", -99);
         if (lineSplit.length < 2)
            lineSplit = blank;
      }

      return entry("Limitall");
   }

   /**
    * Compares tags at even positions ignoring case and returns the value that follows, or "" when
    * the tag is absent; the i + 1 bound keeps a trailing tag without a value from being read.
    */
   String entry(String srch)
   {
      String spt = "";
      for (int i = 0; i + 1 < lineSplit.length; i += 2)
      {
         if (srch.equalsIgnoreCase(lineSplit[i]))
         {
            spt = lineSplit[i + 1];
            break;
         }

      }
      return spt;
   }

   /**
    * If Covap or Covcl is 1, sets Optionaldiscount to 1 and adds "ap" to the "|a|b|" list: ""
    * becomes "|ap|", and "|x|" becomes "|x|ap|". Any text that already contains "ap" is left as it
    * is.
    */
   void addAP()
   {
      if (policy.getCovap().equals(1) || policy.getCovcl().equals(1))
      {
         policy.setOptionaldiscount(1);

         String str = getString(policy, "Optionaldiscounttext");
         if (str.indexOf("ap") == -1)
         {
            if (str.isEmpty())
               str = "|ap|";
            else
               str += "ap|";
            policy.setOptionaldiscounttext(str);
         }
      }
   }

   /**
    * Loads one series into hmUnsorted and comp inside one transaction and returns the name-level
    * list. For each readable combo it creates one Combohelper per display row, re-keys options
    * whose Code rows map them to new codes, attaches per-coverage factors, and removes the
    * temporary comma keys of re-keyed options.
    */
   List<Components> loadRates(Integer series, Integer versionnumber, Integer province, Integer vehicle)
   {
      EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

      entityManager.getTransaction().begin();

      // Reads the subversion from the prov and veh fields rather than the parameters; only the
      // series-2 queries use it.
      Integer subversion = getSubversion(prov, veh);

      List<Components> resultList1, resultList2, resultList3;
      Combohelper ch;

      // Any series other than 1 takes the series-2 query.
      if (series == 1)
         resultList1 = entityManager.createNamedQuery("Components.series.province.vehicle").setParameter("client", client).setParameter("version", versionnumber).setParameter("province", 0).setParameter("vehicle", 0).setParameter("series", 1).getResultList();
      else
         resultList1 = entityManager.createNamedQuery("Components.series.province.vehicle").setParameter("client", client).setParameter("version", subversion).setParameter("province", province).setParameter("vehicle", vehicle).setParameter("series", 2).getResultList();
      String name, type;
      Components c2, c3;
      Iterator<Components> it2 = resultList1.iterator();

      while (it2.hasNext())
      {
         c2 = it2.next();
         name = c2.getNamed();

         if (series == 1)
            resultList2 = entityManager.createNamedQuery("Components.series.province.vehicle.name").setParameter("client", client).setParameter("version", versionnumber).setParameter("province", 0).setParameter("vehicle", 0).setParameter("series", 1).setParameter("name", name).getResultList();
         else
            resultList2 = entityManager.createNamedQuery("Components.series.province.vehicle.name").setParameter("client", client).setParameter("version", subversion).setParameter("province", province).setParameter("vehicle", vehicle).setParameter("series", 2).setParameter("name", name).getResultList();
         type = "";
         Integer index = -1;
         c3 = null;
         Iterator<Components> it3 = resultList2.iterator();
         // type ends as the type of the last row unless a JComboBox row is reached; a combo row
         // whose initread is not 1 blanks type, so the name gets no entries.
         while (it3.hasNext())
         {
            c3 = it3.next();
            type = c3.getTyped();
            index = c3.getInitindex();



            if (type.equals("JComboBox"))
            {
               if (!i2b(c3.getInitread()))
                  type = "";
               break;
            }
         }
         System.out.println("Combo:initAll: " + type + " " + name);
         if (type.equals("JComboBox"))
         {
            comp.add(name);

            Iterator<Components> it31 = resultList2.iterator();

            while (it31.hasNext())
            {
               c3 = it31.next();

               ch = new Combohelper();

               ch.setAdditive(i2b(c3.getAdditive()));
               ch.setDesc(c3.getDescription());
               ch.setDisplay(c3.getDisplay());
               ch.setCode(c3.getCode());

               // Each display row is first stored under name + "," + code. The "Code" rows below
               // then re-key the same Combohelper under name + its mapped code. The passes over
               // resultList3 must stay in this order: factor rows reach a helper through the comma
               // key, and the comma keys are removed only in the last pass.
               hmUnsorted.put(name + "," + c3.getCode(), ch);
            }



            if (series == 1)
               resultList3 = entityManager.createNamedQuery("Components.series.province.vehicle.name.notdisplay").setParameter("client", client).setParameter("version", versionnumber).setParameter("province", 0).setParameter("vehicle", 0).setParameter("series", 1).setParameter("name", name).getResultList();
            else
               resultList3 = entityManager.createNamedQuery("Components.series.province.vehicle.name.notdisplay").setParameter("client", client).setParameter("version", subversion).setParameter("province", province).setParameter("vehicle", vehicle).setParameter("series", 2).setParameter("name", name).getResultList();

            // Marks the first Code row, whose helper is also stored as name + "hasCov"; calc and
            // removeCB use that entry to find the coverages the field affects.
            Boolean boo = true;


            it31 = resultList3.iterator();
            while (it31.hasNext())
            {
               c3 = it31.next();
               if (!i2b(c3.getInitread()))
                  continue;

               if (!"Code".equals(c3.getCoverage()))
                  continue;
               // The option is found through its comma key; e.g. for "Br" a Code row with code 4
               // and factor 12 gives the "Br,4" helper code 12 and also stores it as "Br12".
               ch = (Combohelper) hmUnsorted.get(name + "," + c3.getCode());
               // The factor becomes the option's code through intValue, which drops any fraction.
               ch.setCode(c3.getFactor().intValue());
               hmUnsorted.put(name + ch.getCode(), ch);

               if (boo)
               {
                  hmUnsorted.put(name + "hasCov", ch);
                  boo = false;
               }
            }

            it31 = resultList3.iterator();
            while (it31.hasNext())
            {
               c3 = it31.next();
               if (!i2b(c3.getInitread()))
               {
                  continue;
               }

               if ("Code".equals(c3.getCoverage()))
               {
                  continue;
               }

               // The factor rows belong to the option under the comma key, whether or not it was
               // re-keyed; its re-keyed entry may hold another option with the same factor code.
               ch = (Combohelper) hmUnsorted.get(name + "," + c3.getCode());

               if ("Suffix".equals(c3.getCoverage()))
               {
                  ch.addsuffix("Suffix", c3.getDisplay());
               }
               else if ("Info".equals(c3.getCoverage()))
               {
                  ch.setDesc(c3.getDisplay());
               }
               else
               {
                  ch.addlink(c3.getCoverage(), c3.getLinked());
                  // The factor is stored under coverage + suffix so that a linked field's Suffix
                  // can pick a variant; e.g. coverage "BI" with suffix "a" gives key "BIa".
                  ch.add(c3.getCoverage() + c3.getSuffix(), new Double(c3.getFactor()));
                  ch.addcov(c3.getCoverage(), c3.getCoverage());
               }
               // calc adds values whose "_Additive" flag is above 0 and multiplies the others.
               ch.add(c3.getCoverage() + "_Additive", c3.getAdditive().doubleValue());

            }
            // Removes comma keys only for options that had a Code row; options without one stay
            // reachable only as name + "," + code, which calc uses for Rg and Price fields.
            it31 = resultList3.iterator();
            while (it31.hasNext())
            {
               c3 = it31.next();
               if (!i2b(c3.getInitread()))
                  continue;

               if (!"Code".equals(c3.getCoverage()))
                  continue;
            
               hmUnsorted.remove(name + "," + c3.getCode());
            }
         }
      }

      entityManager.getTransaction().commit();
      return resultList1;
   }
   /**
    * Coverage codes in calc order; index i here matches row i of names, which lets the loops use
    * names[i][3] as the marker for cov[i].
    */
   String[] cov =
   {
      "UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "CL", "CM", "SP", "AP", "PHPD", "PHBI"
   };
   /**
    * Column 0 is the coverage, column 2 its group for markCov (MA, CL, CM, SP, AP), and column 3 a
    * marker changed on every run: "XX" means active and "" means turned off.
    */
   String[][] names =
   {
      {"UA", "AB", "MA", ""},
      {"UM", "BI", "MA", ""},
      {"BI", "BI", "MA", ""},
      {"PD", "PD", "MA", ""},
      {"DC", "DC", "MA", ""},
      {"SA", "SA", "MA", ""},
      {"TP", "TP", "MA", ""},
      {"AB", "AB", "MA", ""},
      {"CL", "CL", "CL", ""},
      {"CM", "CM", "CM", ""},
      {"SP", "SP", "SP", ""},
      {"AP", "AP", "AP", ""},
      {"PHPD", "PD", "MA", ""},
      {"PHBI", "BI", "MA", ""},};

   /**
    * For each readable, enabled combo the markers are reset to "XX", then the groups the policy
    * lacks are cleared: MA when Covma is not 1, CL and CM when neither their own flag nor Covap is
    * 1, and SP when Covsp is not 1. The AP group is never cleared. When no component qualifies,
    * the markers keep their values from the previous run.
    */
   void removeCB(List<Components> resultList3, Policy pol)
   {
      String type, name;
      Components c3;
      Iterator<Components> it3 = resultList3.iterator();

      while (it3.hasNext())
      {
         c3 = it3.next();
         type = c3.getTyped();
         name = c3.getNamed();



         if (i2b(c3.getInitread()) && i2b(c3.getEnabled()) && type.equals("JComboBox"))
         {
            Integer in, out;

            for (int i = 0; i < names.length; i++)
            {
               names[i][3] = "XX";
            }


            Combohelper ch = hm.get(name + "hasCov");


            if (ch != null)
            {

               in = ch.resetcov();

               if (!i2b(pol.getCovma()))
                  markCov(ch, "MA");

               if (!i2b(pol.getCovcl()) && !i2b(pol.getCovap()))
                  markCov(ch, "CL");
               if (!i2b(pol.getCovcm()) && !i2b(pol.getCovap()))
                  markCov(ch, "CM");
               if (!i2b(pol.getCovsp()))
                  markCov(ch, "SP");


               // The counts returned by resetcov and markcov are only logged.
               out = ch.markcov("Dummy");
               System.out.println("Combo:checkCov: " + name + ": " + out + " active coverages " + " out of " + in);
            }
         }
      }
   }

   /**
    * Clears the marker on every row in group cov and passes each coverage to ch.markcov; "CL"
    * affects one row, while "MA" affects UA, UM, BI, PD, DC, SA, TP, AB, PHPD and PHBI.
    */
   void markCov(Combohelper ch, String cov)
   {
      for (int i = 0; i < names.length; i++)
      {
         if (cov.equals(names[i][2]))
         {
            names[i][3] = "";
            ch.markcov(names[i][0]);
         }
      }
   }

   /**
    * Copies the listed properties by type code (i = Integer, f = Float, s = String) through the
    * reflective helpers; any other property of tgt keeps its Policy default.
    */
   void saveFields(Policy src, Policy tgt)
   {
      String[][] arr =
      {
         {"Users", "i"},
         {"Usersgroup", "s"},
         {"Polnum", "i"},
         {"Policynumber", "s"},
         {"Client", "i"},
         {"Version", "i"},
         {"Vehicle", "i"},
         {"Province", "i"},
         {"Optionalabtext", "s"},
         {"Optionaldiscounttext", "s"},
         {"Optionalendorsetext", "s"},
         {"Optionalsurchargetext", "s"},
         {"Optionalab", "i"},
         {"Optionaldiscount", "i"},
         {"Optionalendorse", "i"},
         {"Optionalsurcharge", "i"},
         {"Covma", "i"},
         {"Covab", "i"},
         {"Covap", "i"},
         {"Covcl", "i"},
         {"Covcm", "i"},
         {"Covsp", "i"},
         {"Num1", "f"},
         {"Num2", "f"},
         {"Num3", "f"},
         {"Num4", "f"},
         {"Num5", "f"},
         {"Text1", "s"},
         {"Text2", "s"},
         {"Description", "s"},
         {"Limitall", "i"},
         {"Recordnumber", "i"}

      };

      for (int i = 0; i < arr.length; i++)
      {
         if (arr[i][1].equals("i"))
            setInteger(tgt, arr[i][0], getInteger(src, arr[i][0]));
         else if (arr[i][1].equals("f"))
            setFloat(tgt, arr[i][0], getFloat(src, arr[i][0]));
         else if (arr[i][1].equals("s"))
            setString(tgt, arr[i][0], getString(src, arr[i][0]));
      }
   }

   /**
    * Merges the options selected in each additive-surcharge field into one Optionaldiscount1
    * helper, creating it, listing it in comp and setting the policy field to 1 when it is missing.
    * For each active coverage, the first factor is copied and later ones combine as target +
    * source - 1; e.g. 1.10 and 1.05 give 1.15.
    */
   public void updateSurcharge(Policy pol)
   {
      if (hmSurcharge.get("AdditiveSurcharge") != null)
      {

         String[] surchg = (String[]) hmSurcharge.get("AdditiveSurcharge");
         String covname;
         Combohelper chSource;


         Combohelper chTarget = hm.get("Optionaldiscount1");
         if (chTarget == null)
         {
            chTarget = new Combohelper();
            hm.put("Optionaldiscount1", chTarget);
            hm.put("OptionaldiscounthasCov", chTarget);
            comp.add("Optionaldiscount");
            setInteger(pol, "Optionaldiscount", 1);
         }

         for (int j = 0; j < surchg.length; j++)
         {
            if (!surchg[j].isEmpty())
            {
               Integer code = getInteger(pol, surchg[j]);
               chSource = hm.get(surchg[j] + code);

               if (chSource != null)
               {
                  for (int i = 0; i < cov.length; i++)
                  {
                     if (names[i][3].length() != 0)
                     {
                        covname = cov[i];
                        if (chSource.getcov(covname) != null)
                        {
                           if (chTarget.getcov(covname) == null)
                           {
                              chTarget.addlink(covname, "");
                              chTarget.addcov(covname, covname);
                              // An empty link makes calc read the plain coverage key for this
                              // helper.
                              chTarget.add(covname, chSource.get(covname));
                           }
                           else
                              chTarget.add(covname, chTarget.get(covname) + chSource.get(covname) - 1.0);
                        }
                     }
                  }

               }
            }
         }
      }
   }

   /**
    * True when covname is one of the additive-surcharge field names; calc then copies the field's
    * code but skips its factor, since updateSurcharge has already folded it into
    * Optionaldiscount1.
    */
   Boolean isSurcharge(String covname, Policy pol)
   {
      if (hmSurcharge.get("AdditiveSurcharge") != null)
      {

         String[] surchg = (String[]) hmSurcharge.get("AdditiveSurcharge");

         for (int j = 0; j < surchg.length; j++)
         {
            if (covname.equals(surchg[j]))
            {
               return true;
            }

         }
      }
      return false;
   }

   /**
    * For each active coverage, multiplies the non-additive factors and sums the additive ones from
    * every comp field that applies, then sets premium = round(units × (round(add) +
    * round(multi))). The result goes into a new Policy along with totals and limit values; e.g.
    * factors 1.2 and 100 with 2 units give multi 120 and a premium of 240.
    */
   Policy calc(Policy pol)
   {

      // This local policy hides the field, which still holds the input record during calc.
      Policy policy = new Policy();
      saveFields(pol, policy);

      // Runs before the loop so that Optionaldiscount1 is already in hm and comp.
      updateSurcharge(pol);
      String covname, name;
      Double add, multi, premium, multiNoRound, premiumNoRound, multiStd, multiStdAdd, val, total;
      Double units = 0.0;
      Combohelper ch, chlimit, chlimit1, chbase, chrg;
      Object objch;
      Integer code;
      Boolean covFlag;
      String[] ABStdCoverage = (String[]) hmOptionalab.get("ABStdCoverage");
      multiStd = null;
      multiStdAdd = null;
      total = new Double(0.0);
      // A null Units value leaves units at 0, so every premium becomes 0.
      if (pol.getUnits() != null)
         units = pol.getUnits().doubleValue();
      for (int i = 0; i < cov.length; i++)
      {
         if (names[i][3].length() != 0)
         {
            covFlag = false;
            multi = null;
            add = null;
            premium = new Double(0);
            multiNoRound = null;
            premiumNoRound = new Double(0);
            covname = cov[i];
            code = -1;
            System.out.println("Cov:" + covname);

            for (String name1 : (ArrayList<String>) comp)
            {
               if (isSurcharge(name1, pol))
               {
                  code = getInteger(pol, name1);
                  setInteger(policy, name1, code);
                  continue;
               }
               if (name1.equals("Limitall"))
                  continue;
               if (name1.equals("Rg2") || name1.equals("Price2"))
                  continue;

               code = getInteger(pol, name1);

               // Outside XML mode, code 0 is read as option 1; in XML mode 0 is kept, and when no
               // entry exists for it an error is added below, provided the field applies to the
               // coverage.
               code = (flagXml == false && code == 0) ? 1 : code;
                 setInteger(policy, name1, code);

               objch = hm.get(name1 + code);

               ch = null;


               ch = (Combohelper) objch;

               chbase = hm.get(name1 + "hasCov");
               // Fields whose hasCov helper has no entry for this coverage are skipped; covFlag
               // records that at least one field applied.
               if (chbase == null || chbase.getcov(covname) == null)
                  continue;
               covFlag = true;

               if (ch == null)
               {
                  // Rg and Price fields fall back to the comma key, which exists only for options
                  // that were not re-keyed by a Code row.
                  if (name1.startsWith("Rg") || name1.equals("Price"))
                     ch = hm.get(name1 + "," + code);



                  if (ch == null)
                  {
                     System.out.println("Cov: " + covname + " Class: " + name1 + " missing value !!");
                     err += "\nerroneous value [" + code + "] for field = " + name1 + " for cov = " + covname;
                     continue;
                  }
               }

               String link = ch.getlink(covname);
               String cbrg;
               val = 0.0;

               // Without a link, only Rg and Price fields go on, to extrapolate past the end of
               // their table; an Rg field with a suffix applies only to the coverage it names,
               // e.g. "RgBI" only to BI.
               if (link == null)
               {
                  if (!name1.startsWith("Rg") && !name1.equals("Price"))
                     continue;
                  cbrg = null;
                  if (name1.startsWith("Rg"))
                  {
                     if (name1.length() > 2 && !name1.substring(2).equalsIgnoreCase(covname))
                        continue;
                     cbrg = "Rg2hasCov";
                  }
                  else if (name1.equals("Price"))
                     cbrg = "Price2hasCov";

                  chrg = hm.get(cbrg);
                  if (chrg == null)
                  {
                     err += "\nerroneous value [" + code + "] for field = " + cbrg + " for cov = " + covname;
                     continue;
                  }
                  Double rgincr = chrg.get(covname);
                  if (rgincr == null)
                  {
                     err += "\nrate group incr not found for field = " + cbrg + " for cov = " + covname;
                     continue;
                  }
                  // Extrapolates from the last consecutive table entry returned by findlast,
                  // linearly when Rg2hasCov's or Price2hasCov's additive flag is above 0,
                  // otherwise compounded. E.g. last code 5 with value 100, target 8 and increment
                  // 0.1 give 100.3 linearly or 1.1³ × 100 = 133.1; when last is -1, val stays 0.
                  Integer target = ch.getCode();
                  Object[] obj = findlast(name1, covname);
                  Integer last = (Integer) obj[0];
                  Double lastvalue = (Double) obj[1];
                  if (last != -1)
                  {
                     Double valflag = chrg.get(covname + "_Additive");
                     if (valflag > 0)
                     {
                        val = (target - last) * rgincr + lastvalue;
                        }
                     else
                     {
                        val = Math.pow((1 + rgincr), target - last) * lastvalue;
                        }

                     }

               }
               else if (!link.equals(""))
               {
                  // A linked field picks the variant key: coverage + the Suffix of the linked
                  // field's selected option; e.g. link "Ll" whose option has suffix "2" reads
                  // "BI2".
                  Integer linkvalue = getInteger(pol, link);
                  Combohelper chlink = hm.get(link + linkvalue);
                  if (chlink == null)
                  {
                     err += "\nerroneous value [" + getInteger(pol, link) + "] for field = " + link + " for cov = " + covname;
                     continue;
                  }

                  String suffix = chlink.getsuffix("Suffix");
                  val = ch.get(covname + suffix);
               }
               else
                  val = ch.get(covname);

               // The additive flag belongs to each option and coverage: additive values are summed
               // into add, and all others are multiplied into multi.
               Double valflag = ch.get(covname + "_Additive");
               if (valflag != null && valflag > 0)
               {
                  add = (add == null) ? 0 : add;
                  add += val;
               }
               else
               {
                  multi = (multi == null) ? 1 : multi;
                  multi *= val;
               }


               System.out.println("cov:" + covname + ", class:" + name1 + ", value:" + val + ", product:" + multi + ", addition:");

               // Builds the AB standard premium in multiStd. For client 32 with version above
               // 1040, only fields listed in ABStdCoverage count; otherwise Br, Clss, Rg*, Dr and
               // Surcharge1 count. Additive AB values also go into multiStdAdd.
               if (covname.equals("AB"))
               {
                  if (client != null && version != null && client.equals(32) && version > 1040)
                  {
                     for (int j = 0; j < ABStdCoverage.length; j++)
                     {
                        if (ABStdCoverage[j].equals(name1))
                        {
                           System.out.println("cov:" + covname + ", class:" + name1 + ", value:" + val + ", product multiStd:" + multiStd + ", addition:");

                           multiStd = (multiStd == null) ? 1 : multiStd;
                           multiStd *= val;
                           break;
                        }
                     }
                  }
                  else if (name1.equals("Br") || name1.equals("Clss") || name1.startsWith("Rg") || name1.equals("Dr") || name1.equals("Surcharge1"))
                  {
                     multiStd = (multiStd == null) ? 1 : multiStd;
                     multiStd *= val;
                  }
                  if (valflag != null && valflag > 0)
                  {
                     multiStdAdd = (multiStdAdd == null) ? 0 : multiStdAdd;
                     multiStdAdd += val;
                  }


               }
            }



            // add and multi are rounded separately before the units multiply; multiNoRound keeps
            // the exact product for the AP sums.
            add = (add == null) ? 0.0 : (double) Math.round(add);
            multiNoRound = (multi == null) ? 0.0 : multi;
            multi = (multi == null) ? 0.0 : (double) Math.round(multi);

            Double flatExcess = null;
            // For BI, PD or TP with a nonzero product, client 32 reads limit data. When Ll1's
            // Suffix is not "1", Num1 gets the Ll option's yBI and flatExcess becomes 0; when it
            // is "1", Num2 gets yPD, but only if veh is 2 or Tr is at most 1.
            if (!multi.equals(0.0) && (covname.equals("BI") || covname.equals("PD") || covname.equals("TP")))
            {
               name = "Ll1";
               code = getInteger(pol, name);
               chlimit1 = hm.get(name + code);
               if (client.equals(32) && chlimit1 != null)
               {
                  name = "Ll";
                  code = getInteger(pol, name);
                  chlimit = hm.get(name + code);

                  if (chlimit1.getsuffix("Suffix") != null && !chlimit1.getsuffix("Suffix").isEmpty())
                  {
                     if (!chlimit1.getsuffix("Suffix").equals("1"))
                     {
                        flatExcess = chlimit.get("yBI");
                        policy.setNum1((float) ((flatExcess != null) ? flatExcess : 0.0));
                        flatExcess = 0.0;
                     }
                     else
                     {
                        if (chlimit1.getsuffix("Suffix").equals("1"))
                        {
                           if (veh == 2 || getInteger(pol, "Tr") <= 1)
                           {
                              Double minExcess = chlimit.get("yPD");
                              policy.setNum2((float) ((minExcess != null) ? minExcess : 0.0));
                           }
                        }
                     }
                  }
               }
            }

            premium = units * (add + multi);
            premiumNoRound = units * (add + multiNoRound);

            premium = Math.round(premium) * 1.0;
            // Gives "X" for AB outside province 5 when addCol lists ABX, so the premium is written
            // to the ABX property instead of AB.
            String covSuffix = abxSuffix((covname.equals("AB") && pol.getProvince() != 5), addCol);

            // AP is never written here; it is built from the CL and CM parts below.
            if (!covname.equals("AP"))
               setFloat(policy, covname + covSuffix, premium.floatValue());

            // The premium is read back from the property without the suffix, so when "X" was used
            // this is the current AB value of the new record, read as 0 if null.
            premium = (getFloat(policy, covname)).doubleValue();

            // With Covap set, the exact CL and CM premiums move into AP and the coverage itself is
            // zeroed. Because CL comes before CM in cov, the CM step finds AP already nonzero and
            // rounds it; e.g. CL 100.4 plus CM 50.3 gives AP 151, which is added to total. AV2F
            // and TT2F keep the exact parts.
            if (i2b(pol.getCovap()) && (covname.equals("CL") || covname.equals("CM")))
            {
               Boolean flagAP = getFloat(policy, "AP") != 0.0;

               setFloat(policy, "AP", getFloat(policy, "AP") + premiumNoRound.floatValue());
               setFloat(policy, covname, 0.0F);

               if (flagAP)
               {
                  Double premiumAP = Math.round(getFloat(policy, "AP").doubleValue()) * 1.0;
                  setFloat(policy, "AP", premiumAP.floatValue());
                  total += premiumAP;
               }

               if (covname.equals("CL"))
                  setFloat(policy, "AV2F", premiumNoRound.floatValue());
               else
                  setFloat(policy, "TT2F", premiumNoRound.floatValue());
            }
            else if (!covname.equals("UM") && !covname.equals("AP"))
            {
               // UM and AP stay out of total; AP enters only through the branch above.
               total += premium;
            }

            // Num4 gets the Ll option's xBI; when flatExcess was set above, Num4 is overwritten
            // with flatExcess × units / premium.
            if (covname.equals("BI"))
            {
               name = "Ll";
               code = getInteger(pol, name);
               chlimit = hm.get(name + code);
               if (chlimit != null)
               {
                  Double flt = chlimit.get("xBI");
                  if (flt != null)
                     policy.setNum4(flt.floatValue());
               }
               if (flatExcess != null)
               {
                  flatExcess = flatExcess * units;
                  if (premium != 0.0)
                     flatExcess = flatExcess / premium;

                  policy.setNum4(flatExcess.floatValue());
               }
            }
            else if (covname.equals("PD"))
            {
               // Same as BI, but for PD, using xPD and the Num4f property.
               name = "Ll";
               code = getInteger(pol, name);
               chlimit = hm.get(name + code);
               if (chlimit != null)
               {
                  Double flt = chlimit.get("xPD");
                  if (flt != null)
                     policy.setNum4f(flt.floatValue());
               }
               if (flatExcess != null)
               {
                  flatExcess = flatExcess * units;
                  if (premium != 0.0)
                     flatExcess = flatExcess / premium;

                  policy.setNum4f(flatExcess.floatValue());
               }

            }

            System.out.println("--------------------------------------------------------------");
            // Only warns; a tiny premium does not add to err.
            if (covFlag && premium <= 1 && !covname.equals("UM"))
               System.out.println("A dollar or less calculated, check input: cov:" + covname);
            }
         }
      // Stores units, the TT2 total and, when units is nonzero, the per-unit average AV2.
      setFloat(policy, "Units", units.floatValue());

      policy.setTt2(total.floatValue());

      Double av;
      if (units != 0)
      {
         av = total / units;

         setFloat(policy, "AV2", av.floatValue());
      }
      // Num5f gets round(units × (multiStdAdd + multiStd)); Num3f gets the AB premium in the
      // client 32, version over 1040 case, and the same value as Num5f otherwise.
      if (multiStd != null)
      {
         multiStdAdd = (multiStdAdd == null) ? 0 : multiStdAdd;
         multiStd = Math.round(units * (multiStdAdd + multiStd)) * 1.0;
         if (client != null && version != null && client.equals(32) && version > 1040)
         {

            setFloat(policy, "Num5f", multiStd.floatValue());
            setFloat(policy, "Num3f", getFloat(policy, "AB"));
         }
         else
         {
            setFloat(policy, "Num5f", multiStd.floatValue());
            setFloat(policy, "Num3f", multiStd.floatValue());
         }
      }
      return policy;
   }

   /**
    * Returns "X" only when flag is true and an even addCol entry equals "ABX", ignoring case.
    */
   String abxSuffix(Boolean flag, String[] addCol)
   {

      if (!flag)
         return "";

      for (int i = 0; i < addCol.length; i += 2)
         if (addCol[i].equalsIgnoreCase("ABX"))
            return "X";


      return "";
   }

   /**
    * Sums the Float properties named at even addCol indexes and zeroes Um unless UM is listed, so
    * UM, which calc leaves out of TT2, enters Tt only this way. Tt = TT2 + sum and Av = Tt /
    * Units; e.g. TT2 1000 plus ABX 50 over 2 units gives Tt 1050 and Av 525.
    */
   void additionalPremium(Policy pol, String[] addCol)
   {
      Double hold = 0.0;
      Boolean flagUm = false;
      for (int i = 0; i < addCol.length; i += 2)
      {
         if (getObjectClass(addCol[i]).equals(Float.class))
         {
            Float flt = getFloat(pol, addCol[i]);
            if (flt != null)
               hold += flt;
         }
         if (addCol[i].equalsIgnoreCase("UM"))
            flagUm = true;
      }
      if (!flagUm)
         pol.setUm(0.0F);

      Double total = (getFloat(pol, "TT2")).doubleValue();
      Double av, units = getFloat(pol, "Units").doubleValue();

      total += hold;
      pol.setTt(total.floatValue());
      if (units != 0)
      {
         av = total / units;
         pol.setAv(av.floatValue());
      }
   }

   /**
    * Logs the time since start as whole seconds and minutes within the hour, then returns the end
    * time for the next call; e.g. 125000 ms shows as 2 minutes 5 seconds.
    */
   long elapsedtime(long start)
   {
      long end = System.currentTimeMillis();
      long timeelapsed = (end - start) / 1000;
      long seconds = (timeelapsed % 60);
      long minutes = ((timeelapsed % (60 * 60)) / (60));
      System.out.println("Milliseconds" + (end - start) + "Total Seconds Elapsed: " + timeelapsed + ", (minutes:" + minutes + " seconds:" + seconds + ")");
      return end;
   }

   /**
    * Walks cb1 to cb100 and stops at the first missing option or missing coverage factor. It
    * returns {code of the last option found, its factor}, or {-1, 0.0} when cb1 is missing or
    * lacks the coverage.
    */
   Object[] findlast(String cb, String cov)
   {
      Object[] dbl =
      {
         -1, 0.0
      };
      Combohelper ch;
      Double temp = 0.0;
      for (int i = 0; i < 100; i++)
      {
         ch = hm.get(cb + (i + 1));
         if (ch == null)
            break;
         temp = ch.get(cov);
         if (temp == null)
            break;
         dbl[1] = temp;
         dbl[0] = ch.getCode();
      }
      return dbl;
   }

   /**
    * Runs the four optional processors in a different order from process, where surcharge follows
    * discount and precedes calc.
    */
   void processOptionals()
   {
      processDiscount();
      processEndorse();
      processOptionalab();
      processSurcharge();
   }

   /**
    * loadEndorse fills hmEndorse, so the maps must be allocated first, as process does;
    * loadABStdCoverage must follow loadOptionalab, because loadOptionalab clears hmOptionalab.
    */
   void loadOptionals()
   {
      loadDiscount();
      loadEndorse();
      loadOptionalab();
      loadSurcharge();
      loadAdditiveSurcharge();
      loadABStdCoverage();
   }

   /**
    * Returns the Initindex of the series 3 "Subversion" row for this province and vehicle under
    * the main version, or version itself when there is no row; it queries the database on each
    * call.
    */
   Integer getSubversion(Integer prov, Integer veh)
   {
      Integer subversion = version;
      EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

      List<Components> resultList2 = entityManager.createNamedQuery("Components.series.province.vehicle.name").setParameter("client", client).setParameter("version", version).setParameter("province", prov).setParameter("vehicle", veh).setParameter("series", 3).setParameter("name", "Subversion").getResultList();
      Components c2;
      Iterator<Components> it2 = resultList2.iterator();
      if (it2.hasNext())
      {
         c2 = it2.next();
         subversion = c2.getInitindex();
      }

      return subversion;
   }
   /**
    * Column 0 is a rule number and the other columns are the coverages that rule's factor applies
    * to in storeFactors; rule 9 takes summed surcharges and rule 4 takes AB alone.
    */
   String[][] covfac =
   {
      {"1", "UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "CL", "AP", "PHPD", "PHBI"},
      {"2", "UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "CL", "CM", "SP", "AP", "PHPD", "PHBI"},
      {"3", "CM"},
      {"4", "AB"},
      {"5", "UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "PHPD", "PHBI"},
      {"6", "CL"},
      {"7", "CM", "SP"},
      {"8", "CL", "CM", "SP", "AP"},
      {"9", "UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "CL", "PHPD", "PHBI"},
      {"10", "UA", "BI", "PD", "SA", "TP"}

   };

   /**
    * Adds premium, a rate, to the factor of each active coverage in the rule, inside the helper cb
    * + "1". When that helper is missing, it is created with code 1, stored as hasCov, listed in
    * comp, and the policy field is set to 1 so calc selects it. Existing factor f becomes 1 + (f -
    * 1) + premium; e.g. 0.95 with -0.05 gives 0.90, and no factor with 0.1 gives 1.1.
    */
   void storeFactors(String cb, String rule, Float premium)
   {
      Combohelper ch;
      Double discountfactor, discount;
      for (int i = 0; i < covfac.length; i++)
      {
         if (covfac[i][0].equals(rule))
         {
            for (int j = 1; j < covfac[i].length; j++)
            {
               ch = hm.get(cb + "1");
               if (ch == null)
               {
                  ch = new Combohelper();
                  ch.setCode(1);
                  hm.put(cb + "1", ch);
                  hm.put(cb + "hasCov", ch);
                  comp.add(cb);
                  setInteger(policy, cb, 1);
               }
               if (isActiveCov(covfac[i][j]))
               {
                  discountfactor = ch.get(covfac[i][j]);
                  discount = discountfactor == null ? 0 : (discountfactor) - 1.0;
                  discount += premium;

                  discountfactor = 1.0 + discount;
                  ch.addlink(covfac[i][j], "");
                  ch.add(covfac[i][j] + "", discountfactor);
                  ch.addcov(covfac[i][j], covfac[i][j]);
                  ch.add(covfac[i][j] + "_Additive", 0.0);
               }
            }

            break;
         }
      }
   }

   /**
    * True when any combo field, other than Discount, Price2, Ur and Limitall, has a selected
    * option on the field policy that carries a factor for cov.
    */
   public Boolean isActiveCov(String cov)
   {
      Integer code;
      Combohelper ch;
      for (String name : (ArrayList<String>) comp)
      {
         if (name == null || name.equals("Discount") || name.equals("Price2") || name.equals("Ur") || name.equals("Limitall"))
            continue;
         code = getInteger(policy, name);
         ch = hm.get(name + code);

         if (ch == null)
            continue;
         if (ch.getcov(cov) != null)
            return true;
      }
      return false;
   }
   /**
    * Group letters already taken by an accepted code; processEndorse and getSurchargefactor share
    * this field, while processDiscount uses its own local map.
    */
   HashMap hmFlag = new HashMap();

   /**
    * Splits the "|a|b|" text and accepts each known code whose Group letters are all still free,
    * marking them as taken; e.g. groups "AB" and then "B" reject the second code. Accepted rates
    * go to storeFactors under their rule, and the text is rewritten to the descriptions of
    * accepted codes; unknown codes add errors.
    */
   void processDiscount()
   {
      Combohelper ch;
      String cov, grp, arr[], text;

      String code = "";
      Float prem, premiumtotal = 0.0F;

      text = policy.getOptionaldiscounttext();
      if (text == null || text.isEmpty())
         return;
      HashMap hmFlag = new HashMap();
      // Drops the leading '|' so the first split part is a code.
      text = text.substring(1);

      arr = initSplit(text);
      for (int i = 0; i < arr.length; i++)
      {
         ch = (Combohelper) hmDiscount.get(arr[i]);
         if (ch != null)
         {

            grp = ch.getlink("Group");
            cov = "";
            for (int j = 0; j < grp.length(); j++)
            {
               cov = (String) hmFlag.get(grp.substring(j, (j + 1)));
               if (cov != null)
                  if (cov.length() > 0)
                     break;
            }
            if (cov == null || cov.length() == 0)
            {
               for (int j = 0; j < grp.length(); j++)
               {
                  cov = grp.substring(j, (j + 1));
                  hmFlag.put(cov, cov);
               }

               prem = ch.get("Premium").floatValue();

               String rule = ch.getlink("Rule");
               // The raw rate goes to storeFactors before prem is scaled by a base premium below.
               storeFactors("Discount", rule, prem);

               // Each rule scales the rate by a base premium read from the record held in policy,
               // which runs before calc in process.
               if (rule.equals("1"))
                  prem *= getFloat(policy, "TT2") - getFloat(policy, "CM") - getFloat(policy, "SP") - getFloat(policy, "TT2F");
               else if (rule.equals("2"))
                  prem *= getFloat(policy, "TT2");
               else if (rule.equals("3"))
                  prem *= getFloat(policy, "CM") + getFloat(policy, "TT2F");
               else if (rule.equals("4"))
                  prem *= getFloat(policy, "AB");
               else if (rule.equals("5"))
                  prem *= getFloat(policy, "TT2") - getFloat(policy, "CL") - getFloat(policy, "AV2F") - getFloat(policy, "CM") - getFloat(policy, "SP") - getFloat(policy, "TT2F");
               else if (rule.equals("6"))
                  prem *= (getFloat(policy, "CL") + (getFloat(policy, "AV2F")));
               else if (rule.equals("7"))
                  prem *= getFloat(policy, "CM") + getFloat(policy, "SP") + getFloat(policy, "TT2F");
               else if (rule.equals("8"))
                  prem *= -(-getFloat(policy, "CL") - (getFloat(policy, "AV2F")) - getFloat(policy, "CM") - getFloat(policy, "SP") - getFloat(policy, "TT2F"));
               else if (rule.equals("10"))
                  prem *= getFloat(policy, "BI") + getFloat(policy, "PD") + getFloat(policy, "TP") + getFloat(policy, "SA") + getFloat(policy, "UA");
               else
                  prem *= getFloat(policy, "Units");

               premiumtotal += prem;
               code += "|" + ch.getlink("Description");
            }
         }
         else
            err += "\nerroneous discount code [" + arr[i] + "]";
      }

      code = code.isEmpty() ? code : (code + "|");


      // Rounds the size and keeps the sign: -12.6 gives -13, and 12.4 gives 12.
      if (premiumtotal != 0)
         premiumtotal = Math.round(Math.abs(premiumtotal)) * premiumtotal / Math.abs(premiumtotal);

      // Codes rejected by the group check or unknown to hmDiscount drop out of the stored text.
      policy.setOptionaldiscounttext(code);

   }

   /**
    * Uses the same grouping as processDiscount over the endorse codes. Each accepted code's rate
    * is priced by its rule; the labels, with ';' turned into ',', are collected, the rounded total
    * is stored as Optionalendorseprm, and ":endorsenumber:" + labels is appended to the
    * description.
    */
   void processEndorse()
   {
      Combohelper ch;
      String cov, grp, arr[], text, hold2, text2 = "";

      String code = "";
      Float premiumtotal = 0.0F;

      text = policy.getOptionalendorsetext();

      if (text == null || text.isEmpty())
         return;
      // Cleared so groups taken in an earlier phase do not block endorsements.
      hmFlag.clear();
      text = text.substring(1);
      arr = initSplit(text);

      for (int i = 0; i < arr.length; i++)
      {
         ch = (Combohelper) hmEndorse.get(arr[i]);



         hold2 = "";
         if (ch != null)
         {

            grp = ch.getlink("Group");
            cov = "";
            for (int j = 0; j < grp.length(); j++)
            {
               cov = (String) hmFlag.get(grp.substring(j, (j + 1)));
               if (cov != null)
               {
                  if (cov.length() > 0)
                     break;
               }
            }

            if (cov == null || cov.length() == 0)
            {
               for (int j = 0; j < grp.length(); j++)
               {
                  cov = grp.substring(j, (j + 1));
                  hmFlag.put(cov, cov);
               }



               
               Float prem = ch.get("Premium").floatValue();
               String rule = ch.getlink("Rule");
               if (rule.equals("1"))
                  ; // rule 1 keeps the premium as stored
               else if (rule.equals("2"))
                  prem *= getFloat(policy, "BI") + getFloat(policy, "SA") + getFloat(policy, "TP") + getFloat(policy, "AB");
               else if (rule.equals("3"))
                  prem *= getFloat(policy, "PHBI");
               else if (rule.equals("4"))
                  prem *= getFloat(policy, "CM") + getFloat(policy, "TT2F");
               else if (rule.equals("5"))
               {
                  prem *= getFloat(policy, "DC");
                  // Rule 5 is clamped to between 5 and 25; e.g. rate 0.1 on DC 300 gives 30, which
                  // becomes 25.
                  prem = prem < 5 ? 5 : prem;
                  prem = prem > 25 ? 25 : prem;
               }
               else if (rule.equals("6"))
                  prem *= getFloat(policy, "BI") + getFloat(policy, "SA") + getFloat(policy, "TP");
               else if (rule.equals("7"))
               {
                  prem *= getFloat(policy, "CM") + getFloat(policy, "TT2F") + getFloat(policy, "CL") + getFloat(policy, "AV2F");
                  // Rule 7 has a floor of 50.
                  prem = prem < 50 ? 50 : prem;
               }
               else
                  prem *= getFloat(policy, "Units");

               hold2 = "\n" + ch.getlink("Label");
               hold2 = hold2.replaceAll(";", ",");
               text2 += hold2;
               premiumtotal += prem;
               code += "|" + ch.getlink("Description");
            }
         }
         else
            err += "\nerroneous endorse code [" + arr[i] + "]";
      }
      // Drops the newline before the first label.
      text2 = text2.isEmpty() ? null : text2.substring(1);
      code = code.isEmpty() ? code : (code + "|");
      
      if (premiumtotal!=0) 
      premiumtotal = Math.round(Math.abs(premiumtotal))*premiumtotal/Math.abs(premiumtotal);

      // Math.round on a Float returns an int, so the stored premium is a whole number.
      Integer prem_int = new Integer(Math.round(premiumtotal));

      policy.setOptionalendorseprm((float) prem_int);


      policy.setDescription(getString(policy, "Description") + ":endorsenumber:" + text2);
      policy.setOptionalendorsetext(code);

   }

   /**
    * Prices the optional AB codes group by group. In arr1a, arr1b, arr2a and arr2b only the first
    * input code that matches counts; in arr1c and arr3 every match counts. arr2a and arr2b add the
    * running total to their base. "Sec" switches lookups to the x-suffixed codes, and the text is
    * rebuilt in group order, not input order.
    */
   void processOptionalab()
   {
      String arr[], type;
      String text = policy.getOptionalabtext();

      if (text == null || text.isEmpty())
         return;

      String code = "";
      String[] arr1a =
      {
         "Inc"
      };
      String[] arr1b =
      {
         "I06", "I08", "I10"
      };
      String[] arr1c =
      {
         "Cde", "Car", "Cgi", "Med", "Mat", "Mma"
      };
      // Client 32 with subversion at most 1040 uses the short arr1c list; everyone else uses the
      // longer one.
      if (!client.equals(32) || (client.equals(32) && getSubversion(prov, veh) > 1040))
      {
         arr1c = new String[]
         {
            "Cde", "Car", "Cgi", "Med", "Mat", "Mma",
               "I04", "Kee", "D25", "D50", "F06", "F08", "Non", "Cat", "Kec", "Edu", "Vis", "Eff", "Cd1", "Cd2"
         };
      }
      String[] arr2a =
      {
         "Ial"
      };
      String[] arr2b =
      {
         "Iyo", "Imi", "Iol"
      };
      String[] arr3 =
      {
         "Cto"
      };

      text = text.substring(1);
      arr = initSplit(text);

      Float total = 0.0F;
      // type is appended to each code when it is looked up in hmOptionalab.
      type = findGroupString(arr, "Sec") ? "x" : "";

      for (int i = 0; i < arr.length; i++)
         if (findGroupString(arr1a, arr[i]))
      {
         total += getOptionalabpremium(arr[i], type, 0.0F);
         code += "|" + arr[i];
         break;
      }
      for (int i = 0; i < arr.length; i++)
         if (findGroupString(arr1b, arr[i]))
      {
         total += getOptionalabpremium(arr[i], type, 0.0F);
         code += "|" + arr[i];
         break;
      }
      for (int i = 0; i < arr.length; i++)
         if (findGroupString(arr1c, arr[i]))
      {
         total += getOptionalabpremium(arr[i], type, 0.0F);
         code += "|" + arr[i];
      }

      for (int i = 0; i < arr.length; i++)
         if (findGroupString(arr2a, arr[i]))
      {
         // Passing total makes this factor apply to the base plus everything so far; e.g. total
         // 100 and base 50 at factor 0.1 add 15.
         total += getOptionalabpremium(arr[i], type, total);
         code += "|" + arr[i];
         break;
      }

      for (int i = 0; i < arr.length; i++)
         if (findGroupString(arr2b, arr[i]))
      {
         total += getOptionalabpremium(arr[i], type, total);
         code += "|" + arr[i];
         break;
      }

      for (int i = 0; i < arr.length; i++)
         if (findGroupString(arr3, arr[i]))
      {
         total += getOptionalabpremium(arr[i], type, 0.0F);
         code += "|" + arr[i];
      }

      if (total != 0)
         total = Math.round(Math.abs(total)) * total / Math.abs(total);

      Integer prem_int = new Integer(Math.round(total));

      policy.setOptionalabprm((float) prem_int);

      // "Sec" goes last when present; e.g. "|Cto|Sec|Inc|" is rebuilt as "|Inc|Cto|Sec|".
      code = type.isEmpty() ? code : (code + "|" + "Sec");
      code = code.isEmpty() ? code : (code + "|");

      endorseLabel(code);
      policy.setOptionalabtext(code);

      // The union of every known code, used below to report input codes that fit no group.
      String[] arrnew = new String[arr1a.length + arr1b.length + arr1c.length + arr2a.length + arr2b.length + arr3.length];
      System.arraycopy(arr1a, 0, arrnew, 0, arr1a.length);
      System.arraycopy(arr1b, 0, arrnew, arr1a.length, arr1b.length);
      System.arraycopy(arr1c, 0, arrnew, arr1a.length + arr1b.length, arr1c.length);
      System.arraycopy(arr2a, 0, arrnew, arr1a.length + arr1b.length + arr1c.length, arr2a.length);
      System.arraycopy(arr2b, 0, arrnew, arr1a.length + arr1b.length + arr1c.length + arr2a.length, arr2b.length);
      System.arraycopy(arr3, 0, arrnew, arr1a.length + arr1b.length + arr1c.length + arr2a.length + arr2b.length, arr3.length);

      Boolean boo;
      for (int i = 0; i < arr.length; i++)
      {
         boo = true;

         if (findGroupString(arrnew, arr[i]) || arr[i].equals("Sec"))
            boo = false;

         err += boo ? "\nerroneous opt ab code [" + arr[i] + "]" : "";
      }

   }

   /**
    * Maps each code of the rebuilt text to its integer through hmOptionalab, then to its "Label" +
    * integer text. Non-empty labels are joined by newlines with ';' turned into ',', and
    * ":optabtxt:" + text is appended to the description.
    */
   void endorseLabel(String txt)
   {
      Integer in;
      String strMap;

      char[] ch = txt.toCharArray();
      for (int i = 0; i < ch.length; i++)
         ch[i] = ch[i] == '|' ? '~' : ch[i];
      txt = new String(ch);
      String[] arr = txt.split("~");
      String text = "";


      for (int i = 0; i < arr.length; i++)
      {
         in = (Integer) hmOptionalab.get(arr[i]);
         if (in != null)
         {
            strMap = (String) hmOptionalab.get("Label" + in);
            if (strMap != null && !strMap.isEmpty())
            {
               text = text + "\n" + strMap;
               text = text.replaceAll(";", ",");
            }
         }
      }
      text = text.isEmpty() ? null : (text.substring(1));
      policy.setDescription(getString(policy, "Description") + ":optabtxt:" + text);
   }

   /**
    * Reads "Coverage:NN" codes, skipping "Gd:00" and "Gd:01". Codes containing "Dr" set the AB
    * factor (the last one wins), and the others are summed. storeFactors applies the sum under
    * rule 9 and the Dr factor under rule 4, so calc multiplies by 1 + rate. Accepted codes are
    * collected in hmFlag's "surchargetext".
    */
   void processSurcharge()
   {
      String arr[], text;
      String code = "";
      Float discountFactorab, factor, premiumtotal = 0.0F, total = 0.0F;
      Float totalPremium = (float) (getFloat(policy, "TT2"));
      Float totalPremiumab = (float) (getFloat(policy, "AB"));


      discountFactorab = 0.0F;
      text = policy.getOptionalsurchargetext();

      if (text == null || text.isEmpty())
         return;
      hmFlag.clear();
      text = text.substring(1);
      // initSplit2 splits on '|' in the same way as initSplit.
      arr = initSplit2(text);

      for (int i = 0; i < arr.length; i++)
      {
         if (arr[i].equals("Gd:01") || arr[i].equals("Gd:00"))
            continue;
         factor = getSurchargefactor(arr[i]);

         if (arr[i].indexOf("Dr") > -1)
            discountFactorab = factor;
         else
            total += factor;


      }

      // Both calls run even when the sums are 0, which still creates the Optionaldiscount1 helper
      // and sets that field to 1.
      storeFactors("Optionaldiscount", "9", total);
      storeFactors("Optionaldiscount", "4", discountFactorab);

      premiumtotal = total * totalPremium + discountFactorab * totalPremiumab;




      if (premiumtotal != 0)
         premiumtotal = Math.round(Math.abs(premiumtotal)) * premiumtotal / Math.abs(premiumtotal);

      // Rewrites the text to the accepted codes only; e.g. "|X:02|Y:01" becomes "|X:02|Y:01|".
      code = (String) hmFlag.get("surchargetext");
      code = (code == null || code.isEmpty()) ? "" : code + "|";

      policy.setOptionalsurchargetext(code);
   }

   /**
    * The group is the coverage part of the code, so only the first code for each coverage counts;
    * later ones return 0 and stay out of the text. Unknown codes have no group entry, add an error
    * and return 0.
    */
   Float getSurchargefactor(String str)
   {
      String cov;
      Object hold, grp2;

      grp2 = hmSurcharge.get(str + "Group");
      if (grp2 != null)
      {
         cov = (String) hmFlag.get(grp2);
         if (cov != null && cov.length() > 0)
            return 0.0F;
         cov = (String) hmFlag.get("surchargetext");
         if (cov == null)
            cov = "";
         cov += "|" + str;
         hmFlag.put("surchargetext", cov);
         hmFlag.put(grp2, grp2);

      }
      hold = hmSurcharge.get(str);
      if (hold == null)
         err += "\nerroneous surcharge code [" + str + "]";
      return hold == null ? 0 : (Float) hold;
   }

   String[] initSplit2(String txt)
   {
      char[] ch = txt.toCharArray();
      for (int i = 0; i < ch.length; i++)
         ch[i] = ch[i] == '|' ? '~' : ch[i];
      txt = new String(ch);
      return txt.split("~");
   }

   /**
    * Finds the code's integer from str + type, its coverage under "Code4" + n, and its factor
    * under "Code3" + n. With a coverage, the base is that policy property, with AB replaced by the
    * code's Num3f or Num5f property (Num5f by default) and BI adding TP and PHBI; without one, the
    * base is 1. It returns (base + flt) × factor; e.g. AB base 200 at 0.05 gives 10.
    */
   Float getOptionalabpremium(String str, String type, Float flt)
   {
      String cov, strMap;
      Float premium;
      Integer in = (Integer) hmOptionalab.get(str + type);
      cov = (String) hmOptionalab.get("Code4" + in);

      premium = 0.0F;
      if (cov != null && cov.length() != 0)
      {
         if (policy != null)
         {
            String var = (String) hmOptionalab2.get(str);
            var = var == null ? "Num5f" : var;
            cov = cov.equals("AB") ? var : cov;

            premium = getFloat(policy, cov);


            if (cov.equals("BI"))
            {
               premium += getFloat(policy, "TP");
               premium += getFloat(policy, "PHBI");
            }
         }
      }
      else
         premium = 1.0F;

      strMap = (String) hmOptionalab.get("Code3" + in);

      if (strMap == null)
         err += "\nerroneous opt ab code [" + str + "]";
      Float factor = strMap == null ? 0 : Float.parseFloat(strMap);

      return (premium + flt) * factor;
   }

   /**
    * Stores each Surchargehelper row, except Code and Display rows, under coverage + ":" + the
    * last two digits of code - 1, zero-padded; e.g. code 2 gives "Gd:01", and code 101 gives
    * "Gd:00".
    */
   void loadSurcharge()
   {
      hmSurcharge.clear();
      EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

      List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.notdisplay").setParameter("client", client).setParameter("version", getSubversion(prov, veh)).setParameter("province", prov).setParameter("vehicle", veh).setParameter("series", 3).setParameter("name", "Surchargehelper").getResultList();

      System.out.println("Load Surcharge: ");

      String str, text;
      Components c;
      Integer cnt;
      Iterator<Components> it = resultList.iterator();
      while (it.hasNext())
      {
         c = it.next();
         str = c.getCoverage();
         if (str.equals("Code") || str.equals("Display"))
            continue;
         cnt = c.getCode() - 1;
         text = cnt + "";
         text = "0" + text;
         text = text.substring(text.length() - 2);
         hmSurcharge.put(c.getCoverage() + ":" + text, c.getFactor());
         hmSurcharge.put(c.getCoverage() + ":" + text + "Group", c.getCoverage());
      }
   }

   /**
    * Defaults to an empty array, then splits the first row's display on ':' keeping empty fields,
    * e.g. "A::B" gives ["A", "", "B"]; updateSurcharge skips the empty entries.
    */
   void loadAdditiveSurcharge()
   {
      hmSurcharge.put("AdditiveSurcharge", new String[0]);
      EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

      List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.all").setParameter("client", client).setParameter("version", getSubversion(prov, veh)).setParameter("province", prov).setParameter("vehicle", veh).setParameter("series", 3).setParameter("name", "AdditiveSurcharge").getResultList();

      System.out.println("Load AdditiveSurcharge: ");
      Components c;
      if (!resultList.isEmpty())
      {
         c = resultList.get(0);
         hmSurcharge.put("AdditiveSurcharge", c.getDisplay().split(":", -99));
      }
   }

   /**
    * Same loading for the list of fields that count toward the AB standard premium in calc; it
    * defaults to an empty array.
    */
   void loadABStdCoverage()
   {
      hmOptionalab.put("ABStdCoverage", new String[0]);
      EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

      List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.all").setParameter("client", client).setParameter("version", getSubversion(prov, veh)).setParameter("province", prov).setParameter("vehicle", veh).setParameter("series", 3).setParameter("name", "ABStdCoverage").getResultList();

      System.out.println("Load ABStdCoverage: ");

      Components c;
      if (!resultList.isEmpty())
      {
         c = resultList.get(0);
         hmOptionalab.put("ABStdCoverage", c.getDisplay().split(":", -99));
      }
   }

   /**
    * "Code2" rows map display text to an integer code, Code rows are skipped, and the remaining
    * rows map coverage + code to display text, which provides the "Code3", "Code4" and "Label"
    * keys read by getOptionalabpremium and endorseLabel.
    */
   void loadOptionalab()
   {
      hmOptionalab.clear();
      EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

      List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.all").setParameter("client", client).setParameter("version", getSubversion(prov, veh)).setParameter("province", prov).setParameter("vehicle", veh).setParameter("series", 3).setParameter("name", "Optionalabhelper").getResultList();

      System.out.println("Load Optionalabhelper: ");

      Components c;
      Iterator<Components> it = resultList.iterator();
      while (it.hasNext())
      {
         c = it.next();
         if (c.getCoverage().equals("Code2"))
         {
            hmOptionalab.put(c.getDisplay(), c.getCode());
         }
         else if (c.getCoverage().equals("Code"))
            continue;

         else
            hmOptionalab.put(c.getCoverage() + c.getCode(), c.getDisplay());

      }
   }

   /**
    * Each readable Discountopt row becomes a helper keyed by its description: Premium holds the
    * factor, Rule the Initvalue, and Group the Linked letters. A duplicate description replaces
    * the earlier helper.
    */
   void loadDiscount()
   {
      EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

      List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name").setParameter("client", client).setParameter("version", getSubversion(prov, veh)).setParameter("province", prov).setParameter("vehicle", veh).setParameter("series", 3).setParameter("name", "Discountopt").getResultList();

      System.out.println("load Discount: ");
      Iterator<Components> it;
      Combohelper ch;
      Components c;
      it = resultList.iterator();
      while (it.hasNext())
      {
         c = it.next();

         if (i2b(c.getInitread()))
         {
            ch = new Combohelper(c.getCode(), c.getDisplay(), false);

            ch.add("Premium", c.getFactor().doubleValue());
            ch.addlink("Description", c.getDescription());
            ch.addlink("Rule", c.getInitvalue());
            ch.addlink("Group", c.getLinked());
            hmDiscount.put(c.getDescription(), ch);
         }
      }
   }

   /**
    * When the endorse text contains a "44R" code, each readable Endorse row whose display contains
    * the current limit plus a space replaces the first "44R" code in the text with that row's
    * description. The trailing space stops "1000" from matching "10000". replaceAll reads the old
    * code as a regular expression.
    */
   void updateEndorseLimit()
   {
      EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

      List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.all").setParameter("client", client).setParameter("version", getSubversion(prov, veh)).setParameter("province", prov).setParameter("vehicle", veh).setParameter("series", 3).setParameter("name", "Endorse").getResultList();

      System.out.println("updateEndorseLimit: ");
      Components c;
      String newLimit = initSplit() + " ";
      if (policy.getOptionalendorsetext() != null && policy.getOptionalendorsetext().indexOf("44R") > -1)
      {
         Iterator<Components> it = resultList.iterator();
         while (it.hasNext())
         {
            c = it.next();
            if (i2b(c.getInitread()) && c.getDisplay().indexOf(newLimit) > -1)
            {
               String newEndorse = c.getDescription();
               String[] arr = initSplit(policy.getOptionalendorsetext());
               for (int i = 0; i < arr.length; i++)
                  if (arr[i].indexOf("44R") > -1)
                  {
                     String oldEndorse = arr[i];
                     policy.setOptionalendorsetext(policy.getOptionalendorsetext().replaceAll(oldEndorse, newEndorse));
                     break;
                  }
            }
         }
      }
   }

   /**
    * Builds endorse helpers from the readable rows, skipping: 44R rows whose display lacks the
    * limit; for client 32, 043 and 43A rows whose display lacks srch; for vehicle 2, rows
    * mentioning COM or Commercial; and for other vehicles above -1, rows mentioning PPV.
    */
   void loadEndorse()
   {
      EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

      List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.all").setParameter("client", client).setParameter("version", getSubversion(prov, veh)).setParameter("province", prov).setParameter("vehicle", veh).setParameter("series", 3).setParameter("name", "Endorse").getResultList();

      System.out.println("load Endorse: ");
      Iterator<Components> it;
      Combohelper ch;
      Components c;

      String newLimit = initSplit() + " ";
      String srch = "dummy";
      // srch picks the Rgcl range for vehicle 2; e.g. Rgcl 18 gives "PPV RG 15 to 20", while 0 or
      // 46 and above keep "PPV RG".
      if (veh == 2)
      {
         srch = "PPV RG";
         Integer rgcl = getInteger(policy, "Rgcl");
         if (rgcl > 0)
         {
            if (rgcl < 15)
               srch = "PPV RG 1 to 14";
            else if (rgcl < 21)
               srch = "PPV RG 15 to 20";
            else if (rgcl < 27)
               srch = "PPV RG 21 to 26";
            else if (rgcl < 33)
               srch = "PPV RG 27 to 32";
            else if (rgcl < 41)
               srch = "PPV RG 33 to 40";
            else if (rgcl < 46)
               srch = "PPV RG 41 to 45";
         }
      }
      else
         srch = "Commercial Class 33;35;36;43";
      it = resultList.iterator();
      while (it.hasNext())
      {
         c = it.next();



         if (i2b(c.getInitread()))
         {

            if (
               (c.getDescription().indexOf("44R") > -1 && c.getDisplay().indexOf(newLimit) == -1)
               || (client.equals(32) && (
               (c.getDescription().indexOf("043") > -1 && c.getDisplay().indexOf(srch) == -1)
               || (c.getDescription().indexOf("43A") > -1 && c.getDisplay().indexOf(srch) == -1)))
               || (veh > -1 && (
               (veh == 2 && (c.getDisplay().indexOf("COM") > -1 || c.getDisplay().indexOf("Commercial") > -1))
               || veh != 2 && c.getDisplay().indexOf("PPV") > -1)))
               continue;

            ch = new Combohelper(c.getCode(), c.getDisplay(), false);

            ch.add("Premium", c.getFactor().doubleValue());
            ch.addlink("Description", c.getDescription());
            ch.addlink("Rule", c.getInitvalue());
            ch.addlink("Group", c.getLinked());
            // Label comes from the row's coverage column and becomes the text that processEndorse
            // writes to the description.
            ch.addlink("Label", c.getCoverage());
            hmEndorse.put(c.getDescription(), ch);

         }
      }
   }

   /**
    * For client 32, spreads a trailer excess over the policies of one policy number with vehicle 3
    * or 4. Trailer units beyond tractor units go to the trailers with the lowest criteria first,
    * at the exc rate; the rest pay base. Bi, Tp, Pd and Ua are rescaled by the new factor over the
    * old one, totals are recomputed, and each policy is merged in one transaction.
    */
   void applyTrailerdiscount2(Integer in)
   {
      EntityManager entityManager = Lookup.getDefault().lookup(org.rensatix.tools.EntityService.class).getEntityManager();

      entityManager.getTransaction().begin();
      List<Policy> resultList3 = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", in).getResultList();

      List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.notdisplay").setParameter("client", client).setParameter("version", getSubversion(5, 3)).setParameter("province", 5).setParameter("vehicle", 3).setParameter("series", 3).setParameter("name", "Excess").getResultList();
      // base and exc are the factors of the TP rows with codes 1 and 2 in the province 5, vehicle
      // 3 Excess table, each 1.0 when missing.
      Float base = findFloat(resultList, 1);
      Float exc = findFloat(resultList, 2);



      Float tractor, trailer, units, criteria, factorNew, factorOld, taken, remainder, total;
      Integer isComm;
      Float dat[][];
      String[] veh =
      {
         "3:4"
      };
      for (int m = 0; m < veh.length; m++)
      {

         // Rows for non-trailer policies keep criteria -1 and null index and units, so they sort
         // first and the null check below skips them.
         dat = new Float[resultList3.size()][3];
         for (int j = 0; j < dat.length; j++)
            dat[j][0] = -1F;

         tractor = 0.0F;
         trailer = 0.0F;
         int idx = 0;


         Iterator<Policy> it = resultList3.iterator();
         while (it.hasNext())
         {
            Policy pol = it.next();
            units = getFloat(pol, "Units");
            if (veh[m].indexOf(pol.getVehicle().toString()) > -1 && pol.getTr() != null && units > 0)
            {
               isComm = getInteger(pol, "Tr");
               if (isComm == 1)
                  tractor += units;
               else if (isComm > 1)
               {
                  if ((factorOld = pol.getTRdisc1()) == null || factorOld == 0)
                     factorOld = 1.0F;

                  trailer += units;
                  criteria = getFloat(pol, "Bi") + getFloat(pol, "Pd") + getFloat(pol, "Ua");

                  // Criteria per unit, scaled by base and divided by the old factor to undo the
                  // earlier discount; e.g. 600 over 2 units with base 1 and old factor 0.8 gives
                  // 375.
                  dat[idx][0] = (float) (criteria / units * base / factorOld);
                  dat[idx][1] = (float) idx;
                  dat[idx][2] = (float) units;

               }
            }
            // idx advances for every policy, so each row's index points back into resultList3.
            idx++;
         }

         // With no trailer units nothing changes; the transaction is committed and the method
         // returns.
         if (trailer == 0)
         {
            entityManager.getTransaction().commit();
            return;
         }
         Arrays.sort(dat, new Comparator<Float[]>()
         {
            @Override
            public int compare(Float[] o1, Float[] o2)
            {
               return o1[0].compareTo(o2[0]);
            }
         });
         // E.g. 5 trailer units and 2 tractor units leave 3 excess: a first 2-unit trailer takes 2
         // at exc, and the next 2-unit trailer takes 1 at exc and 1 at base, giving factor (exc +
         // base) / 2.
         Float excess = trailer > tractor ? trailer - tractor : 0F;

         for (int j = 0; j < dat.length; j++)
         {
            if (dat[j][1] != null)
            {
               Policy pol = resultList3.get(dat[j][1].intValue());
               taken = (dat[j][2] > excess) ? excess : dat[j][2];
               excess = excess - taken;
               remainder = dat[j][2] - taken;
               factorNew = taken * exc + remainder * base;
               factorNew /= dat[j][2];




               if ((factorOld = pol.getTRdisc1()) == null || factorOld == 0)
                  factorOld = 1.0F;

               pol.setTRdisc1(factorNew);

               // Rescaled premiums are rounded to whole amounts.
               pol.setBi(pol.getBi() == null ? 0 : (float) Math.round((pol.getBi() * factorNew / factorOld)) * 1.0F);

               pol.setTp(pol.getTp() == null ? 0 : (float) Math.round((pol.getTp() * factorNew / factorOld)) * 1.0F);

               pol.setPd(pol.getPd() == null ? 0 : (float) Math.round((pol.getPd() * factorNew / factorOld)) * 1.0F);

               pol.setUa(pol.getUa() == null ? 0 : (float) Math.round((pol.getUa() * factorNew / factorOld)) * 1.0F);


               total = 0.0F;
               // TT2 becomes the sum of every cov property except UM, and then additionalPremium
               // recomputes Tt and Av.
               for (int i = 0; i < cov.length; i++)
                  if (!cov[i].equals("UM"))
                     total += getFloat(pol, cov[i]);

               pol.setTt2(total);
               additionalPremium(pol, addCol);

               entityManager.merge(pol);
            }
         }
      }

      entityManager.getTransaction().commit();

   }

   /**
    * Returns the factor of the first TP row with the given code, or 1.0 when there is none.
    */
   public Float findFloat(List<Components> resultList, int in)
   {
      Components pol;

      Double found = 1.0;
      Iterator<Components> it = resultList.iterator();
      while (it.hasNext())
      {
         pol = it.next();

         if (pol.getCoverage().equals("TP") && pol.getCode().equals(in))
         {
            found = pol.getFactor().doubleValue();
            break;
         }
      }
      return found.floatValue();
   }

   /**
    * Client 32 goes to the excess method above. Otherwise, for the vehicle groups 3/4 and 9/10,
    * each policy with Tr set and not 1 gets its province's factors from getTrailerdiscount: Bi and
    * Tp are scaled by the column 0 factor over TRdisc1, and Ab by column 1 over TRdisc2. Totals
    * are then recomputed and the policy is merged.
    */
   void applyTrailerdiscount(Integer in)
   {
      if (client.equals(32))
      {
         applyTrailerdiscount2(in);
         return;
      }
      EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
      entityManager.getTransaction().begin();
      List<Policy> resultList3 = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", in).getResultList();

      Float factorOld, factorNew;
      Float[][] factor;
      Boolean flag = true;
      String[] veh =
      {
         "3:4", "9:10"
      };
      for (int m = 0; m < veh.length; m++)
      {
         factor = null;
         Iterator<Policy> it = resultList3.iterator();
         while (it.hasNext())
         {
            Policy pol = it.next();
            if (Arrays.asList(veh[m].split(":")).contains(pol.getVehicle().toString()))
            {
               if (pol.getTr() != null && pol.getTr() != 1)
               {
                  // factor is cleared for each vehicle group, and after the first use flag is
                  // false, so the table is built once per group.
                  if (flag == true || factor == null)
                  {
                     factor = getTrailerdiscount();
                  }
                  if (client.equals(32))
                  {
                     factorNew = factor[pol.getProvince()][0];
                     if ((factorOld = pol.getTRdisc1()) == null || factorOld == 0)
                        factorOld = 1.0F;

                     pol.setTRdisc1(factorNew);
                     pol.setBi(pol.getBi() == null ? 0 : (float) (pol.getBi() * factorNew / factorOld));
                     pol.setTp(pol.getTp() == null ? 0 : (float) (pol.getTp() * factorNew / factorOld));
                     pol.setPd(pol.getPd() == null ? 0 : (float) (pol.getPd() * factorNew / factorOld));
                     pol.setUa(pol.getUa() == null ? 0 : (float) (pol.getUa() * factorNew / factorOld));

                  }
                  else
                  {
                     flag = false;
                     // The province number is used directly as the row index into the array built
                     // from the table's province columns.
                     factorNew = factor[pol.getProvince()][0];


                     if ((factorOld = pol.getTRdisc1()) == null || factorOld == 0)
                        factorOld = 1.0F;

                     pol.setTRdisc1(factorNew);

                     pol.setBi(pol.getBi() == null ? 0 : (float) (pol.getBi() * factorNew / factorOld));
                     pol.setTp(pol.getTp() == null ? 0 : (float) (pol.getTp() * factorNew / factorOld));

                     factorNew = factor[pol.getProvince()][1];
                     if ((factorOld = pol.getTRdisc2()) == null || factorOld == 0)
                        factorOld = 1.0F;

                     pol.setTRdisc2(factorNew);
                     pol.setAb(pol.getAb() == null ? 0 : (float) (pol.getAb() * factorNew / factorOld));


                  }
                  Float total = 0.0F;
                  for (int i = 0; i < cov.length; i++)
                     if (!cov[i].equals("UM"))
                        total += getFloat(pol, cov[i]);

                  pol.setTt2(total.floatValue());
                  additionalPremium(pol, addCol);

                  entityManager.merge(pol);
               }

            }
         }
      }
      entityManager.getTransaction().commit();
   }

   /**
    * Builds a table with one column per province. Rows 0 and 1 hold tractor and trailer units, row
    * 2 the excess share, rows 3 and 4 the TP and AB results, and rows 5 to 8 the base and excess
    * factors. Share f = (trailer - tractor) / trailer, and result = (1 - f) × base + f × excess;
    * e.g. 2 tractor and 5 trailer units give f 0.6, and TP factors 1 and 0.8 give 0.88. It returns
    * [province][0 = TP, 1 = AB], with index 0 unset.
    */
   Float[][] getTrailerdiscount()
   {
      Integer co, ro;
      String[] columnNames =
      {
         "Item    ", "AB", "NB", "NF", "NS", "ON", "PE", "PQ", "YK", "ALT", "WEST", "EAST", "ALL", "BC", "MB", "SK"
      };
      Object[][] data =
      {
         {"Tractor ", 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F,},
         {"Trailer ", 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F,},
         {"Percent ", 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F,},
         {"TP", 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F,},
         {"AB", 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F,},
         {"TPbase", 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F,},
         {"TPexcess", 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F,},
         {"ABbase", 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F,},
         {"ABexcess", 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F,},
         {"Item    ", "AB", "NB", "NF", "NS", "ON", "PE", "PQ", "YK", "ALT", "WEST", "EAST", "ALL", "BC", "MB", "SK",}};

      DefaultTableModel table = new DefaultTableModel(data, columnNames);
      EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

      List<Components> resultList1 = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).setParameter("version", version).setParameter("name", "Excess").getResultList();


      Iterator<Components> it1 = resultList1.iterator();
      while (it1.hasNext())
      {
         Components comp = it1.next();
         // Only Excess rows for the current vehicle are used; code 1 lands in a base row and code
         // 2 in an excess row (TP at 4 + code, AB at 6 + code).
         if (comp.getVehicle().equals(veh))
         {
            ro = comp.getCode();
            co = comp.getProvince();
            if (comp.getCoverage().equals("TP"))
               table.setValueAt(comp.getFactor(), 4 + ro, co);
            else if (comp.getCoverage().equals("AB"))
               table.setValueAt(comp.getFactor(), 6 + ro, co);
         }
      }

      Object[] object;

      List arr1 = entityManager.createNamedQuery("Policy.trailerdiscount").setParameter("client", client).setParameter("polnum", polnum).getResultList();

      Iterator it = arr1.iterator();
      while (it.hasNext())
      {
         object = (Object[]) it.next();
         // Each query row holds units at 0, province at 2 and Tr at 3; Tr 1 rows set the tractor
         // cell and Tr above 1 set the trailer cell, each row overwriting its province's cell.
         if (oli(object[3]) == 1)
            table.setValueAt(odf(object[0]), 0, oi(object[2]));
         else if (oli(object[3]) > 1)
            table.setValueAt(odf(object[0]), 1, oi(object[2]));

      }
      Float[][] arr = new Float[columnNames.length][2];
      for (int i = 1; i < columnNames.length; i++)
      {
         Float tractor = (Float) table.getValueAt(0, i);
         Float trailer = (Float) table.getValueAt(1, i);
         Float TPbase = (Float) table.getValueAt(5, i);
         Float TPexcess = (Float) table.getValueAt(6, i);
         Float ABbase = (Float) table.getValueAt(7, i);
         Float ABexcess = (Float) table.getValueAt(8, i);

         Float factor = 0F;
         if (trailer != 0 && trailer > tractor && tractor >= 0)
            factor = (trailer - tractor) / trailer;
         table.setValueAt(factor, 2, i);

         arr[i][0] = (1 - factor) * TPbase + factor * TPexcess;
         arr[i][1] = (1 - factor) * ABbase + factor * ABexcess;
         table.setValueAt(arr[i][0], 3, i);
         table.setValueAt(arr[i][1], 4, i);

      }
      JTable tab = new JTable();
      tab.setModel(table);
      printDebugData(tab);
      return arr;
   }

   /**
    * Prints every cell row by row to standard output.
    */
   private void printDebugData(JTable table)
   {
      int numRows = table.getRowCount();
      int numCols = table.getColumnCount();
      TableModel model = table.getModel();

      System.out.println("Value of data: ");
      for (int i = 0; i < numRows; i++)
      {
         System.out.print("    row " + i + ":");
         for (int j = 0; j < numCols; j++)
         {
            System.out.print("  " + model.getValueAt(i, j));
         }
         System.out.println();
      }
      System.out.println("--------------------------");
   }

   /**
    * null gives 0; any other value must be a Double, or the cast throws.
    */
   Float odf(Object obj)
   {
      return obj == null ? 0.0F : ((Double) obj).floatValue();
   }

   /**
    * null gives 0; any other value must be a Long, as query aggregates return.
    */
   Integer oli(Object obj)
   {
      return obj == null ? 0 : ((Long) obj).intValue();
   }

   /**
    * Calls the getter "get" + first letter upper-cased + the rest lower-cased, so "TT2F" calls
    * getTt2f and "Num5f" calls getNum5f. A null value or a reflection failure gives 0 after
    * Exceptions prints the stack trace; a value that is not a Float is not caught.
    */
   Float getFloat(Object obj, String name)
   {
      String p1, p2;
      p1 = name.substring(0, 1).toUpperCase();
      p2 = name.substring(1).toLowerCase();
      Float in = 0.0F;
      try
      {
         in = (Float) obj.getClass().getMethod("get" + p1 + p2).invoke(obj);
      }
      catch (IllegalAccessException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (IllegalArgumentException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (InvocationTargetException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (NoSuchMethodException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (SecurityException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      return in == null ? 0.0F : in.floatValue();
   }

   /**
    * Same reflective getter call for Integer properties; null or a failed call gives 0.
    */
   Integer getInteger(Object obj, String name)
   {
      String p1, p2;
      p1 = name.substring(0, 1).toUpperCase();
      p2 = name.substring(1).toLowerCase();
      Integer in = 0;
      try
      {
         in = (Integer) obj.getClass().getMethod("get" + p1 + p2).invoke(obj);
      }
      catch (IllegalAccessException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (IllegalArgumentException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (InvocationTargetException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (NoSuchMethodException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (SecurityException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      return in == null ? 0 : in.intValue();
   }

   /**
    * Same for String properties; null or a failed call gives "", so callers can call length() on
    * the result.
    */
   String getString(Object obj, String name)
   {
      String p1, p2;
      p1 = name.substring(0, 1).toUpperCase();
      p2 = name.substring(1).toLowerCase();
      String in = "";
      try
      {
         in = (String) obj.getClass().getMethod("get" + p1 + p2).invoke(obj);
      }
      catch (IllegalAccessException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (IllegalArgumentException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (InvocationTargetException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (NoSuchMethodException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (SecurityException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      return in == null ? "" : in;
   }

   /**
    * null gives 0; any other value must be an Integer.
    */
   Integer oi(Object obj)
   {
      return obj == null ? 0 : ((Integer) obj).intValue();
   }

   /**
    * null gives ""; any other value must be a String.
    */
   String os(Object obj)
   {
      return obj == null ? "" : ((String) obj);
   }

   /**
    * true gives 1 and false gives 0; null throws on unboxing.
    */
   Integer b2i(Boolean b)
   {
      return b ? 1 : 0;
   }

   /**
    * Only 1 counts as true; null, 0 and any other value give false.
    */
   Boolean i2b(Integer i)
   {
      return i == null ? false : (i == 1 ? true : false);
   }

   /**
    * Returns column 2, parsed as an integer, of the first row whose column 1 parses to in, or -1
    * when no row matches; non-numeric cells throw NumberFormatException.
    */
   public Integer findGroup(String[][] arr, Integer in)
   {
      Integer found = -1;
      for (int i = 0; i < arr.length; i++)
      {
         if (in.equals(Integer.parseInt(arr[i][1])))
         {
            found = Integer.parseInt(arr[i][2]);
            break;
         }
      }
      return found;
   }

   /**
    * Calls "set" + the name normalised as in getFloat with a Float argument; e.g. "ABX" calls
    * setAbx. A missing setter is only printed, so a write to an unknown property changes nothing.
    */
   void setFloat(Object obj, String name, Float in)
   {
      String p1, p2;
      p1 = name.substring(0, 1).toUpperCase();
      p2 = name.substring(1).toLowerCase();
      try
      {
         obj.getClass().getMethod("set" + p1 + p2, Float.class).invoke(obj, in);
      }
      catch (IllegalAccessException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (IllegalArgumentException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (InvocationTargetException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (NoSuchMethodException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (SecurityException ex)
      {
         Exceptions.printStackTrace(ex);
      }
   }

   /**
    * Same reflective setter call with an Integer argument; failures are printed and ignored.
    */
   void setInteger(Object obj, String name, Integer in)
   {
      String p1, p2;
      p1 = name.substring(0, 1).toUpperCase();
      p2 = name.substring(1).toLowerCase();
      try
      {
         obj.getClass().getMethod("set" + p1 + p2, Integer.class).invoke(obj, in);
      }
      catch (IllegalAccessException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (IllegalArgumentException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (InvocationTargetException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (NoSuchMethodException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (SecurityException ex)
      {
         Exceptions.printStackTrace(ex);
      }
   }

   /**
    * Same reflective setter call with a String argument; failures are printed and ignored.
    */
   void setString(Object obj, String name, String in)
   {
      String p1, p2;
      p1 = name.substring(0, 1).toUpperCase();
      p2 = name.substring(1).toLowerCase();
      try
      {
         obj.getClass().getMethod("set" + p1 + p2, String.class).invoke(obj, in);
      }
      catch (IllegalAccessException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (IllegalArgumentException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (InvocationTargetException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (NoSuchMethodException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (SecurityException ex)
      {
         Exceptions.printStackTrace(ex);
      }
   }

   /**
    * Returns the return type of the Policy getter for name, using the same normalisation, or null
    * when no such getter exists.
    */
   Class getObjectClass(String name)
   {
      String p1, p2;
      p1 = name.substring(0, 1).toUpperCase();
      p2 = name.substring(1).toLowerCase();
      Class in = null;

      Policy pol = new Policy();
      try
      {
         in = pol.getClass().getMethod("get" + p1 + p2).getReturnType();
      }
      catch (IllegalArgumentException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (NoSuchMethodException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      catch (SecurityException ex)
      {
         Exceptions.printStackTrace(ex);
      }
      return in;
   }
}
