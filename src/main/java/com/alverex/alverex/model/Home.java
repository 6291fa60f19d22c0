/*
 * Bundles four lists, of Banner, Musics, Julebu and Yinyueren items, with getters and setters that
 * hand back and keep the stored list itself.
 */
package com.alverex.alverex.model;

import java.util.List;

public class Home {
    /**
     * Package-private and null until set; the getters return them as they are.
     */
    List<Banner> Banners;
    List<Musics> Musics;
    List<Julebu> Julebu;
    List<Yinyueren> Yinyueren;

    public List<Banner> getBanners() {
        return Banners;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show through this
     * object.
     */
    public void setBanners(List<Banner> banners) {
        Banners = banners;
    }

    public List<com.alverex.alverex.model.Musics> getMusics() {
        return Musics;
    }

    public void setMusics(List<com.alverex.alverex.model.Musics> musics) {
        Musics = musics;
    }

    public List<com.alverex.alverex.model.Julebu> getJulebu() {
        return Julebu;
    }

    public void setJulebu(List<com.alverex.alverex.model.Julebu> julebu) {
        Julebu = julebu;
    }

    public List<com.alverex.alverex.model.Yinyueren> getYinyueren() {
        return Yinyueren;
    }

    public void setYinyueren(List<com.alverex.alverex.model.Yinyueren> yinyueren) {
        Yinyueren = yinyueren;
    }
}
