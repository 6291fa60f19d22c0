/*
 * Adds no members to Musics, inheriting its fields, ID-based equality and parcel support.
 */
package com.alverex.alverex.model;

public class LocalMusic extends Musics {
}
