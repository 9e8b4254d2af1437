/*
 * Shows a news alert opt-in prompt with two buttons. Each button stores ON or OFF under
 * setting_news_alert in the private settings_storage preferences, then calls removeSelf.
 * removeSelf creates the breaking_news notification channel on Android O and later, whichever
 * button was pressed, and then removes the fragment. Removal looks the fragment up by the tag
 * newsAlertOptInFragment, so the fragment must have been added under that tag.
 */
package org.peltalia.android.news;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class NewsAlertOptInFragment extends Fragment {

    private Button optIn, notNow;
    /**
     * Captured in onCreateView so the click listeners can reach the shared preferences.
     */
    private FragmentActivity fragmentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_alert_opt_in, container, false);
        this.fragmentActivity = super.getActivity();

        optIn = (Button) rootView.findViewById(R.id.opt_in);
        optIn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Constants.NEWS_ALERT newsAlertState = Constants.NEWS_ALERT.ON;

                SharedPreferences.Editor editor = fragmentActivity.getSharedPreferences("settings_storage", Context.MODE_PRIVATE).edit();
                // The enum's name is stored rather than an ordinal. apply writes to disk
                // asynchronously, so removeSelf runs without waiting for the write.
                editor.putString("setting_news_alert", newsAlertState.name());
                editor.apply();

                removeSelf();
            }
        });

        notNow = (Button) rootView.findViewById(R.id.not_now);
        notNow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Constants.NEWS_ALERT newsAlertState = Constants.NEWS_ALERT.OFF;

                SharedPreferences.Editor editor = fragmentActivity.getSharedPreferences("settings_storage", Context.MODE_PRIVATE).edit();
                // Declining stores OFF, but removeSelf still creates the notification channel.
                editor.putString("setting_news_alert", newsAlertState.name());
                editor.apply();

                removeSelf();
            }
        });

        return rootView;
    }


    private void removeSelf() {
        // NotificationChannel exists only from API level 26, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("breaking_news", "Breaking News", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("News");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Values alternate between off and on durations in milliseconds, starting with a 100
            // ms wait.
            notificationChannel.setVibrationPattern(new long[] {100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The lookup relies on the tag used when the fragment was added. The removal is committed
        // through this fragment's own FragmentManager.
        Fragment fragment = fragmentManager.findFragmentByTag("newsAlertOptInFragment");
        transaction.remove(fragment);
        transaction.commit();
    }
}
