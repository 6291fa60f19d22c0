package com.alverex.alverex.utils;

public class ParseUtils {
    public static long parseInt(String value) {
        long num = 0;
        try {
            num = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }
        return num;
    }

    public static long parseLong(String value) {
        long num = 0;
        try {
            num = Long.parseLong(value);
        } catch (NumberFormatException e) {
        }
        return num;
    }
}
