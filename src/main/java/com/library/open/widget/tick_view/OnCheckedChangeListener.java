/*
 * Callback interface receiving a TickView and a checked flag when checked state changes.
 */
package com.library.open.widget.tick_view;

public interface OnCheckedChangeListener
{
	void onCheckedChanged(TickView tv, boolean isChecked);
}
