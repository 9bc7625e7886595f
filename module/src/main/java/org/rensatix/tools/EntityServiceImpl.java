/*
 * Builds a JPA EntityManagerFactory for a MySQL connection whose URL, user and password are
 * attributes of the "Menu" config file, and keeps that URL up to date as its parts change.
 * setDomain, setClient and setDbroot each write one part and then call setURL(""), which rereads
 * the parts through init2 and joins them into "sql_url". getEntityManager calls init1 to reread
 * URL, user and password, and rebuilds the factory only when one of them has changed. save and
 * load store strings in the current user's registry; setDomain uses them to choose the keystore
 * resource, which createFile copies to the temp directory.
 */
package org.rensatix.tools;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;

public class EntityServiceImpl implements EntityService {

    EntityManagerFactory emf = null;
    /**
     * These initializers capture the attribute values once, when the object is built; init1 and
     * init2 refresh them later.
     */
    String URL = FileUtil.getConfigFile("Menu").getAttribute("sql_url").toString();
    String NAME = FileUtil.getConfigFile("Menu").getAttribute("sql_user").toString();
    String PSWD = FileUtil.getConfigFile("Menu").getAttribute("sql_password").toString();
    String CLIENT = FileUtil.getConfigFile("Menu").getAttribute("sql_client").toString();
    String SSL = FileUtil.getConfigFile("Menu").getAttribute("sql_ssl").toString();
    String DBROOT = FileUtil.getConfigFile("Menu").getAttribute("sql_dbroot").toString();
    String DOMAIN = FileUtil.getConfigFile("Menu").getAttribute("sql_domain").toString();
    String SQL = FileUtil.getConfigFile("Menu").getAttribute("sql_sql").toString();
    /** Set at logon; until then the "sql_password" attribute gives the password. */
    String logonPassword = null;
    EntityManager em = null;

    @Override
    public void setEntityManagerFactory() {
        // The map overrides the persistence unit's JDBC settings with the current URL, NAME and
        // PSWD fields, so those fields must be refreshed first; getEntityManager does this by
        // calling init1.
        Map properties = new HashMap();
        System.out.println("setEntityManagerFactory URL: " + URL);
        properties.put("javax.persistence.jdbc.driver", "org.gjt.mm.mysql.Driver");
        properties.put("javax.persistence.jdbc.url", URL);
        properties.put("javax.persistence.jdbc.user", NAME);
        properties.put("javax.persistence.jdbc.password", PSWD);
        
        try{
        emf = Persistence.createEntityManagerFactory("fleetLibraryPU",properties);
        }catch (Exception e){
            e.printStackTrace();
            // When creation fails, emf keeps its old value, which getEntityManager may already
            // have closed, and the error goes to the caller.
            throw new IllegalStateException("Could not create entity manager factory", e);
        }
        em = emf.createEntityManager();
    }
    @Override
    public EntityManager getEntityManager() {
        // Config values are re-read first so a URL rebuilt by the setters takes effect. A new
        // factory is built only when they change.
        String oldUrl = URL, oldName = NAME, oldPswd = PSWD;
        init1();
        // For example, if setDomain has rewritten "sql_url", then URL no longer equals oldUrl, so
        // the old factory is closed and a new one is built. If nothing changed, the open factory
        // is reused.
        if (emf == null || !emf.isOpen() || !URL.equals(oldUrl) || !NAME.equals(oldName) || !PSWD.equals(oldPswd)) {
            if (emf != null && emf.isOpen()) {
                emf.close();
            }
            setEntityManagerFactory();
        }
        // Each call returns a new EntityManager, which the caller owns and must close.
        return emf.createEntityManager();
    }

    @Override
    public void init1() {
        URL = FileUtil.getConfigFile("Menu").getAttribute("sql_url").toString();
        NAME = FileUtil.getConfigFile("Menu").getAttribute("sql_user").toString();
        // Once setPassword has stored a non-null value, it overrides the config password.
        PSWD = (logonPassword != null) ? logonPassword : FileUtil.getConfigFile("Menu").getAttribute("sql_password").toString();
    }

    @Override
    public void init2() {
        // Refreshes only the five URL parts; URL, NAME and PSWD belong to init1.
        SQL = FileUtil.getConfigFile("Menu").getAttribute("sql_sql").toString();
        DOMAIN = FileUtil.getConfigFile("Menu").getAttribute("sql_domain").toString();
        DBROOT = FileUtil.getConfigFile("Menu").getAttribute("sql_dbroot").toString();
        CLIENT = FileUtil.getConfigFile("Menu").getAttribute("sql_client").toString();
        SSL = FileUtil.getConfigFile("Menu").getAttribute("sql_ssl").toString();

    }

    @Override
    public void setURL(String url) {
        // An empty url means "rebuild from parts": parts a, b, c, d and e give "abcde", with no
        // separators added, so each attribute must carry its own. A non-empty url is stored as
        // given.
        if (url.isEmpty()) {
            init2();
            url = SQL + DOMAIN + DBROOT + CLIENT + SSL;
        }
        try {
            // Only the config attribute is written; the URL field picks it up at the next init1,
            // that is, the next getEntityManager.
            FileUtil.getConfigFile("Menu").setAttribute("sql_url", url);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public void setDbroot(String dbroot) {
        try {
            // The db root is written before the rebuild so that init2 inside setURL reads the new
            // value.
            FileUtil.getConfigFile("Menu").setAttribute("sql_dbroot", dbroot);
            setURL("");
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    @Override
    public void setPassword(String password) {
        // The password is held only in memory and is never written to config; the next init1
        // applies it.
        logonPassword = password;
    }

    @Override
    public void setClient(String client) {
        try {
            FileUtil.getConfigFile("Menu").setAttribute("sql_client", client.toString());
            setURL("");
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public void save(String key, String val) {
        // Creates the key under HKEY_CURRENT_USER if it is missing, then checks again and writes
        // the value only when the key now exists.
        Boolean keyFlag = Advapi32Util.registryKeyExists(WinReg.HKEY_CURRENT_USER, "Software\\AceConsulting");
        if (!keyFlag) {
            Advapi32Util.registryCreateKey(WinReg.HKEY_CURRENT_USER, "Software\\AceConsulting");
        }
        keyFlag = Advapi32Util.registryKeyExists(WinReg.HKEY_CURRENT_USER, "Software\\AceConsulting");
        if (keyFlag) {
            Advapi32Util.registrySetStringValue(WinReg.HKEY_CURRENT_USER, "Software\\AceConsulting", key, val);
        }
    }

    public String load(String key) {
        // An absent key, an absent value and a stored empty string all return "", so callers
        // cannot tell them apart.
        String val = "";
        Boolean keyFlag1 = false;
        Boolean keyFlag2 = false;
        keyFlag1 = Advapi32Util.registryKeyExists(WinReg.HKEY_CURRENT_USER, "Software\\AceConsulting");
        if (keyFlag1) {
            keyFlag2 = Advapi32Util.registryValueExists(WinReg.HKEY_CURRENT_USER, "Software\\AceConsulting", key);
        }
        if (keyFlag2) {
            val = Advapi32Util.registryGetStringValue(WinReg.HKEY_CURRENT_USER, "Software\\AceConsulting", key);
        }
        return val;
    }

    // copies the bundled keystore resource into the temp directory and returns its path
    String createFile(String jks) {
        try {
            
            InputStream in =
                getClass().getResourceAsStream(jks);
            if (in == null) {
                throw new IOException("Resource not found: " + jks);
            }
            // This temp file only locates the temp directory: stripping its name from the full
            // path, "/tmp/ABC123.txt" gives "/tmp/", and the keystore is written there under its
            // resource name.
            File tempFile1 = File.createTempFile("ABC", ".txt");
            String name = tempFile1.getName();
            String fullpath = tempFile1.getPath();
            String path = fullpath.substring(0, fullpath.lastIndexOf(name));
            File tempFile2 = new File(path + "/" + jks);
            // Both files are marked for deletion when the JVM exits.
            tempFile1.deleteOnExit();
            tempFile2.deleteOnExit();

            FileOutputStream out = new FileOutputStream(tempFile2);
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Copies the resource in 1024-byte chunks until read returns -1.
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            out.close();
            in.close();
            System.out.println("truststore.jks URL: " + tempFile2.getPath());
            return tempFile2.getPath();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        // On an I/O failure the bare resource name is returned, and it ends up as the keystore
        // path in the SSL settings.
        return jks;
    }
    
    @Override
    public void setDomain(String dom1) {

        // The registry value "jks" names the keystore resource; when it is absent or empty, the
        // default name is stored and used.
        String jks = load("jks");
        if (jks.length() == 0) {
            jks = "ace.jks";
            save("jks", "ace.jks");
            System.out.println("Reset jks file");
        }

        String path = createFile(jks);

        // a query part after '?' replaces the default SSL settings; an empty one turns SSL off
        String[] dom1arr = dom1.split("\\?", -99);
        String domain = dom1arr[0];
        String ssl = "";
        ssl += "?verifyServerCertificate=true";
        ssl += "&enabledTLSProtocols=TLSv1.2";
        ssl += "&requireSSL=true";
        ssl += "&useSSL=true";
        ssl += "&trustCertificateKeyStoreUrl=file:" + path;
        ssl += "&trustCertificateKeyStorePassword=changeit";
        // The user written to "sql_user" follows the SSL mode: "ssl" unless SSL was turned off.
        String name = "ssl";
        if (dom1arr.length == 2) {
            if (dom1arr[1].length() > 0) {
                ssl = "?" + dom1arr[1];
            } else {
                ssl = ""; name = "root";
            }
        }
        try {
            // Domain, SSL and user are all written before setURL("") so that the rebuild joins the
            // new values; the new user takes effect at the next init1.
            FileUtil.getConfigFile("Menu").setAttribute("sql_domain", domain);
            FileUtil.getConfigFile("Menu").setAttribute("sql_ssl", ssl);
            FileUtil.getConfigFile("Menu").setAttribute("sql_user", name);
            setURL("");
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
