package com.telronix.free.powerthoughts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telronix.free.powerthoughts.data.Card;
import com.telronix.free.powerthoughts.data.CardCache;
import com.telronix.free.powerthoughts.edition.EditionFlag;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

@SuppressWarnings("unused")

public class CardActivity extends Activity
{
	/**
	 * These are the two values of m_intDisplayMode. toogleDisplayMode flips between them, and
	 * showCard always resets the mode to visible.
	 */
	private static final int DISPLAY_MODE_VISIBLE = 0;
	private static final int DISPLAY_MODE_INVISIBLE = 1;
	
	/**
	 * Holds whether the caption label is shown. On a card whose text is off, showCard still sets
	 * this to visible, so the first tap keeps the label hidden.
	 */
	private int m_intDisplayMode;
	/**
	 * Holds the position of the current card in CardCache. It defaults to 0 when the intent has no
	 * CARD_ID, and showBackCard and showNextCard keep it inside 0..count-1.
	 */
	private int m_intIndex;
	
	/**
	 * Holds the mode string from the intent. "MESSAGE" shows the card's message and removes
	 * navigation and sharing; any other value shows the card's line.
	 */
	private String m_strActivity;
	
	/**
	 * Holds the caption set by showCard. gotoShare draws this same text onto the shared image. It
	 * is empty when the card turns text off.
	 */
	private String m_strText;
	/**
	 * Holds the drawable of the current card. gotoShare decodes it again at full size to draw on
	 * it.
	 */
	private int m_intRessourceID;
	
	@Override
	public void onCreate(Bundle bundleSavedInstance)
	{
	    super.onCreate(bundleSavedInstance);
	    setFullscreen(); //Must be set before content view.
	    setContentView(R.layout.card);
	    
	    Intent objIntent = getIntent();
	    m_strActivity = objIntent.getStringExtra("ACTIVTY_ID");
        m_intIndex = objIntent.getIntExtra("CARD_ID", 0);
	    
	    // showCard runs here because it needs the content view set, so that it can find the image
	    // and label views. It also fills the fields that the listeners below rely on.
	    showCard();
	    
	    ImageView imgImage = (ImageView)findViewById(R.id.imgImage);
	    
	    Button btnGotoSplash = (Button)findViewById(R.id.btnGotoSplash);
	    Button btnBack = (Button)findViewById(R.id.btnBack);
	    Button btnNext = (Button)findViewById(R.id.btnNext);
	    Button btnGotoShare = (Button)findViewById(R.id.btnGotoShare);
	    Button btnGotoUpgrade = (Button)findViewById(R.id.btnGotoUpgrade);
	    Button btnGotoAbout = (Button)findViewById(R.id.btnGotoAbout);
	    
	    imgImage.setOnClickListener(new ImageView.OnClickListener()
    	{
			public void onClick(View objView)
			{  
				toogleDisplayMode();
    		}
	    });
	    
	    btnGotoSplash.setOnClickListener(new View.OnClickListener()
    	{
			public void onClick(View objView)
    		{
    			gotoSplash();
    		}
	    });
	    
	    // In MESSAGE mode only the one card of the day is shown, so Back, Next and Share are
	    // hidden and never get listeners.
	    if(m_strActivity.equals("MESSAGE"))
	    {
	    	btnBack.setVisibility(View.INVISIBLE);
	    	btnNext.setVisibility(View.INVISIBLE);
	    	btnGotoShare.setVisibility(View.INVISIBLE);
	    }
	    else
	    {
	    	btnBack.setOnClickListener(new View.OnClickListener()
	    	{
				public void onClick(View objView)
	    		{
	    			showBackCard();
	    		}
		    });
	    	
	    	btnNext.setOnClickListener(new View.OnClickListener()
	    	{
				public void onClick(View objView)
	    		{
	    			showNextCard();
	    		}
		    });
	    	
	    	btnGotoShare.setOnClickListener(new View.OnClickListener()
	    	{
				public void onClick(View objView)
	    		{
	    			gotoShare();
	    		}
		    });
	    }
	    
	    // In the free edition Upgrade opens the promotion screen. In other editions the button is
	    // hidden.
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

	/**
	 * Each step passes its result to the next and the chain stops at a null. writeBitmapText and
	 * writeFile report their own errors as toasts and return null, so only a written file reaches
	 * sendSmsFile. The fixed file name means every share replaces the file written by the previous
	 * one.
	 */
	private void gotoShare()
	{
    	String strFilename = "sms.jpg";
    	Bitmap objImage;
    		
    	try
    	{
    		objImage = BitmapFactory.decodeResource(getResources(), m_intRessourceID);
			// Canvas throws on an immutable bitmap, so the decoded resource is copied into a
			// mutable ARGB_8888 bitmap before writeBitmapText draws on it.
			objImage = objImage.copy(Bitmap.Config.ARGB_8888, true);
			objImage = writeBitmapText(objImage, m_strText);
			if(objImage != null)
			{
				File objStorageFile = writeFile(objImage, strFilename);
				if(objStorageFile != null)
				{
					sendSmsFile(objStorageFile);
				}
			}
    	}
    	catch(Exception objException)
    	{
    		// Errors from decoding, copying or sending end here and are shown as a short toast, so
    		// sharing never ends the activity.
    		Toast.makeText(getApplicationContext(), "btnGotoShare_click: " + objException.toString(), Toast.LENGTH_SHORT).show();
    	}
	}
	
	private void gotoSplash()
	{
		finish();
	}
	
	private void gotoUpgrade()
	{
		Intent objIntent = new Intent(this, com.telronix.free.powerthoughts.PublicityActivity.class);
    	startActivity(objIntent);
	}
	
	/**
	 * The message/rfc822 type limits the chooser to mail handlers. The file is attached as a
	 * stream by its file Uri.
	 */
	private void sendEmailFile(File objTargetFile)
	{
		String strTitle = getResources().getString(R.string.msg_intent_createChooser_email);
		
		try
		{
			Intent objMessage = new Intent(Intent.ACTION_SEND);
		    objMessage.setType("message/rfc822");
		    objMessage.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(objTargetFile));
	    	startActivity(Intent.createChooser(objMessage, strTitle));
		}
		catch(Exception objException)
		{
			Toast.makeText(getApplicationContext(), "SendEmailFile: " + objException.toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The body text goes under both EXTRA_TEXT and "sms_body", so apps that read either key get
	 * it. The JPEG is attached as the stream.
	 */
	private void sendSmsFile(File objTargetFile)
	{
		String strTitle = getResources().getString(R.string.msg_intent_createChooser_sms);
		String strBody = getResources().getString(R.string.msg_sms_body);

		try
		{
			Intent objMessage = new Intent(Intent.ACTION_SEND);
	    	objMessage.setType("image/jpeg");
	    	objMessage.putExtra(Intent.EXTRA_TEXT, strBody);
	    	objMessage.putExtra("sms_body", strBody);
	    	objMessage.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(objTargetFile));
	    	startActivity(Intent.createChooser(objMessage, strTitle));
		}
		catch(Exception objException)
		{
			Toast.makeText(getApplicationContext(), "SendSmsFile: " + objException.toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void setFullscreen()
	{
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	/**
	 * Steps back one card and wraps from 0 to the last card. With 10 cards at index 0, Back gives
	 * index 9. On a wrap in the free edition the upgrade screen opens, but the wrapped card is
	 * still shown underneath it.
	 */
	private void showBackCard()
	{
		int intCount;
	    
	    intCount = CardCache.getCount();
	    m_intIndex--;
		if(m_intIndex == -1)
		{
			m_intIndex = intCount - 1;
			if(EditionFlag.isFreeEdition() == true)
			{
				gotoUpgrade();
			}
		}
		showCard();
	}

	/**
	 * Steps forward one card and wraps from the last card to 0. With 10 cards at index 9, Next
	 * gives 10, which equals the count, so the index resets to 0. On a wrap in the free edition
	 * the upgrade screen also opens.
	 */
	private void showNextCard()
	{
		int intCount;
	    
	    intCount = CardCache.getCount();
	    m_intIndex++;
		if(m_intIndex == intCount)
		{
			m_intIndex = 0;
			if(EditionFlag.isFreeEdition() == true)
			{
				gotoUpgrade();
			}
		}
		showCard();
	}
	
	/**
	 * Fills the fields first and then the views. The caption is the message in MESSAGE mode and
	 * the line otherwise, or empty when the card turns text off. The label is shown or hidden to
	 * match the card.
	 */
	private void showCard()
	{
		Card objCard;
		boolean blnDisplayText;
		TextView lblLine;
		ImageView imgImage;
		
		objCard = CardCache.get(m_intIndex);
		blnDisplayText = objCard.getDisplayText();
		m_intRessourceID = objCard.getImageID();
		
		if(blnDisplayText == true)
		{
			if(m_strActivity.equals("MESSAGE") == true)
		    {
				m_strText = objCard.getMessage();
		    }
			else
			{
				m_strText = objCard.getLine();
			}
		}
		else
		{
			m_strText = "";
		}
		
		imgImage = (ImageView)findViewById(R.id.imgImage);
		imgImage.setImageResource(m_intRessourceID);
		
		lblLine = (TextView)findViewById(R.id.lblLine);
		lblLine.setText(m_strText);
		// Every new card starts with its caption in the visible mode, so a caption hidden by a tap
		// does not carry over to the next card.
		m_intDisplayMode = DISPLAY_MODE_VISIBLE;
		if(blnDisplayText == true)
		{
			lblLine.setVisibility(View.VISIBLE);
		}
		else
		{
			lblLine.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Tapping the image flips the label and records the new mode. The two cases cover both
	 * constants, so every tap changes the state.
	 */
	private void toogleDisplayMode()
	{
		TextView lblLine;
		
		lblLine = (TextView)findViewById(R.id.lblLine);
		switch(m_intDisplayMode)
		{
		    case DISPLAY_MODE_VISIBLE:
		    	lblLine.setVisibility(View.INVISIBLE);
		    	m_intDisplayMode = DISPLAY_MODE_INVISIBLE;
		    	break;
		    case DISPLAY_MODE_INVISIBLE:
		    	lblLine.setVisibility(View.VISIBLE);
		    	m_intDisplayMode = DISPLAY_MODE_VISIBLE;
		    	break;
		}
	}
	
	/**
	 * Draws on the given bitmap and returns it, or returns null after a toast if drawing throws.
	 * Text sizes are multiplied by the screen density, while the padding constants are used as raw
	 * bitmap pixels.
	 */
	private Bitmap writeBitmapText(Bitmap objImage, String strText)
	{
		final int CANVAS_PADDING = 16;
		final int TEXT_SIZE = 18;
		final int LABEL_PADDING = 8;
		final int LABEL_ALPHA = 148;
		
		Canvas objCanvas;
		String strCopyright;
		float dblScale;
		
		strCopyright = getResources().getString(R.string.app_copyright);
		dblScale = getResources().getDisplayMetrics().density;
		
		try
		{
			objCanvas = new Canvas(objImage);
			
			if(strText.length() != 0)
			{
				Paint objLabelPaint;
				Paint objTextPaint;
				float dblImageWidth;	
				float dblLonguestHeight;
				float dblLonguestWidth;
				ArrayList<String> objTexts;
				ArrayList<Rect> objTextRects;
				
				objLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				// An alpha of 148 out of 255 makes the caption box a partly see-through white.
				objLabelPaint.setColor(Color.argb(LABEL_ALPHA, 0xff, 0xff, 0xff));
				objTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				objTextPaint.setColor(Color.BLACK);
				// At a density of 1.5 the text is 18 × 1.5 = 27 px.
				objTextPaint.setTextSize(TEXT_SIZE * dblScale);
				// Lines must fit inside a 16 px margin on each side. A 480 px wide bitmap leaves
				// 448 px.
				dblImageWidth = objImage.getWidth() - (CANVAS_PADDING * 2);
				dblLonguestHeight = 0;
				dblLonguestWidth = 0;
				objTexts = new ArrayList<String>();
				objTextRects = new ArrayList<Rect>();
				
				// Cuts the caption into lines that fit the width, breaking at spaces where it can,
				// and records each line's bounds.
				while(strText.length() > 0)
				{
					int intIndex;
					String strBreakText;
					
					// breakText returns how many leading characters fit in the width when measured
					// forward.
					intIndex = objTextPaint.breakText(strText, true, dblImageWidth, null);
					//Jump back to previous word, unless the rest of the text fits.
					while(intIndex < strText.length() && !strText.substring(0, intIndex).endsWith(" "))
					{
						intIndex--;
						if(intIndex == 0)
						{
							//Cannot trim right! Force the rest of the text!
							intIndex = strText.length();
							break;
						}
					}
					// For "Be kind always" with room for 9 characters, the prefix "Be kind a" does
					// not end in a space, so the index drops to 8. The line becomes "Be kind" and
					// "always" is handled on the next pass. A single word wider than the space
					// gives a whole-remainder line.
					strBreakText = strText.substring(0, intIndex).trim();
					strText = strText.substring(intIndex);
					// A piece made only of spaces trims to empty and is skipped, so it adds no
					// blank line.
					if(strBreakText.length() > 0)
					{
						Rect objTextRect;
						
						objTexts.add(strBreakText);
						objTextRect = new Rect();
						objTextPaint.getTextBounds(strBreakText, 0, strBreakText.length(), objTextRect);
						// The box is sized from the widest and tallest line. Every line gets a
						// slot as tall as the tallest one.
						if(Math.abs(objTextRect.width()) > dblLonguestWidth)
						{
							dblLonguestWidth = Math.abs(objTextRect.width());
						}
						if(Math.abs(objTextRect.height()) > dblLonguestHeight)
						{
							dblLonguestHeight = Math.abs(objTextRect.height());
						}
						objTextRects.add(objTextRect);
					}
				}
				{
					int intX;
					int intY;
					Rect objLabelRect;
					
					// The box is centred horizontally, and its bottom sits 16 px above the image
					// bottom. With 3 lines, a tallest height of 24 px and an 800 px high image,
					// intY = 800 - (72 + 16) = 712, so the box spans 712 to 784 before the inset.
					intX = (objImage.getWidth() - (int)dblLonguestWidth) / 2;
					intY = objImage.getHeight() - (((int)dblLonguestHeight * objTexts.size()) + CANVAS_PADDING);
					objLabelRect = new Rect();
					objLabelRect.set(intX, intY, intX + (int)dblLonguestWidth, intY + ((int)dblLonguestHeight * objTexts.size()));
					// A negative inset grows the box by 8 px on every side.
					objLabelRect.inset(-LABEL_PADDING, -LABEL_PADDING);
					// Box coordinates are already in bitmap pixels, as the text sizes are scaled.
					objCanvas.drawRect(objLabelRect, objLabelPaint);
					
					for(int i = 0; i < objTexts.size(); i++)
					{
						int intBreakTextX;
						int intBreakTextY;
						
						intBreakTextX = (objImage.getWidth() - objTextRects.get(i).width()) / 2;
						intBreakTextY = intY + ((int)dblLonguestHeight * (i + 1));
						objCanvas.drawText(objTexts.get(i), intBreakTextX, intBreakTextY, objTextPaint);
					}
				}
			}
			
			{
				final int APP_COPYRIGHT_SIZE = 14;
				
				Paint objLabelPaint;
				Paint objTextPaint;
				Rect objTextBoundRect;
				int intX;
				int intY;
				Rect objLabelRect;
				
				objLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				objLabelPaint.setColor(Color.argb(LABEL_ALPHA, 0xff, 0xff, 0xff));
				objTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				objTextPaint.setColor(Color.BLACK);
				objTextPaint.setTextSize(APP_COPYRIGHT_SIZE * dblScale);
				
				objTextBoundRect = new Rect();
				objTextPaint.getTextBounds(strCopyright, 0, strCopyright.length(), objTextBoundRect);
				intX = 0;
				intY = objTextBoundRect.height();
				objLabelRect = new Rect();
				objLabelRect.set(intX, intY - objTextBoundRect.height(), intX + objTextBoundRect.width(), intY);
				objLabelRect.inset(0, -LABEL_PADDING);
				objCanvas.drawRect(objLabelRect, objLabelPaint);
				objCanvas.drawText(strCopyright, intX, intY, objTextPaint);
			}
		}
	    catch(Exception objException)
	    {
	    	Toast.makeText(getApplicationContext(), "WriteBitmapText: " + objException.toString(), Toast.LENGTH_SHORT).show();
	    	// The null tells gotoShare to stop before writing a file.
	    	objImage = null;
	    }
		return objImage;
	}	

	/**
	 * Encodes the bitmap as a quality-100 JPEG in memory, then writes it under the given name at
	 * the root of external storage. Returns the file, or null after a toast on any error.
	 */
	private File writeFile(Bitmap objImage, String strFilename)
	{
		File objStorageFile = null;
		
		try
        {  
        	objStorageFile = new File(Environment.getExternalStorageDirectory(), strFilename);
            ByteArrayOutputStream objByteStream = new ByteArrayOutputStream();
	        objImage.compress(Bitmap.CompressFormat.JPEG, 100, objByteStream);      
	        byte[] arr_bytBuffer = objByteStream.toByteArray();

	        // createNewFile leaves an existing file in place, and FileOutputStream then truncates
	        // it, so the old image is replaced.
	        objStorageFile.createNewFile();
	        OutputStream objOutputStream = new FileOutputStream(objStorageFile); 
	        try
	        {
	        	objOutputStream.write(arr_bytBuffer);
	        	objOutputStream.flush();
	        }
	        finally
	        {
	        	// Closing in finally releases the file even when write or flush throws. The
	        	// exception then reaches the outer catch.
	        	objOutputStream.close();
	        }
    	}
        catch(Exception objException)
        {
        	Toast.makeText(getApplicationContext(), "WriteFile: " + objException.toString(), Toast.LENGTH_SHORT).show();
        	objStorageFile = null;
        }
    	return objStorageFile;
	}
}
