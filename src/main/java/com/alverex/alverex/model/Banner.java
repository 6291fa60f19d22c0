/*
 * Holds one banner's four text values, an id, an image, a title and a link, behind plain getters
 * and setters that neither check nor copy. Each field stays null until its setter runs.
 */
package com.alverex.alverex.model;

public class Banner {
    private String banner_id;
    private String image;
    private String title;
    private String url_link;

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl_link() {
        return url_link;
    }

    public void setUrl_link(String url_link) {
        this.url_link = url_link;
    }
}
