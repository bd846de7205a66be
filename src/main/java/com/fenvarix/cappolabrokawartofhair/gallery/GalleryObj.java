/*
 * Holds one gallery entry's title, image URL and description, and is Serializable so Gallery can
 * put it in an intent extra.
 */
package com.fenvarix.cappolabrokawartofhair.gallery;

import java.io.Serializable;

public class GalleryObj implements Serializable {

    /**
     * Fields are package-private and are normally filled through the setters by Gallery.
     */
    String gal_title, gal_image, gal_desc;

    public void setGal_title(String gal_title) {
        this.gal_title = gal_title;
    }

    public String getGal_title() {
        return gal_title;
    }

    public void setGal_image(String gal_image) {
        this.gal_image = gal_image;
    }

    public String getGal_image() {
        return gal_image;
    }

    public void setGal_desc(String gal_desc) {
        this.gal_desc = gal_desc;
    }

    public String getGal_desc() {
        return gal_desc;
    }

}
