package com.privilin.cloudpc.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical bar of index letters (A to Z unless set otherwise), one equal row each. Touching or
 * dragging over the bar selects the letter under the finger: the listener hears onStateChange and
 * onShowPop for each newly touched letter, and onDissmissPop when the finger lifts.
 */
public class LetterIndexView extends View {

    /** Receives the letter touched on the index bar. */
    public interface OnStateChangeListener {
        /** letterIndex is the touched row, letterTopY its top in this view, letterBarHeight the bar height. */
        void onStateChange(int letterIndex, int letterTopY, String letter, int letterBarHeight, MotionEvent event);

        void onShowPop(MotionEvent event, String letter);

        void onDissmissPop();
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private int currentPosition = -1;
    private int touchPosition = -1;
    private OnStateChangeListener listener;

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 16 * density;
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void setDefaultLetters(List<String> newLetters) {
        letters.clear();
        if (newLetters != null) letters.addAll(newLetters);
        currentPosition = -1;
        invalidate();
    }

    public void addLetter(int index, String letter) {
        letters.add(Math.max(0, Math.min(index, letters.size())), letter);
        invalidate();
    }

    public int getLetterCount() {
        return letters.size();
    }

    public int getLetterSize() {
        return letters.size();
    }

    /** The row of the letter, or 0 when the bar does not hold it. */
    public int getLetterPosition(String letter) {
        int index = letters.indexOf(letter);
        return Math.max(index, 0);
    }

    /** Highlights the letter, e.g. the section at the top of the list. */
    public void setCurrentPosition(String letter) {
        currentPosition = letters.indexOf(letter);
        invalidate();
    }

    /** Resizes the bar to one row per letter. */
    public void updateHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = (int) (itemHeight * letters.size());
            setLayoutParams(params);
        }
    }

    /** The row under y in this view's coordinates, kept inside the bar. */
    public int getPositionForY(float y) {
        if (letters.isEmpty() || getHeight() <= 0) return -1;
        int index = (int) (y / getHeight() * letters.size());
        return Math.max(0, Math.min(index, letters.size() - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int position = getPositionForY(event.getY());
                if (position >= 0 && position != touchPosition) {
                    touchPosition = position;
                    currentPosition = position;
                    String letter = letters.get(position);
                    if (listener != null) {
                        int rowHeight = getHeight() / letters.size();
                        listener.onStateChange(position, rowHeight * position, letter, getHeight(), event);
                        listener.onShowPop(event, letter);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchPosition = -1;
                if (listener != null) listener.onDissmissPop();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) return;
        float rowHeight = (float) getHeight() / letters.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineOffset = (rowHeight - metrics.ascent - metrics.descent) / 2;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == currentPosition ? 0xFF12CDDC : Color.WHITE);
            canvas.drawText(letters.get(i), getWidth() / 2f, rowHeight * i + baselineOffset, paint);
        }
    }
}
