/*
 * Stand-in for jna-platform's com.sun.jna.platform.win32.Advapi32Util registry API: registry keys are nodes and
 * string values are entries of the user's Java preferences (java.util.prefs), so the program runs off Windows.
 * Only the members that EntityServiceImpl calls.
 */
package com.sun.jna.platform.win32;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public abstract class Advapi32Util {

    // "Software\\AceConsulting" -> preferences node "Software/AceConsulting" under the user root
    static String path(String key) {
        return key.replace('\\', '/');
    }

    public static boolean registryKeyExists(WinReg.HKEY root, String key) {
        try {
            return Preferences.userRoot().nodeExists(path(key));
        } catch (BackingStoreException ex) {
            return false;
        }
    }

    public static boolean registryCreateKey(WinReg.HKEY root, String key) {
        flush(Preferences.userRoot().node(path(key)));
        return true;
    }

    public static boolean registryValueExists(WinReg.HKEY root, String key, String value) {
        return registryKeyExists(root, key) && Preferences.userRoot().node(path(key)).get(value, null) != null;
    }

    public static String registryGetStringValue(WinReg.HKEY root, String key, String value) {
        return Preferences.userRoot().node(path(key)).get(value, null);
    }

    public static void registrySetStringValue(WinReg.HKEY root, String key, String name, String value) {
        Preferences node = Preferences.userRoot().node(path(key));
        node.put(name, value);
        flush(node);
    }

    static void flush(Preferences node) {
        try {
            node.flush();
        } catch (BackingStoreException ex) {
            // kept in memory for this run
        }
    }
}
