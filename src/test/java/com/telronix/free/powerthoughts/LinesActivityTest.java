/*
 * Checks that the lines list shows one row per card_line entry and that tapping a row opens that
 * card and closes the list. It also provides openCard and getCaption, which the card and main menu
 * tests use to reach and read card screens.
 */
package com.telronix.free.powerthoughts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinesActivityTest
{
	@Test
	public void listShowsEveryLineAndOpensTheTappedCard() throws Exception
	{
		Activity objLines = Screens.click(Screens.openMainMenu(), R.id.btnGotoLines);
		String[] arr_strLines = objLines.getResources().getStringArray(R.array.card_line);
		ListView lvwLines = (ListView)objLines.findViewById(R.id.lvwLines);
		ListAdapter objAdapter = lvwLines.getAdapter();
		// The adapter holds exactly one row for each card_line entry.
		assertEquals(arr_strLines.length, objAdapter.getCount());
		// getView with a null convertView builds row 3 fresh, so its text can be read without
		// laying out the list.
		assertEquals(arr_strLines[3], ((TextView)objAdapter.getView(3, null, lvwLines)).getText().toString());
		
		assertTrue(Screens.click(objLines, R.id.btnGotoAbout) instanceof AboutActivity);
		
		Activity objCard = openCard(objLines, 3);
		assertEquals(arr_strLines[3], getCaption(objCard));
		assertEquals(View.VISIBLE, objCard.findViewById(R.id.btnNext).getVisibility());
		// Opening a card finishes the list screen.
		assertTrue(objLines.isFinishing());
	}
	
	@Test
	public void backButtonClosesTheList() throws Exception
	{
		Activity objLines = Screens.click(Screens.openMainMenu(), R.id.btnGotoLines);
		objLines.findViewById(R.id.btnGotoSplash).performClick();
		assertTrue(objLines.isFinishing());
	}
	
	/**
	 * Taps row intIndex of the list, as a user would, and starts the card screen that it opens.
	 */
	static Activity openCard(Activity objLines, int intIndex) throws Exception
	{
		ListView lvwLines = (ListView)objLines.findViewById(R.id.lvwLines);
		// performItemClick passes the row view, its position and its ID to the list's item click
		// listener, just as a real tap would.
		lvwLines.performItemClick(lvwLines.getAdapter().getView(intIndex, null, lvwLines), intIndex, lvwLines.getAdapter().getItemId(intIndex));
		return Screens.startNext(objLines);
	}
	
	/**
	 * Reads lblLine as shown, which is a card's line in normal mode and its message in message
	 * mode.
	 */
	static String getCaption(Activity objCard)
	{
		return ((TextView)objCard.findViewById(R.id.lblLine)).getText().toString();
	}
}
