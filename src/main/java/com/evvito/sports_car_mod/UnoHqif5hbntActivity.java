/*
 * Shows the step-one picture for the item named in the intent extra, and shows a rating dialog on
 * first launch. Pressing download starts a worker thread. The thread counts the shared
 * progressCount through two simulated phases and posts each value to the main-thread handler,
 * whose last post reveals the next button. The next button returns the screen to its start state
 * and opens DuoHqif5hbntActivity with the same extra. The options menu opens the about and privacy
 * links and can reopen the ad-consent dialog, whose answer goes to StartAppSDK and to the
 * preferences under MYPREFS_GDRP_INFO.
 */
package com.evvito.sports_car_mod;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.androidsx.rateme.RateMeDialog;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * First screen of the image flow. It shows the step "1" image and runs two simulated progress
 * phases. It then offers a next button that opens DuoHqif5hbntActivity for the same image.
 */
public class UnoHqif5hbntActivity extends AppCompatActivity {
	/**
	 * Item name read from the "Mpa42hau4womom" extra in onCreate; it picks the asset and is passed
	 * on unchanged to the next screen.
	 */
	String imageName;
	/**
	 * Fixed digit placed between the asset prefix and the item name, so this screen reads the
	 * step-one picture of each item.
	 */
	String step = "1";
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper; tasks the worker thread posts here are the only way it updates the views.
	 */
	private Handler handler = new Handler();
	/**
	 * Written by the worker thread and read by the tasks it posts. The next button and the final
	 * post both set it back to 0, so another run counts from the start.
	 */
	private int progressCount = 0;
	private ProgressBar progressBar;
	private Button downloadButton;
	private Button nextButton;
	private TextView progressText;

	/**
	 * Preference file and key that record that the rating dialog was shown.
	 */
	private static final String SHARED_PREFOS_RTOMIOSHOWN = "rtomio_dolgio_wasshown";
	public static final String PREFOS_RTOMIO = "rtomio_prefos";

	/**
	 * Preference file and key for the flag that the consent dialog was answered;
	 * sendPersonalAdsConsent writes the flag.
	 */
	public static final String MYPREFS_GDRP_INFO = "gdrp_myprefs";
	private static final String SHARED_MYPREFS_GDRP_DILOGSHOWN = "gdrp_dilogshown";
	/**
	 * Both buttons run the callback first, then store the answer and close, so a caller's callback
	 * runs before the answer reaches the SDK and the preferences. The callback may be null, as it
	 * is from the menu.
	 */
	private void showGdprDialog(final Runnable callback) {
		final View dialogView = getLayoutInflater().inflate(R.layout.dolgo_pa42hau4wgdrp, null);
		// With this full-window light theme instead of a dialog theme, the consent layout covers
		// the screen with no title bar.
		final Dialog dialog = new Dialog(UnoHqif5hbntActivity.this, android.R.style.Theme_Light_NoTitleBar);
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
		// Backing out stores a refusal only when a callback was given. The menu passes null, so
		// cancelling there leaves the stored consent and the shown flag unchanged.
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
	 * Saves the answer with the current time and marks the dialog as shown for either answer.
	 * MODE_PRIVATE keeps the preferences private, and commit writes them before returning.
	 */
	private void sendPersonalAdsConsent(boolean consent) {
		StartAppSDK.setUserConsent (UnoHqif5hbntActivity.this,"pas",
				System.currentTimeMillis(),consent);
		getSharedPreferences(MYPREFS_GDRP_INFO, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_GDRP_DILOGSHOWN, true).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unopa42hau4w);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		ImageView imageView = findViewById(R.id.imgoVioHqif5hbntBig);
		imageName = getIntent().getStringExtra("Mpa42hau4womom");
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// For example, imageName "X" gives the fixed prefix followed by "1X.jpg". A missing extra
		// becomes "null" in the path.
		imageView.setImageBitmap(loadAssetBitmap(this, "Cg5ldxhzf/swd1b9h"+ step + imageName +".jpg"));

		progressBar = findViewById(R.id.prgorpa42hau4wBoro);
		progressText = findViewById(R.id.txHqif5hbntPrgoro);
		downloadButton = findViewById(R.id.dwonHqif5hbntbtotn);
		nextButton = findViewById(R.id.nxotHqif5hbntstpbtotn);

		StartAppAd.enableAutoInterstitial();

		// The next button stays hidden until the second phase has finished.
		nextButton.setVisibility(View.INVISIBLE);

		// Show the rate-me dialog only once
		SharedPreferences prefs = getSharedPreferences(PREFOS_RTOMIO, MODE_PRIVATE);
		boolean dialogWasShown = prefs.getBoolean(SHARED_PREFOS_RTOMIOSHOWN, false);
		if (!dialogWasShown) {
			RateMeDialog.Builder builder = new RateMeDialog.Builder(this.getPackageName(),
					this.getString(R.string.app_name))
					.setRateButtonPressedBackgroundColor(this.getResources().getColor(R.color.dolg_pa42hau4wbtn_prima))
					.setDefaultNumberOfStars(5)
					.setHeaderBackgroundColor(this.getResources().getColor(R.color.dolg_pa42hau4wprima))
					.setBodyTextColor(this.getResources().getColor(R.color.dolg_Hqif5hbnttxt_foregr))
					.showAppIcon(R.mipmap.ic_launcher)
					.setBodyBackgroundColor(this.getResources().getColor(R.color.dolg_Hqif5hbntprima_light))
					.setIconCloseColorFilter(this.getResources().getColor(R.color.dolg_Hqif5hbntprima_light))
					.setRateButtonTextColor(this.getResources().getColor(R.color.dolg_Hqif5hbnttxt_foregr))
					.setRateButtonBackgroundColor(this.getResources().getColor(R.color.dolg_pa42hau4wbtn_prima));
			RateMeDialog dialog = builder.build();
			// The dialog is added to the framework fragment manager under the tag "custom-dialog",
			// which the tests look up to see whether it appeared.
			dialog.show(this.getFragmentManager(), "custom-dialog");
			// The flag is written right after show. A dismissed rating dialog therefore counts as
			// shown and is not offered again while this preference is kept.
			prefs.edit().putBoolean(SHARED_PREFOS_RTOMIOSHOWN, true).commit();}

		// Runs two simulated progress phases with random delays, then shows the next button
		final Runnable progressRunnable = new Runnable()
		{
			@Override
			public void run() {
				SystemClock.sleep(671);
				// Counts from 1 to 100 in steps of one. Each step increments, sleeps and then
				// posts, so the bar shows a value only after that step's delay has passed.
				while( progressCount < 100)
				{
					Random rand = new Random();
					// Each step waits 8 to 332 ms, so after the 671 ms pause the first phase takes
					// roughly 0.8 to 33 s.
					final int nextCount = rand.nextInt(325) + 8;
					progressCount++;
					SystemClock.sleep(nextCount);

					// The posted task reads progressCount when it runs, not when it is posted, so
					// it may show a later value.
					handler.post(new Runnable()
					{
						@Override
						public void run() {
							progressBar.setProgress(progressCount);
							progressText.setText(String.valueOf(progressCount)+getString(R.string.dwonldpa42hau4wsotr1));
						}
					});
				}
				// The worker resets the count itself, so the second loop below always counts.
				progressCount=0;
				// The handler runs posts in the order they arrive, so this text comes after every
				// percentage the loop above posted and none of them overwrites it.
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						progressText.setText(getString(R.string.dwonldpa42hau4wsotr2));
					}
				});

				// A 733 ms pause between the phases, during which the phase-one text stays on
				// screen.
				SystemClock.sleep(733);
				while( progressCount < 100)
				{
					Random rand = new Random();
					// Second-phase steps wait 5 to 152 ms, about 0.5 to 15 s in total.
					final int nextCount = rand.nextInt(148) + 5;
					progressCount++;
					SystemClock.sleep(nextCount);

					handler.post(new Runnable()
					{
						@Override
						public void run() {
							progressBar.setProgress(progressCount);
							progressText.setText(String.valueOf(progressCount)+getString(R.string.svongHqif5hbntsotr1));
						}
					});
				}
				// Posted after the last percentage of the second phase, so the button appears only
				// once the bar has reached 100.
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						nextButton.setVisibility(View.VISIBLE);
						// Reset on the main thread after the worker has finished counting.
						progressCount=0;
						progressText.setText(getString(R.string.svongHqif5hbntsotr2));
					}
				});
			}
		};

		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding next and disabling download keep a second worker thread from starting
				// during a run.
				nextButton.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				downloadButton.setEnabled(false);

				new Thread(progressRunnable).start();
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Restores the starting state so a new run is possible on return. The image name
				// goes on under the same extra key.
				downloadButton.setEnabled(true);
				progressCount=0;
				progressBar.setVisibility(View.INVISIBLE);
				nextButton.setVisibility(View.INVISIBLE);
				progressText.setText("");

				Intent intent = new Intent(UnoHqif5hbntActivity.this, DuoHqif5hbntActivity.class);
				intent.putExtra("Mpa42hau4womom",imageName);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.pa42hau4wmenu, menu);
		return true;
	}

	/**
	 * Returns null if the asset cannot be opened or decoded. The view then shows no image.
	 */
	public static Bitmap loadAssetBitmap(Context ctx, String assetName)	{
		Bitmap bitmap = null;
		AssetManager assets = ctx.getResources().getAssets();
		InputStream is = null;
		try {
			is = assets.open(assetName);
			bitmap = BitmapFactory.decodeStream(is);
			// If open throws, is stays null and there is nothing to close. A stream that opens but
			// cannot be decoded gives null from decodeStream and is still closed here.
			is.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();}
		return bitmap;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		switch (id) {
			// About and privacy both open a URL held in a string resource through ACTION_VIEW.
			case R.id.actHqif5hbntmnabout:
			{
				Uri linkUri = Uri.parse(getString(R.string.obototHqif5hbntlonk));
				// Failures such as having no app to open the link are ignored.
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
		// Every item is reported as handled, including ones not matched above.
		return true;
	}
}
