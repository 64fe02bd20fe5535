/*
 * Exercises the card screen reached by tapping a row of the lines list, which is rebuilt from a
 * fresh main menu before each test. Each test opens a card through LinesActivityTest.openCard,
 * taps its buttons or picture, and then checks the caption text, the caption's visibility and the
 * picture's resource through assertCard and getPictureID. Expected captions come from the
 * card_line array read once in setup, so index i of that array is the caption expected on card i.
 */
package com.telronix.free.powerthoughts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest
{
	/**
	 * The lines list screen; every test opens its card from this one instance.
	 */
	private Activity m_objLines;
	private String[] m_arr_strLines;
	
	@Before
	public void openLines() throws Exception
	{
		// Screens.click taps the menu's lines button and starts the activity that the tap
		// requested.
		m_objLines = Screens.click(Screens.openMainMenu(), R.id.btnGotoLines);
		m_arr_strLines = m_objLines.getResources().getStringArray(R.array.card_line);
	}
	
	@Test
	public void nextAndBackStepThroughTheCards() throws Exception
	{
		Activity objCard = LinesActivityTest.openCard(m_objLines, 0);
		
		objCard.findViewById(R.id.btnNext).performClick();
		assertCard(objCard, 1);
		objCard.findViewById(R.id.btnBack).performClick();
		assertCard(objCard, 0);
		// Stepping inside the range of cards must not start any other screen; the upgrade prompt
		// belongs only to wrapping.
		assertNull(shadowOf(objCard).getNextStartedActivity());
	}
	
	@Test
	public void wrapAtEitherEndOpensTheUpgradePrompt() throws Exception
	{
		Activity objCard = LinesActivityTest.openCard(m_objLines, 0);
		
		objCard.findViewById(R.id.btnBack).performClick();
		// Back on the first card wraps to index 14, the last of the 15 cards, and also queues the
		// upgrade prompt.
		assertCard(objCard, 14);
		assertTrue(Screens.startNext(objCard) instanceof PublicityActivity);
		
		objCard.findViewById(R.id.btnNext).performClick();
		assertCard(objCard, 0);
		assertTrue(Screens.startNext(objCard) instanceof PublicityActivity);
	}
	
	@Test
	public void tapOnPictureHidesThenShowsTheCaption() throws Exception
	{
		Activity objCard = LinesActivityTest.openCard(m_objLines, 2);
		View imgImage = objCard.findViewById(R.id.imgImage);
		TextView lblLine = (TextView)objCard.findViewById(R.id.lblLine);
		
		imgImage.performClick();
		assertEquals(View.INVISIBLE, lblLine.getVisibility());
		imgImage.performClick();
		assertEquals(View.VISIBLE, lblLine.getVisibility());
		assertEquals(m_arr_strLines[2], lblLine.getText().toString());
		
		// A card shown while the caption is hidden starts with its caption visible again.
		imgImage.performClick();
		// Moving to the next card while the caption is hidden must show the caption again.
		objCard.findViewById(R.id.btnNext).performClick();
		assertEquals(View.VISIBLE, lblLine.getVisibility());
		imgImage.performClick();
		assertEquals(View.INVISIBLE, lblLine.getVisibility());
	}
	
	@Test
	public void cardWithoutDisplayFlagShowsItsPictureWithNoCaption() throws Exception
	{
		// The fifth card's display flag is "0".
		Activity objCard = LinesActivityTest.openCard(m_objLines, 4);
		TextView lblLine = (TextView)objCard.findViewById(R.id.lblLine);
		
		// The picture is still the card's own, even though its caption text is empty.
		assertEquals(R.drawable.m005, getPictureID(objCard));
		assertEquals("", lblLine.getText().toString());
		assertEquals(View.INVISIBLE, lblLine.getVisibility());
		// On such a card, tapping the picture never brings a caption back.
		objCard.findViewById(R.id.imgImage).performClick();
		assertEquals(View.INVISIBLE, lblLine.getVisibility());
	}
	
	@Test
	public void buttonsCloseOrOpenAboutAndUpgrade() throws Exception
	{
		Activity objCard = LinesActivityTest.openCard(m_objLines, 0);
		
		assertTrue(Screens.click(objCard, R.id.btnGotoAbout) instanceof AboutActivity);
		assertTrue(Screens.click(objCard, R.id.btnGotoUpgrade) instanceof PublicityActivity);
		// The splash button closes the card screen rather than starting another screen.
		objCard.findViewById(R.id.btnGotoSplash).performClick();
		assertTrue(objCard.isFinishing());
	}
	
	/**
	 * Expects the picture ID to be m001 plus the index, so this check depends on the card
	 * drawables having consecutive IDs in card order; for index 2 it expects m001 + 2.
	 */
	private void assertCard(Activity objCard, int intIndex)
	{
		TextView lblLine = (TextView)objCard.findViewById(R.id.lblLine);
		assertEquals(m_arr_strLines[intIndex], lblLine.getText().toString());
		assertEquals(View.VISIBLE, lblLine.getVisibility());
		assertEquals(R.drawable.m001 + intIndex, getPictureID(objCard));
	}
	
	private static int getPictureID(Activity objCard)
	{
		// Robolectric's drawable shadow records the resource ID that the drawable was loaded from,
		// so the picture can be identified without comparing pixels.
		return shadowOf(((ImageView)objCard.findViewById(R.id.imgImage)).getDrawable()).getCreatedFromResId();
	}
}
