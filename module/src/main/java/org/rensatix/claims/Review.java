package org.rensatix.claims;

import demo.Claims;
import demo.Components;
import demo.Exposure;
import demo.Policy;
import demo.Table13;
import demo.Table22;
import demo.Table31;
import demo.Table41;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.persistence.EntityManager;

import org.openide.util.Lookup;
import org.rensatix.tools.EntityService;

/**
 * Fills the fleet tables of one quote that Report10 reads (Table13, Table22, Table31, Table41) and
 * writes the quote's current premiums into its Exposure. process and Details run in a SwingWorker
 * (Combo.updateModifier, Report10.updateModifier), so it touches no Swing, and every step commits
 * before it returns.
 */
public class Review {

    Integer client, polnum, version;
    String PU;

    /**
     * Coverage name, its claims code (EngineClm arrCoverage) and its column 1..6 (BI PD DC AB CL
     * CM), as in Report10.covgi. ABX holds AB premiums when the editor lists it in addCol; it has
     * no claims code.
     */
    String[][] covgi = {
        {"Unknown", "1", "1"},
        {"Mandatory", "2", "1"},
        {"Physical", "3", "5"},
        {"TP", "4", "1"},
        {"BI", "5", "1"},
        {"PD", "6", "2"},
        {"DC", "7", "3"},
        {"AB", "8", "4"},
        {"UA", "9", "4"},
        {"UM", "10", "1"},
        {"CL", "11", "5"},
        {"CM", "12", "6"},
        {"SP", "13", "6"},
        {"AP", "14", "5"},
        {"SA", "15", "3"},
        {"PHPD", "16", "2"},
        {"PHBI", "17", "1"},
        {"ABX", "", "4"}
    };
    /**
     * Coverage of each column, as the coverage of the "Table31"/"Table41" Components rows.
     */
    String[] covg = {"BI", "PD", "DC", "AB", "CL", "CM"};
    /**
     * Exposure grid: X+cprm is the sum of the quote's Policy X premiums.
     */
    String[] grid = {"UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "ABX", "CL", "CM", "SP", "AP", "PHPD", "PHBI",
        "NUM1", "NUM2", "NUM3", "OPTIONALABPRM", "OPTIONALDISCOUNTPRM", "OPTIONALENDORSEPRM", "OPTIONALSURCHARGEPRM", "TT"};
    /**
     * Final premium of each vehicle (X+f, read by Report1 and Report3): its X times the grid's X+imod.
     */
    String[] finals = {"BI", "PD", "AB", "UA", "DC", "CL", "CM", "AP", "TT"};
    String[] tables = {"Table13", "Table22", "Table31", "Table41"};

    public Review(Integer client, Integer polnum, Integer version, String PU) {
        this.client = client;
        this.polnum = polnum;
        this.version = version;
        this.PU = PU;
    }

    /**
     * Replaces the quote's rows. Table13 holds the manual premiums and Table22 the claim amounts
     * per column. Table31 and Table41 get one row per column and province/vehicle of the quote:
     * distr is that province/vehicle's share of the column's manual premium, and the other fields
     * come from the Components rows named "Table31"/"Table41" (coverage = the column's coverage,
     * suffix = the field, factor = its value). Rows of province 0 and vehicle 0 apply to all, rows
     * of the same province and vehicle win. A field without a row is 0.
     */
    public void process() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Policy> resultList = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();
        List<Claims> resultList2 = entityManager.createQuery("SELECT c FROM Claims c WHERE c.client = :client AND c.polnum = :polnum ORDER BY c.number")
                .setParameter("client", client).setParameter("polnum", polnum).getResultList();
        List<Components> resultList31 = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).setParameter("version", version).setParameter("name", "Table31").getResultList();
        List<Components> resultList41 = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).setParameter("version", version).setParameter("name", "Table41").getResultList();

        Float[] prem = zeros();
        // Premiums per province/vehicle, in the order the policies come.
        Map<List<Integer>, Float[]> share = new LinkedHashMap<List<Integer>, Float[]>();
        for (Iterator<Policy> it = resultList.iterator(); it.hasNext();) {
            Policy pol = it.next();
            List<Integer> key = Arrays.asList(pol.getProvince(), pol.getVehicle());
            if (!share.containsKey(key)) {
                share.put(key, zeros());
            }
            for (int i = 0; i < covgi.length; i++) {
                Float flt = getFloat(pol, covgi[i][0]);
                Integer col = Integer.parseInt(covgi[i][2]) - 1;
                prem[col] += flt;
                share.get(key)[col] += flt;
            }
        }

        Float[] loss = zeros();
        for (Iterator<Claims> it = resultList2.iterator(); it.hasNext();) {
            Claims clm = it.next();
            for (int i = 0; i < covgi.length; i++) {
                if (covgi[i][1].equals(String.valueOf(clm.getCov())) && clm.getAmount() != null) {
                    loss[Integer.parseInt(covgi[i][2]) - 1] += clm.getAmount();
                }
            }
        }

        entityManager.getTransaction().begin();
        delete(entityManager, false);

        Table13 t13 = new Table13();
        t13.setClient(client);
        t13.setPolnum(polnum);
        Table22 t22 = new Table22();
        t22.setClient(client);
        t22.setPolnum(polnum);
        for (int i = 0; i < covg.length; i++) {
            setFloat(t13, covg[i], prem[i]);
            setFloat(t22, covg[i], loss[i]);
        }
        entityManager.persist(t13);
        entityManager.persist(t22);

        for (int i = 0; i < covg.length; i++) {
            for (Iterator<List<Integer>> it = share.keySet().iterator(); it.hasNext();) {
                List<Integer> key = it.next();
                Float distr = (prem[i] != 0) ? share.get(key)[i] / prem[i] : 0f;

                Table31 t31 = new Table31();
                t31.setClient(client);
                t31.setPolnum(polnum);
                t31.setCov(i + 1);
                t31.setDistr(distr);
                t31.setCrdible(0f);
                t31.setCrdstd(0f);
                t31.setDratio(0f);
                t31.setLc(0f);
                setParameters(t31, resultList31, covg[i], key);
                entityManager.persist(t31);

                Table41 t41 = new Table41();
                t41.setClient(client);
                t41.setPolnum(polnum);
                t41.setCov(i + 1);
                t41.setDistr(distr);
                t41.setLaf(0f);
                t41.setLaf2(0f);
                t41.setElrmsl(0f);
                t41.setPlr(0f);
                t41.setDratio(0f);
                setParameters(t41, resultList41, covg[i], key);
                entityManager.persist(t41);
            }
        }
        entityManager.getTransaction().commit();
        System.out.println("Review: process: client: " + client + " polnum: " + polnum + " policies: " + resultList.size() + " claims: " + resultList2.size());
    }

    /**
     * Writes the quote's Exposure grid from its Policy rows: X+cprm is the sum of the policies' X,
     * X+iprm and X+fprm equal it, X+imod and Ttfmod are 1, and Units is the sum of the units. Then
     * each policy's final premiums (finals).
     */
    public void Details() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Policy> resultList = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();
        List<Exposure> resultList1 = entityManager.createNamedQuery("Exposure.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();

        entityManager.getTransaction().begin();
        for (Iterator<Exposure> it = resultList1.iterator(); it.hasNext();) {
            Exposure expo = it.next();
            for (int i = 0; i < grid.length; i++) {
                Float total = 0f;
                for (Iterator<Policy> it1 = resultList.iterator(); it1.hasNext();) {
                    total += getFloat(it1.next(), grid[i]);
                }
                setFloat(expo, grid[i] + "cprm", total);
                setFloat(expo, grid[i] + "iprm", total);
                setFloat(expo, grid[i] + "imod", 1f);
                setFloat(expo, grid[i] + "fprm", total);
            }
            Float units = 0f;
            for (Iterator<Policy> it1 = resultList.iterator(); it1.hasNext();) {
                units += getFloat(it1.next(), "Units");
            }
            expo.setUnits(units);
            expo.setTtfmod(1f);
            entityManager.merge(expo);
            for (Iterator<Policy> it1 = resultList.iterator(); it1.hasNext();) {
                Policy pol = it1.next();
                for (int i = 0; i < finals.length; i++) {
                    setFloat(pol, finals[i] + "f", getFloat(pol, finals[i]) * getFloat(expo, finals[i] + "imod"));
                }
                entityManager.merge(pol);
            }
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Deletes the quote's rows of the fleet tables. The tables carry no version, so version is not
     * used.
     */
    public void truncateTable() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        delete(entityManager, false);
        entityManager.getTransaction().commit();
    }

    /**
     * Deletes the client's rows of the fleet tables.
     */
    public void truncateTableAll() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        delete(entityManager, true);
        entityManager.getTransaction().commit();
    }

    void delete(EntityManager entityManager, Boolean all) {
        for (int i = 0; i < tables.length; i++) {
            if (all) {
                entityManager.createQuery("DELETE FROM " + tables[i] + " t WHERE t.client = :client")
                        .setParameter("client", client).executeUpdate();
            } else {
                entityManager.createQuery("DELETE FROM " + tables[i] + " t WHERE t.client = :client AND t.polnum = :polnum")
                        .setParameter("client", client).setParameter("polnum", polnum).executeUpdate();
            }
        }
    }

    /**
     * Rows of province 0 and vehicle 0 first, then the rows of the key's province and vehicle.
     */
    void setParameters(Object rec, List<Components> resultList, String cov, List<Integer> key) {
        for (int pass = 0; pass < 2; pass++) {
            for (Iterator<Components> it = resultList.iterator(); it.hasNext();) {
                Components c = it.next();
                Boolean common = c.getProvince() == 0 && c.getVehicle() == 0;
                Boolean own = Objects.equals(c.getProvince(), key.get(0)) && Objects.equals(c.getVehicle(), key.get(1));
                if (c.getCoverage().equals(cov) && ((pass == 0) ? common : (own && !common))) {
                    setFloat(rec, c.getSuffix(), c.getFactor());
                }
            }
        }
    }

    Float[] zeros() {
        Float[] flt = new Float[covg.length];
        Arrays.fill(flt, 0f);
        return flt;
    }

    /**
     * A missing getter or a null value counts as 0.
     */
    Float getFloat(Object obj, String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            Float in = (Float) obj.getClass().getMethod("get" + p1 + p2).invoke(obj);
            return (in == null) ? 0f : in;
        } catch (ReflectiveOperationException ex) {
            return 0f;
        }
    }

    void setFloat(Object obj, String name, Float value) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            obj.getClass().getMethod("set" + p1 + p2, Float.class).invoke(obj, value);
        } catch (ReflectiveOperationException ex) {
            System.out.println("Review: no field " + name + " in " + obj.getClass().getSimpleName());
        }
    }
}
