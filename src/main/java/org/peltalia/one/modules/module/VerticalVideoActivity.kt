/*
 * Plays one video full screen in an ExoPlayer and returns a result Intent when playback stops. The
 * launching Intent's extras are read into VerticalVideoArgs, which give the URI and a start time
 * in seconds. The video ending, a back press and the close button all go through cancel, which
 * returns the args with the current position and a CANCELLED status. Without extras the activity
 * finishes at once with no data. The player is built in onCreate and released in onDestroy.
 */
package org.peltalia.one.modules.module

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import org.peltalia.R

class VerticalVideoActivity : ComponentActivity() {
    /**
     * Set only when extras are present; onDestroy releases it and clears it.
     */
    private var player: ExoPlayer? = null
    private lateinit var playerView: PlayerView
    private lateinit var closeButton: ImageView

    fun cancel(args: VerticalVideoArgs) {
        // Position goes from milliseconds to seconds, e.g. 12500 ms becomes 12.5, and with no
        // player it is 0.0.
        setResult(
            RESULT_CANCELED, Intent().putExtras(args.copy(currentTime = (player?.currentPosition ?: 0L) / 1000.0, status = "CANCELLED").toBundle())
        )
        finish()
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enable edge-to-edge (which also sets proper transparency)
        enableEdgeToEdge()

        // Draw the system bar backgrounds and keep light status bar icons over the video
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            WindowCompat.getInsetsController(this, this.decorView).apply {
                isAppearanceLightStatusBars = false
            }
        }

        setContentView(R.layout.vertical_video)

        playerView = findViewById<PlayerView>(R.id.playerView)!!
        closeButton = findViewById<ImageView>(R.id.closeButton)!!
        // The listener hands back the insets unchanged and does nothing else with them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.rootView)!!) { _, insets ->
            insets
        }

        playerView.apply {
            useController = true
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }

        intent?.extras?.let {
            val args = VerticalVideoArgs.from(it)

            // currentTime is in seconds: 3.75 becomes 3750 ms, and toLong drops any fraction of a
            // millisecond.
            val millis = (args.currentTime * 1000).toLong()
            val uri = args.uri

            val player = ExoPlayer.Builder(this)
                .build()

            playerView.player = player

            uri?.let {
                player.setMediaItem(MediaItem.fromUri(uri))
                // The seek comes before prepare, so playback starts at the saved position.
                player.seekTo(player.currentMediaItemIndex, millis)
                player.prepare()
                player.play()
            }

            this.player = player

            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // The end of the video is reported like a user cancel, with RESULT_CANCELED.
                    if (playbackState == Player.STATE_ENDED) {
                        cancel(args)
                    }
                }
            })

            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    cancel(args)
                }
            })

            closeButton.setOnClickListener {
                cancel(args)
            }
        } ?: run {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    @UnstableApi
    override fun onDestroy() {
        // Releasing frees the player's resources, and clearing the field stops later code from
        // using the released player.
        player?.release()
        player = null
        super.onDestroy()
    }
}
