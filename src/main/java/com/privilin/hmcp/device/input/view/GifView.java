/*
 * Shows a GIF decoded from a raw resource, scaled down to fit and centred in the view, and
 * animates it while playing. Playback time is the uptime since movieStart modulo the movie's
 * duration. Each onDraw while playing recomputes that time, draws the frame and posts the next
 * redraw. This loop stops while paused or not visible, and restarts when a visibility callback
 * reports the view visible again. The view starts paused and draws the frame at time 0 until
 * play() is called.
 */
package com.privilin.hmcp.device.input.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.privilin.hmcp.business.ResourceManager;

public class GifView extends View {

    /**
     * Stays null with the one-argument constructor or when resId is -1; onDraw then draws nothing
     * and onMeasure falls back to the suggested minimum size.
     */
    private Movie movie;

    private int currentAnimationTime = 0;
    private float movieLeft;
    private float movieTop;
    private float movieScale;
    /**
     * A value of 0 means not yet started; updateAnimationTime takes the current uptime on its
     * first call.
     */
    private long movieStart = 0;
    private boolean isVisible = true;
    private boolean isPaused = true;
    private int movieMeasuredMovieWidth = 0;
    private int movieMeasuredMovieHeight = 0;
    private static final int DEFAULT_MOVIE_VIEW_DURATION = 1000;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, int resId) {
        super(context);
        if (resId != -1) {
            InputStream movieStream = ResourceManager.getInstance().getResources().openRawResource(resId);
            try {
                movie = Movie.decodeStream(movieStream);
            } finally {
                try {
                    movieStream.close();
                } catch (IOException ignored) {
                    // Nothing to do if closing fails.
                }
            }
        }
    }

    private void drawMovieFrame(Canvas canvas) {
        movie.setTime(currentAnimationTime);

        canvas.save();
        canvas.scale(movieScale, movieScale);
        // The canvas is scaled, so the offsets are divided by the scale to land at movieLeft and
        // movieTop in view pixels; restore removes the scale for later drawing.
        movie.draw(canvas, movieLeft / movieScale, movieTop / movieScale);
        canvas.restore();
    }

    /**
     * Assumes movie is non-null, which onDraw checks before calling.
     */
    public void updateAnimationTime() {
        long now = SystemClock.uptimeMillis();

        if (movieStart == 0) { // first time
            movieStart = now;
        }
        int dur = movie.duration();
        // A zero duration would make the modulo below divide by zero, so 1000 ms is used instead.
        if (dur == 0) {
            dur = DEFAULT_MOVIE_VIEW_DURATION;
        }

        // Example: movieStart 5000, now 7300 and duration 1000 give a frame time of 300.
        currentAnimationTime = (int) ((now - movieStart) % dur);
    }

    public void invalidateView() {
        if (isVisible) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!isPaused) {
                updateAnimationTime();
                drawMovieFrame(canvas);
                invalidateView();
            } else {
                drawMovieFrame(canvas);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            float scaleH = 1f;
            float scaleW = 1f;

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                // Only shrinks: a movie smaller than the limit, or an UNSPECIFIED mode, keeps a
                // factor of 1.
                if (movieWidth > maximumWidth) {
                    scaleW = (float) movieWidth / (float) maximumWidth;
                } else {
                    scaleW = 1f;
                }
            }

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMode != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleH = (float) movieHeight / (float) maximumHeight;
                } else {
                    scaleH = 1f;
                }
            }

            // The larger factor wins so that both sides fit. Example: a 400x200 movie with limits
            // of 200 wide and 300 high gives scaleW 2, scaleH 1, scale 0.5 and a measured size of
            // 200x100.
            movieScale = 1.f / Math.max(scaleW, scaleH);
            movieMeasuredMovieWidth = (int) (movieWidth * movieScale);
            movieMeasuredMovieHeight = (int) (movieHeight * movieScale);
            setMeasuredDimension(movieMeasuredMovieWidth, movieMeasuredMovieHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Centres the scaled movie using the measured size computed in onMeasure.
        movieLeft = (getWidth() - movieMeasuredMovieWidth) / 2f;
        movieTop = (getHeight() - movieMeasuredMovieHeight) / 2f;
        isVisible = getVisibility() == VISIBLE;
    }

    public void pause() {
        if (!isPaused) {
            isPaused = true;
            // A single redraw shows the frozen frame; onDraw posts no further redraws while
            // paused.
            invalidate();
        }
    }

    public void play() {
        if (isPaused) {
            isPaused = false;
            // Calculate new movie start time, so that it resumes from the same
            // frame.
            movieStart = SystemClock.uptimeMillis() - currentAnimationTime;
            invalidate();
        }
    }

    @TargetApi(16)
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        isVisible = (screenState == SCREEN_STATE_ON);
        invalidateView();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        isVisible = (visibility == VISIBLE);
        invalidateView();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        isVisible = (visibility == VISIBLE);
        invalidateView();
    }

}
