/*
 * Hands out one shared AndroidBus, created once when the class loads.
 */
package com.alverex.alverex.widgets;

/**
 * 单例Bus
 */
public class BusProvider {

    private static final AndroidBus bus =new AndroidBus();

    public static AndroidBus getInstance() {
        return bus;
    }

    private BusProvider() {}
}
