/*
 * Callback that PopupHelper calls when the floating icon is tapped rather than dragged.
 */
package com.s.plugin.platform;

public abstract class FloatClickListener {
	public abstract void onClick();
}
