/*
 * Callback that delivers a list of Musics through getData.
 */
package com.alverex.alverex.adapter;

import com.alverex.alverex.model.Musics;

import java.util.List;

public interface OnDataListener {
    void getData(List<Musics> musicsList);
}
