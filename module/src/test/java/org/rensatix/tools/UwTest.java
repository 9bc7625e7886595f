/*
 * Builds the Uw window for the fleetLibraryPU unit and client 30, sets age, licence years, vehicle
 * class and major count, and reads the driving record class from the private lbDR label by
 * reflection. A second test checks that bPrint produces output through Dialogs.printed.
 */
package org.rensatix.tools;

import java.lang.reflect.Field;
import javax.swing.JLabel;
import org.junit.Test;

import static org.junit.Assert.*;

public class UwTest {

    static String dr(Uw uw) throws Exception {
        Field f = Uw.class.getDeclaredField("lbDR");
        f.setAccessible(true);
        return ((JLabel) f.get(uw)).getText();
    }

    @Test
    public void drivingRecordClassFromLicenceYears() throws Exception {
        Uw[] uw = new Uw[1];
        Dialogs.edt(() -> {
            uw[0] = new Uw("fleetLibraryPU", 30);
            uw[0].cbAge.setSelectedItem(40);
            uw[0].cbGlicense.setSelectedItem(12);
        });
        // 12 licensed years: min(12, 5) + bonus 4 + 1 = 10 for a private passenger vehicle
        assertEquals("10", dr(uw[0]));
        Dialogs.edt(() -> uw[0].rdCOM.doClick());
        // commercial: min(12, 4), no bonus below 20 years
        assertEquals("4", dr(uw[0]));
        // One major conviction lowers the commercial class from 4 to 2.
        Dialogs.edt(() -> uw[0].cbMajor.setSelectedItem(1));
        assertEquals("2", dr(uw[0]));
    }

    @Test
    public void printWritesAPdf() throws Exception {
        Uw[] uw = new Uw[1];
        Dialogs.edt(() -> uw[0] = new Uw("fleetLibraryPU", 30));
        assertTrue(Dialogs.printed(uw[0].bPrint));
    }
}
