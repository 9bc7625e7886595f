package org.rensatix.tools;

import demo.Exposure;
import demo.Policy;
import java.util.List;
import javax.persistence.EntityManager;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Engine's rules that the sample rows of client 30 don't reach; the rows of client 32 are made here.
 */
public class EngineTest extends DbTestBase {

    /** Inserts one components row: client 32, version 1000, series, province, vehicle, named, typed, coverage, code, factor. */
    static void row(EntityManager em, Object... v) {
        javax.persistence.Query q = em.createNativeQuery("INSERT INTO components (CLIENT, VERSION, SERIES, PROVINCE, VEHICLE, NAMED,"
                + " TYPED, COVERAGE, CODE, FACTOR, INITREAD, ENABLED) VALUES (32, 1000, ?, ?, ?, ?, ?, ?, ?, ?, 1, 1)");
        for (int i = 0; i < v.length; i++) {
            q.setParameter(i + 1, v[i]);
        }
        q.executeUpdate();
    }

    static Policy vehicle(Integer polnum, Integer province, Integer vehicle, Integer tr, float bi, float ua) {
        Policy p = new Policy();
        p.setClient(32);
        p.setVersion(1000);
        p.setPolnum(polnum);
        p.setProvince(province);
        p.setVehicle(vehicle);
        p.setTr(tr);
        p.setUnits(1f);
        p.setBi(bi);
        p.setUa(ua);
        return p;
    }

    static List<Policy> vehicles(Integer polnum) {
        return es().getEntityManager().createNamedQuery("Policy.polnum").setParameter("client", 32).setParameter("polnum", polnum).getResultList();
    }

    /** With more trailers than tractors the excess factor goes to the trailer of least Bi + Pd + Ua a unit first. */
    @Test
    public void trailerExcessGoesToTheCheapestTrailer() {
        EntityManager em = es().getEntityManager();
        em.getTransaction().begin();
        row(em, 3, 5, 3, "Excess", "", "TP", 2, 0.5f);
        em.persist(vehicle(1, 5, 3, 1, 0f, 0f));
        em.persist(vehicle(1, 5, 3, 2, 100f, 0f));
        em.persist(vehicle(1, 5, 3, 2, 80f, 15f));
        em.getTransaction().commit();
        Engine engine = new Engine();
        engine.init("fleetLibraryPU", null, new String[0]);
        engine.client = 32;
        engine.version = 1000;
        engine.applyTrailerdiscount(1);
        for (Policy p : vehicles(1)) {
            if (p.getTr() == 2) {
                // 80 + 15 ranks before 100 + 0
                assertEquals(p.getUa() > 0 ? 40f : 100f, p.getBi(), 0f);
            }
        }
    }

    /** With fewer trailers than tractors no unit is excess, so the trailer keeps the base factor. */
    @Test
    public void trailersOutnumberedByTractorsKeepTheBaseFactor() {
        EntityManager em = es().getEntityManager();
        em.getTransaction().begin();
        row(em, 3, 5, 3, "Excess", "", "TP", 2, 0.5f);
        em.persist(vehicle(3, 5, 3, 1, 0f, 0f));
        em.persist(vehicle(3, 5, 3, 1, 0f, 0f));
        em.persist(vehicle(3, 5, 3, 2, 100f, 0f));
        em.getTransaction().commit();
        Engine engine = new Engine();
        engine.init("fleetLibraryPU", null, new String[0]);
        engine.client = 32;
        engine.version = 1000;
        engine.applyTrailerdiscount(3);
        for (Policy p : vehicles(3)) {
            if (p.getTr() == 2) {
                assertEquals(100f, p.getBi(), 0f);
            }
        }
    }

    /** An addCol listing ABX stores the AB premium as ABX (outside province 5), as the editor does. */
    @Test
    public void abPremiumGoesToAbxWhenAddColListsIt() {
        EntityManager em = es().getEntityManager();
        em.getTransaction().begin();
        row(em, 1, 0, 0, "Units", "JTextField", "Display", 1, 0f);
        row(em, 2, 3, 2, "Br", "JComboBox", "Display", 1, 0f);
        row(em, 2, 3, 2, "Br", "JComboBox", "Code", 1, 1f);
        row(em, 2, 3, 2, "Br", "JComboBox", "AB", 1, 50f);
        em.getTransaction().commit();
        Exposure exp = new Exposure();
        exp.setClient(32);
        exp.setVersion(1000);
        exp.setPolnum(2);
        Policy pol = vehicle(2, 3, 2, null, 0f, 0f);
        pol.setBr(1);
        pol.setCovma(1);
        Engine engine = new Engine();
        engine.init("fleetLibraryPU", exp, new String[]{"ABX", "AB X"});
        engine.setPolicy(pol);
        engine.startProcess(true);
        Policy res = vehicles(2).get(0);
        assertEquals("one row a vehicle", 1, vehicles(2).size());
        assertEquals(50f, res.getAbx(), 0f);
        assertEquals(50f, res.getTt(), 0f);
    }
}
