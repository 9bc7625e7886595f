package org.rensatix.tools;

import java.util.TreeMap;
import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.*;

public class ToolsTopComponentTest extends DbTestBase {

    @Test
    public void logonRefusedThenAccepted() {
        ToolsTopComponent tc = new ToolsTopComponent();
        assertNotNull(tc.logon("localhost:3306?", "30", "admin", "wrong"));
        assertNull(tc.client);
        assertNotNull(tc.logon("localhost:3306?", "30", "nobody", "fleet"));
        assertNull(tc.client);
        assertNull(tc.logon("localhost:3306?", "30", "admin", "fleet"));
        assertEquals(Integer.valueOf(30), tc.client);
        assertEquals(1, ((TreeMap) tc.getClientProperty("Usersgroup")).get("[Sales][Sales]"));
        assertEquals(Boolean.TRUE, Lookup.getDefault().lookup(SomeService.class).getLookup().lookup(Boolean.class));
        assertTrue(tc.Policydummy.getItemCount() > 0);
    }
}
