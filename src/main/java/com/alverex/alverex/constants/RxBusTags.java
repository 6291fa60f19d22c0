/*
 * Tag string that labels scan-music events on the event bus.
 */
package com.alverex.alverex.constants;

public interface RxBusTags {

    String SCAN_MUSIC = "scan_music";
}
