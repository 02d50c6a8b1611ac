/*
 * TextView that reveals its text one character at a time on a Handler tick, then reports
 * completion to a listener either at once or after a pause through DelayedRunner. Four start
 * methods share one runnable and the fields text, position, pauseTime and pendingTimer. Each start
 * method restarts typing only when the new text differs from the current one, but always replaces
 * the listener.
 */
package com.solvetro.act;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lib.with.util.DelayedRunner;
import com.lib.with.util.NumberUtil;

public class TextTyping extends TextView {
	public interface TypingListener {
		void onFinished();
	}

	/**
	 * Created with the no-argument constructor, so ticks run on the looper of the thread that
	 * constructs the view.
	 */
	private Handler handler = new Handler();
	private CharSequence text;
	private int position;
	/**
	 * Milliseconds between characters, passed to postDelayed.
	 */
	private long charDelay = 40;
	private double pauseTime;
	private DelayedRunner.TimerHandle pendingTimer;
	// Reveals one more character per tick until the whole text is shown
	private Runnable typeRunnable = new Runnable() {
		@Override
		public void run() {
			// position runs from 0 to length+1. For "abc" the ticks show "", "a", "ab" and "abc",
			// and the fifth tick finishes, so one blank tick comes before the first character.
			if (position >= text.length() + 1) {
				// A zero pause reports completion on this tick. Any other value waits through
				// DelayedRunner and keeps the timer so that a restart can cancel it.
				if (pauseTime == 0.0) {
					if (callback != null) {
						callback.onFinished();
						if (pendingTimer != null) {
							pendingTimer.cancel();
						}
					}
				} else {
					pendingTimer = DelayedRunner.after(pauseTime).start(new DelayedRunner.TimerHandle.TimeoutAction() {
	                    @Override
	                    public void onTimeout() {
	                    	if (callback != null) {
	                        	callback.onFinished();
	                    	}
	                    }
	                }
					);		
				}
			} else {
				CharSequence text1 = text.subSequence(0, position++);
				setText(text1);
				if (position <= text.length() + 1) {
					handler.postDelayed(this, charDelay);
				}
			}
		}
	};

	private  TextTyping.TypingListener callback;

	public void startTypingTimed(double timed, CharSequence _text, double pauseTime, TypingListener listener) {
		this.callback = listener;
		this.pauseTime = pauseTime;

		if (text == null || !text.equals(_text)) {
			if (pendingTimer != null) {
				pendingTimer.cancel();
			}
			this.text = _text;
			this.position = 0;
			setText("");
			handler.removeCallbacks(typeRunnable);
			// timed is scaled by 1000 and added to the first tick's delay; with the default 40 ms,
			// timed 0.5 starts typing after 540 ms.
			handler.postDelayed(typeRunnable, charDelay + (int)(timed * 1000));
		}
	}

	public void startTypingPaused(CharSequence _text, double pauseTime, TypingListener listener) {
		this.callback = listener;
		this.pauseTime = pauseTime;

		if (text == null || !text.equals(_text)) {
			if (pendingTimer != null) {
				pendingTimer.cancel();
			}
			this.text = _text;
			this.position = 0;
			setText("");
			handler.removeCallbacks(typeRunnable);
			handler.postDelayed(typeRunnable, charDelay);
		}
	}

	/**
	 * Leaves pauseTime as set by the last call, which is 0.0 before any call.
	 */
	public void startTypingDefault(CharSequence _text, TypingListener listener) {
		this.callback = listener;

		if (text == null || !text.equals(_text)) {
			if (pendingTimer != null) {
				pendingTimer.cancel();
			}
			this.text = _text;
			this.position = 0;
			setText("");
			handler.removeCallbacks(typeRunnable);
			handler.postDelayed(typeRunnable, charDelay);
		}
	}

	public void startTypingIfValid(CharSequence _text, TypingListener listener) {
		this.callback = listener;
		this.pauseTime = 1.0;

		// Null text, or text that NumberUtil.isEmpty accepts, is ignored, though the listener and
		// a 1.0 pause have already been stored.
		if (_text != null && !NumberUtil.isEmpty(_text.toString())) {
			if (text == null || !text.equals(_text)) {
				if (pendingTimer != null) {
					pendingTimer.cancel();
				}
				this.text = _text;
				this.position = 0;
				setText("");
				handler.removeCallbacks(typeRunnable);
				handler.postDelayed(typeRunnable, charDelay);
			}
		}
	}

	public TextTyping setCharDelay(long charDelay) {
		this.charDelay = charDelay;
		return this;
	}

	public TextTyping(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextTyping(Context context) {
		super(context);
	}
}
