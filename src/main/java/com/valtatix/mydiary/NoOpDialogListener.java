/*
 * A dialog button listener that does nothing; the AlertDialog closes on its own when the button is
 * clicked.
 */
package com.valtatix.mydiary;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final NewEventActivity activity;
	
	NoOpDialogListener(NewEventActivity act)
	{
		activity = act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		return;// NO OPERATION
	}
}
