/*
 * Checks that opening the main menu fills CardCache from four parallel string arrays, one entry
 * per card, and that each menu button starts its screen. The message button's choice of card
 * depends on today's date. openMessageOn fixes that date by stubbing Calendar.getInstance for the
 * duration of the click. A further test recreates the menu to check that the cards are not loaded
 * twice.
 */
package com.telronix.free.powerthoughts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.telronix.free.powerthoughts.data.Card;
import com.telronix.free.powerthoughts.data.CardCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest
{
	/**
	 * A fresh main menu for each test; its creation is what fills CardCache.
	 */
	private Activity m_objMenu;
	private Resources m_objResources;
	
	@Before
	public void openMainMenu() throws Exception
	{
		m_objMenu = Screens.openMainMenu();
		m_objResources = m_objMenu.getResources();
	}
	
	@Test
	public void fillsCardCacheAndOpensEachScreen() throws Exception
	{
		String[] arr_strLines = m_objResources.getStringArray(R.array.card_line);
		String[] arr_strMessages = m_objResources.getStringArray(R.array.card_message);
		String[] arr_strMonthDays = m_objResources.getStringArray(R.array.card_month_day);
		String[] arr_strDisplayTextInds = m_objResources.getStringArray(R.array.card_display_text_ind);
		// The cache holds 15 cards, and the loop below compares each one with the same index in
		// every array.
		assertEquals(15, CardCache.getCount());
		for(int i = 0; i < arr_strLines.length; i++)
		{
			Card objCard = CardCache.get(i);
			assertEquals(arr_strLines[i], objCard.getLine());
			assertEquals(arr_strMessages[i], objCard.getMessage());
			assertEquals(arr_strMonthDays[i], objCard.getMonthDayKey());
			// A display flag of "1" maps to true, and any other string maps to false.
			assertEquals(arr_strDisplayTextInds[i].equals("1"), objCard.getDisplayText());
		}
		// Only the first and last image IDs are checked; the last card's image is m115.
		assertEquals(R.drawable.m001, CardCache.get(0).getImageID());
		assertEquals(R.drawable.m115, CardCache.get(14).getImageID());
		
		assertTrue(Screens.click(m_objMenu, R.id.btnGotoLines) instanceof LinesActivity);
		assertTrue(Screens.click(m_objMenu, R.id.btnGotoAbout) instanceof AboutActivity);
		assertTrue(Screens.click(m_objMenu, R.id.btnGotoUpgrade) instanceof PublicityActivity);
	}
	
	@Test
	public void messageShowsTheCardDatedTodayInMessageMode() throws Exception
	{
		// 12-25 is the date key of the card at index 9, so its message is shown rather than a
		// rotated one.
		Activity objCard = openMessageOn(12, 25);
		
		TextView lblLine = (TextView)objCard.findViewById(R.id.lblLine);
		assertEquals(m_objResources.getStringArray(R.array.card_message)[9], lblLine.getText().toString());
		assertEquals(View.VISIBLE, lblLine.getVisibility());
		// In message mode the back, next and share buttons are all hidden.
		assertEquals(View.INVISIBLE, objCard.findViewById(R.id.btnBack).getVisibility());
		assertEquals(View.INVISIBLE, objCard.findViewById(R.id.btnNext).getVisibility());
		assertEquals(View.INVISIBLE, objCard.findViewById(R.id.btnGotoShare).getVisibility());
	}
	
	@Test
	public void messageRotationByDayOfYearSkipsDatedCards() throws Exception
	{
		// January dates are used so that the day of the month equals the day of the year.
		String[] arr_strMessages = m_objResources.getStringArray(R.array.card_message);
		
		// Day 3 of 15 cards is the third card.
		assertEquals(arr_strMessages[2], LinesActivityTest.getCaption(openMessageOn(1, 3)));
		// Day 15 is a whole turn, which gives the last card.
		assertEquals(arr_strMessages[14], LinesActivityTest.getCaption(openMessageOn(1, 15)));
		// Day 10 lands on the tenth card, dated 12-25, and moves on to the next one.
		assertEquals(arr_strMessages[10], LinesActivityTest.getCaption(openMessageOn(1, 10)));
	}
	
	@Test
	public void recreatedMainMenuKeepsOneSetOfCards() throws Exception
	{
		// setup runs the menu's start-up once, and recreate destroys and rebuilds it, so the card
		// loading runs twice in one process.
		ActivityController<MainMenuActivity> objController = Robolectric.buildActivity(MainMenuActivity.class).setup();
		objController.recreate();
		Activity objCard = LinesActivityTest.openCard(Screens.click(objController.get(), R.id.btnGotoLines), 14);
		
		// If the cards had been loaded twice, Next from index 14 would step to a copy of the first
		// card without wrapping, so it is the upgrade prompt below that tells the two cases apart.
		objCard.findViewById(R.id.btnNext).performClick();
		assertEquals(m_objResources.getStringArray(R.array.card_line)[0], LinesActivityTest.getCaption(objCard));
		assertTrue(Screens.startNext(objCard) instanceof PublicityActivity);
	}
	
	private Activity openMessageOn(int intMonth, int intDay) throws Exception
	{
		// Calendar months count from zero, hence intMonth - 1.
		Calendar objToday = new GregorianCalendar(2026, intMonth - 1, intDay);
		// CALLS_REAL_METHODS leaves the other Calendar statics working, and only getInstance is
		// stubbed. The mock stays open until both the click and the card screen's setup have run,
		// because Screens.click starts the card inside this block.
		try(MockedStatic<Calendar> objCalendar = Mockito.mockStatic(Calendar.class, Mockito.CALLS_REAL_METHODS))
		{
			objCalendar.when(Calendar::getInstance).thenReturn(objToday);
			return Screens.click(m_objMenu, R.id.btnGotoMessage);
		}
	}
}
