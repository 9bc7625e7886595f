package org.rensatix.editor;

import demo.Components;
import demo.Policy;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Populates and hides form components and reads or writes policy values
 * through reflection.
 */
public class Combo {

    /**
     * Supplies the form's Price field, whose visibility and selection decide the argument passed
     * to rgChange at the end of populate.
     */
    private final CustomerEditorTopComponent my;

    /**
     * Every getter that takes only a name reads from this object, so it must be non-null before
     * populate runs. Otherwise getClass throws outside the caught exceptions.
     */
    Policy policy = null;//current row
    Integer province;
    Integer vehicle;
    Integer client;
    Integer versionnumber;

    /**
     * Searched by component name in all populate, hide and show methods, so it must be filled
     * before any of them is called.
     */
    List<Component> componentList;

    /**
     * Fills the form from policy. Series 1 reads the base layout with province and vehicle fixed
     * at 0 and the plain version number. Any other value reads series 2 for the current province
     * and vehicle under the version returned by getSubversion.
     */
    void populate(Integer series) {
        EntityManager entityManager = ((EntityService) Lookup.getDefault().lookup(EntityService.class)).getEntityManager();
        entityManager.getTransaction().begin();

        List<Components> resultList;
        if (series == 1) {
            resultList = entityManager.createNamedQuery("Components.series.province.vehicle").
                    setParameter("client", client).
                    setParameter("version", versionnumber).
                    setParameter("province", 0).
                    setParameter("vehicle", 0).
                    setParameter("series", 1).getResultList();

        } else {
            resultList = entityManager.createNamedQuery("Components.series.province.vehicle").
                    setParameter("client", client).
                    setParameter("version", getSubversion()).
                    setParameter("province", province).
                    setParameter("vehicle", vehicle).
                    setParameter("series", 2).getResultList();
        }

// Only the series is printed; the query parameters are not.
System.out.println("Combo:populate: series="+series);

        Iterator<Components> it = resultList.iterator();

        while (it.hasNext()) {
            Components c = it.next();

            String name = c.getNamed();
            String type = c.getTyped();


            // Rows whose retrieve flag is not set leave their component as it was.
            if (!i2b(c.getRetrieve())) {
                continue;
            }
            // The row's typed value must be exactly one of the four Swing class names; any other
            // value is skipped.
            if (type.equals("JComboBox")) {
                // The combo item is matched with equals, so the selection depends on how
                // Combohelper compares with the items already in the box.
                Object helper = new Combohelper(getInteger(name), "", false);
                populateComboBox(name, helper);

            } else if (type.equals("JTextField")) {
                // The field type comes from the Policy getter's return type: Float and Integer are
                // formatted as numbers, and everything else is read as a String.
                Class cls = getObjectClass(name);
                if (cls.equals(Float.class)) {
                    populateTextFieldFloat(name);
                } else if (cls.equals(Integer.class)) {
                    populateTextFieldInteger(name);
                } else {
                    populateTextFieldString(name);
                }
            } else if (type.equals("JCheckBox")) {
                populateCheckBox(name);
            } else if (type.equals("JRadioButton")) {
                populateRadioButton(name);
            }
        }
        // Passes true only for series 2 when Price is visible and has a selection. Series 1 always
        // passes false.
        rgChange((series == 2 && my.Price.isVisible()&&my.Price.getSelectedIndex()>-1));
    }

    /**
     * The property name is folded to first letter upper and rest lower, so "NUM5" and "num5" both
     * call setNum5. The setter must declare an Integer parameter, because int does not match.
     */
    void setInteger(Policy target, String name, Integer value) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();

        try {
            target.getClass().getMethod("set" + first + rest, new Class[]{Integer.class}).invoke(target, new Object[]{value});

        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            // a missing setter is ignored
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Returns 0 both when the getter returns null and when any reflective step fails. A real 0
     * cannot be told apart from a missing value. A non-Integer getter throws ClassCastException,
     * which is not caught.
     */
    Integer getInteger(String name) {
        // An empty name throws here, because substring(0, 1) needs at least one character.
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        Integer result = 0;
        try {
            result = (Integer) policy.getClass().getMethod("get" + first + rest, new Class[]{}).invoke(policy, new Object[]{});

        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
        return (result == null ? 0 : result);
    }

    Integer getInteger(Object obj, String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        Integer result = 0;
        try {
            result = (Integer) obj.getClass().getMethod("get" + first + rest, new Class[]{}).invoke(obj, new Object[]{});

        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
        return (result == null ? 0 : result);
    }

    /**
     * Builds a throwaway Policy only to inspect the getter's declared type. Returns null when no
     * getter exists.
     */
    Class getObjectClass(String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        Class result = null;
        Policy pol = new Policy();
        try {
            result = pol.getClass().getMethod("get" + first + rest, new Class[]{}).getReturnType();

        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    /**
     * Null and failures become 0f, mirroring getInteger.
     */
    Float getFloat(Object obj, String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        Float result = 0f;
        try {
            result = (Float) obj.getClass().getMethod("get" + first + rest, new Class[]{}).invoke(obj, new Object[]{});

        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
        return (result == null ? 0f : result);
    }

    Float getFloat(String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        Float result = 0f;
        try {
            result = (Float) policy.getClass().getMethod("get" + first + rest, new Class[]{}).invoke(policy, new Object[]{});

        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
        return (result == null ? 0f : result);
    }

    /**
     * Null and failures become "", so callers never see null.
     */
    String getString(Object obj, String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        String result = "";
        try {
            result = (String) obj.getClass().getMethod("get" + first + rest, new Class[]{}).invoke(obj, new Object[]{});

        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
        return (result == null ? "" : result);
    }

    String getString(String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        String result = "";
        try {
            result = (String) policy.getClass().getMethod("get" + first + rest, new Class[]{}).invoke(policy, new Object[]{});

        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
        return (result == null ? "" : result);
    }

    /**
     * Only the first combo with this name is touched. Without a match the selection is cleared to
     * -1 rather than left on the previous row's value.
     */
    public void populateComboBox(String name, Object search) {
        JComboBox cb;
        Boolean flag = false;

        for (Object object : componentList) {
            if (object instanceof JComboBox) {
                cb = (JComboBox) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    for (int i = 0; i < cb.getItemCount(); i++) {
                        if (search.equals(cb.getItemAt(i))) {
                            cb.setSelectedIndex(i);
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        cb.setSelectedIndex(-1);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same as populateComboBox, but it compares against each item's toString, so the search text
     * must match the displayed text exactly.
     */
    public void populateComboBoxString(String name, String search) {
        JComboBox cb;
        Boolean flag = false;

        for (Object object : componentList) {
            if (object instanceof JComboBox) {
                cb = (JComboBox) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    for (int i = 0; i < cb.getItemCount(); i++) {
                        if (search.equals(cb.getItemAt(i).toString())) {
                            cb.setSelectedIndex(i);
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        cb.setSelectedIndex(-1);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Only named buttons are hidden and disabled; unnamed ones stay as they are. The other hide
     * methods follow the same rule.
     */
    void hideButton() {
        JButton cb;
        for (Object object : componentList) {
            if (object instanceof JButton) {
                cb = (JButton) object;
                if (cb.getName() != null) {
                    cb.setEnabled(false);
                    cb.setVisible(false);
                }
            }
        }
    }

    void hideComboBox() {
        JComboBox cb;
        for (Object object : componentList) {
            if (object instanceof JComboBox) {
                cb = (JComboBox) object;
                if (cb.getName() != null) {
                    cb.setEnabled(false);
                    cb.setVisible(false);
                }
            }
        }
    }

    void hideLabel() {
        JLabel cb;
        for (Object object : componentList) {
            if (object instanceof JLabel) {
                cb = (JLabel) object;
                if (cb.getName() != null) {
                    cb.setEnabled(false);
                    cb.setVisible(false);
                }
            }

        }
    }

    void hideCheckBox() {
        JCheckBox cb;
        for (Object object : componentList) {
            if (object instanceof JCheckBox) {
                cb = (JCheckBox) object;
                if (cb.getName() != null) {
                    cb.setEnabled(false);
                    cb.setVisible(false);
                }
            }
        }
    }

    void hideTextField() {
        JTextField cb;
        for (Object object : componentList) {
            if (object instanceof JTextField) {
                cb = (JTextField) object;
                if (cb.getName() != null) {
                    cb.setEnabled(false);
                    cb.setVisible(false);
                }
            }
        }
    }

    void hideRadioButton() {
        JRadioButton cb;
        for (Object object : componentList) {
            if (object instanceof JRadioButton) {
                cb = (JRadioButton) object;
                if (cb.getName() != null) {
                    cb.setEnabled(false);
                    cb.setVisible(false);
                }
            }
        }
    }

    /**
     * Shows the label named "lb" plus the field name for every named field that is still visible.
     * This must run after the hide and populate steps have settled visibility.
     */
    void showTextFieldLabels() {
        JTextField cb;
        JLabel lbl;
        for (Object object : componentList) {
            if (object instanceof JTextField) {
                cb = (JTextField) object;
                if (cb.getName() != null && cb.isVisible()) {
                    lbl = getLabel("lb" + cb.getName());

                    lbl.setEnabled(true);
                    lbl.setVisible(true);
                }
            }
        }
    }

    void populateTextFieldFloat(String name) {
        JTextField cb;
        Float code;
        code = getFloat(name);
        for (Object object : componentList) {
            if (object instanceof JTextField) {

                cb = (JTextField) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    // For Num5 the sign is a flag. For example, -12.5 shows "12.5" with maxOngrid
                    // true, 12.5 shows "12.5" with false, and 0 shows an empty field with the
                    // property removed.
                    if (name.equals("Num5")) {
                        if (code < 0){
                            my.Num5.putClientProperty("maxOngrid", true);
                            cb.setText(String.valueOf((-code)));
                        }else if(code > 0){
                            my.Num5.putClientProperty("maxOngrid", false);
                            cb.setText(String.valueOf(code));
                        }else{
                            my.Num5.putClientProperty("maxOngrid", null);
                            cb.setText("");
                        }
                    } else {
                        cb.setText(String.valueOf(code));
                    }
                    break;
                }
            }
        }
    }

    void populateTextFieldInteger(String name) {
        JTextField cb;
        Integer code;
        code = getInteger(name);
        for (Object object : componentList) {
            if (object instanceof JTextField) {
                cb = (JTextField) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    cb.setText(String.valueOf(code));
                    break;
                }
            }
        }
    }

    void populateTextFieldString(String name) {
        JTextField cb;
        String code;
        code = getString(name);
        for (Object object : componentList) {
            if (object instanceof JTextField) {
                cb = (JTextField) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    cb.setText(code);
                    break;
                }
            }
        }
    }

    void populateCheckBox(String name) {
        JCheckBox cb;
        Boolean code;
        Integer codeInteger = getInteger(name);
        code = i2b(codeInteger);
        for (Object object : componentList) {
            if (object instanceof JCheckBox) {
                cb = (JCheckBox) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    cb.setSelected(code);
                    break;
                }
            }
        }

    }

    /**
     * Every other named radio button on the form gets the opposite state, not just those in one
     * group. For example, a true value for "A" selects A and clears all the others, and a false
     * value clears A and selects all the others.
     */
    void populateRadioButton(String name) {
        JRadioButton cb;
        Boolean code;
        Integer codeInteger = getInteger(name);
        code = i2b(codeInteger);
        for (Object object : componentList) {
            if (object instanceof JRadioButton) {
                cb = (JRadioButton) object;
                if (cb.getName() != null) {
                    if (cb.getName().equals(name)) {
                        cb.setSelected(code);
                    } else {
                        cb.setSelected(!code);
                    }
                }
            }
        }
    }

    /**
     * Falls back to versionnumber when no series-3 "Subversion" row exists for this client,
     * version, province and vehicle. Otherwise it uses the first row's init index.
     */
    Integer getSubversion(){
        Integer subversion = versionnumber;
        EntityManager entityManager = ((EntityService) Lookup.getDefault().lookup(EntityService.class)).getEntityManager();
        List<Components> subResultList = entityManager.createNamedQuery("Components.series.province.vehicle.name")
                .setParameter("client", client)
                .setParameter("version", versionnumber)
                .setParameter("province", province)
                .setParameter("vehicle", vehicle)
                .setParameter("series", 3)
                .setParameter("name", "Subversion")
                .getResultList();

        Iterator<Components> subIt = subResultList.iterator();
        if (subIt.hasNext()) {
            Components subComponent = subIt.next();
            subversion = subComponent.getInitindex();
        }
        return subversion;
    }
}
