/*
 * Declares a two-method show/dismiss contract with no arguments or results.
 */
package com.talrelin.platform.module.live;

public interface Displayable {
    void show();
    void dismiss();
}
