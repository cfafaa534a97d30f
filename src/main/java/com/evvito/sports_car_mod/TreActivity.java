/*
 * Shows an image loaded from the app's assets, chosen by a name passed in the launching intent,
 * and runs a timed progress counter when the button is tapped. A background thread raises a shared
 * counter with random sleeps and posts each value to the UI thread through a Handler built on the
 * main thread. Its last post shows the info text. The options menu opens links from string
 * resources or the ad-consent dialog, which records the answer with the ad SDK and in private
 * preferences.
 */
package com.evvito.sports_car_mod;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class TreActivity extends AppCompatActivity {
	String imageName;
	/**
	 * Inserted between the asset folder prefix and the image name when the asset path is built in
	 * onCreate.
	 */
	String step = "3";
	private Handler handler = new Handler();
	private int progressCount = 0;
	private ProgressBar progressBar;
	private Button downloadButton;
	private TextView progressText;
	private TextView infoText;

	public static final String MYPREFS_GDRP_INFO = "gdrp_myprefs";
	private static final String SHARED_MYPREFS_GDRP_DILOGSHOWN = "gdrp_dilogshown";
	/**
	 * Each button runs the callback first, then records the answer, then dismisses. Cancelling
	 * records a refusal only when a callback was given, and the menu passes null.
	 */
	private void showGdprDialog(final Runnable callback) {
		final View dialogView = getLayoutInflater().inflate(R.layout.dolgo_pa42hau4wgdrp, null);
		final Dialog dialog = new Dialog(TreActivity.this, android.R.style.Theme_Light_NoTitleBar);
		dialog.setContentView(dialogView);
		Button okBtn = dialogView.findViewById(R.id.okoHqif5hbntBototn);
		Button notOkBtn = dialogView.findViewById(R.id.conclopa42hau4wBototn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callback != null) callback.run();
				sendPersonalAdsConsent(true);
				dialog.dismiss();
			}
		});
		notOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callback != null) callback.run();
				sendPersonalAdsConsent(false);
				dialog.dismiss();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(callback != null) {
					callback.run();
					sendPersonalAdsConsent(false);}
			}
		});
		dialog.show();}

	/**
	 * Saves the answer with the current time and marks the dialog as shown, whichever answer was
	 * given. MODE_PRIVATE keeps the preferences private, and commit writes them before returning.
	 */
	private void sendPersonalAdsConsent(boolean consent) {
		// The current time in milliseconds is sent as the moment the consent was given.
		StartAppSDK.setUserConsent (TreActivity.this,"pas",
				System.currentTimeMillis(),consent);
		getSharedPreferences(MYPREFS_GDRP_INFO, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_GDRP_DILOGSHOWN, true).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trepa42hau4w);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		ImageView imageView = findViewById(R.id.imgoVioHqif5hbntBig);
		// If the extra is missing, concatenation writes "null" into the path. The asset then fails
		// to open and the image view gets a null bitmap.
		imageName = getIntent().getStringExtra("Mpa42hau4womom");
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(loadAssetBitmap(this, "Cg5ldxhzf/swd1b9h"+ step + imageName +".jpg"));

		progressText = findViewById(R.id.txHqif5hbntPrgoro);
		progressBar = findViewById(R.id.prgorpa42hau4wBoro);
		downloadButton = findViewById(R.id.dwonHqif5hbntbtotn);
		infoText = findViewById(R.id.txtpa42hau4wIotgo);

		// Advances the progress bar to 100 with random delays, then shows the info text
		final Runnable progressRunnable = new Runnable()
		{
			@Override
			public void run() {
				// A fixed pause before the first step, on the worker thread, so the UI is not
				// blocked.
				SystemClock.sleep(698);
				while( progressCount < 100)
				{
					Random rand = new Random();
					// nextInt(147) gives 0 to 146, so each step sleeps 4 to 150 ms. The 100 steps
					// take between 0.4 s and about 15 s after the first pause.
					final int nextCount = rand.nextInt(147) + 4;
					progressCount++;
					SystemClock.sleep(nextCount);

					// Views may only be touched on the main thread, so each update is posted. The
					// posted code reads progressCount when it runs, so it can show a later value
					// than the one just counted.
					handler.post(new Runnable()
					{
						@Override
						public void run() {
							progressBar.setProgress(progressCount);
							progressText.setText(String.valueOf(progressCount)+getString(R.string.octovpa42hau4wsotr1));
						}
					});
				}
				// Queued after every progress post, so it runs last. Resetting the counter lets a
				// later run start again from zero.
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						progressText.setText(getString(R.string.octovpa42hau4wsotr2));
						progressCount=0;
						infoText.setVisibility(View.VISIBLE);
					}
				});
			}
		};

		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressBar.setVisibility(View.VISIBLE);
				// Disabling the button keeps a second thread from starting while one is counting.
				// Nothing in this class enables it again.
				downloadButton.setEnabled(false);

				new Thread(progressRunnable).start();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.pa42hau4wmenu, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	/**
	 * Returns null when the asset cannot be opened, after printing the stack trace, or when the
	 * stream cannot be decoded.
	 */
	public static Bitmap loadAssetBitmap(Context ctx, String assetName)	{
		Bitmap bitmap = null;
		AssetManager assets = ctx.getResources().getAssets();
		InputStream is = null;
		try {
			is = assets.open(assetName);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();}
		return bitmap;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// Every path returns true, unknown ids included. Failures to start a viewer for a link are
		// swallowed, so the tap then does nothing.
		switch (id) {
			case R.id.actHqif5hbntmnabout:
				{
					Uri linkUri = Uri.parse(getString(R.string.obototHqif5hbntlonk));
					try {startActivity(new Intent(Intent.ACTION_VIEW,linkUri));}
					catch(Exception ex) {}
					break;
				}
			case R.id.actHqif5hbntmnads: {
				try {showGdprDialog (null);}
				catch(Exception exx) {}
				break;
			}
			case R.id.actHqif5hbntmnprivacy: {
				Uri linkUri = Uri.parse(getString(R.string.plicocopa42hau4wlonk));
				try {startActivity(new Intent(Intent.ACTION_VIEW,linkUri));}
				catch(Exception ex) {}
				break;
			}
		}
		return true;
	}
}
