/*
 * The table that EventHelper indexes by listener type: 0 to 10 are the java.awt.event listeners
 * and 11 to 31 the javax.swing.event listeners. m_sListenerNames holds each listener's name
 * without the Listener suffix.
 */
package xes.javalib.com.donthy.java.awt.event;

public interface EventConstants
{
  String []m_sListenerNames = {
    "Action", "Adjustment", "Component", "Container", "Focus", "Item",
    "Key", "Mouse", "MouseMotion", "Text", "Window",
    "Ancestor", "Caret", "CellEditor", "Change", "Document", "Hyperlink",
    "InternalFrame", "ListData", "ListSelection", "MenuDragMouse", "MenuKey",
    "Menu", "MouseInput", "PopupMenu", "TableColumnModel", "TableModel",
    "TreeExpansion", "TreeModel", "TreeSelection", "TreeWillExpand", "UndoableEdit"
  };
}
