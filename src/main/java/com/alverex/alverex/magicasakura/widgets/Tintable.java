/*
 * Declares one no-argument method, tint(), that each implementing type must provide.
 */
package com.alverex.alverex.magicasakura.widgets;

public interface Tintable {
    void tint();
}
