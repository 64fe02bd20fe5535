package com.telronix.free.powerthoughts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start under Robolectric: does Android's part of a launch (the launcher activity from
 * the package manager, then the screen that the splash opens) and prints the texts of that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void start() throws Exception
	{
		Activity objSplash = Screens.launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Activity objScreen = Screens.startNext(objSplash);
		printTexts(objScreen.getWindow().getDecorView());
	}
	
	private static void printTexts(View objView)
	{
		if(objView instanceof TextView && objView.getVisibility() == View.VISIBLE)
		{
			System.out.println(((TextView)objView).getText());
		}
		if(objView instanceof ViewGroup)
		{
			ViewGroup objGroup = (ViewGroup)objView;
			for(int i = 0; i < objGroup.getChildCount(); i++)
			{
				printTexts(objGroup.getChildAt(i));
			}
		}
	}
}
