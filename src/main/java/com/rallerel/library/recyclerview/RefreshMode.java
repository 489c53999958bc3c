/*
 * Four refresh modes; the enum carries no data or behavior.
 */
package com.rallerel.library.recyclerview;

public enum RefreshMode {
    All, Down, Top, None
}
