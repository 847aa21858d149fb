/*
 * Runs a background timer that asks the system every three seconds which app is in front, showing
 * a floating view while this app is in front and hiding it otherwise. The timer thread only
 * decides; it posts OPEN or CLOSE to a Handler so that the view is created or removed on the
 * thread that built the service. onDestroy clears a display flag, stops the timer and posts a
 * final CLOSE.
 */
package com.tordarex.home.ui.widget.floatball;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class FloatBallService extends Service {
	private PreferebceManager mPreferenceManager;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so the service runs only when started.
		return null;
	}

	/**
	 * 通过后台定时，查询当前进程来判断用户是否位于当前APP
	 */
	private Timer timer;
	private static final int OPEN = 11;
	private static final int CLOSE = 21;
	private FloatManager floatManager;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The same TimerTask instance cannot be scheduled twice, so repeated start commands reuse
		// the running timer instead of scheduling it again.
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(timerTask, 0, 3000);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (mPreferenceManager == null) {
			mPreferenceManager = PreferebceManager
					.getInstant(getApplicationContext());
		}
		mPreferenceManager.setDisplayRight(false);
		// Stops the periodic check and its thread first, so the CLOSE below is not followed by a
		// late OPEN from this task.
		timerTask.cancel();
		timer.cancel();
		handler.sendEmptyMessage(CLOSE);
		super.onDestroy();
	}

	@Override
	public boolean stopService(Intent intent) {
		return super.stopService(intent);
	}

	/**
	 * 拿到当前进程名称，并判断自己是否位于顶层
	 */
	private boolean isCurrentApp() {
		return getPackageName().equals(getTopActivityPkgName());
	}

	private TimerTask timerTask = new TimerTask() {

		@Override
		public void run() {
			if (isCurrentApp()) {
				handler.sendEmptyMessage(OPEN);
			} else {
				handler.sendEmptyMessage(CLOSE);
			}
		}
	};

	/**
	 * The Handler is created with the service on the main thread, so messages from the timer
	 * thread are handled there. The FloatManager is built lazily on the first message.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (floatManager == null) {
				floatManager = new FloatManager(getApplicationContext());
			}
			switch (msg.what) {
			case OPEN:
				floatManager.createView();
				break;
			case CLOSE:
				floatManager.removeView();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * 获取前景App的包名
	 */
	public String getTopActivityPkgName() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// From Lollipop on, the foreground package is taken from the running processes rather than
		// the running tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return getNewTopActivityPkgName(mActivityManager);
		} else {
			return getOldTopActivityPkgName(mActivityManager);
		}
	}

	private static String getOldTopActivityPkgName(ActivityManager mActivityManager) {
		String packageName = "";
		try {
			List<ActivityManager.RunningTaskInfo> mRunningTaskInfoList = mActivityManager
					.getRunningTasks(1);
			if (mRunningTaskInfoList == null)
				return "";
			// An empty list makes get(0) throw, and the catch turns that into an empty result,
			// which reads as not in front.
			ActivityManager.RunningTaskInfo mRunningTaskInfo = mRunningTaskInfoList
					.get(0);
			packageName = mRunningTaskInfo.topActivity.getPackageName();
			if (packageName != null)
				return packageName;
			else
				return "";
		} catch (Exception e) {
			return "";
		}

	}

	private static String getNewTopActivityPkgName(
			ActivityManager mActivityManager) {
		try {
			List<ActivityManager.RunningAppProcessInfo> mRunningAppInfoList = mActivityManager
					.getRunningAppProcesses();
			if (mRunningAppInfoList == null)
				return "";
			Iterator<ActivityManager.RunningAppProcessInfo> i = mRunningAppInfoList.iterator();
			ActivityManager.RunningAppProcessInfo appInfo;
			while (i.hasNext()) {
				appInfo = i.next();
				// Returns the first process that is foreground or visible; its process name
				// matches the package name only for the app's default process.
				if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						|| appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)
					return appInfo.processName;
			}
			return "";
		} catch (Exception e) {
			return "";
		}
	}

}
