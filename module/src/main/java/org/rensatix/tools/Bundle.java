/*
 * Supplies localized strings for the tools package. Each static method passes its own name as the
 * key to NbBundle.getMessage, with Bundle.class as the anchor, so the text comes from the Bundle
 * properties resource in this same package. Callers get plain strings and never handle the bundle
 * themselves. Renaming a method without renaming its key in the properties file leaves the two out
 * of step.
 */
package org.rensatix.tools;

import org.openide.util.NbBundle;

/**
 * Package-private, so only code in org.rensatix.tools can use these accessors; every member is
 * static and needs no instance.
 */
class Bundle {
    /**
     * NbBundle.getMessage throws MissingResourceException when the key is absent, so a missing
     * CTL_GridActionListener entry fails at the call rather than returning null.
     */
    static String CTL_GridActionListener() {
        return NbBundle.getMessage(Bundle.class, "CTL_GridActionListener");
    }
    static String CTL_InsuredDelete() {
        return NbBundle.getMessage(Bundle.class, "CTL_InsuredDelete");
    }
    static String CTL_InsuredLogActionListener() {
        return NbBundle.getMessage(Bundle.class, "CTL_InsuredLogActionListener");
    }
    static String CTL_InsuredSelect() {
        return NbBundle.getMessage(Bundle.class, "CTL_InsuredSelect");
    }
    static String CTL_InsuredViewActionListener() {
        return NbBundle.getMessage(Bundle.class, "CTL_InsuredViewActionListener");
    }
    static String CTL_LogDelete() {
        return NbBundle.getMessage(Bundle.class, "CTL_LogDelete");
    }
    static String CTL_LogonActionListener() {
        return NbBundle.getMessage(Bundle.class, "CTL_LogonActionListener");
    }
    static String CTL_Report10ActionListener() {
        return NbBundle.getMessage(Bundle.class, "CTL_Report10ActionListener");
    }
    static String CTL_Report2ActionListener() {
        return NbBundle.getMessage(Bundle.class, "CTL_Report2ActionListener");
    }
    static String CTL_Report3ActionListener() {
        return NbBundle.getMessage(Bundle.class, "CTL_Report3ActionListener");
    }
    static String CTL_Report4ActionListener() {
        return NbBundle.getMessage(Bundle.class, "CTL_Report4ActionListener");
    }
    static String CTL_Report6ActionListener() {
        return NbBundle.getMessage(Bundle.class, "CTL_Report6ActionListener");
    }
    static String CTL_Report7ActionListener() {
        return NbBundle.getMessage(Bundle.class, "CTL_Report7ActionListener");
    }
    static String CTL_Report8ActionListener() {
        return NbBundle.getMessage(Bundle.class, "CTL_Report8ActionListener");
    }
    static String CTL_Report9ActionListener() {
        return NbBundle.getMessage(Bundle.class, "CTL_Report9ActionListener");
    }
    static String CTL_SearchActionListener() {
        return NbBundle.getMessage(Bundle.class, "CTL_SearchActionListener");
    }
    static String CTL_ToolsAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_ToolsAction");
    }
    static String CTL_ToolsActionListener() {
        return NbBundle.getMessage(Bundle.class, "CTL_ToolsActionListener");
    }
    static String CTL_ToolsTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_ToolsTopComponent");
    }
    static String CTL_uwActionListener() {
        return NbBundle.getMessage(Bundle.class, "CTL_uwActionListener");
    }
    /**
     * As with the others, the key is exactly the method name, here with the CTRL_ prefix rather
     * than CTL_, so the properties entry must be spelled the same way.
     */
    static String CTRL_RootName() {
        return NbBundle.getMessage(Bundle.class, "CTRL_RootName");
    }
    static String HINT_ToolsTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_ToolsTopComponent");
    }
    private void Bundle() {
    }
}
