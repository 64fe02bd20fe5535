/*
 * Launches the splash from the package manager's launch intent before each test, just as Android
 * does. Each test then advances the main looper's virtual clock to check the timed hand-off to the
 * main menu. A tap, or a back press followed by teardown, changes that hand-off, and
 * assertMainMenuOpenedOnce checks that exactly one menu start was queued.
 */
package com.telronix.free.powerthoughts;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest
{
	private Activity m_objSplash;
	
	@Before
	public void launch() throws Exception
	{
		m_objSplash = Screens.launch();
	}
	
	@Test
	public void timeoutOpensMainMenuOnceAndCloses() throws Exception
	{
		assertTrue(m_objSplash instanceof SplashActivity);
		assertTrue((m_objSplash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// Nothing has started after 2900 ms, but the menu has started by 3100 ms, so the delay
		// lies in that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(m_objSplash).getNextStartedActivity());
		
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertMainMenuOpenedOnce();
	}
	
	@Test
	public void tapOpensMainMenuAtOnceAndCancelsTimer() throws Exception
	{
		m_objSplash.findViewById(R.id.imgSplash).performClick();
		// Idling well past the delay shows that the tap cancelled the timer, because no second
		// start is queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertMainMenuOpenedOnce();
	}
	
	@Test
	public void backDuringDelayOpensNoMainMenu() throws Exception
	{
		Instrumentation objInstrumentation = ShadowInstrumentation.getInstrumentation();
		// Back followed by a hand-driven pause, stop and destroy mimics the system closing the
		// screen, so that idling afterwards tests whether the pending start still fires.
		m_objSplash.onBackPressed();
		objInstrumentation.callActivityOnPause(m_objSplash);
		objInstrumentation.callActivityOnStop(m_objSplash);
		objInstrumentation.callActivityOnDestroy(m_objSplash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(m_objSplash).getNextStartedActivity());
	}
	
	private void assertMainMenuOpenedOnce() throws Exception
	{
		assertTrue(Screens.startNext(m_objSplash) instanceof MainMenuActivity);
		assertTrue(m_objSplash.isFinishing());
		// The second check finds nothing left in the queue, which proves the menu was started only
		// once.
		assertNull(shadowOf(m_objSplash).getNextStartedActivity());
	}
}
