/*
 * Receives clicks on CommonEndDialog's yes, no and more buttons, and downloads with their item.
 */
package com.bramerel.commsdk.ui;

import com.bramerel.commsdk.model.PushModel;

public interface CommonEndDialogListener {
	
	void onYesClick();
	
	void onNoClick();
	
	void onMoreClick();
	
	void onDown(int id,PushModel pushModel);
}
