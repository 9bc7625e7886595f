/*
 * Builds Endorsecode from the vehicles of quote 1 of client 30 and reads its private output area
 * to check the codes listed for the first record.
 */
package org.rensatix.tools;

import demo.Policy;
import java.lang.reflect.Field;
import java.util.List;
import javax.swing.JTextArea;
import org.junit.Test;

import static org.junit.Assert.*;

public class EndorsecodeTest extends DbTestBase {

    @Test
    public void listsTheCodesOfEachVehicleOfTheQuote() throws Exception {
        List<Policy> rl = es().getEntityManager().createNamedQuery("Policy.polnum").setParameter("client", 30).setParameter("polnum", 1).getResultList();
        // Changed on the entity only; no transaction is committed here.
        rl.get(0).setOptionalendorsetext("E1 E5");
        Endorsecode[] ec = new Endorsecode[1];
        Dialogs.edt(() -> ec[0] = new Endorsecode(rl));
        // taskOutput is private, so reflection reads it.
        Field f = Endorsecode.class.getDeclaredField("taskOutput");
        f.setAccessible(true);
        assertTrue(((JTextArea) f.get(ec[0])).getText().startsWith("Record: 1; Codes: E1 E5\n"));
    }
}
