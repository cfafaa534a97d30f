/*
 * Shows one step screen with an image loaded from a bundled asset JPEG, picked by the step number
 * and the name passed in the launching intent. The download button starts a background thread that
 * fills the progress bar twice with random delays and posts each update to the UI thread through
 * the handler. When both passes finish it shows the next button, which passes the same name on to
 * TreActivity. The options menu opens two links from string resources or shows a consent dialog,
 * whose choice goes to the StartApp SDK and is recorded in shared preferences. progressCount is
 * shared by the worker thread, the posted UI runnables and the next button.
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

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class DuoHqif5hbntActivity extends AppCompatActivity {
    /**
     * Placed in the asset path in onCreate, between the folder prefix and the image name.
     */
    String stepNumber = "2";
    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so runnables posted to it run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Written by the worker thread and read by posted runnables, which show whatever value it
     * holds when they run, not the value it held when they were posted.
     */
    private int progressCount = 0;
    private TextView progressText;
    private Button nextButton;
    String imageName;
    private Button downloadButton;
    private ProgressBar progressBar;
    /**
     * Preferences file where sendPersonalizedAdsConsent sets the dialog-shown key to true after an
     * accept or decline.
     */
    public static final String MYPREFS_GDRP_INFO = "gdrp_myprefs";
    private static final String SHARED_MYPREFS_GDRP_DILOGSHOWN = "gdrp_dilogshown";

    @Override
    public void onBackPressed()
    {
        // Lets the ad SDK handle the back press before the default handling finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * A null callback is allowed and is skipped. When it is given, it runs before the consent
     * value is recorded.
     */
    private void showGdprDialog(final Runnable callback){
        View dialogView = getLayoutInflater().inflate(R.layout.dolgo_pa42hau4wgdrp, null);

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(dialogView);

        Button acceptButton = dialogView.findViewById(R.id.okoHqif5hbntBototn);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.run();
               sendPersonalizedAdsConsent(true);
                dialog.dismiss();
            }
        });

        Button declineButton = dialogView.findViewById(R.id.conclopa42hau4wBototn);
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.run();
                sendPersonalizedAdsConsent(false);
                dialog.dismiss();
            }
        });

        // On cancel, such as a back press, consent is recorded as false only when a callback was
        // given. The menu passes null, so cancelling from the menu records nothing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.run();
                    sendPersonalizedAdsConsent(false);
                }
            }
        });

        dialog.show();
    }


    private void sendPersonalizedAdsConsent(boolean consent){
        // Passes the current wall-clock time in milliseconds as the consent timestamp, along with
        // the chosen value.
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                consent);

        SharedPreferences prefs = getSharedPreferences(MYPREFS_GDRP_INFO, MODE_PRIVATE);
        // commit writes the flag synchronously before returning.
        prefs.edit().putBoolean(SHARED_MYPREFS_GDRP_DILOGSHOWN, true).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duopa42hau4w);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ImageView imageView = findViewById(R.id.imgoVioHqif5hbntBig);

        // If the extra is absent, imageName is null and the string join puts the text "null" into
        // the path. The loader then returns null when no such asset exists.
        imageName = getIntent().getStringExtra("Mpa42hau4womom");
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(getImogFrmAstHqif5hbntFl(this, "Cg5ldxhzf" +
                "/swd1b9h"+stepNumber+imageName+".jpg"));

        nextButton = findViewById(R.id.nxotHqif5hbntstpbtotn);
        progressBar = findViewById(R.id.prgorpa42hau4wBoro);
        downloadButton = findViewById(R.id.dwonHqif5hbntbtotn);
        progressText = findViewById(R.id.txHqif5hbntPrgoro);
        nextButton.setVisibility(View.INVISIBLE);

        // Simulated two-phase progress: first pass, then second pass, then show the next button
        final Runnable progressRunnable = new Runnable(){
            public void run(){
                // A fixed 631 ms pause before the first pass starts.
                SystemClock.sleep(631);
                while(progressCount < 100){
                    Random randNum = new Random();
                    progressCount++;
                    // nextInt(323) gives 0 to 322, so each step waits 8 to 330 ms. The 100 steps
                    // take between 0.8 s and 33 s.
                    SystemClock.sleep(randNum.nextInt(323) + 8);
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressCount);
                            progressText.setText(String.valueOf(progressCount)+getString(R.string.exotrcpa42hau4wsotr1));
                        }
                    });
                }
                // Reset so the second pass refills the bar from zero.
                progressCount = 0;
                handler.post(new Runnable() {
                    public void run() {
                        progressText.setText(getString(R.string.exotrcpa42hau4wsotr2));
                    }
                });
                SystemClock.sleep(711);
                while(progressCount < 100){
                    Random randNum = new Random();
                    progressCount++;
                    // Each step waits 5 to 139 ms, so the second pass runs faster than the first.
                    SystemClock.sleep(randNum.nextInt(135) + 5);
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressCount);
                            progressText.setText(String.valueOf(progressCount)+getString(R.string.insotlHqif5hbntsotr1));
                        }
                    });
                }
                // The count is reset and the button shown on the UI thread, after the posted
                // progress updates queued before this one.
                handler.post(new Runnable() {
                    public void run() {
                        nextButton.setVisibility(View.VISIBLE);
                        progressCount = 0;
                        progressText.setText(getString(R.string.insotlHqif5hbntsotr2));
                    }
                });
            }
        };

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Disabling the button stops a second worker thread from starting during a run.
                // Only the next button enables it again.
                downloadButton.setEnabled(false);
                new Thread(progressRunnable).start();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadButton.setEnabled(true);
                // Clears the shared count so the next run starts from zero.
                progressCount = 0;
                progressBar.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                Intent i = new Intent(DuoHqif5hbntActivity.this, TreActivity.class);
                i.putExtra("Mpa42hau4womom", imageName);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pa42hau4wmenu, menu);
        return true;
    }

    /**
     * Returns null when the asset cannot be opened, because the IOException is only printed. Also
     * returns null when BitmapFactory cannot decode the stream.
     */
    public static Bitmap getImogFrmAstHqif5hbntFl(Context context, String imgPath) {
        AssetManager am = context.getResources().getAssets();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = am.open(imgPath);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, known or not, reaches the final return true and counts as handled.
        switch (item.getItemId()) {

            case R.id.actHqif5hbntmnprivacy:
                Uri address1 = Uri.parse(getString(R.string.plicocopa42hau4wlonk));
                // Any failure to start the viewer, such as no app to handle the link, is caught
                // and ignored.
                try {
                    Intent openlinkIntent = new Intent(Intent.ACTION_VIEW, address1);
                    startActivity(openlinkIntent);
                    } catch (Exception e) {
                   }
                break;
            case R.id.actHqif5hbntmnabout:
                Uri address2 = Uri.parse(getString(R.string.obototHqif5hbntlonk));
                try {
                    Intent openlinkIntent = new Intent(Intent.ACTION_VIEW, address2);
                    startActivity(openlinkIntent);
                } catch (Exception e2) {
                }
                break;

            case R.id.actHqif5hbntmnads:

                try {
                    // With a null callback, only the consent recording and dismissal run when a
                    // button is pressed.
                    showGdprDialog(null);
                }catch (Exception e){}

                break;

        }

        return true;
    }
}
