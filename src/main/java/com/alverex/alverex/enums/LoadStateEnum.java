/*
 * Three states of a load: in progress, succeeded or failed.
 */
package com.alverex.alverex.enums;

public enum LoadStateEnum {

    LOADING,
    LOAD_SUCCESS,
    LOAD_FAIL
}
