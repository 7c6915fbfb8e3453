/*
 * Builds a dialog from the startup layout and looks up its bottom, top and go buttons; show then
 * returns false.
 */
package com.fenveren.layerercore;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

class StartChoice implements View.OnClickListener{

	
	static boolean show(Activity main){
		final Dialog startupdialog = new Dialog(main.getApplicationContext());

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		 View setup = View.inflate(main, R.layout.startup, null);

		 // The buttons can be found through the dialog only after this layout has been added to
		 // its content.
		 startupdialog.addContentView(setup, params);

		 Button bottomchoice = (Button)startupdialog.findViewById(R.id.startup_choose_bottom);
		 Button topchoice = (Button)startupdialog.findViewById(R.id.startup_choose_top);
		 
		 Button loadgo = (Button)startupdialog.findViewById(R.id.startup_go);
		return false;
	}
	@Override
	public void onClick(View clicked){
	
	}
}
