package com.alverex.alverex.model;

/**
 * A club on the home page: the same fields as an album in the club list.
 */
public class Julebu extends Album {
}
