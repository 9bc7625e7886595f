/*
 * Stand-in for jna-platform's com.sun.jna.platform.win32.WinReg (Windows registry handles), used with the
 * Advapi32Util stand-in beside it, which keeps registry values in Java preferences. Only the member that
 * EntityServiceImpl uses.
 */
package com.sun.jna.platform.win32;

public interface WinReg {

    /** A registry root key. */
    class HKEY {
    }

    HKEY HKEY_CURRENT_USER = new HKEY();
}
