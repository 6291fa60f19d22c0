/*
 * Stand-in for AndroidPicker's County.
 */
package cn.addapp.pickers.entity;

public class County extends Area {
}
