package org.rensatix.tools;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Popup listener for combo boxes whose items are wider than the box: when the popup opens it is
 * widened to its items (popupWider), capped at maximumWidth but never narrower than the box
 * (-1 = no cap), given a horizontal scroll bar for what does not fit (scrollBarRequired), and
 * shown above the box (popupAbove).
 */
public class BoundsPopupMenuListener implements PopupMenuListener {

    private final boolean scrollBarRequired;
    private final boolean popupWider;
    private final int maximumWidth;
    private final boolean popupAbove;

    public BoundsPopupMenuListener(boolean popupWider, boolean popupAbove) {
        this(true, popupWider, -1, popupAbove);
    }

    public BoundsPopupMenuListener(boolean scrollBarRequired, boolean popupWider, int maximumWidth, boolean popupAbove) {
        this.scrollBarRequired = scrollBarRequired;
        this.popupWider = popupWider;
        this.maximumWidth = maximumWidth;
        this.popupAbove = popupAbove;
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        final JComboBox comboBox = (JComboBox) e.getSource();
        // The combo UI sizes and places its popup after this event, so the change waits for it.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                customizePopup(comboBox);
            }
        });
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    private void customizePopup(JComboBox comboBox) {
        if (comboBox.getItemCount() == 0 || !comboBox.isShowing()) {
            return;
        }
        Object child = comboBox.getUI().getAccessibleChild(comboBox, 0);
        if (!(child instanceof BasicComboPopup)) {
            return;
        }
        BasicComboPopup popup = (BasicComboPopup) child;
        if (!popup.isVisible()) {
            return;
        }
        JList list = popup.getList();
        JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, list);
        if (scrollPane == null) {
            return;
        }
        Dimension size = scrollPane.getPreferredSize();
        int listWidth = list.getPreferredSize().width;
        if (comboBox.getItemCount() > comboBox.getMaximumRowCount()) {
            listWidth += scrollPane.getVerticalScrollBar().getPreferredSize().width;
        }
        int width = size.width;
        if (popupWider) {
            width = Math.max(width, listWidth);
        }
        if (maximumWidth > 0) {
            width = Math.min(width, Math.max(maximumWidth, comboBox.getWidth()));
        }
        int height = size.height;
        if (scrollBarRequired && width < listWidth) {
            // The combo popup's scroll pane is built without a horizontal bar.
            if (scrollPane.getHorizontalScrollBar() == null) {
                scrollPane.setHorizontalScrollBar(new JScrollBar(JScrollBar.HORIZONTAL));
            }
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            height += scrollPane.getHorizontalScrollBar().getPreferredSize().height;
        } else {
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        }
        Dimension newSize = new Dimension(width, height);
        scrollPane.setPreferredSize(newSize);
        scrollPane.setMaximumSize(newSize);
        popup.pack();
        if (popupAbove) {
            Point location = comboBox.getLocationOnScreen();
            popup.setLocation(location.x, location.y - popup.getPreferredSize().height);
        }
    }
}
