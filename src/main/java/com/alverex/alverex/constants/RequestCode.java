/*
 * Distinct integer codes so a result callback can tell which request it is answering.
 */
package com.alverex.alverex.constants;

public interface RequestCode {
    int REQUEST_WRITE_SETTINGS = 0;
    int REQUEST_ALBUM = 1;
    int REQUEST_CORP = 2;
}
