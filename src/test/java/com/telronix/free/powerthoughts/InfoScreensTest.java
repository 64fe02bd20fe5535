/*
 * Reaches each screen by chaining Screens.click from the main menu, as a user would, then checks
 * that Buy starts the website and that Close finishes the screen. All three tests share
 * assertBuyOpensWebsite for the Buy check.
 */
package com.telronix.free.powerthoughts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The upgrade prompt, about and credits screens.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest
{
	@Test
	public void upgradePromptBuysOrCloses() throws Exception
	{
		// The upgrade prompt is opened here from the main menu's upgrade button.
		Activity objPublicity = Screens.click(Screens.openMainMenu(), R.id.btnGotoUpgrade);
		assertBuyOpensWebsite(objPublicity);
		objPublicity.findViewById(R.id.btnClose).performClick();
		assertTrue(objPublicity.isFinishing());
	}
	
	@Test
	public void aboutOpensCreditsOrCloses() throws Exception
	{
		Activity objAbout = Screens.click(Screens.openMainMenu(), R.id.btnGotoAbout);
		assertTrue(Screens.click(objAbout, R.id.btnMore) instanceof CreditsActivity);
		// Close finishes the about screen instead of starting a new one.
		objAbout.findViewById(R.id.btnClose).performClick();
		assertTrue(objAbout.isFinishing());
	}
	
	@Test
	public void creditsLinkTheWebsitesAndBuyOrClose() throws Exception
	{
		// Credits can only be reached through the about screen's More button.
		Activity objCredits = Screens.click(Screens.click(Screens.openMainMenu(), R.id.btnGotoAbout), R.id.btnMore);
		TextView lnkArtistWebsite = (TextView)objCredits.findViewById(R.id.lnkArtistWebsite);
		TextView lnkSupportWebsite = (TextView)objCredits.findViewById(R.id.lnkSupportWebsite);
		// getUrls returns the URL spans in the label's text, and the first one must equal the
		// website string resource.
		assertEquals(objCredits.getString(R.string.lblAboutArtistWebsite), lnkArtistWebsite.getUrls()[0].getURL());
		assertEquals(objCredits.getString(R.string.lblAboutSupportWebsite), lnkSupportWebsite.getUrls()[0].getURL());
		
		assertBuyOpensWebsite(objCredits);
		objCredits.findViewById(R.id.btnClose).performClick();
		assertTrue(objCredits.isFinishing());
	}
	
	/**
	 * getNextStartedActivity removes the intent it returns, so each call of this helper sees only
	 * the intent started by its own tap.
	 */
	private static void assertBuyOpensWebsite(Activity objActivity)
	{
		objActivity.findViewById(R.id.btnBuy).performClick();
		Intent objIntent = shadowOf(objActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, objIntent.getAction());
		assertEquals(objActivity.getString(R.string.msg_buy_website), objIntent.getDataString());
	}
}
