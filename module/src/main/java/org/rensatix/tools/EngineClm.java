/*
 * Fills in, checks and saves one claims record built from an exposure. process copies the policy
 * identifiers from the exposure into the record and rebuilds a sorted lookup of dropdown entries.
 * The entries come from component rows in the database plus fixed coverage and period tables. It
 * then checks the record's fields into a colon-delimited description and works out the valuation
 * date, claim date and period from each other. Problems collect in err and are thrown as an
 * IllegalArgumentException; otherwise the record is saved in one transaction. init and setDate
 * must run before process, because setParameters reads the exposure and setPeriodDate calls
 * length() on renewalDate.
 */
package org.rensatix.tools;

import demo.Claims;
import demo.Components;
import demo.Exposure;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class EngineClm {

    /**
     * Copied from the record in setParameters and passed as the client and version parameters of
     * the component queries in initPrimary.
     */
    Integer client, version, polnum;
    String PU;
    Claims policy;
    Exposure exposure;
    /**
     * Staging map that initPrimary and initSecondary fill, and that process then copies into the
     * sorted hm; it is cleared at the start of every process call.
     */
    HashMap hmUnsorted = new HashMap();
    /**
     * Lookup of dropdown entries keyed by a group name followed by a code, such as Periods3 or
     * Cov4. populatePrimary and setPeriodDate read it to turn stored integers into display text.
     */
    Map<String, Combohelper> hm;
    /**
     * err gathers one line per problem and is reset by setParameters; renewalDate holds the text
     * set by setDate and must not be null when setPeriodDate runs.
     */
    String err, renewalDate;
    /**
     * Counts process calls only for the batch log line.
     */
    Integer counter = 0;
    /**
     * Whole years added to the valuation date in setPeriodDate; it is set by init and may be
     * negative.
     */
    Integer shift = 0;
    List<Component> componentList;

    /**
     * Each row holds an id, a short label and a long label; initSecondary stores the long label
     * under the key Cov plus the id.
     */
    private final String[][] arrCoverage = {
        {"1", "Unknown", "Unknown"},
        {"2", "Mandatory", "Mandatory"},
        {"3", "Physical", "Physical"},
        {"4", "TP", "Third Party"},
        {"5", "BI", "Bodily Injury"},
        {"6", "PD", "Property Damage"},
        {"7", "DC", "Direct Compensation"},
        {"8", "AB", "Accident Benefits"},
        {"9", "UA", "Uninsured Auto"},
        {"10", "UM", "Underinsured Auto"},
        {"11", "CL", "Collision"},
        {"12", "CM", "Comprehensive"},
        {"13", "SP", "Specified Perils"},
        {"14", "AP", "All Perils"},
        {"15", "SA", "Section A"},
        {"16", "PHPD", "PHPD"},
        {"17", "PHBI", "PHBI"},};

    String[] names = {"UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "CL", "CM", "SP", "AP", "PHPD", "PHBI"};

    /**
     * The ids 1 to 5 match the period values that setPeriodDate computes, and the labels become
     * the Periods display text.
     */
    private final String[][] arrPeriod = {
        {"1", "0.0 - 1.0 Years Prior"},
        {"2", "1.0 - 2.0 Years Prior"},
        {"3", "2.0 - 3.0 Years Prior"},
        {"4", "3.0 - 4.0 Years Prior"},
        {"5", "4.0 - 5.0 Years Prior"}
    };

    /**
     * Type and field-name pairs that drive populatePrimary in this order. The name is both the
     * prefix of the hm key and the getter suffix, so Province is read through getProvince.
     */
    private final String[][] arrComponents
            = {
                {"JFormattedTextField", "ValuationDate"},
                {"JFormattedTextField", "ClaimDate"},
                {"JComboBox", "Province"},
                {"JComboBox", "Vehicle"},
                {"JComboBox", "Cov"},
                {"JComboBox", "Periods"},
                {"JTextField", "Amount"},
                {"JTextField", "Counts"},};

    /**
     * Copies the policy identifiers and user fields from the exposure onto the record, then makes
     * the record the current policy. It also caches version, client and polnum for the queries and
     * clears err for a new run.
     */
    void setParameters(Claims rec) {

        rec.setMsl(-1f);
        rec.setPolnum(exposure.getPolnum());
        rec.setPolicynumber(exposure.getPolicynumber());
        rec.setVersion(exposure.getVersion());
        rec.setUsers(0);
        rec.setClient(exposure.getClient());
        rec.setUsers(exposure.getUsers());
        rec.setUsersgroup(exposure.getUsersgroup());

        policy = rec;

        version = policy.getVersion();
        client = policy.getClient();
        polnum = policy.getPolnum();

        err = "";
    }

    void setDate(String dt) {
        renewalDate = dt;
    }

    /**
     * Reads the claim date from the description and the valuation date from renewalDate (today if
     * blank or unparsable), shifted by shift years. It derives whichever of the two dates and the
     * period is missing from the others, then writes all three back as description pairs.
     */
    void setPeriodDate(Claims rec) {

        DateFormat df = new SimpleDateFormat("d-MMM-yyyy");

        Date NewDateHi = null;
        Date NewDateLo = null;

        String widget, strPeriods, hold, strClaimDate, strValuationDate;
        strPeriods = "null";
        // Chooses which branch below runs, that is, which value is treated as given while the rest
        // are derived from it.
        widget="ValuationDate";

        Date ClaimDate, ValuationDate;
        ValuationDate = new Date(); // Current Date
        ClaimDate = null;
        Integer periods= rec.getPeriods();
        Combohelper ch;

        String[] desarraySource = initSplit(rec.getDescription());

        strClaimDate = SrchPair(desarraySource, "ClaimDate");
        // A claim date that fails to parse is left null, so it is treated as missing rather than
        // reported.
        if (strClaimDate.length() > 0) {
            try {
                ClaimDate = df.parse(strClaimDate);
            } catch (ParseException ex) {
            }
        }

        if (renewalDate.length() > 0) {
            try {
                ValuationDate = df.parse(renewalDate);
            } catch (ParseException ex) {
            }
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(ValuationDate);
        cal.add(Calendar.YEAR, shift);
        ValuationDate = cal.getTime();

        strValuationDate = df.format(ValuationDate);

        // Derives dates from the period; each new date sits half a year inside the period, so
        // period 3 puts the claim 2.5 years before the valuation date.
        if (widget.equals("Periods")) {
            //set valuation date and claim date based on periods
            if (ValuationDate == null && ClaimDate == null) {
                ValuationDate = new Date();
                cal.setTime(ValuationDate);
                cal.add(Calendar.YEAR, -periods);
                cal.add(Calendar.MONTH, 6);
                ClaimDate = cal.getTime();
            } else if (ValuationDate != null && ClaimDate == null) {
                cal.setTime(ValuationDate);
                cal.add(Calendar.YEAR, -periods);
                cal.add(Calendar.MONTH, 6);
                ClaimDate = cal.getTime();
            } else if (ValuationDate == null && ClaimDate != null) {
                cal.setTime(ClaimDate);
                cal.add(Calendar.YEAR, periods);
                cal.add(Calendar.MONTH, -6);
                ValuationDate = cal.getTime();
            } else if (ValuationDate != null && ClaimDate != null) {
                // With both dates known, the valuation date is held inside the window from
                // periods-1 to periods years after the claim. With period 2, a valuation 3 years
                // after the claim is moved to one day before the 2-year mark, and one 6 months
                // after is moved up to the 1-year mark.
                cal.setTime(ClaimDate);
                cal.add(Calendar.YEAR, periods - 1);
                NewDateLo = cal.getTime();
                cal.add(Calendar.YEAR, 1);
                NewDateHi = cal.getTime();
                if (ValuationDate.after(NewDateHi) || ValuationDate.equals(NewDateHi)) {
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    ValuationDate = cal.getTime();
                } else if (ValuationDate.before(NewDateLo)) {
                    ValuationDate = NewDateLo;
                }
            }

        strValuationDate = df.format(ValuationDate);
        strClaimDate = df.format(ClaimDate);

        } else if (widget.equals("ValuationDate") && ValuationDate != null) {

            // With neither a period nor a claim date, period 1 is assumed, which puts the claim
            // date 6 months before the valuation date.
            if (periods == null && ClaimDate == null) {
                periods = 1;
                cal.setTime(ValuationDate);
                cal.add(Calendar.YEAR, -periods);
                cal.add(Calendar.MONTH, 6);
                ClaimDate = cal.getTime();
            } //set claim date based on period and valuation date
            else if (periods != null && ClaimDate == null) {
                cal.setTime(ValuationDate);
                cal.add(Calendar.YEAR, -periods);
                cal.add(Calendar.MONTH, 6);
                ClaimDate = cal.getTime();
            } //set periods based on claim date and valuation date
            else if (ClaimDate != null) {
                // Whole elapsed years, counting 365 days per year and truncating, clamped to 0..4
                // and shifted to a period of 1..5. For example, 800 days gives 2 and so period 3;
                // a claim after the valuation date gives period 1.
                Long elapse = (ValuationDate.getTime() - ClaimDate.getTime()) / (1000L * 3600L * 24L * 365L);
                Integer prd = Math.max(0, elapse.intValue());
                periods = 1 + Math.min(4, prd);
            }

            // A period outside 1..5 has no hm entry, so the description then stores the text null
            // for Periods.
            ch = hm.get("Periods" + periods);
            if (ch != null) {
                strPeriods = ch.getDisplay();
            }
            rec.setPeriods(periods);
            strClaimDate = df.format(ClaimDate);

        } else if (widget.equals("ClaimDate") && ClaimDate != null) {

            // Mirror of the valuation-date branch, deriving the valuation date half a year inside
            // the period after the claim date.
            if (periods == null && ValuationDate == null) {
                periods = 1;
                cal.setTime(ClaimDate);
                cal.add(Calendar.YEAR, periods);
                cal.add(Calendar.MONTH, -6);
                ValuationDate = cal.getTime();
            } //set valutation based on period and claim date
            else if (periods != null && ValuationDate == null) {
                cal.setTime(ClaimDate);
                cal.add(Calendar.YEAR, periods);
                cal.add(Calendar.MONTH, -6);
                ValuationDate = cal.getTime();
            } //set periods based on claim date and valuation date
            else if (ValuationDate != null) {
                Long elapse = (ValuationDate.getTime() - ClaimDate.getTime()) / (1000L * 3600L * 24L * 365L);
                Integer prd = Math.max(0, elapse.intValue());
                periods = 1 + Math.min(4, prd);
            }

            ch = hm.get("Periods" + periods);
            if (ch != null) {
                strPeriods = ch.getDisplay();
            }
            rec.setPeriods(periods);
            strValuationDate = df.format(ValuationDate);
        }

        // Each SetPair result is split again before the next call so that every update works on
        // the string already containing the previous one.
        hold = SetPair(desarraySource, "ValuationDate", strValuationDate);
        desarraySource = initSplit(hold);
        hold = SetPair(desarraySource, "ClaimDate", strClaimDate);
        desarraySource = initSplit(hold);
        hold = SetPair(desarraySource, "Periods", strPeriods);
        // The description is cut to at most 250 characters, which can drop the trailing pairs.
        Integer in = hold.length() > 250 ? 250 : hold.length();
        rec.setDescription(hold.substring(0, in));

    }

    /**
     * Turns a description such as :A:1:B:2 into [A, 1, B, 2]. The first character is dropped
     * because every writer starts the string with a colon, and the negative limit keeps empty
     * trailing values. Null, empty or single-piece input gives an empty array, so keys and values
     * must not themselves contain a colon.
     */
    String[] initSplit(String str) {
        String[] blank = new String[0];
        String[] lineSplit = new String[0];

        if (str == null || str.length() == 0) {
            lineSplit = blank;
        } else {
            lineSplit = str.substring(1).split(":", -99);
            if (lineSplit.length < 2) {
                lineSplit = blank;
            }
        }
        return lineSplit;
    }

    /**
     * Scans keys at even indexes and returns the value after the first match, or an empty string
     * if the key is absent. A final key without a value is never matched.
     */
    String SrchPair(String[] arr, String srch) {
        String found = "";
        for (int i = 1; i < arr.length; i += 2) {
            if (srch.equals(arr[i - 1])) {
                return arr[i];
            }
        }
        return found;
    }

    /**
     * Rebuilds the pair string with every value whose key matches srch replaced by set, and also
     * writes set into arr. Given an empty set, matching pairs are left out; an absent key is
     * appended at the end.
     */
    String SetPair(String[] arr, String srch, String set) {
        String desc = "";

        Boolean found = false;
        int i;
        for (i = 1; i < arr.length; i += 2) {
            if (srch.equals(arr[i - 1])) {
                found = true;
                arr[i] = set;
                if (set.isEmpty()) {
                    continue;
                }
            }
            desc = desc + ":" + arr[i - 1] + ":" + arr[i];
        }
        desc = found == false ? desc + ":" + srch + ":" + set : desc;
        // After the loop, i equals the length only when arr has an odd length; the unpaired last
        // key is then kept as a bare trailing entry.
        desc = i == arr.length ? desc + ":" + arr[i - 1] : desc;
        return desc;
    }

    /**
     * Must be called before process: setParameters reads exposure, and setPeriodDate unboxes
     * shift.
     */
    void init(String pu, Exposure expo, Integer shft) {
        exposure = expo;
        PU = pu;
        shift = shft;
    }

    void setPolicy(Claims pol) {
        policy = pol;
    }

    /**
     * Runs process on the record given to setPolicy and rethrows validation failures as a new
     * IllegalArgumentException carrying only the message.
     */
    void startProcess() throws IllegalArgumentException {
        try {
            process(policy);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * The order matters. setParameters must run first because it sets the client and version used
     * by the queries, and it clears err. populatePrimary rewrites the description that
     * setPeriodDate then reads.
     */
    void process(Claims rec) {

        counter++;
        System.out.println("STARTING NEW BATCH PROCESS " + counter);

        setParameters(rec);

        hmUnsorted.clear();

        // The lookup is rebuilt from the database on every call, so each run reflects the current
        // component rows.
        hm = null;
        if (hm == null) {
            System.out.println("Compiling rates for Claims Rate Table");
            hm = new TreeMap<String, Combohelper>(
                    new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return o1.compareTo(o2);
                        }
                    });
            initPrimary();
            initSecondary();
            hm.putAll(hmUnsorted);
        }

        if (hm.isEmpty()) {
            err = err + "\nClaims Rate Table cannot be loaded";
        }

        populatePrimary(rec);
        setPeriodDate(rec);

        if (!err.isEmpty()) {
            err = "CLAIMS ERROR LIST:" + err;
            throw new IllegalArgumentException(err);
        } else {
            rec.setNumber(null);
            // Nothing is written when any error was gathered; otherwise the save happens in a
            // transaction begun and committed here, using the entity manager from the
            // EntityService found through the platform Lookup.
            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

            entityManager.getTransaction().begin();
            entityManager.merge(rec);
            entityManager.persist(rec);
            entityManager.getTransaction().commit();
        }
    }

    /**
     * For each component group except Limitall, reads the series-1 rows with province 0 and
     * vehicle 0, and builds dropdown entries only for groups whose rows include a JComboBox type.
     */
    void initPrimary() {

        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

        List<String> resultList2
                = entityManager.createNamedQuery("Components.groupname2")
                .setParameter("client", client)
                .setParameter("version", version)
                .getResultList();

        Iterator<String> it2 = resultList2.iterator();

        while (it2.hasNext()) {

            String c2 = it2.next();
            String name = c2;

            if (name.equals("Limitall")) {
                continue;
            }

            List<Components> resultList3
                    = entityManager.createNamedQuery("Components.series.province.vehicle.name.all")
                    .setParameter("client", client)
                    .setParameter("version", version)
                    .setParameter("province", 0)
                    .setParameter("vehicle", 0)
                    .setParameter("series", 1)
                    .setParameter("name", name)
                    .getResultList();

            String type = "";
            JComboBox cb = null;
            Integer index = -1;
            Components c3 = null;

            // The loop stops at the first JComboBox row; if there is none, type keeps the last
            // row's type and the group is skipped.
            for (Components c : resultList3) {
                c3 = c;
                type = c3.getTyped();
                index = c3.getInitindex();
                if (type.equals("JComboBox")) {
                    break;
                }
            }

            if (type.equals("JComboBox")) {
                Combohelper ch;
                Integer count = 0;

                System.out.println("ClaimsCode:initPrimary " + name);

                //D I S P L A Y
                for (Components c : resultList3) {
                    c3 = c;
                    if (i2b(c3.getInitread()) && c3.getCoverage().equals("Display")) {
                        ch = new Combohelper(c3.getCode() - 1, c3.getDisplay());
                        hmUnsorted.put(name + "," + c3.getCode(), ch);
                    }
                }

                //C O D E
                for (Components c : resultList3) {
                    c3 = c;
                    if (i2b(c3.getInitread()) && c3.getCoverage().equals("Code")) {
                        ch = (Combohelper) hmUnsorted.get(name + "," + c3.getCode());
                        ch.setCode(c3.getFactor().intValue());
                        // The entry is filed again under the group name plus the factor taken from
                        // the Code row. For example, a Province Display row with code 3 and a Code
                        // factor of 10 ends up under Province10.
                        hmUnsorted.put(name + ch.getCode(), ch);
                        count += 1;
                    } else if (i2b(c3.getInitread()) && c3.getCoverage().equals("Info")) {
                        ch = (Combohelper) hmUnsorted.get(name + "," + c3.getCode());
                        ch.setDesc(c3.getDisplay());
                    }
                }

                // With exactly two Code rows, any entry under code 0 is removed; otherwise an
                // Unknown entry is placed there, so a record whose field is null or 0 still finds
                // a match.
                if (count.equals(2)) {
                    hmUnsorted.remove(name + "0");
                } else {
                    ch = new Combohelper();  // unknown case, code = 0, display = Unknown, desc = UNK
                    hmUnsorted.put(name + "0", ch);
                    ch.setCode(0);
                    ch.setDisplay("Unknown");
                    ch.setDesc("UNK");
                }

                // Drops the temporary name,code keys of coded entries so only the name-plus-factor
                // keys remain for them.
                for (Components c : resultList3) {
                    c3 = c;
                    if (!i2b(c3.getInitread()) || !"Code".equals(c3.getCoverage())) {
                        continue;
                    }
                    hmUnsorted.remove(name + "," + c3.getCode());
                }
            }
        }
    }

    /**
     * Adds the fixed coverage and period entries; keys are Cov or Periods followed by the row id,
     * such as Cov4 for Third Party.
     */
    void initSecondary() {
        for (int i = 0; i < arrCoverage.length; i++) {
            Combohelper ch = new Combohelper(Integer.parseInt(arrCoverage[i][0]), arrCoverage[i][2]);
            hmUnsorted.put("Cov" + arrCoverage[i][0], ch);
        }

        for (int i = 0; i < arrPeriod.length; i++) {
            Combohelper ch = new Combohelper(Integer.parseInt(arrPeriod[i][0]), arrPeriod[i][1]);
            hmUnsorted.put("Periods" + arrPeriod[i][0], ch);
        }
    }

    /**
     * Checks each field listed in arrComponents and writes the valid ones as :name:value pairs,
     * replacing the whole description. Any field that fails adds a line to err and is left out of
     * the new description.
     */
    void populatePrimary(Claims rec) {

        String str = "", hold = "";
        Float flt;
        Combohelper ch = null;
        DateFormat df = new SimpleDateFormat("d-MMM-yyyy");

        String[] desarraySource = initSplit(rec.getDescription());
        String testit;

        for (int i = 0; i < arrComponents.length; i++) {

            String type = arrComponents[i][0];
            String name = arrComponents[i][1];

            if (type.equals("JComboBox")) {

                // A null field reads as 0 through getInteger, so it passes only when the group has
                // a code-0 entry such as the Unknown one.
                ch = hm.get(name + getInteger(rec, name));
                if (ch != null) {
                    hold = ch.getDisplay();
                } else {
                    hold = "null";
                }

            } else if (type.equals("JTextField")) {
                // Amount and Counts are read from policy, which setParameters has already set to
                // this record; a null value is an error.
                flt = getFloatnull(policy, name);
                if (flt == null) {
                    ch = null;
                    hold = "null";
                } else {
                    hold = flt.toString();
                    ch = new Combohelper();
                }

            } else if (type.equals("JFormattedTextField")) {
                testit = SrchPair(desarraySource, name);
                hold = testit;
                ch = new Combohelper();
                // An empty date is accepted as is; only text that does not parse as d-MMM-yyyy is
                // reported.
                if (testit.length() > 0) {
                    try {
                        df.parse(testit);
                    } catch (ParseException ex) {
                        ch = null;
                    }
                }
            }

            if (ch == null) {
                err = err + "\nerroneous value [" + hold + "] for field = " + name + " of type = " + type;
            } else {
                str = str + ":" + name + ":" + hold;
            }
        }

        Integer in = str.length() > 250 ? 250 : str.length();
        rec.setDescription(str.substring(0, in));

    }

    /**
     * Logs the time since start, which is in milliseconds; 125000 ms prints as 125 seconds, 2
     * minutes and 5 seconds. It returns the end time so the caller can pass it as the next start.
     */
    long elapsedtime(long start) {

        long end = System.currentTimeMillis();
        long timeelapsed = (end - start) / 1000;
        long seconds = timeelapsed % 60;
        long minutes = (timeelapsed % 3600) / 60;

        System.out.println("Milliseconds" + (end - start) + "Total Seconds Elapsed: " + timeelapsed + ", (minutes:" + minutes + " seconds:" + seconds + ")");
        return end;
    }

    /**
     * Calls the getter named get plus the name with its first letter capitalized and the rest
     * lowercased. A reflection failure is printed, and a failed or null result gives 0.
     */
    Integer getInteger(Object obj, String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        Integer in = 0;

        try {
            in = (Integer) obj.getClass().getMethod("get" + p1 + p2).invoke(obj);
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
        return in == null ? 0 : in;
    }

    /**
     * Same getter lookup as getInteger, giving an empty string on failure or null.
     */
    String getString(Object obj, String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        String in = "";

        try {
            in = (String) obj.getClass().getMethod("get" + p1 + p2).invoke(obj);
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
        return in == null ? "" : in;
    }

    /**
     * Unlike the other getters, a null value is returned as null; a reflection failure leaves the
     * default 0f, so such a field passes as 0.0.
     */
    Float getFloatnull(Object obj, String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        Float in = 0f;

        try {
            in = (Float) obj.getClass().getMethod("get" + p1 + p2).invoke(obj);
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
        return in;
    }

    /**
     * Only the value 1 counts as true; null and every other value count as false.
     */
    Boolean i2b(Integer i) {
        return (i == null ? false : i == 1);
    }

}
