package com.telronix.free.powerthoughts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Native graphics draw for real, so the shared picture can be read back pixel by pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardShareTest
{
	@Test
	public void shareDrawsCaptionAndCopyrightAndOpensChooser() throws Exception
	{
		Activity objCard = openCard(3);
		Bitmap objShared = share(objCard);
		Bitmap objPlain = BitmapFactory.decodeResource(objCard.getResources(), R.drawable.m004);
		assertEquals(objPlain.getWidth(), objShared.getWidth());
		assertTrue(isSame(objPlain, objShared, 160, 100));
		// The caption box near the bottom and the copyright label at the top left.
		assertTrue(!isSame(objPlain, objShared, 160, objShared.getHeight() - 12));
		assertTrue(!isSame(objPlain, objShared, 2, 2));
		
		Intent objChooser = shadowOf(objCard).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, objChooser.getAction());
		Intent objSend = objChooser.getParcelableExtra(Intent.EXTRA_INTENT);
		String strBody = objCard.getString(R.string.msg_sms_body);
		assertEquals(Intent.ACTION_SEND, objSend.getAction());
		assertEquals("image/jpeg", objSend.getType());
		assertEquals(Uri.fromFile(getSharedFile()), objSend.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(strBody, objSend.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(strBody, objSend.getStringExtra("sms_body"));
	}
	
	@Test
	public void captionThatFitsIsDrawnOnOneLine() throws Exception
	{
		// "Be kind today." fits the width of the picture.
		Activity objCard = openCard(2);
		Bitmap objShared = share(objCard);
		Bitmap objPlain = BitmapFactory.decodeResource(objCard.getResources(), R.drawable.m003);
		
		Paint objPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		objPaint.setTextSize(18);
		Rect objBounds = new Rect();
		String strLine = objCard.getResources().getStringArray(R.array.card_line)[2];
		objPaint.getTextBounds(strLine, 0, strLine.length(), objBounds);
		// The box is one line high plus 8 above and below; it ends 8 above the bottom.
		int intBoxTop = objShared.getHeight() - 8 - objBounds.height() - 16;
		assertTrue(!isSame(objPlain, objShared, 160, intBoxTop + 1));
		assertTrue(isSame(objPlain, objShared, 160, intBoxTop - 2));
	}
	
	@Test
	@Config(qualifiers = "xhdpi")
	public void captionStaysOnPictureAtHighDensity() throws Exception
	{
		// At density 2 the picture is decoded at twice its size; the caption box must still end
		// near its bottom.
		Activity objCard = openCard(3);
		Bitmap objShared = share(objCard);
		Bitmap objPlain = BitmapFactory.decodeResource(objCard.getResources(), R.drawable.m004);
		assertEquals(640, objShared.getWidth());
		assertTrue(!isSame(objPlain, objShared, 320, objShared.getHeight() - 12));
	}
	
	@Test
	public void failedWriteShowsToastAndOpensNoChooser() throws Exception
	{
		Activity objCard = openCard(0);
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(objCard.getCacheDir().getPath(), "missing", "folder"));
		objCard.findViewById(R.id.btnGotoShare).performClick();
		
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("WriteFile: "));
		assertNull(shadowOf(objCard).getNextStartedActivity());
	}
	
	private static Activity openCard(int intIndex) throws Exception
	{
		return LinesActivityTest.openCard(Screens.click(Screens.openMainMenu(), R.id.btnGotoLines), intIndex);
	}
	
	/**
	 * Taps Share and reads back the picture that it wrote.
	 */
	private static Bitmap share(Activity objCard) throws Exception
	{
		objCard.findViewById(R.id.btnGotoShare).performClick();
		byte[] arr_bytPicture = Files.readAllBytes(getSharedFile().toPath());
		return BitmapFactory.decodeByteArray(arr_bytPicture, 0, arr_bytPicture.length);
	}
	
	private static File getSharedFile()
	{
		return new File(Environment.getExternalStorageDirectory(), "sms.jpg");
	}
	
	/**
	 * Compares a pixel of both pictures, allowing for the loss of JPEG.
	 */
	private static boolean isSame(Bitmap objPlain, Bitmap objShared, int intX, int intY)
	{
		int intPlain = objPlain.getPixel(intX, intY);
		int intShared = objShared.getPixel(intX, intY);
		return Math.abs(Color.red(intPlain) - Color.red(intShared)) < 10
			&& Math.abs(Color.green(intPlain) - Color.green(intShared)) < 10
			&& Math.abs(Color.blue(intPlain) - Color.blue(intShared)) < 10;
	}
}
