/*
 * Shows a portrait main screen of six numbered entries, each opening UnoHqif5hbntActivity, and
 * sets up StartApp ads around a consent step. When a network is active, a background thread
 * requests settings from a server URL and builds a "<flag>:<country>" consent string from the
 * device locale or from the reply. It then posts the result through messageHandler to the main
 * thread. With no network, the no-internet dialog is shown, and its OK button finishes the
 * activity. The handler stores the reply fields and uses the first character of the consent string
 * to decide whether to ask for consent. Once consent is settled, it shows the splash ad and, for
 * mode 3, a delayed link dialog. A saved choice is kept in shared preferences, so later starts
 * skip the consent dialog; the menu can still reopen it.
 */
package com.evvito.sports_car_mod;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {
    /**
     * Name of the shared preferences file that holds the consent flag. It is public, so other
     * classes can open the same file.
     */
    public static final String MYPREFS_GDRP_INFO = "gdrp_myprefs";
    /**
     * Boolean key set to true by sendPersonalizedAdsConsent after any choice, and read by
     * setStartAppConsentAccordingToConsent to skip the dialog.
     */
    private static final String SHARED_MYPREFS_GDRP_DILOGSHOWN = "gdrp_dilogshown";

    /**
     * Holds the consent string received by the handler, either the locale default or the reply's
     * second line. Only its first character is examined.
     */
    String gdprCountry;
    /**
     * Country codes checked with Arrays.asList(...).contains, which uses equals, so only an exact,
     * same-case match with the locale country sets the flag to "1".
     */
    String gdprCountries[] = {"DK", "EE", "FI", "AT", "ME", "YT", "RE", "MF", "BG", "HR",
            "CY", "CZ", "BE", "FR", "DE", "GR", "IE", "IT", "LV", "LT", "LU", "MT",
            "NL", "PT", "RO", "SK", "SI", "ES", "SE", "GB", "GI", "HU", "PL", "NC",
            "TF", "AI", "BM", "AX", "PM", "GL", "BL", "IO", "VG", "KY", "FK", "MS",
            "PN", "SX", "AW", "CW", "SM", "VA", "JE", "GG", "GF", "GP", "TC", "IS",
            "LI", "WF", "PF", "SH", "GS", "MC", "NO", "EU", "AD", "MQ"};
    /**
     * Volatile so the background thread's polling loop sees the handler once the main thread
     * assigns it; the thread spins until this is non-null.
     */
    volatile Handler messageHandler;
    /**
     * linkUrl comes from reply line index 5 and extraUrl from index 2. Both are empty strings when
     * mode is 0 or the request fails.
     */
    String linkUrl, extraUrl;
    /**
     * Title comes from reply line index 3 and message from index 4. They are empty in the same
     * cases as the URLs.
     */
    String dialogTitle, dialogMessage;


    /**
     * Shows a non-cancelable alert built from dialogTitle and dialogMessage; OK opens linkUrl with
     * ACTION_VIEW. The handler posts it only when mode is 3 and linkUrl starts with "mark". Any
     * exception while building or showing is ignored, so no dialog appears.
     */
    final Runnable showLinkDialog = new Runnable() {
        public void run() {
            // On Lollipop and later the material alert theme is used; older versions get the
            // builder's default theme.
            try {
                ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ?
                        new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert) :
                        new AlertDialog.Builder(MainActivity.this))

                        .setTitle(dialogTitle)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // linkUrl is read at click time, so it holds whatever value the
                                // handler stored last.
                                Uri uriUrl = Uri.parse(linkUrl);
                                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                                try {
                                    // startActivity throws when no app can handle the URI. The
                                    // catch ignores it, so the click only closes the dialog.
                                    startActivity(launchBrowser);
                                } catch (Exception e) {
                                }
                            }
                        })

                        .setMessage(dialogMessage)
                        .setCancelable(false)
                        .show();
            } catch (Exception e) {
            }
        }
    };
    /**
     * Runs synchronously in onCreate when no network is active. The dialog cannot be cancelled, so
     * OK, which finishes the activity, is the only way out.
     */
    final Runnable noInternetDialog = new Runnable() {
        public void run() {
            try {
                ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ?
                        new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert) :
                        new AlertDialog.Builder(MainActivity.this))

                        .setTitle(getString(R.string.noinotcoHqif5hbnttotol))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // In this path the settings thread was never started, so the
                                // handler never receives a message and no ad or consent dialog
                                // follows.
                                finish();
                            }
                        })
                        .setMessage(getString(R.string.noinotcoHqif5hbnttxotot))
                        .setCancelable(false)
                        .show();

            } catch (Exception e) {
            }

        }
    };


    // handle GDRP consent from the user (the user has made a choice/updated a choice)
    private void sendPersonalizedAdsConsent(boolean personalizedAdsConsent) {
        // Passes the choice to StartApp under the type "pas", with the current time in
        // milliseconds as its timestamp.
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                personalizedAdsConsent);
        // save to preferences that user has made a choice
        SharedPreferences settings = getSharedPreferences(MYPREFS_GDRP_INFO, MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the consent dialog is
        // dismissed.
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHARED_MYPREFS_GDRP_DILOGSHOWN, true);
        editor.commit();

    }

    // let startapp handle the back button before the default behaviour
    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }


    // show the GDRP consent dialog
    private void showGdprDialog(final Runnable callback) {
        // Inflated with a null parent because the dialog becomes the view's container through
        // setContentView.
        View dialogView = getLayoutInflater().inflate(R.layout.dolgo_pa42hau4wgdrp, null);
        // Full-screen light theme without a title bar, so the inflated layout fills the dialog.
        final Dialog gdprDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        gdprDialog.setContentView(dialogView);

        // On accept, the callback (splash ad and link-dialog check) runs first, then consent true
        // is saved, then the dialog closes.
        Button okButton = dialogView.findViewById(R.id.okoHqif5hbntBototn);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) callback.run();
                sendPersonalizedAdsConsent(true);
                gdprDialog.dismiss();
            }
        });
        // Decline follows the same order as accept but saves consent false, so both paths set the
        // shown flag.
        Button declineButton = dialogView.findViewById(R.id.conclopa42hau4wBototn);
        declineButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) callback.run();
                sendPersonalizedAdsConsent(false);
                gdprDialog.dismiss();
            }
        });
        // if the user presses back -> treated as declining, but only when a callback was given
        gdprDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // When opened from the menu the callback is null, so back just closes the dialog
                // without changing the stored consent.
                if (callback != null) {
                    callback.run();
                    sendPersonalizedAdsConsent(false);
                }
            }
        });

        // show gdrp dialog
        gdprDialog.show();

    }


    // entrypoint for gdrp-relared functionality
    // displays the dialog if needed
    private void setStartAppConsentAccordingToConsent(boolean consentRequired, final Runnable callback) {
        // get gdrp dialog shown or not
        SharedPreferences settings = getSharedPreferences(MYPREFS_GDRP_INFO, MODE_PRIVATE);
        // Defaults to false when no choice has been saved, which is the case on first start.
        boolean dialogHasBeenShown = settings.getBoolean(SHARED_MYPREFS_GDRP_DILOGSHOWN, false);

        // decision path
        // 1. if gdrp dialog has been previously shown, dont show it again, just run the callback
        if (dialogHasBeenShown) {
            // Once a choice is saved, the callback runs immediately whether or not consent is
            // required for the current reply.
            callback.run();
        } else {
            // consentRequired is true only when the consent string starts with '1', for example
            // "1:DE".
            if (consentRequired) {
                // Wraps callback in another Runnable; running it has the same effect as running
                // callback directly, and it is never null, so back-cancel saves consent false.
                showGdprDialog(new Runnable() {
                    @Override
                    public void run() {
                        callback.run();
                    }
                });
            } else {
                // No dialog and nothing is saved here, so the flag stays false and the check
                // repeats on every start.
                callback.run();
            }
        }
    }


    /**
     * Returning true makes the inflated menu visible; its items are handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pa42hau4wmenu, menu);
        return true;
    }


    // The activity is initially created.
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // StartApp is initialised and the splash disabled before any network work, so the splash
        // appears only when the consent callback calls showSplash.
        super.onCreate(savedInstanceState);

        // initialize startapp
        StartAppSDK.init(this, getString(R.string.strtoppopa42hau4wocdo), true);
        // disable start up ad
        StartAppAd.disableSplash();

        // fetches the app settings from the server in the background and passes them to the handler
        Runnable getGdprExtra = new Runnable() {
            public void run() {

                // Resource value sent to the server as the "i" query parameter.
                String signalGetPar = getString(R.string.opopa42hau4wocdo);
                String gdprRtData;
                String linkUrlString = "";
                String extraUrlString = "";
                String dialogTitleString = "";
                String dialogMessageString = "";
                // Stays 0 unless a reply's first line parses to another integer; 0 means the
                // dialog fields are not copied.
                int mode = 0;


                // get application settings from server and GDRP function
                String thisDeviceCountry;
                // get current Country of this device
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N the first locale in the list is used; earlier versions read
                    // the single configuration locale.
                    thisDeviceCountry = getResources().getConfiguration().getLocales().get(0).getCountry();
                } else {
                    thisDeviceCountry = getResources().getConfiguration().locale.getCountry();
                }
                // Default consent data is "<flag>:<country>". The flag is "1" when the locale
                // country is in gdprCountries, so a German locale gives "1:DE" and a US locale
                // gives "0:US". If the request fails or sends no consent line, this value is kept,
                // and handleMessage checks only its first character.
                gdprRtData = (Arrays.asList(gdprCountries).contains(thisDeviceCountry) ? "1" : "0") + ":" + thisDeviceCountry;

                // Declared outside the try so the catch can disconnect a connection that was
                // opened before an exception.
                HttpURLConnection connection = null;

                try {
                    // The request URL is the resource string followed by "?i=" and signalGetPar,
                    // sent as a default GET.
                    connection =
                            (HttpURLConnection) new URL(getString(R.string.mionofpa42hau4wlonk) + "?i=" + signalGetPar)
                                    .openConnection();
                    connection.connect();

                    // Any status other than 200 leaves every default in place, including the
                    // locale-derived consent string.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader monitorReader = null;
                        try {
                            monitorReader = new BufferedReader(
                                    new InputStreamReader(connection.getInputStream()));
                            // read up to 8 lines of the server response
                            String responseLines[] = {"", "", "", "", "", "", "", "", "", "", "", ""};
                            // Counts lines stored. The loop stops at end of stream or after index
                            // 7, so later lines are ignored and unfilled slots stay "".
                            int lineIndex = 0;
                            while (true) {
                                String line = monitorReader.readLine();
                                // Ends the loop when the stream returns null or when eight lines
                                // have been read.
                                if (!((line != null) & (lineIndex < 8))) {
                                    break;
                                }
                                responseLines[lineIndex] = line;
                                lineIndex++;
                            }
                            // A missing or empty second line falls back to the locale-derived
                            // consent string, so the consent value is never left empty by this
                            // step.
                            if (responseLines[1].isEmpty()) responseLines[1] = gdprRtData;
                            // The first line must be an integer. A blank or non-numeric line
                            // throws NumberFormatException, which the outer catch handles, keeping
                            // mode 0 and the locale consent string.
                            mode = Integer.parseInt(responseLines[0]);
                            // Any nonzero mode copies the dialog fields. Example: lines "0" and
                            // "0:US" give mode 0, consent "0:US" and empty link fields.
                            if (mode != 0) {
                                extraUrlString = responseLines[2];
                                dialogMessageString = responseLines[4];
                                linkUrlString = responseLines[5];
                                gdprRtData = responseLines[1];
                                dialogTitleString = responseLines[3];
                            } else {
                                gdprRtData = responseLines[1];
                            }
                        } finally {
                            // close connection
                            connection.disconnect();
                        }
                    } else {
                        // error response from server, close
                        connection.disconnect();
                    }


                } catch (Exception e0) {
                    // request failed, keep the defaults
                    if (connection != null) connection.disconnect();
                }


                // wait until the handler has been created on the main thread
                while (messageHandler == null) {
                }
                // The message is taken from the handler's pool and targets messageHandler, so
                // handleMessage receives it.
                Message msg = messageHandler.obtainMessage();
                Bundle outMessage = new Bundle();

                // These keys must match the ones read in handleMessage; a mismatched key gives
                // null there.
                outMessage.putString("Hqif5hbntgdpcono", gdprRtData);// gdpr flag and country
                outMessage.putString("Hqif5hbntdto", dialogTitleString);// return link-dialog strings from server
                outMessage.putString("Hqif5hbntulo", extraUrlString);
                outMessage.putString("Hqif5hbntdlo", linkUrlString);
                outMessage.putString("Hqif5hbntdxo", dialogMessageString);
                outMessage.putInt("Hqif5hbntonmoddo", mode);

                msg.setData(outMessage);
                // The message is queued on the main looper, so handleMessage runs on the UI
                // thread, where dialogs and ads can be shown.
                messageHandler.sendMessage(msg);

            }
        };


        // check internet on hardware
        ConnectivityManager internetManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no network is available. A non-null one does not guarantee
        // the request succeeds; on failure the defaults are posted instead.
        if (internetManager.getActiveNetworkInfo() != null) {
            // fetch the settings in the background
            new Thread(getGdprExtra).start();
        } else {
            noInternetDialog.run();
        }


        // the background thread waits until this handler has been set
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Reads back the bundle filled by the background thread.
                Bundle receivedMessage = msg.getData();

                linkUrl = receivedMessage.getString("Hqif5hbntdlo");
                extraUrl = receivedMessage.getString("Hqif5hbntulo");
                dialogMessage = receivedMessage.getString("Hqif5hbntdxo");
                // Final so the consent callback below can capture it.
                final int mode = receivedMessage.getInt("Hqif5hbntonmoddo");
                gdprCountry = receivedMessage.getString("Hqif5hbntgdpcono");
                dialogTitle = receivedMessage.getString("Hqif5hbntdto");
                // Example: "1:DE" gives true and triggers the consent dialog on first start;
                // "0:US" gives false and goes straight to the ads.
                boolean wasGdrpResponse = (gdprCountry.charAt(0) == '1');

                // call the gdrp (consent) functionality
                setStartAppConsentAccordingToConsent(wasGdrpResponse, new Runnable() {
                    @Override
                    public void run() {
                        // Shows the splash only after consent is settled, using the
                        // savedInstanceState captured from onCreate.
                        StartAppAd.showSplash(MainActivity.this, savedInstanceState,
                                new SplashConfig().setTheme(SplashConfig.Theme.DEEP_BLUE));
                        // Turns automatic interstitials off, then sets their minimum gap to 52
                        // seconds.
                        StartAppAd.disableAutoInterstitial();
                        StartAppAd.setAutoInterstitialPreferences(
                                new AutoInterstitialPreferences().setSecondsBetweenAds(52));

                        // Both conditions must hold. Example: mode 3 with a linkUrl not starting
                        // with "mark" shows no dialog, and neither does mode 1.
                        if (mode == 3 & (linkUrl.startsWith("mark"))) {
                            // Posts to a Handler on the main thread, so the link dialog opens 221
                            // milliseconds later, after the splash has started.
                            new Handler().postDelayed(showLinkDialog, 221);
                        }
                    }
                });
            }
        };


        // The layout is set after the handler is assigned, so the background thread may already be
        // waiting or sending while the views load.
        setContentView(R.layout.activity_main);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // ini 1st image button and textview text
        ImageButton imgBtn1 = findViewById(R.id.imgoHqif5hbntBtn1);
        TextView txtMdo1 = findViewById(R.id.txtviHqif5hbntMdo1);
        // Label text is the resource string followed by " # 1"; the other five entries use their
        // own numbers.
        txtMdo1.setText(getString(R.string.otpa42hau4womdo) + " # 1");
        imgBtn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The image and the button of each entry both start UnoHqif5hbntActivity with the
                // same number string, "1" to "6", under the "Mpa42hau4womom" extra.
                Intent i = new Intent(MainActivity.this, UnoHqif5hbntActivity.class);
                i.putExtra("Mpa42hau4womom", "1");
                startActivity(i);
            }
        });
        // Duplicates the image click so either view opens entry 1.
        Button btn1 = findViewById(R.id.buttnHqif5hbnt1);
        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, UnoHqif5hbntActivity.class);
                i.putExtra("Mpa42hau4womom", "1");
                startActivity(i);
            }
        });


        // ini 2nd image button and textview text
        ImageButton imgBtn2 = findViewById(R.id.imgoHqif5hbntBtn2);
        TextView txtMdo2 = findViewById(R.id.txtviHqif5hbntMdo2);
        txtMdo2.setText(getString(R.string.otpa42hau4womdo) + " # 2");
        imgBtn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, UnoHqif5hbntActivity.class);
                i.putExtra("Mpa42hau4womom", "2");
                startActivity(i);
            }
        });
        Button btn2 = findViewById(R.id.buttnHqif5hbnt2);
        btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, UnoHqif5hbntActivity.class);
                i.putExtra("Mpa42hau4womom", "2");
                startActivity(i);
            }
        });


        // ini 3rd image button and textview text
        ImageButton imgBtn3 = findViewById(R.id.imgoHqif5hbntBtn3);
        TextView txtMdo3 = findViewById(R.id.txtviHqif5hbntMdo3);
        txtMdo3.setText(getString(R.string.otpa42hau4womdo) + " # 3");
        imgBtn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, UnoHqif5hbntActivity.class);
                i.putExtra("Mpa42hau4womom", "3");
                startActivity(i);
            }
        });
        Button btn3 = findViewById(R.id.buttnHqif5hbnt3);
        btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, UnoHqif5hbntActivity.class);
                i.putExtra("Mpa42hau4womom", "3");
                startActivity(i);
            }
        });


        // ini 4th image button and textview text
        ImageButton imgBtn4 = findViewById(R.id.imgoHqif5hbntBtn4);
        TextView txtMdo4 = findViewById(R.id.txtviHqif5hbntMdo4);
        txtMdo4.setText(getString(R.string.otpa42hau4womdo) + " # 4");
        imgBtn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, UnoHqif5hbntActivity.class);
                i.putExtra("Mpa42hau4womom", "4");
                startActivity(i);
            }
        });
        Button btn4 = findViewById(R.id.buttnHqif5hbnt4);
        btn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, UnoHqif5hbntActivity.class);
                i.putExtra("Mpa42hau4womom", "4");
                startActivity(i);
            }
        });


        // ini 5th image button and textview text
        ImageButton imgBtn5 = findViewById(R.id.imgoHqif5hbntBtn5);
        TextView txtMdo5 = findViewById(R.id.txtviHqif5hbntMdo5);
        txtMdo5.setText(getString(R.string.otpa42hau4womdo) + " # 5");
        imgBtn5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, UnoHqif5hbntActivity.class);
                i.putExtra("Mpa42hau4womom", "5");
                startActivity(i);
            }
        });
        Button btn5 = findViewById(R.id.buttnHqif5hbnt5);
        btn5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, UnoHqif5hbntActivity.class);
                i.putExtra("Mpa42hau4womom", "5");
                startActivity(i);
            }
        });


        // ini 6th image button and textview text
        ImageButton imgBtn6 = findViewById(R.id.imgoHqif5hbntBtn6);
        TextView txtMdo6 = findViewById(R.id.txtviHqif5hbntMdo6);
        txtMdo6.setText(getString(R.string.otpa42hau4womdo) + " # 6");
        imgBtn6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, UnoHqif5hbntActivity.class);
                i.putExtra("Mpa42hau4womom", "6");
                startActivity(i);
            }
        });
        Button btn6 = findViewById(R.id.buttnHqif5hbnt6);
        btn6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, UnoHqif5hbntActivity.class);
                i.putExtra("Mpa42hau4womom", "6");
                startActivity(i);
            }
        });


    } // of onCreate


    /**
     * Returns true for every item, including unknown ones, so no selection is passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        Uri uriUrl;
        Intent launchWWW;
        String currentURL;

        switch (item.getItemId()) {
            case R.id.actHqif5hbntmnabout:
                // Opens the resource URL in a viewer; a missing handler app is ignored.
                currentURL = getString(R.string.obototHqif5hbntlonk);
                uriUrl = Uri.parse(currentURL);
                launchWWW = new Intent(Intent.ACTION_VIEW, uriUrl);
                try {
                    startActivity(launchWWW);
                } catch (Exception e) {
                }
                break;
            case R.id.actHqif5hbntmnprivacy:
                // Same as the previous case, but opens the URL held in a different string
                // resource.
                currentURL = getString(R.string.plicocopa42hau4wlonk);
                uriUrl = Uri.parse(currentURL);
                launchWWW = new Intent(Intent.ACTION_VIEW, uriUrl);
                try {
                    startActivity(launchWWW);
                } catch (Exception e) {
                }
                break;
            case R.id.actHqif5hbntmnads:
                try {
                    // Reopens consent with no callback. Accept or decline still saves consent and
                    // the flag, but no splash follows, and back leaves the stored choice
                    // unchanged.
                    showGdprDialog(null);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }

        return true;
    }
}
