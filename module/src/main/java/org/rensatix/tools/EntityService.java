package org.rensatix.tools;

import javax.persistence.EntityManager;

/**
* Gives access to the EntityManager.
*
*/
public interface EntityService {

    /**
    * Initializes the EntityManagerFactory.
    */
    public void setEntityManagerFactory();

    /**
    *
    * @return an entity manager for this service on which queries can be executed.
    */
    public EntityManager getEntityManager();
    /**
     * EngineClm fetches this service from the default Lookup before each database step and calls
     * only getEntityManager.
     */
    public void init1();

    public void init2();

    public void setDbroot(String dbroot);

    public void setURL(String url);

    public void setDomain(String domain);

    public void setClient(String client);

    /**
     * The database password given at logon; it is kept in memory and never written to the
     * settings.
     */
    public void setPassword(String password);
}
