/*
 * View that decodes a GIF into a Movie and animates it by redrawing itself. Each onDraw turns the
 * uptime elapsed since the first frame into a movie position, draws that frame centred and, while
 * playback continues, invalidates to request the next frame. A movieStart of 0 means not started,
 * so setting a resource restarts playback at the next draw.
 */
package com.jd.mishi.app.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF from a raw resource, once or (setMovieTimeForever) in a loop.
 */
public class GifView extends View {

	private Movie movie;
	private long movieStart;
	private boolean forever;
	private boolean paused;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMovieResource(int resid) {
		movie = Movie.decodeStream(getResources().openRawResource(resid));
		movieStart = 0;
		invalidate();
	}

	public void setMovieTimeForever(boolean forever) {
		this.forever = forever;
		invalidate();
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		// Math.max keeps the modulo and the comparison valid when a movie reports a duration of
		// zero.
		int duration = Math.max(movie.duration(), 1);
		long elapsed = now - movieStart;
		if (!paused) {
			// With a duration of 2000 and 4500 ms elapsed, for example, looping gives position
			// 500, while a single play clamps to 2000 and holds the last frame.
			movie.setTime((int) (forever ? elapsed % duration : Math.min(elapsed, duration)));
		}
		movie.draw(canvas, (getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
		// While paused, no new frames are requested, but elapsed keeps growing, so resuming jumps
		// ahead instead of continuing from where it stopped.
		if (!paused && (forever || elapsed < duration)) {
			invalidate();
		}
	}
}
