package com.telronix.free.powerthoughts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class SplashActivity extends Activity {
	private Handler m_objHandler = new Handler();
	private Runnable m_objGotoMainMenu = new Runnable() {
        public void run() {
        	gotoMainMenu();
        }
    };
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since requestWindowFeature fails once content is set.
        setFullscreen();
        setContentView(R.layout.splash);
        // Opens the main menu after 3000 ms (3 s) unless a tap on the image gets there first.
        m_objHandler.postDelayed(m_objGotoMainMenu, 3000); 
        
        // ajout de l'écouteur d'evenement sur l'image de démarrage
        ImageView imgSplash = (ImageView) findViewById(R.id.imgSplash);
        imgSplash.setOnClickListener(new View.OnClickListener() {
			public void onClick(View objView) {
				gotoMainMenu();
			}
		});
    }
	
	@Override
	protected void onDestroy() {
		// Leaving the splash (Back) before the timeout must not open the main menu later.
		m_objHandler.removeCallbacks(m_objGotoMainMenu);
		super.onDestroy();
	}
	
	private void gotoMainMenu() {
		// Cancel the pending timer so a tap followed by the timeout cannot open the main menu
		// twice.
		m_objHandler.removeCallbacks(m_objGotoMainMenu);
		
		// aller au menu
		Intent objIntent = new Intent(this, MainMenuActivity.class);
		startActivity(objIntent);
		
		// retirer cette activité de la pile pour éviter
		// qu'elle revienne pendant la navigation arrière
		finish();
	}
	private void setFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);              
    }
}
