// Replacement for the RateMe dialog library, which no registry here serves: a dialog with a
// header (icon, app name, close icon), stars and a rate button that opens the app's store page,
// in the colours that the Builder was given. Only the members that the app calls.
package com.androidsx.rateme;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateMeDialog extends DialogFragment {

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String appPackageName, String appName) {
            args.putString("package", appPackageName);
            args.putString("appName", appName);
        }

        public Builder setHeaderBackgroundColor(int color) { args.putInt("header", color); return this; }
        public Builder setBodyBackgroundColor(int color) { args.putInt("body", color); return this; }
        public Builder setBodyTextColor(int color) { args.putInt("bodyText", color); return this; }
        public Builder setIconCloseColorFilter(int color) { args.putInt("close", color); return this; }
        public Builder setRateButtonBackgroundColor(int color) { args.putInt("rate", color); return this; }
        public Builder setRateButtonPressedBackgroundColor(int color) { args.putInt("ratePressed", color); return this; }
        public Builder setRateButtonTextColor(int color) { args.putInt("rateText", color); return this; }
        public Builder setDefaultNumberOfStars(int stars) { args.putInt("stars", stars); return this; }
        public Builder showAppIcon(int icon) { args.putInt("icon", icon); return this; }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle a = getArguments();
        Context c = getActivity();

        LinearLayout header = new LinearLayout(c);
        header.setBackgroundColor(a.getInt("header"));
        header.setPadding(24, 24, 24, 24);
        ImageView icon = new ImageView(c);
        icon.setImageResource(a.getInt("icon"));
        header.addView(icon);
        TextView name = new TextView(c);
        name.setText(a.getString("appName"));
        name.setTextColor(a.getInt("body"));
        name.setTextSize(20);
        name.setPadding(24, 0, 24, 0);
        header.addView(name, new LinearLayout.LayoutParams(0, -2, 1));
        ImageView close = new ImageView(c);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setColorFilter(a.getInt("close"));
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { dismiss(); }
        });
        header.addView(close);

        LinearLayout body = new LinearLayout(c);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(a.getInt("body"));
        body.setPadding(24, 24, 24, 24);
        TextView text = new TextView(c);
        text.setText("How would you rate " + a.getString("appName") + "?");
        text.setTextColor(a.getInt("bodyText"));
        text.setPadding(24, 24, 24, 24);
        body.addView(text);
        RatingBar stars = new RatingBar(c);
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setRating(a.getInt("stars"));
        body.addView(stars, new LinearLayout.LayoutParams(-2, -2));
        Button rate = new Button(c);
        rate.setText("Rate");
        rate.setTextColor(a.getInt("rateText"));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(a.getInt("ratePressed")));
        background.addState(new int[0], new ColorDrawable(a.getInt("rate")));
        rate.setBackground(background);
        rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + a.getString("package"))));
                } catch (ActivityNotFoundException e) {
                }
                dismiss();
            }
        });
        body.addView(rate, -1, -2);

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header, -1, -2);
        root.addView(body, -1, -2);
        Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return dialog;
    }
}
