package org.rensatix.tools;

import java.io.File;
import org.junit.BeforeClass;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;

/**
 * Base of the tests that need the database: once per JVM, db/start-db.sh --reset starts MariaDB if needed and
 * reloads fleet30 with the sample rows. The project root is the system property "fleet.root", or the first
 * directory above the working directory (or above these classes) that holds db/start-db.sh.
 */
public abstract class DbTestBase {

    static boolean reset = false;

    @BeforeClass
    public static void resetDatabase() throws Exception {
        if (!reset) {
            Process p = new ProcessBuilder("bash", script().getPath(), "--reset").inheritIO().start();
            assertEquals("db/start-db.sh --reset", 0, p.waitFor());
            reset = true;
        }
    }

    static File script() throws Exception {
        String root = System.getProperty("fleet.root");
        File[] starts = {new File(root != null ? root : "."),
            new File(DbTestBase.class.getProtectionDomain().getCodeSource().getLocation().toURI())};
        for (File start : starts) {
            for (File d = start.getAbsoluteFile(); d != null; d = d.getParentFile()) {
                File f = new File(d, "db/start-db.sh");
                if (f.isFile()) {
                    return f;
                }
            }
        }
        throw new IllegalStateException("db/start-db.sh not found: run from the project or set -Dfleet.root");
    }

    /** The program's EntityService (EntityServiceImpl with the layer's connection settings). */
    protected static EntityService es() {
        return Lookup.getDefault().lookup(EntityService.class);
    }
}
