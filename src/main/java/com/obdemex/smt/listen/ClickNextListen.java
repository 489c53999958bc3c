/*
 * Gets a confirmed value through next; dismis is an optional hook that does nothing by default.
 */
package com.obdemex.smt.listen;

public abstract class ClickNextListen {
    public abstract void next(String value);

    public void dismis() {
    }
}
