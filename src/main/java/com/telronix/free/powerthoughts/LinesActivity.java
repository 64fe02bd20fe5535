/*
 * Lists the line of every card in CardCache. Picking a row opens CardActivity in LINES mode at
 * that row's index and finishes this list, so leaving the card returns past the list to the screen
 * below it. The splash button simply finishes, and About opens AboutActivity on top.
 */
package com.telronix.free.powerthoughts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.telronix.free.powerthoughts.data.CardCache;

@SuppressWarnings("unused")

public class LinesActivity extends Activity
{
	@Override
	public void onCreate(Bundle bundleSavedInstance)
	{
	    super.onCreate(bundleSavedInstance);
	    setContentView(R.layout.lines); 
	    
        // Reads the shared static cache, which MainMenuActivity fills in its onCreate before any
        // of its buttons can open this screen.
        String[] arr_strLines = CardCache.getLines();
        
	    ListView lvwLines = (ListView)findViewById(R.id.lvwLines);
	    lvwLines.setAdapter(new ArrayAdapter<String>(this, R.layout.listitem, arr_strLines));
	    lvwLines.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    {
			public void onItemClick(AdapterView<?> objParent, View objView, int intPosition, long lngID)
			{
				// ArrayAdapter uses the row position as the item ID, so the row number is passed
				// on as the card index.
				gotoSelectedCard((int)lngID);
			}
	    });
	    
	    Button btnGotoSplash = (Button)findViewById(R.id.btnGotoSplash);
	    Button btnGotoAbout = (Button)findViewById(R.id.btnGotoAbout);
	    
	    btnGotoSplash.setOnClickListener(new View.OnClickListener()
	    {
	        public void onClick(View objView)
	        {
	            gotoSplash();
	        }
	    });
	    
	    btnGotoAbout.setOnClickListener(new View.OnClickListener()
	    {
	        public void onClick(View objView)
	        {
	        	gotoAbout();
	        }
	    });
	}
	
	private void gotoAbout()
	{
		Intent objIntent = new Intent(this, com.telronix.free.powerthoughts.AboutActivity.class);
		startActivity(objIntent);
	}

	private void gotoSelectedCard(int intIndex)
	{
    	Intent objIntent = new Intent(this, com.telronix.free.powerthoughts.CardActivity.class);
    	objIntent.putExtra("CARD_ID", intIndex);
    	objIntent.putExtra("ACTIVTY_ID", "LINES");
    	startActivity(objIntent);
    	// The list finishes right after starting the card, so it is not left on the back stack.
    	finish();
	}
	
	private void gotoSplash()
	{
		finish();
	}
}
