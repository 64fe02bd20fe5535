package com.telronix.free.powerthoughts;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts screens the way the app joins them: from the intent that the screen before started.
 */
final class Screens
{
	static Activity start(Intent objIntent) throws Exception
	{
		Class<? extends Activity> objClass = Class.forName(objIntent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(objClass, objIntent).setup().get();
	}
	
	static Activity startNext(Activity objActivity) throws Exception
	{
		Intent objIntent = shadowOf(objActivity).getNextStartedActivity();
		assertNotNull("no screen was started", objIntent);
		return start(objIntent);
	}
	
	static Activity click(Activity objActivity, int intViewID) throws Exception
	{
		objActivity.findViewById(intViewID).performClick();
		return startNext(objActivity);
	}
	
	/**
	 * Starts the launcher activity that the package manager names, as Android does.
	 */
	static Activity launch() throws Exception
	{
		Context objContext = RuntimeEnvironment.getApplication();
		return start(objContext.getPackageManager().getLaunchIntentForPackage(objContext.getPackageName()));
	}
	
	static Activity openMainMenu() throws Exception
	{
		return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
	}
}
