/*
 * Public-field record pairing a list position with an image's name, path and thumbnail URL.
 */
package app.model;

public class ListEntry {
    public int position;
    public String name;
    public String path;
    public String thumbUrl;
}
