/*
 * Plain holder for one background image entry: its name, thumbnail URL, and either a remote or a
 * local path.
 */
package app.model;

public class ImageItem {
    public String name;
    public String thumbUrl;
    public String path;

    public ImageItem() {
    }

    public ImageItem(String name, String thumbUrl, String path, boolean selected) {
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.path = path;
    }
}
