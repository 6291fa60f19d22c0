/*
 * Public holder pairing a desc string with a list of child strings.
 */
package com.alverex.alverex.utils;

import java.util.List;

/**
 * 筛选数据
 *
 */

public class FilterType {
    public String desc;
    public List<String> child;
}
