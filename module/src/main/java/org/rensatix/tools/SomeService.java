package org.rensatix.tools;

import java.util.Collections;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;

/**
 * Message channel to the tool actions: its lookup holds one message at a time, a Boolean (all
 * actions), a command String (toggles that action) or {command, "true"/"false"}.
 */
@ServiceProvider(service = SomeService.class)
public class SomeService implements Lookup.Provider {

    private final InstanceContent ic = new InstanceContent();
    private final Lookup lookup = new AbstractLookup(ic);

    @Override
    public Lookup getLookup() {
        return lookup;
    }

    /**
     * Replaces the message. The lookup is emptied first, so the same message sent twice is seen
     * twice.
     */
    public synchronized void publish(Object msg) {
        ic.set(Collections.emptySet(), null);
        ic.set(Collections.singleton(msg), null);
    }
}
