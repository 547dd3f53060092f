/*
 * Mutable pair of an image's file path and its selection flag.
 */
package app.editor.filter;

public class ImageItem {

    public boolean selected;

    public String path;
}
