package org.rensatix.tools;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.text.JTextComponent;

/**
 * Type-ahead for an editable combo whose items are sorted by their text. Typed characters are
 * kept only when the mask allows them (four flags: upper case, lower case, digits, space), the
 * text is cut to maxLen and upper-cased when upper is set; the first item starting with the text
 * is found by binary search and shown in the popup, and the InsuredOld holding the combo filters
 * its table through partial.
 */
public class S20BinaryLookup extends KeyAdapter {

    JComboBox cb;
    String mask;
    int maxLen;
    boolean upper;
    JTextComponent editor;

    public S20BinaryLookup(JComboBox cb, String mask, int maxLen, boolean upper) {
        this.cb = cb;
        this.mask = mask;
        this.maxLen = maxLen;
        this.upper = upper;
        editor = (JTextComponent) cb.getEditor().getEditorComponent();
        // InsuredOld makes a new lookup on every Load, so the one made before is dropped.
        for (KeyListener kl : editor.getKeyListeners()) {
            if (kl instanceof S20BinaryLookup) {
                editor.removeKeyListener(kl);
            }
        }
        editor.addKeyListener(this);
    }

    public JTextComponent getEditor() {
        return editor;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        int key = e.getKeyCode();
        if (key == KeyEvent.VK_ENTER || key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN
                || key == KeyEvent.VK_LEFT || key == KeyEvent.VK_RIGHT || key == KeyEvent.VK_HOME
                || key == KeyEvent.VK_END || key == KeyEvent.VK_ESCAPE || key == KeyEvent.VK_TAB) {
            return;
        }
        String txt = filter(editor.getText());
        if (!txt.equals(editor.getText())) {
            editor.setText(txt);
        }
        int idx = txt.isEmpty() ? -1 : find(txt);
        Object child = cb.getUI().getAccessibleChild(cb, 0);
        if (cb.isShowing()) {
            cb.setPopupVisible(idx > -1);
        }
        if (child instanceof ComboPopup) {
            JList list = ((ComboPopup) child).getList();
            list.clearSelection();
            if (idx > -1) {
                list.setSelectedIndex(idx);
                list.ensureIndexIsVisible(idx);
            }
        }
        InsuredOld owner = (InsuredOld) SwingUtilities.getAncestorOfClass(InsuredOld.class, cb);
        if (owner != null) {
            owner.partial(txt, cb);
        }
    }

    /**
     * Index of the first item whose text starts with txt, or -1.
     */
    int find(String txt) {
        int lo = 0;
        int hi = cb.getItemCount();
        while (lo < hi) {
            int mid = (lo + hi) / 2;
            if (cb.getItemAt(mid).toString().compareTo(txt) < 0) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        return lo < cb.getItemCount() && cb.getItemAt(lo).toString().startsWith(txt) ? lo : -1;
    }

    String filter(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length() && sb.length() < maxLen; i++) {
            char bit = str.charAt(i);
            if ((mask.charAt(0) == '1' && bit >= 'A' && bit <= 'Z')
                    || (mask.charAt(1) == '1' && bit >= 'a' && bit <= 'z')
                    || (mask.charAt(2) == '1' && bit >= '0' && bit <= '9')
                    || (mask.charAt(3) == '1' && bit == ' ')) {
                sb.append(bit);
            }
        }
        return upper ? sb.toString().toUpperCase() : sb.toString();
    }
}
