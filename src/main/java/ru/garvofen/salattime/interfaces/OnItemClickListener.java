/*
 * Click callback that receives the clicked view, an untyped item and that item's integer position.
 */
package ru.garvofen.salattime.interfaces;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(View view, Object obj, int position);
}
