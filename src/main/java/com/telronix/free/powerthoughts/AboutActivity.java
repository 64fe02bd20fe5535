/*
 * Shows the about screen with two buttons. Close finishes this activity and returns to the screen
 * that started it. More opens the credits screen on top of this one, so closing the credits screen
 * comes back here.
 */
package com.telronix.free.powerthoughts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class AboutActivity extends Activity
{
	@Override
	public void onCreate(Bundle bundleSavedInstance)
	{
	    super.onCreate(bundleSavedInstance);
	    setContentView(R.layout.about);
	    
	    Button btnClose = (Button)findViewById(R.id.btnClose);
	    Button btnMore = (Button)findViewById(R.id.btnMore);
	    
	    btnClose.setOnClickListener(new View.OnClickListener()
    	{
			public void onClick(View objView)
			{
				gotoClose();
    		}
	    });
	    	    
	    btnMore.setOnClickListener(new View.OnClickListener()
    	{
			public void onClick(View objView)
			{
				gotoMore();
    		}
	    });
	}
	
	private void gotoClose()
	{
		finish();
	}
	
	private void gotoMore()
	{
		Intent objIntent = new Intent(this, com.telronix.free.powerthoughts.CreditsActivity.class);
    	startActivity(objIntent);
	}
}
