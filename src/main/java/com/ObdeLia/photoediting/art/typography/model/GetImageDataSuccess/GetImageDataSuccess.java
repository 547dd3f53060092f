/*
 * Holds the decoded background list: images has one Image per entry, each carrying its name, image
 * and thumb_url strings, read back through plain getters.
 */
package com.ObdeLia.photoediting.art.typography.model.GetImageDataSuccess;

import java.util.List;

/**
 * The backgrounds server's answer, read by Gson: {"images":[{"name","image","thumb_url"}]}.
 */
public class GetImageDataSuccess {
    /**
     * Stays null when the answer has no images key, so getImages can return null.
     */
    public List<Image> images;

    public List<Image> getImages() {
        return images;
    }

    public static class Image {
        public String name;
        public String image;
        public String thumb_url;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getThumb_url() {
            return thumb_url;
        }
    }
}
