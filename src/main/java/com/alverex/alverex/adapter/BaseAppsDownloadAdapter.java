/*
 * Empty class with no fields, constructors or methods declared.
 */
package com.alverex.alverex.adapter;

public class BaseAppsDownloadAdapter {
}
