/*
 * A compound view that owns one MediaPlayer at a time and mirrors it in its controls. StartPlay
 * releases any old player, prepares the new one asynchronously and starts it from the prepared
 * callback, which also sizes the seek bar to the duration in milliseconds. While audio plays,
 * mProgress reposts itself every second to move the seek bar. The seek bar's listener updates the
 * elapsed time and seeks only on user drags. ExitPlay is the one teardown path, used by StartPlay,
 * the stop control and the owner.
 */
package zsz.com.commonlib;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

import zsz.com.comonlib.R;

/**
 * Audio player bar: play/pause, a seek bar between the current and the total time, and an exit
 * control that stops playback and tells the ExitListener.
 */
public class PlayerToolView extends LinearLayout {
	/**
	 * Null when nothing is loaded; the pause, seek and progress handlers check for null before
	 * using it.
	 */
	private MediaPlayer mPlayer;
	private Button btnPause;
	private SeekBar sb;
	private TextView ctTime;
	private TextView txtTotal;
	private ExitListener mExitListener;
	/**
	 * Handler() binds to the looper of the thread that builds the view, so the progress updates
	 * run on that thread.
	 */
	private Handler mHandler = new Handler();

	public interface ExitListener {
		void onExitListener();
	}

	/**
	 * Stops rescheduling itself once the player is paused or gone, so a pause ends the updates and
	 * play() restarts them with a fresh post.
	 */
	private Runnable mProgress = new Runnable() {
		@Override
		public void run() {
			if (mPlayer != null && mPlayer.isPlaying()) {
				sb.setProgress(mPlayer.getCurrentPosition());
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	public PlayerToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.player_view, this, true);
		btnPause = (Button) findViewById(R.id.btnPause);
		sb = (SeekBar) findViewById(R.id.sb);
		ctTime = (TextView) findViewById(R.id.ctTime);
		txtTotal = (TextView) findViewById(R.id.txtTotal);
		btnPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPlayer == null) {
					return;
				}
				if (mPlayer.isPlaying()) {
					mPlayer.pause();
					// The label now offers playing again, and play() sets it back to the pause
					// label.
					btnPause.setText("播放");
				} else {
					play();
				}
			}
		});
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				ctTime.setText(formatTime(progress));
				// setProgress from mProgress also triggers this listener, but with fromUser false,
				// so only drags seek; both cases refresh the elapsed time.
				if (fromUser && mPlayer != null) {
					mPlayer.seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		findViewById(R.id.btnStop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExitPlay();
				if (mExitListener != null) {
					mExitListener.onExitListener();
				}
			}
		});
	}

	public void setExitListener(ExitListener listener) {
		mExitListener = listener;
	}

	/**
	 * Plays a file path or a URL once it is prepared; whatever played before stops.
	 */
	public void StartPlay(String path) {
		// Releasing first keeps at most one player alive, and a pending progress callback is
		// removed before the new player exists.
		ExitPlay();
		mPlayer = new MediaPlayer();
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The duration is in milliseconds, so the seek bar counts milliseconds too; e.g. a
				// 60000 ms file gives a max of 60000 and a total of 01:00.
				sb.setMax(mp.getDuration());
				txtTotal.setText(formatTime(mp.getDuration()));
				play();
			}
		});
		try {
			mPlayer.setDataSource(path);
			// Preparation runs in the background, and playback starts only in onPrepared above; an
			// IOException here is logged and nothing plays.
			mPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void play() {
		mPlayer.start();
		btnPause.setText("暂停");
		mHandler.post(mProgress);
	}

	/**
	 * Stops playback and frees the player; nothing happens when nothing plays.
	 */
	public void ExitPlay() {
		// The callback is removed before the release, so mProgress never queries a released
		// player.
		mHandler.removeCallbacks(mProgress);
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	private static String formatTime(int ms) {
		// Minutes are not carried into hours: 61000 ms gives 01:01, and 3723000 ms gives 62:03.
		return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
	}
}
