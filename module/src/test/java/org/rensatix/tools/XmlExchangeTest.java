/*
 * Round-trips client 30's data through the Tools window's xmlExchange commands, with the file
 * chooser answered by a temporary file, then checks the database with JPQL. A quote read back
 * lands under a new policy number with the same premiums, an unrateable territory is reported,
 * deleted Br rate rows return, and a deleted policy returns with the database.
 */
package org.rensatix.tools;

import demo.Claims;
import demo.Exposure;
import demo.Policy;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import javax.persistence.EntityManager;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The Tools window's XML Output/Input: quote (rated again on input), rate tables and database.
 */
public class XmlExchangeTest extends DbTestBase {

    /**
     * Created on the first exchange and reused afterwards; rateTablesComeBack calls
     * Dialogs.command on it, so it must already exist by then.
     */
    static ToolsTopComponent tools;

    /** Runs a command of the Tools window with the file chooser answered by file. */
    static String exchange(String cmd, Integer polnum, File file) throws Exception {
        ToolsTopComponent tc = tools == null ? (tools = Dialogs.tools()) : tools;
        String[] err = new String[1];
        // Set before the command runs, so the chooser opened by xmlExchange answers with this
        // file.
        Dialogs.file = file;
        // xmlExchange returns an error text, and the tests treat an empty string as success.
        Dialogs.edt(() -> err[0] = tc.xmlExchange(cmd, polnum));
        return err[0];
    }

    static List rows(String jpql, Object... args) {
        javax.persistence.Query q = es().getEntityManager().createQuery(jpql);
        for (int i = 0; i < args.length; i++) {
            q.setParameter(i + 1, args[i]);
        }
        return q.getResultList();
    }

    static void execute(String jpql) {
        EntityManager em = es().getEntityManager();
        // JPQL bulk UPDATE and DELETE need an active transaction, hence the begin and commit
        // around executeUpdate.
        em.getTransaction().begin();
        em.createQuery(jpql).executeUpdate();
        em.getTransaction().commit();
    }

    @Test
    public void aQuoteWrittenOutComesBackRatedAsANewQuote() throws Exception {
        File file = File.createTempFile("quote", ".txt");
        // written while open in the editor: with its lock stamp
        execute("UPDATE Exposure e SET e.dateVal = CURRENT_TIMESTAMP WHERE e.client = 30 AND e.polnum = 2");
        assertEquals("", exchange("OutputQuote", 2, file));
        assertEquals("", exchange("InputQuote", 0, file));
        // The read-back quote takes client 30's highest policy number, so MAX finds it.
        Integer pol = (Integer) rows("SELECT MAX(e.polnum) FROM Exposure e WHERE e.client = 30").get(0);
        Exposure stored = (Exposure) rows("SELECT e FROM Exposure e WHERE e.client = 30 AND e.polnum = ?1", pol).get(0);
        // The lock stamp written out is not carried back: dateVal equals daterec.
        assertEquals("unlocked", stored.getDaterec(), stored.getDateVal());
        Policy was = (Policy) rows("SELECT p FROM Policy p WHERE p.client = 30 AND p.polnum = 2").get(0);
        Policy now = (Policy) rows("SELECT p FROM Policy p WHERE p.client = 30 AND p.polnum = ?1", pol).get(0);
        // pol > 2 shows a new quote rather than policy 2 overwritten, and a positive bi shows it
        // was rated.
        assertTrue(pol > 2 && now.getBi() > 0);
        assertEquals(was.getBi(), now.getBi());
        assertEquals(was.getPd(), now.getPd());
        assertEquals(was.getTt(), now.getTt());
        // the claim is valued at the quote's renewal date, and its period follows its claim date
        Claims clm = (Claims) rows("SELECT c FROM Claims c WHERE c.client = 30 AND c.polnum = ?1", pol).get(0);
        assertEquals(Integer.valueOf(2), clm.getPeriods());
        assertTrue(clm.getDescription().startsWith(":ValuationDate:1-Jan-2024:ClaimDate:1-Jul-2022:"));
    }

    @Test
    public void aVehicleThatCannotBeRatedIsReported() throws Exception {
        File file = File.createTempFile("quote", ".txt");
        exchange("OutputQuote", 2, file);
        // a territory the rate tables lack
        String xml = new String(Files.readAllBytes(file.toPath())).replace("<br>1</br>", "<br>9</br>");
        Files.write(file.toPath(), xml.getBytes());
        String err = exchange("InputQuote", 0, file);
        // The error text is the assertion message, so a mismatch shows what was reported.
        assertTrue(err, err.startsWith("Vehicle 1: PREMIUM ERROR LIST:") && err.contains("erroneous value [9] for field = Br"));
    }

    @Test
    public void rateTablesComeBack() throws Exception {
        File file = File.createTempFile("rates", ".txt");
        int n = rows("SELECT c FROM Components c WHERE c.client = 30").size();
        int br = rows("SELECT c FROM Components c WHERE c.client = 30 AND c.named = 'Br'").size();
        exchange("OutputRates", 0, file);
        execute("DELETE FROM Components c WHERE c.client = 30 AND c.named = 'Br'");
        // as the button does
        Dialogs.command(tools, "InputRates");
        assertEquals(n, rows("SELECT c FROM Components c WHERE c.client = 30").size());
        assertEquals(br, rows("SELECT c FROM Components c WHERE c.client = 30 AND c.named = 'Br'").size());
    }

    @Test
    public void theDatabaseComesBack() throws Exception {
        File file = File.createTempFile("database", ".txt");
        String[] tables = {"Exposure", "Policy", "Claims", "Components"};
        int[] n = new int[4];
        for (int i = 0; i < 4; i++) {
            n[i] = rows("SELECT t FROM " + tables[i] + " t WHERE t.client = 30").size();
        }
        exchange("OutputDb", 0, file);
        // Only policy 2 is deleted; equal counts in all four tables afterwards show InputDb
        // restores it without duplicating the other rows.
        execute("DELETE FROM Policy p WHERE p.client = 30 AND p.polnum = 2");
        assertEquals("", exchange("InputDb", 0, file));
        for (int i = 0; i < 4; i++) {
            assertEquals(tables[i], n[i], rows("SELECT t FROM " + tables[i] + " t WHERE t.client = 30").size());
        }
        // The restored policy 2 must carry a bi of exactly 600, compared with zero delta.
        assertEquals(600f, ((Policy) rows("SELECT p FROM Policy p WHERE p.client = 30 AND p.polnum = 2").get(0)).getBi(), 0f);
    }
}
