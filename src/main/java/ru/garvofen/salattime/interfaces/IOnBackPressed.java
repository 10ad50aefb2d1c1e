/*
 * Single-method callback for back presses that hands a boolean result back to its caller.
 */
package ru.garvofen.salattime.interfaces;

public interface IOnBackPressed {
	boolean onBackPressed();
}
