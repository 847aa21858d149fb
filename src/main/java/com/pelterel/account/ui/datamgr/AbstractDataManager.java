/*
 * Moves results from a net source to the main thread. There each message first reaches the
 * subclass's handleMessage and then the screen's callback, if one was given. Subclasses hand a
 * DataManagerListener to their net source. Its sendMessage may be called from any thread, because
 * the Handler is bound to the main looper.
 */
package com.pelterel.account.ui.datamgr;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelterel.account.net.NetSourceListener;

/**
 * Brings what a net source sends to the main thread: there the manager's handleMessage runs, then
 * the screen's callback.
 */
public abstract class AbstractDataManager {

	private final DataManagerCallBack callback;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The manager handles the message first, so any state it updates is in place before
			// the screen sees the message.
			AbstractDataManager.this.handleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
			if (callback != null) {
				callback.onBack(msg.what, msg.arg1, msg.arg2, msg.obj);
			}
		}
	};

	public AbstractDataManager(DataManagerCallBack callback) {
		this.callback = callback;
	}

	protected abstract void handleMessage(int what, int arg1, int arg2, Object obj);

	public class DataManagerListener<T> implements NetSourceListener<T> {

		@SuppressWarnings("unchecked")
		@Override
		public void sendMessage(int what, Object obj) {
			// Only the success code goes through onSuccess, which a subclass may override to build
			// a different message; any other code is forwarded with its object unchanged.
			Message msg = what == WHAT_SUCCESS ? onSuccess(what, (T) obj) : handler.obtainMessage(what, obj);
			handler.sendMessage(msg);
		}

		protected Message onSuccess(int what, T resObj) {
			return handler.obtainMessage(what, resObj);
		}
	}
}
