package org.rensatix.editor;

import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.openide.util.Lookup;
import org.rensatix.tools.EntityService;

/**
 * Runs EndorseObj's rate-table look-ups: the named queries of the persistence unit, through the
 * EntityService of the default Lookup, as Combo does.
 */
public class Jersey {

    HashMap hm;

    public void setHashmap(HashMap hm) {
        this.hm = hm;
    }

    /**
     * Runs namedQuery with result type cls. The parameters come as name, value pairs, e.g.
     * "client", 30, "version", 1000. Returns the whole result list, empty when nothing matches.
     */
    public <T> List<T> getQuery(Class<T> cls, String namedQuery, Object... nameValuePairs) {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        try {
            TypedQuery<T> query = entityManager.createNamedQuery(namedQuery, cls);
            for (int i = 0; i + 1 < nameValuePairs.length; i += 2) {
                query.setParameter((String) nameValuePairs[i], nameValuePairs[i + 1]);
            }
            return query.getResultList();
        } finally {
            entityManager.close();
        }
    }
}
