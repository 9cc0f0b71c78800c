package com.welnovel.game.maya1;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {

	/**
	 * An empty appWidgetIds array makes this a no-op.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
	    // There may be multiple widgets active, so update all of them
	    for (int i = 0; i < appWidgetIds.length; i++) {
	        //launch the app
	    	Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	    	// CLEAR_TOP with SINGLE_TOP brings a running game to the front instead of stacking a
	    	// second copy.
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	
	    	// Request code 0 with FLAG_UPDATE_CURRENT means every widget shares one PendingIntent,
	    	// refreshed with the latest intent.
	    	PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
	    		       intent, PendingIntent.FLAG_UPDATE_CURRENT);
	    	
	    	//storing the pending intent in the current widget instance
	    	RemoteViews updateViews = new RemoteViews(context.getPackageName(),
	                R.layout.layout_widget);
	    	// Only the icon view is clickable, and each widget's whole layout is replaced on
	    	// update.
	    	updateViews.setOnClickPendingIntent(R.id.app_icon, pendingIntent);
	 
	    	appWidgetManager.updateAppWidget(appWidgetIds[i], updateViews);
	    }
	}
}
