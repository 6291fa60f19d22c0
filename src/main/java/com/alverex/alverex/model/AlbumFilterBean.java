/*
 * Holds three id and name filter pairs as public fields, each initialised to an empty string.
 */
package com.alverex.alverex.model;

public class AlbumFilterBean {

    public String mFGId = "";
    public String mFGName = "";
    public String mGCId = "";
    public String mGCName = "";

    public String mAreaId = "";
    public String mAreaName = "";
}
