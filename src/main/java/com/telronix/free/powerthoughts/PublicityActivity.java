/*
 * Shows the upgrade promotion, reached from the Upgrade buttons and from card wrap-around in the
 * free edition. Close finishes and returns to the caller. Buy opens the purchase address, read
 * from string resources, through ACTION_VIEW and leaves this screen on the back stack.
 */
package com.telronix.free.powerthoughts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class PublicityActivity extends Activity
{
	@Override
	public void onCreate(Bundle bundleSavedInstance)
	{
	    super.onCreate(bundleSavedInstance);
	    setContentView(R.layout.publicity);
	    
	    Button btnClose = (Button)findViewById(R.id.btnClose);
	    Button btnBuy = (Button)findViewById(R.id.btnBuy);
	    
	    btnClose.setOnClickListener(new View.OnClickListener()
    	{
			public void onClick(View objView)
			{
				gotoClose();
    		}
	    });
	    	    
	    btnBuy.setOnClickListener(new View.OnClickListener()
    	{
			public void onClick(View objView)
			{
				gotoBuy();
    		}
	    });
	}
	
	private void gotoBuy()
	{
		String strBuyWebsite = getResources().getString(R.string.msg_buy_website);
		Uri objUri = Uri.parse(strBuyWebsite);
    	Intent objIntent = new Intent(Intent.ACTION_VIEW, objUri);
    	startActivity(objIntent);
	}
	
	private void gotoClose()
	{
		finish();
	}
}
