/*
 * Checks that the EntityService from the default Lookup runs named queries, and that its client
 * and domain setters rewrite the "sql_url" attribute of the Menu config folder.
 */
package org.rensatix.tools;

import demo.Components;
import java.util.List;
import javax.persistence.EntityManager;
import org.junit.Test;
import org.openide.filesystems.FileUtil;

import static org.junit.Assert.*;

public class EntityServiceImplTest extends DbTestBase {

    static String menu(String name) {
        // toString throws NullPointerException when the attribute is absent.
        return FileUtil.getConfigFile("Menu").getAttribute(name).toString();
    }

    @Test
    public void namedQueryRunsThroughTheLookupService() {
        EntityManager em = es().getEntityManager();
        List<Components> users = em.createNamedQuery("Components.series.name", Components.class)
                .setParameter("client", 30).setParameter("version", 0).setParameter("series", 0)
                .setParameter("name", "Users").getResultList();
        assertEquals("admin", users.get(0).getDisplay());
    }

    @Test
    public void settersRebuildTheUrl() {
        EntityService es = es();
        es.setClient("31");
        // Client "31" becomes database fleet31 on the current host.
        assertEquals("jdbc:mysql://localhost:3306/fleet31?useSSL=false", menu("sql_url"));
        es.setDomain("otherhost:3307?");
        // A domain ending in "?" yields a URL with no query part.
        assertEquals("jdbc:mysql://otherhost:3307/fleet31", menu("sql_url"));
        assertEquals("root", menu("sql_user"));
        // Domain and client are restored so later tests reach fleet30 again.
        es.setDomain("localhost:3306?");
        es.setClient("30");
        assertEquals("jdbc:mysql://localhost:3306/fleet30", menu("sql_url"));
    }
}
