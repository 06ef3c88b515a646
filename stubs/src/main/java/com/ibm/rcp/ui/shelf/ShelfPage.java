/* Stand-in for the meeting client's class of the same name; the plug-in uses only the type. */
package com.ibm.rcp.ui.shelf;

/**
 * A page of a window's side shelf.
 */
public class ShelfPage {
}
