/*
 * Holds app-wide lists of songs, clubs, musicians and banners as public static fields; they start
 * empty and any code can replace them.
 */
package com.alverex.alverex.utils;

import com.alverex.alverex.model.Banner;
import com.alverex.alverex.model.Julebu;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.model.Yinyueren;

import java.util.ArrayList;
import java.util.List;

public class StringUrl {
    public static List<Musics> Musics = new ArrayList<>();
    public static List<Julebu> Julebu = new ArrayList<>();
    public static List<Yinyueren> Yinyueren = new ArrayList<>();
    public static List<Banner> Banners = new ArrayList<>();
}
