/*
 * Shows the credits screen and makes the web addresses in two labels tappable. Close finishes this
 * activity. In the free edition Buy opens the purchase address, read from string resources, in
 * whatever app handles ACTION_VIEW; in other editions Buy is hidden and has no listener.
 */
package com.telronix.free.powerthoughts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telronix.free.powerthoughts.edition.EditionFlag;

public class CreditsActivity extends Activity
{
	@Override
	public void onCreate(Bundle bundleSavedInstance)
	{
	    super.onCreate(bundleSavedInstance);
	    setContentView(R.layout.credits);
	    
	    TextView lblArtistWebsite = (TextView)findViewById(R.id.lnkArtistWebsite);
	    // WEB_URLS turns only web addresses in the label into links, and the rest of the text
	    // stays plain.
	    Linkify.addLinks(lblArtistWebsite, Linkify.WEB_URLS);
	    TextView lblSupportWebsite = (TextView)findViewById(R.id.lnkSupportWebsite);
	    Linkify.addLinks(lblSupportWebsite, Linkify.WEB_URLS);
	    
	    Button btnClose = (Button)findViewById(R.id.btnClose);
	    Button btnBuy = (Button)findViewById(R.id.btnBuy);
	    
	    btnClose.setOnClickListener(new View.OnClickListener()
    	{
			public void onClick(View objView)
			{
				gotoClose();
    		}
	    });
	    	    
	    if(EditionFlag.isFreeEdition() == true)
	    {
	    	btnBuy.setOnClickListener(new View.OnClickListener()
    		{
    			public void onClick(View objView)
    			{
    				gotoBuy();
    			}
    		});
	    }
	    else
	    {
	    	btnBuy.setVisibility(View.INVISIBLE);
	    }
	}
	
	private void gotoBuy()
	{
		String strBuyWebsite = getResources().getString(R.string.msg_buy_website);
		// The purchase address is parsed from a string resource into a Uri, and the browsing app
		// is launched on top of this screen.
		Uri objUri = Uri.parse(strBuyWebsite);
    	Intent objIntent = new Intent(Intent.ACTION_VIEW, objUri);
    	startActivity(objIntent);
	}
	
	private void gotoClose()
	{
		finish();
	}
}
