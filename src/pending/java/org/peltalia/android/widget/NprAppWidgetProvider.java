/*
 * Keeps a home-screen widget in step with the app's audio playback. The provider only starts or
 * stops the inner NprWidgetUpdateService. That service caches the current Playable and play flag
 * in its fields, which three app-internal broadcasts (UPDATE, CHANGE, CLOSE) refresh. After every
 * change it redraws through the static updatePlayable. Widget button clicks come back to the same
 * service as PendingIntents. The service forwards toggle and next actions to PlaybackService and
 * shows a spinning layout until a broadcast reports the real state.
 */
package org.peltalia.android.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.widget.RemoteViews;

import org.peltalia.android.news.NewsListActivity;
import org.peltalia.android.news.Playable;
import org.peltalia.android.news.PlaybackService;
import org.peltalia.android.news.R;
import org.peltalia.android.util.PlaylistRepository;

/**
 * Entry point the launcher calls; it keeps no state of its own and leaves every redraw to the
 * inner service.
 */
public class NprAppWidgetProvider extends AppWidgetProvider {

    private static final String TAG = NprAppWidgetProvider.class.getName();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The redraw happens in the service from its cached fields. A fresh service starts with
        // playable null and so shows the off layout, while a running one keeps its fields and
        // shows the current item.
        Intent service = new Intent(context, NprWidgetUpdateService.class);
        service.setAction(NprWidgetUpdateService.WIDGET_UPDATE);
        ContextCompat.startForegroundService(context, service);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Same start as onUpdate, so the first widget placed on the home screen is drawn at once.
        Intent service = new Intent(context, NprWidgetUpdateService.class);
        service.setAction(NprWidgetUpdateService.WIDGET_UPDATE);
        ContextCompat.startForegroundService(context, service);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Stopping the service when the last widget goes away runs its onDestroy, which
        // unregisters the three broadcast receivers.
        context.stopService(new Intent(context, NprWidgetUpdateService.class));
    }

    /**
     * Picks one of seven layouts: widget_off for a null playable, otherwise a stream or segment
     * layout chosen by isPlaying first and isPrepping second. For example, isPlaying=true with
     * isPrepping=true still shows the playing layout, and only a non-playing item can show the
     * spinner.
     */
    private static void updatePlayable(Context ctx, Playable playable, boolean isPlaying, boolean isPrepping) {
        RemoteViews updateViews;
        
        if ( playable == null ) {
            updateViews = new RemoteViews(ctx.getPackageName(), R.layout.widget_off);
            // With nothing to play, the whole widget frame just opens the news list.
            PendingIntent pi = PendingIntent.getActivity(
                    ctx,
                    0,
                    new Intent(ctx, NewsListActivity.class),
                    PendingIntent.FLAG_IMMUTABLE);
            updateViews.setOnClickPendingIntent(R.id.widget_frame, pi);
        }
        else if (playable.isStream()) {
            if ( isPlaying ) {
                updateViews = new RemoteViews(ctx.getPackageName(), R.layout.widget_stream_playing);
            } else if (isPrepping) {
                updateViews = new RemoteViews(ctx.getPackageName(), R.layout.widget_stream_spinning);
            } else {
                updateViews = new RemoteViews(ctx.getPackageName(), R.layout.widget_stream_stopped);
            }

            // The toggle goes to the widget service rather than straight to PlaybackService, so
            // the service can show the spinner while it forwards the action.
            Intent playToggleIntent = new Intent(ctx, NprWidgetUpdateService.class);
            playToggleIntent.setAction("org.peltalia.android.news.TOGGLE_PLAY");
            PendingIntent pendingIntent = PendingIntent.getService(
                    ctx,
                    0,
                    playToggleIntent,
                    PendingIntent.FLAG_IMMUTABLE);

            updateViews.setOnClickPendingIntent(R.id.widget_play_stop_button, pendingIntent);

            updateViews.setTextViewText(R.id.widget_stream_title, playable.getTitle());
            Class<?> activity;
            // Falls back to NewsListActivity when the named activity class cannot be loaded.
            try {
                activity = Class.forName(playable.getActivityName());
            } catch (ClassNotFoundException e) {
                activity = NewsListActivity.class;
            }
            Intent intent = new Intent(ctx, activity);
            // The activity data string is passed twice: parsed as the intent's Uri and unchanged
            // as the "activity_data" extra.
            if (playable.getActivityData() != null) {
                intent.setData(Uri.parse(playable.getActivityData()));
                intent.putExtra("activity_data", playable.getActivityData());
            }

            updateViews.setOnClickPendingIntent(
                    R.id.widget_stream_title,
                    PendingIntent.getActivity(
                            ctx,
                            0,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE)
            );
        } else {
            if ( isPlaying ) {
                updateViews = new RemoteViews(ctx.getPackageName(), R.layout.widget_segment_playing);
            } else if (isPrepping) {
                updateViews = new RemoteViews(ctx.getPackageName(), R.layout.widget_segment_spinning);
            } else {
                updateViews = new RemoteViews(ctx.getPackageName(), R.layout.widget_segment_paused);
            }

            Intent playToggleIntent = new Intent(ctx, NprWidgetUpdateService.class);
            playToggleIntent.setAction("org.peltalia.android.news.TOGGLE_PLAY");
            PendingIntent pendingIntent = PendingIntent.getService(
                    ctx,
                    0,
                    playToggleIntent,
                    PendingIntent.FLAG_IMMUTABLE);

            updateViews.setOnClickPendingIntent(R.id.widget_play_pause_button, pendingIntent);

            // A repository is built on each redraw to ask whether the item is the last in the
            // playlist. The id goes in as a decimal string, so id 42 is looked up as "42".
            PlaylistRepository playlistService = new PlaylistRepository(ctx);

            boolean isLastItem = playlistService.isLastEntry(Long.toString(playable.getId()));
            // The next button is disabled on the last entry, and its click intent is attached only
            // when there is a following item.
            updateViews.setBoolean(R.id.widget_next_button, "setEnabled", !isLastItem);
            if (!isLastItem) {
                Intent playNextIntent = new Intent(ctx, NprWidgetUpdateService.class);

                playNextIntent.setAction("org.peltalia.android.news.PLAYNEXT");
                PendingIntent pendingNextIntent = PendingIntent.getService(
                        ctx,
                        0,
                        playNextIntent,
                        PendingIntent.FLAG_IMMUTABLE);
                updateViews.setOnClickPendingIntent(
                        R.id.widget_next_button,
                        pendingNextIntent);
            }
            updateViews.setTextViewText(R.id.widget_segment_title, playable.getTitle());

            // Unlike the stream branch, a null activity name is checked first and leaves the
            // NewsListActivity default in place.
            Class<?> activity = NewsListActivity.class;
            try {
                if (playable.getActivityName() != null) {
                    activity = Class.forName(playable.getActivityName());
                }
            } catch (ClassNotFoundException e) {
                activity = NewsListActivity.class;
            }
            Intent intent = new Intent(ctx, activity);
            if (playable.getActivityData() != null) {
                intent.setData(Uri.parse(playable.getActivityData()));
                intent.putExtra("activity_data", playable.getActivityData());
            }

            updateViews.setOnClickPendingIntent(
                    R.id.widget_segment_title,
                    PendingIntent.getActivity(
                            ctx,
                            0,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE)
            );
        }
        // Updating by ComponentName replaces the views on every placed instance of this widget at
        // once.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
        ComponentName comp = new ComponentName(ctx, NprAppWidgetProvider.class);
        appWidgetManager.updateAppWidget(comp, updateViews);
    }

    /**
     * Long-lived foreground service whose playable and isPlaying fields are shared by
     * onStartCommand and the three receivers. Its onStartCommand and receivers registered without
     * a handler all run on the main thread, so these fields are read and written from one thread.
     */
    public static class NprWidgetUpdateService extends Service {
        private static final String WIDGET_UPDATE = "org.peltalia.android.widget.UPDATE";
        /**
         * Id of the silent notification that startForeground shows while the service runs.
         */
        private static final int NOTIFICATION_ID = 2;

        private PlaybackUpdateReceiver playbackUpdateReceiver;
        private PlaybackChangeReceiver playbackChangeReceiver;
        private PlaybackCloseReceiver playbackCloseReceiver;

        private Playable playable = null;
        private boolean isPlaying = false;

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            playbackUpdateReceiver = new PlaybackUpdateReceiver();
            // RECEIVER_NOT_EXPORTED limits these receivers to broadcasts sent from within the app
            // itself.
            ContextCompat.registerReceiver(this, playbackUpdateReceiver, new IntentFilter("org.peltalia.android.news.UPDATE"), ContextCompat.RECEIVER_NOT_EXPORTED);

            playbackChangeReceiver = new PlaybackChangeReceiver();
            ContextCompat.registerReceiver(this, playbackChangeReceiver, new IntentFilter("org.peltalia.android.news.CHANGE"), ContextCompat.RECEIVER_NOT_EXPORTED);

            playbackCloseReceiver = new PlaybackCloseReceiver();
            ContextCompat.registerReceiver(this, playbackCloseReceiver, new IntentFilter("org.peltalia.android.news.CLOSE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            // Each receiver is unregistered once and the field cleared, so a second pass through
            // here does nothing.
            if (playbackUpdateReceiver != null) {
                unregisterReceiver(playbackUpdateReceiver);
                playbackUpdateReceiver = null;
            }
            if (playbackChangeReceiver != null) {
                unregisterReceiver(playbackChangeReceiver);
                playbackChangeReceiver = null;
            }
            if (playbackCloseReceiver != null) {
                unregisterReceiver(playbackCloseReceiver);
                playbackCloseReceiver = null;
            }
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Keeps the Service default start mode, which decides whether the system restarts the
            // service after killing it.
            int returnValue = super.onStartCommand(intent, flags, startId);
            // On O and later the provider starts this service with startForegroundService, so each
            // start puts it in the foreground with a silent notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Creating a channel whose id already exists does not add a second one, so running
                // this on every start is fine.
                notificationManager.createNotificationChannel(new NotificationChannel("widget", "Widget", NotificationManager.IMPORTANCE_LOW));
                startForeground(NOTIFICATION_ID, new Notification.Builder(this, "widget").setSmallIcon(R.drawable.icon).build());
            }

            // A restart by the system can deliver a null intent; the service then only re-enters
            // the foreground and draws nothing.
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals(WIDGET_UPDATE)) {
                    // Plain redraw from the cached state, with no spinner.
                    updatePlayable(this, playable, isPlaying, false);
                }
                else if (intent.getAction().equals("org.peltalia.android.news.TOGGLE_PLAY")) {
                    Intent playbackService = new Intent(this, PlaybackService.class);
                    playbackService.setAction("org.peltalia.android.news.TOGGLE_PLAY");
                    ContextCompat.startForegroundService(getApplicationContext(), playbackService);
                    // Redraws with the prepping flag set and the old play flag. A playing item
                    // keeps its playing layout, while a stopped or paused one shows the spinner
                    // until a broadcast reports the new state.
                    NprAppWidgetProvider.updatePlayable(this, playable, isPlaying, true);
                }
                else if (intent.getAction().equals("org.peltalia.android.news.PLAYNEXT")) {
                    Intent playbackService = new Intent(this, PlaybackService.class);
                    playbackService.setAction("org.peltalia.android.news.PLAYNEXT");
                    ContextCompat.startForegroundService(getApplicationContext(), playbackService);
                    // The play flag is forced false here only for drawing, so the spinner shows
                    // even while audio is playing. The cached isPlaying field is left unchanged.
                    NprAppWidgetProvider.updatePlayable(this, playable, false, true);
                }
            }

            return returnValue;
        }

        /**
         * Playback has ended: clears both cached fields and switches the widget to the off layout.
         */
        private class PlaybackCloseReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                playable = null;
                isPlaying = false;
                updatePlayable(context, playable, isPlaying, false);
            }
        }

        private class PlaybackChangeReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // A package context with its code included provides a class loader that can
                    // rebuild the app's Playable from the extras. The bundle needs that loader to
                    // unparcel a custom Parcelable.
                    Context packageContext = context.createPackageContext(context.getPackageName(), Context.CONTEXT_INCLUDE_CODE |
                            Context.CONTEXT_IGNORE_SECURITY);
                    Bundle extras = intent.getExtras();
                    extras.setClassLoader(packageContext.getClassLoader());

                    playable = (Playable) extras.getParcelable("PLAYABLE_TYPE");
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(TAG, "Name not found exception in playback change", e);
                    // If the package cannot be resolved, the cached item is dropped and the widget
                    // falls back to the off layout.
                    playable = null;
                }
                // Only the item changes here; the cached play flag is reused as it stands.
                updatePlayable(context, playable, isPlaying, false);
            }
        }

        private class PlaybackUpdateReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the IS_PLAYING extra is ignored, and a redraw happens only
                // when the flag actually differs from the cached one.
                if (intent != null && intent.hasExtra("org.peltalia.android.news.IS_PLAYING")) {
                    boolean updateIsPlaying = intent.getBooleanExtra("org.peltalia.android.news.IS_PLAYING", false);
                    if ( updateIsPlaying != isPlaying ) {
                        Log.d(TAG, "Play state changed");
                        isPlaying = updateIsPlaying;
                        NprAppWidgetProvider.updatePlayable(context, playable, isPlaying, false);
                    }
                }
            }
        }
    }
}
