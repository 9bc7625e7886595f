package org.rensatix.editor;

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
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class Combo {

    private final CustomerEditorTopComponent my;
    Policy policy = null;
    Integer province;
    Integer vehicle;
    Integer client;
    Integer polnum;
    String usersgroup;
    Boolean booSortNum = true;
    String[] cov = {"UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "CL", "CM", "SP", "AP", "PHPD", "PHBI"};

    void applyTrailerdiscount2(Integer in) {
        if (policy == null || policy.getTr() == null) {
            return;
        }
        EntityManager entityManager = ((EntityService) Lookup.getDefault().lookup(EntityService.class)).getEntityManager();
        entityManager.getTransaction().begin();

        List<Policy> resultList3 = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", in).getResultList();

        String veh = "";
        if (policy.getVehicle() == 3 || policy.getVehicle() == 4) {
            veh = "3:4";
        } else {
            veh = "9:10";
        }
        List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.notdisplay").setParameter("client", client).setParameter("version", getSubversion()).setParameter("province", province).setParameter("vehicle", vehicle).setParameter("series", 3).setParameter("name", "Excess").getResultList();
        // Code 1 is the base factor and code 2 the excess factor. Both fall back to 1.0 when no
        // matching TP row exists.
        Float base = findFloat(resultList, 1);
        Float exc = findFloat(resultList, 2);

        Float[][] dat = new Float[resultList3.size()][3];
        for (int j = 0; j < dat.length; j++) {
            dat[j][0] = -1f;
        }

        Float tractor = 0F;
        Float trailer = 0F;
        Integer idx = 0;
        java.util.Iterator<Policy> it = resultList3.iterator();
        while (it.hasNext()) {
            Policy pol = it.next();
            Float units = getFloat(pol, "Units");
            // The vehicle is matched as a substring of veh, not as an exact value.
            if ((veh.indexOf(pol.getVehicle().toString()) > -1) && (pol.getTr() != null) && (units > 0)) {
                Integer isComm = getInteger(pol, "Tr");
                if (isComm == 1) {
                    tractor += units;
                } else if (isComm > 1) {
                    Float factorOld = pol.getTRdisc1();
                    // A missing or zero stored factor is treated as 1 so the division never uses
                    // zero.
                    if (factorOld == null || factorOld == 0) {
                        factorOld = 1F;
                    }
                    trailer += units;
                    Float criteria = getFloat(pol, "Bi") + getFloat(pol, "Pd") + getFloat(pol, "Ua");
                    dat[idx.intValue()][0] = (criteria / units) * (base / factorOld);
                    dat[idx][1] = idx.floatValue();
                    dat[idx][2] = units;
                }
            }
            // idx advances for every policy, matched or not, so dat[j][1] is always a valid
            // position in resultList3 after sorting.
            idx++;
        }
        if (trailer.floatValue() == 0) {
            return;
        }
        // Rows for policies that are not trailers keep the -1 key and null index, so they sort
        // first and are skipped below. Trailers sort by ascending premium-per-unit, so the
        // cheapest trailers absorb the excess factor first.
        Arrays.sort(dat, new Comparator<Float[]>() {
            public int compare(Float[] o1, Float[] o2) {
                return o1[0].compareTo(o2[0]);
            }
        });
        // This is the number of trailer units that exceed tractor units. It is consumed across the
        // sorted rows until it reaches zero; after that every row gets the plain base factor.
        Float excess = trailer - tractor;
        for (int j = 0; j < dat.length; j++) {
            if (dat[j][1] != null) {
                Policy pol = resultList3.get(dat[j][1].intValue());
                Float taken = (dat[j][2] > excess) ? excess : dat[j][2];
                excess -= taken;
                Float remainder = dat[j][2] - taken;
                // Blends the excess and base factors by units. For example, units 3, excess 2, exc
                // 0.9 and base 0.8 gives (2*0.9 + 1*0.8)/3 = 0.8667.
                Float factorNew = ((taken * exc) + (remainder * base)) / dat[j][2];
                Float factorOld = pol.getTRdisc1();
                if (factorOld == null || factorOld == 0) {
                    factorOld = 1F;
                }
                pol.setTRdisc1(factorNew);

                // Premiums are divided by the previous factor and multiplied by the new one, then
                // rounded to whole units. A null premium becomes 0.
                pol.setBi((pol.getBi() == null) ? 0F : 1F * Math.round(pol.getBi() * factorNew / factorOld));
                pol.setTp((pol.getTp() == null) ? 0F : 1F * Math.round(pol.getTp() * factorNew / factorOld));
                pol.setPd((pol.getPd() == null) ? 0F : 1F * Math.round(pol.getPd() * factorNew / factorOld));
                pol.setUa((pol.getUa() == null) ? 0F : 1F * Math.round(pol.getUa() * factorNew / factorOld));
                Float total = 0F;
                // Tt2 is the sum of every coverage in cov except UM.
                for (int i = 0; i < cov.length; i++) {
                    if (!cov[i].equals("UM")) {
                        total += getFloat(pol, cov[i]);
                    }
                }
                pol.setTt2(total);

                additionalPremium(pol);

                entityManager.merge(pol);
            }
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Only for client 32. If any policy on the policy number has Optionalab set, "0047" is added
     * to every policy whose province and vehicle carry that endorsement. Otherwise "0047" is
     * removed from all of them.
     */
    void applySEF47() {
        if (!client.equals(32)){
            return;
        }
        // Clearing the cache makes checkEndorse rebuild the province/vehicle map for this run.
        hm = null;
        String srch = "0047";
        Boolean add = false;
        EntityManager entityManager = ((EntityService) Lookup.getDefault().lookup(EntityService.class)).getEntityManager();
        List<Policy> resultList = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();
        entityManager.getTransaction().begin();
        java.util.Iterator<Policy> it = resultList.iterator();
        while (it.hasNext()) {
            Policy p = it.next();
            if (i2b(getInteger(p, "Optionalab"))) {
                add = true;
                break;
            }
        }
        java.util.Iterator<Policy> it1 = resultList.iterator();
        while (it1.hasNext()) {
            Policy p = it1.next();
            if (add.booleanValue() && !checkEndorse(p)) {
                continue;
            }
            String replace;
            if (add) {
                replace = srch;
            } else {
                replace = "";
            }
            setData(p, srch, replace);
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Drops the leading separator and splits with a negative limit, so trailing empties are kept.
     * For example, "|a|b|" gives ["a","b",""], and "" gives an empty array.
     */
    String[] initSplit(String str) {
        String[] blank = new String[0];
        String[] lineSplit = new String[0];
        if (str.length() == 0) {
            lineSplit = blank;
        } else {
            lineSplit = str.substring(1).split("\\|", -99);
            if (lineSplit.length < 1) {
                lineSplit = blank;
            }
        }
        return lineSplit;
    }

    /**
     * A result with fewer than two parts is treated as empty, so text without the separator yields
     * no pairs.
     */
    String[] initSplit(String str, String pattern) {
        String[] blank = new String[0];
        String[] lineSplit = new String[0];
        if (str.length() == 0) {
            lineSplit = blank;
        } else {
            lineSplit = str.substring(1).split(pattern, -99);
            if (lineSplit.length < 2) {
                lineSplit = blank;
            }
        }
        return lineSplit;
    }

    /**
     * Reads arr as key,value pairs and returns the value after the first matching key. An odd
     * trailing element is ignored, and "" is returned when nothing matches.
     */
    String SrchPair(String[] arr, String srch) {
        String found = "";
        for (int i = 1; i < arr.length; i = i + 2) {
            if (srch.equals(arr[i - 1])) {
                return arr[i];
            }
        }
        return found;
    }

    /**
     * Returns srch itself when present, otherwise "".
     */
    String SrchUnit(String[] arr, String srch) {
        String found = "";
        for (int i = 0; i < arr.length; i = i + 1) {
            if (srch.equals(arr[i])) {
                return arr[i];
            }
        }
        return found;
    }

    /**
     * Replaces every srch with set and drops empty entries. set is appended if srch was absent,
     * and the result is wrapped in "|". For example, ["a","0047",""] with set "" gives "|a|". This
     * writes into arr.
     */
    String SetUnit(String[] arr, String srch, String set) {
        String desc = "";
        Boolean found = false;

        for (int i = 0; i < arr.length; i++) {
            if (srch.equals(arr[i])) {
                found = true;
                arr[i] = set;
            }
            if (!arr[i].isEmpty()) {
                desc += "|" + arr[i];
            }
        }
        desc = (!found && !set.isEmpty()) ? desc + "|" + set : desc;
        // When nothing is left, the result is "" rather than a lone "|".
        desc = (desc.length() > 1) ? desc + "|" : "";
        return desc;
    }

    String getData(Policy c, String srch) {
        String[] desarray = initSplit(getString(c, "Optionalendorsetext"));
        return SrchUnit(desarray, srch);
    }

    void setData(Policy c, String srch, String in) {
        String[] desarray = initSplit(getString(c, "Optionalendorsetext"));
        c.setOptionalendorsetext(SetUnit(desarray, srch, in));
    }

    void setString(Object obj, String name, String in) {
        // The setter name is "set" plus the capitalised name, with the rest in lower case. name
        // must not be empty.
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            obj.getClass().getMethod("set" + p1 + p2, String.class).invoke(obj, in);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            // objects without such a setter are skipped
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    HashMap hm = null;
    Boolean flag1selectNode;
    Boolean flag2selectNode;

    public void initHashmap(String srch) {
        hm = new HashMap();
        Integer[] arr = {2, 3, 4, 15};
        for (int i = 0; i < arr.length; i++) {
            // This overwrites the vehicle field. It holds 15 once the loop ends.
            vehicle = arr[i];
            EntityManager entityManager = ((EntityService) Lookup.getDefault().lookup(EntityService.class)).getEntityManager();
            List<Components> resultList = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).setParameter("version", getSubversion()).setParameter("name", "Endorse").getResultList();
            java.util.Iterator<Components> it = resultList.iterator();
            while (it.hasNext()) {
                Components p = it.next();
                if (p.getDescription().equals(srch)) {
                    // Only the presence of the key matters. The value is always "".
                    hm.put("p" + p.getProvince() + "v" + p.getVehicle(), "");
                }
            }
        }
    }

    public Boolean checkEndorse(Policy p) {
        String srch = "0047";
        if (hm == null) {
            initHashmap(srch);
        }
        // The key format must match the one built in initHashmap.
        Object obj = hm.get("p" + getInteger(p, "Province") + "v" + getInteger(p, "Vehicle"));
        return obj != null;
    }

    public Float findFloat(List<Components> resultList, int in) {
        Double found = 1.0;
        java.util.Iterator<Components> it = resultList.iterator();
        while (it.hasNext()) {
            Components pol = it.next();
            if (pol.getCoverage().equals("TP")) {
                if (pol.getCode().equals(in)) {
                    found = pol.getFactor().doubleValue();
                    break;
                }
            }
        }
        return found.floatValue();
    }

    Integer getManualRecordnumber(Integer in) {
        Integer found = null;
        Integer i = 0;
        // The first element of viewerObjects is skipped. The rest are cast to Policy. null is
        // returned when no number matches.
        java.util.Iterator<Object> it = my.viewerObjects.iterator();
        while (it.hasNext()) {
            if (i == 0) {
                i++;
                it.next();
                continue;
            }
            Policy pol = (Policy) it.next();
            if (pol.getNumber() != null && pol.getNumber().equals(in)) {
                return pol.getRecordnumber();
            }
        }
        return found;
    }

    void resetPolicyCountManual(Integer in) {
        EntityManager entityManager = ((EntityService) Lookup.getDefault().lookup(EntityService.class)).getEntityManager();
        entityManager.getTransaction().begin();
        List<Policy> resultList3 = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", in).getResultList();
        java.util.Iterator<Policy> it = resultList3.iterator();
        while (it.hasNext()) {
            Policy pol = it.next();
            pol.setRecordnumber(getManualRecordnumber(pol.getNumber()));
            entityManager.merge(pol);
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Renumbers 1..n in query order, discarding existing numbers.
     */
    void resetPolicyCountInit(Integer in) {
        EntityManager entityManager = ((EntityService) Lookup.getDefault().lookup(EntityService.class)).getEntityManager();
        entityManager.getTransaction().begin();
        List<Policy> resultList3 = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", in).getResultList();
        Integer counter = 1;
        java.util.Iterator<Policy> it = resultList3.iterator();
        while (it.hasNext()) {
            Policy pol = it.next();
            pol.setRecordnumber(counter++);
            entityManager.merge(pol);
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Keeps existing numbers and numbers policies without one after the current maximum. For
     * example, 1, 4, null, null gives 5 and 6. Changes reach the database only through the managed
     * entities at commit.
     */
    void resetPolicyCount(Integer in) {
        EntityManager entityManager = ((EntityService) Lookup.getDefault().lookup(EntityService.class)).getEntityManager();
        entityManager.getTransaction().begin();
        List<Policy> resultList3 = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", in).getResultList();
        resultList3 = sortPolicy(resultList3);
        Integer counter = 0;
        List<Policy> lt = new ArrayList();
        java.util.Iterator<Policy> it = resultList3.iterator();
        while (it.hasNext()) {
            Policy pol = it.next();
            if (pol.getRecordnumber() == null) {
                lt.add(pol);
            } else if (pol.getRecordnumber() > counter) {
                counter = pol.getRecordnumber();
            }
        }
        for (int i = 0; i < lt.size(); i++) {
            Policy pol = lt.get(i);
            pol.setRecordnumber(++counter);
        }
        entityManager.getTransaction().commit();
    }

    void initPolicy(JComboBox cb, Boolean flag, Integer version) {
        if (!flag) {
            return;
        }
        EntityManager entityManager = ((EntityService) Lookup.getDefault().lookup(EntityService.class)).getEntityManager();
        // Listeners stay off while items are removed and re-added, so rebuilding the list does not
        // act as a user selection.
        toggleListeners(false);
        List<Exposure> resultList;
        // A version of 0 loads exposures for every version.
        if (version != 0 ) {
            resultList = entityManager.createNamedQuery("Exposure.version").setParameter("client", client).setParameter("version", version).getResultList();
        } else {
            resultList = entityManager.createNamedQuery("Exposure").setParameter("client", client).getResultList();
        }
        System.out.println("Combo: initPolicy: " + cb.getActionCommand() + " Version: " + version);
        cb.removeAllItems();
        String[] usersgroup1 = usersgroup.split(":", -99);
        java.util.Iterator<Exposure> it = resultList.iterator();
        while (it.hasNext()) {
            Exposure c = it.next();
            if (checkNotNullExposure(c, entityManager) && c.getPolnum() > 0 && (c.getUsersgroup() != null)) {
               // Cellin 3 hides an exposure, and any other positive value marks it Locked.
               if ((c.getCellin() == null || c.getCellin() != 3)) {
                    String[] usersgroup2 = c.getUsersgroup().split(":", -99);
                    // Only the first colon-separated segment of each user group is compared.
                    if (validUser(usersgroup1[0], usersgroup2[0])) {
                        String[] desarray = initSplit(getString(c, "Description"), ":");
                        String sp = SrchPair(desarray, "rep7statusa");
                        if (c.getCellin()!= null && c.getCellin() > 0) {
                            if (sp.isEmpty()) {
                                sp = "Locked";
                            } else {
                                sp = sp + ":Locked";
                            }
                        }
                        // The status is shown in brackets after the name, for example " [Locked]",
                        // and omitted when empty.
                        sp = sp.isEmpty() ? "" : " ["+sp+"]";
                        Combohelper ch = new Combohelper(c.getPolnum(), c.getPolicynumber() + " : " + c.getClientname() + " " + sp, c.getClientname(), false);
                        ch.addlink("Policynumber", c.getPolicynumber());
                        ch.addlink("Version", c.getVersion().toString());
                        ch.addlink("Format", "hidetc" + getInteger(c, "Cell01in").toString());
                        ch.addlink("ToolTips", c.getComments());
                        cb.addItem(ch);
                    }
                }
            }
        }
        sortCB(cb);
        cb.setSelectedIndex(-1);
        toggleListeners(true);
    }

    /**
     * Access is granted only by an entry keyed "[sup][grp]" in the Usersgroup client property.
     * Without that property the result is always false.
     */
    Boolean validUser(String sup, String grp) {
        TreeMap hm = (TreeMap) my.getClientProperty("Usersgroup");
        if (hm != null) {
            return i2b((Integer) hm.get("[" + sup + "][" + grp + "]"));
        }
        return false;
    }

    void sortCB(JComboBox cb) {
        Map<String, Combohelper> unsortMap = new HashMap<String, Combohelper>();
        for (int i = 0; i < cb.getItemCount(); i++) {
            Combohelper ch = (Combohelper) cb.getItemAt(i);
            // Keyed by display text, items with equal text collapse to one. Keying by description
            // plus index keeps duplicates.
            if (booSortNum) {
                unsortMap.put(ch.getDisplay(), ch);
            } else {
                unsortMap.put(ch.getDesc() + i, ch);
            }
        }
        Map<String, Combohelper> treeMap = new TreeMap<String, Combohelper>(
                new Comparator<String>() {
            public int compare(String o1, String o2) {
                // Plain string order, so "10" sorts before "9".
                return o1.compareTo(o2);
            }
        });
        treeMap.putAll(unsortMap);
        cb.removeAllItems();
        java.util.Iterator<Map.Entry<String, Combohelper>> it = treeMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry c = it.next();
            cb.addItem((Combohelper) c.getValue());
        }
    }

    void initVersion(JComboBox cb, Boolean flag) {
        if (!flag) {
            return;
        }
        EntityManager entityManager = ((EntityService) Lookup.getDefault().lookup(EntityService.class)).getEntityManager();
        toggleListeners(false);
        List<Components> resultList = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).setParameter("version", 0).setParameter("name", "Version").getResultList();
        cb.removeAllItems();
        System.out.println("Combo: initVersion: " + cb.getActionCommand());
        // Code 0 stands for all versions and must stay at index 0. sortCB2 relies on that.
        cb.addItem(new Combohelper(0, "All", false));
        String[] usersgroup1 = usersgroup.split(":", -99);
        java.util.Iterator<Components> it = resultList.iterator();
        while (it.hasNext()) {
            Components c = it.next();
            if (validUser(usersgroup1[0], c.getLinked())) {
                Combohelper ch = new Combohelper(c.getCode(), c.getDisplay(), false);
                // The display is replaced with the rate dates only after the duplicate check.
                if (((DefaultComboBoxModel) cb.getModel()).getIndexOf(ch) == -1) {
                    ch.setDisplay(effDate(c.getCode()));
                    cb.addItem(ch);
                }
            }
        }
        sortCB2(cb);
        cb.setSelectedIndex(0);
        toggleListeners(true);
    }

    /**
     * Item 0 is held aside and re-added first, and the remaining items are sorted by display text.
     */
    void sortCB2(JComboBox cb) ///// Keep All prepended
    {
        Map<String, Combohelper> unsortMap = new HashMap<String, Combohelper>();
        Combohelper chhold = null;
        for (int i = 0; i < cb.getItemCount(); i++) {
            if (i == 0) {
                chhold = (Combohelper) cb.getItemAt(i);
            } else {
                Combohelper ch = (Combohelper) cb.getItemAt(i);
                unsortMap.put(ch.getDisplay(), ch);
            }
        }
        Map<String, Combohelper> treeMap = new TreeMap<String, Combohelper>(
                new Comparator<String>() {
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        treeMap.putAll(unsortMap);
        cb.removeAllItems();
        if (chhold != null) {
            cb.addItem(chhold);
        }
        java.util.Iterator<Map.Entry<String, Combohelper>> it = treeMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry c = it.next();
            cb.addItem((Combohelper) c.getValue());
        }
    }

    String effDate(Integer ver) {
        EntityManager entityManager = ((EntityService) Lookup.getDefault().lookup(EntityService.class)).getEntityManager();
        List<Components> resultList = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).setParameter("version", ver).setParameter("name", "Ratedaterenew").getResultList();
        String dis = ver.toString();
        java.util.Iterator<Components> it = resultList.iterator();
        while (it.hasNext()) {
            Components c = it.next();
            // Tags appear only for province 5 and vehicles 2 and 3. For example, "12 [PPV-x]
            // [COM-y]".
            if (c.getVehicle() == 2 && c.getProvince() == 5) {
                dis += " [PPV-" + c.getInitvalue() + "]";
            } else if (c.getVehicle() == 3 && c.getProvince() == 5) {
                dis += " [COM-" + c.getInitvalue() + "]";
            }
        }
        return dis;
    }

    long elapsedtime(long start, String str) {
        long end = System.currentTimeMillis();
        System.out.println(str + "Elapse time in milliseconds: " + (end - start));
        // Returning end lets the caller pass it back in as the next start.
        return end;
    }

    public void initPolicyRecord(JComboBox cb, Integer in) {
        EntityManager entityManager = ((EntityService) Lookup.getDefault().lookup(EntityService.class)).getEntityManager();
        toggleListeners(false);
        List<Policy> resultList = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", in).getResultList();
        // Sorting first puts orphaned records ahead of numbered ones in the list.
        resultList = sortPolicy(resultList);
        cb.removeAllItems();
        System.out.println("Combo: initPolicyRecord: " + cb.getActionCommand());
        java.util.Iterator<Policy> it = resultList.iterator();
        while (it.hasNext()) {
            Policy c = it.next();
            if (checkNotNullPolicy(c, entityManager)) {
                Combohelper ch = new Combohelper(c.getRecordnumber(), c.getRecordnumber().toString(), false);
                ch.addlink("Version", c.getVersion().toString());
                ch.addlink("Policynumber", c.getPolicynumber());
                ch.addlink("Polnum", c.getPolnum().toString());
                cb.addItem(ch);
            }
        }
        toggleListeners(true);
        cb.setSelectedIndex(-1);
    }

    /**
     * Returns policies ordered by record number. Negative record numbers, and the earlier holder
     * of a duplicate number, are renumbered -1, -2, ... and written back to the entity. They
     * therefore sort ahead of all valid numbers, and no policy is dropped.
     */
    List<Policy> sortPolicy(List<Policy> rl) {
        List<Policy> lt = new ArrayList();
        Integer orphan = -1;
        Integer rec = 0;
        Map<Integer, Policy> unsortMap = new HashMap<Integer, Policy>();
        java.util.Iterator<Policy> it = rl.iterator();
        while (it.hasNext()) {
            Policy policy = it.next();
            rec = getInteger(policy, "Recordnumber");
            // A negative rec can match an orphan key assigned earlier. That holder is moved to a
            // fresh orphan key just like a duplicate.
            Policy saved = unsortMap.get(rec);
            if (rec < 0) {
                setInteger(policy, "Recordnumber", orphan);
                unsortMap.put(orphan--, policy);
            }
            if (saved != null) {
                setInteger(saved, "Recordnumber", orphan);
                unsortMap.put(orphan--, saved);
            }
            if (rec >= 0) {
                unsortMap.put(rec, policy);
            }
        }
        if (orphan < -1) {
            // orphan starts at -1, so -1 - orphan is the count of renumbered policies.
            System.out.println("Number of orphaned RecordNumber found = " + (-1 - orphan));
        }
        Map<Integer, Policy> treeMap = new TreeMap<Integer, Policy>(
                new Comparator<Integer>() {
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
        treeMap.putAll(unsortMap);
        java.util.Iterator<Map.Entry<Integer, Policy>> it1 = treeMap.entrySet().iterator();
        while (it1.hasNext()) {
            Map.Entry c = it1.next();
            lt.add((Policy) c.getValue());
        }
        return lt;
    }
}
