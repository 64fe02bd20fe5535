/*
 * Main menu. It wires Lines, Message and About, plus Upgrade in the free edition only, then fills
 * the static CardCache that the other screens read. Message picks today's card: a card whose
 * month-day key matches today if there is one, or else a card chosen from the day of the year,
 * skipping cards tied to a specific date. It then opens CardActivity in MESSAGE mode.
 */
package com.telronix.free.powerthoughts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telronix.free.powerthoughts.data.Card;
import com.telronix.free.powerthoughts.data.CardCache;
import com.telronix.free.powerthoughts.edition.EditionFlag;

import java.util.Calendar;

@SuppressWarnings("unused")

public class MainMenuActivity extends Activity
{
	@Override
    public void onCreate(Bundle bundleSavedInstance)
    {
        super.onCreate(bundleSavedInstance);
        setContentView(R.layout.mainmenu);
        
        Button btnGotoLines = (Button)findViewById(R.id.btnGotoLines);
        Button btnGotoMessage = (Button)findViewById(R.id.btnGotoMessage);
        Button btnGotoAbout = (Button)findViewById(R.id.btnGotoAbout);
        Button btnGotoUpgrade = (Button)findViewById(R.id.btnGotoUpgrade);
        
        btnGotoLines.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View objView)
            {
                gotoLines();
            }
        });
        
        btnGotoMessage.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View objView)
            {
            	gotoMessage();
            }
        });
        
        btnGotoAbout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View objView)
            {
            	gotoAbout();
            }
        });
        
        if(EditionFlag.isFreeEdition() == true)
        {
	        btnGotoUpgrade.setOnClickListener(new View.OnClickListener()
	        {
	            public void onClick(View objView)
	            {
	            	gotoUpgrade();
	            }
	        });
        }
        else
        {
        	btnGotoUpgrade.setVisibility(View.INVISIBLE);
        }
        
        // The cache is filled after the listeners are set but before any click can run, so every
        // handler here and every screen started from here finds it filled.
        CardCache.initialize(this);
    }
    
	/**
	 * Builds an unpadded "month-day" key; MONTH counts from 0, so March 5 gives "3-5".
	 */
	private String getMonthDayKey()
	{
		Calendar objCalendar;
		int intMonth;
    	
    	objCalendar = Calendar.getInstance();
    	intMonth = objCalendar.get(Calendar.MONTH);
		intMonth++;
		return String.valueOf(intMonth) + "-" + String.valueOf(objCalendar.get(Calendar.DAY_OF_MONTH));
	}
	
    /**
     * Maps a day of the year from 1 to 366 onto 1..intCount, using intCount when the remainder is
     * 0. With 30 cards, day 60 gives 30 and day 61 gives 1. The caller subtracts 1 to get an
     * index. A count of 0 makes the modulo throw ArithmeticException.
     */
    private int getTodayID(int intCount)
    {
    	int intYearDay;
    	int intResult;
    	
		intYearDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		intResult = intYearDay % intCount;
		if(intResult == 0)
		{
			intResult = intCount;
		}
		return intResult;
    }
	
	private void gotoAbout()
	{
		Intent objIntent = new Intent(this, com.telronix.free.powerthoughts.AboutActivity.class);
    	startActivity(objIntent);
	}
	
	private void gotoLines()
	{
		Intent intent = new Intent(this, com.telronix.free.powerthoughts.LinesActivity.class);
		startActivity(intent);
	}
	
	private void gotoMessage()
	{
		int intIndex;
		Intent objIntent;
		String strMonthDayKey;
		
		strMonthDayKey = getMonthDayKey();
		// A card keyed to today's date is used directly. A result of -1 starts the day-of-year
		// fallback.
		intIndex = CardCache.indexOf(strMonthDayKey);
        if(intIndex == -1)
        {
        	int intCount;
    		String strCardMonthDayKey;
    		Card objCard;
    		
    		intCount = CardCache.getCount();
    		intIndex = getTodayID(intCount) - 1;
    		
    		objCard = CardCache.get(intIndex);
    		strCardMonthDayKey = objCard.getMonthDayKey();
    		// A card with a non-empty month-day key belongs to its own date, so the search walks
    		// forward and wraps to 0 until it reaches a card with an empty key. With 30 cards,
    		// starting at 29 on a keyed card moves on to index 0.
    		while(strCardMonthDayKey.length() > 0)
    		{
    			intIndex++;
    			if(intIndex == intCount)
    			{
    				intIndex = 0;
    			}
    			objCard = CardCache.get(intIndex);
    			strCardMonthDayKey = objCard.getMonthDayKey();
    		}
        }
		
    	objIntent = new Intent(this, com.telronix.free.powerthoughts.CardActivity.class);
    	objIntent.putExtra("CARD_ID", intIndex);
    	// MESSAGE mode makes CardActivity show the card's message and hide Back, Next and Share.
    	objIntent.putExtra("ACTIVTY_ID", "MESSAGE");
    	startActivity(objIntent);
	}
	
	private void gotoUpgrade()
	{
		Intent objIntent = new Intent(this, com.telronix.free.powerthoughts.PublicityActivity.class);
    	startActivity(objIntent);
	}
}
