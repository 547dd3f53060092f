/*
 * Public-field record holding a selected flag and a text label.
 */
package app.model;

public class SelectionState {
    public boolean selected;
    public String label;
}
