/*
 * Floating ball added as an overlay window. createView builds one ImageView with its window
 * params, docks it on the remembered side and wires touch and click, and removeView takes it out.
 * The touch listener moves the window during a drag and on release calls dock. dock sets x to the
 * left or right edge, stores the side in PreferebceManager and swaps the image. Images come from
 * URLs saved in JoloPay preferences and load with Glide, falling back to bundled drawables.
 */
package com.tordarex.home.ui.widget.floatball;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.BeforeLoginActivity;

/**
 * 悬浮球：停靠在屏幕左边或右边，可拖动，松手后停靠到较近的一边，点击打开账号面板。
 * 按下显示亮图，拖动时暗图，停靠时左/右图（配置的图片，没有则用默认图）。
 */
public class FloatManager {
	private final Context context;
	private final WindowManager windowManager;
	private final PreferebceManager preferebceManager;
	/**
	 * Pixels a finger must move before a touch counts as a drag.
	 */
	private final int touchSlop;
	private ImageView ballView;
	/**
	 * Shared by dock and the drag listener; its x and y are the window's position on screen.
	 */
	private WindowManager.LayoutParams params;

	public FloatManager(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		preferebceManager = PreferebceManager.getInstant(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void createView() {
		// A second call while the ball is shown does nothing.
		if (ballView != null) {
			return;
		}
		ballView = new ImageView(context);
		// A 48dp square, for example 144 px at density 3.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		// From API 26 overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is kept for older
		// versions.
		int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		params = new WindowManager.LayoutParams(size, size, type,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// Left and top gravity make x and y plain offsets from the screen's top-left corner, which
		// the drag and dock arithmetic relies on.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// Starts a third of the way down, for example y 640 on a 1920-pixel-high screen.
		params.y = context.getResources().getDisplayMetrics().heightPixels / 3;
		// params must exist before dock, which writes params.x.
		dock(preferebceManager.isDisplayRight());
		ballView.setOnTouchListener(dragListener);
		// The click fires only when the touch listener returns false on release, so it fires only
		// after a touch without a drag.
		ballView.setOnClickListener(new NoDuplicateClickListener() {
			@Override
			public void onNoDulicateClick(View v) {
				Intent intent = new Intent(context, BeforeLoginActivity.class);
				// Required because context need not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		windowManager.addView(ballView, params);
	}

	public void removeView() {
		if (ballView != null) {
			// Nulling the view lets createView add a fresh one later.
			windowManager.removeView(ballView);
			ballView = null;
		}
	}

	/** 停靠到一边并记住 */
	private void dock(boolean right) {
		// On the right, the ball's left edge sits at width minus its size, for example 1080 - 144
		// = 936.
		params.x = right ? context.getResources().getDisplayMetrics().widthPixels - params.width : 0;
		// Saved on every dock, including the release after a plain tap.
		preferebceManager.setDisplayRight(right);
		if (right) {
			showImage(JoloPay.SP_CP_FLOAT_RIGHT_URL_KEY, "jolo_float_right");
		} else {
			showImage(JoloPay.SP_CP_FLOAT_LEFT_URL_KEY, "jolo_float_left");
		}
	}

	private void showImage(String urlKey, String defaultImg) {
		int defaultId = ResourceUtil.getDrawableResIDByName(context, defaultImg);
		String url = (String) CommonPreferences.getData(context, JoloPay.SP_CP_FILE_NAME, urlKey, "");
		// With no URL saved under the key, the bundled drawable is shown directly.
		if (TextUtils.isEmpty(url)) {
			ballView.setImageResource(defaultId);
		} else {
			// The bundled drawable also covers a failed load.
			Glide.with(context).load(url).error(defaultId).into(ballView);
		}
	}

	private final View.OnTouchListener dragListener = new View.OnTouchListener() {
		// Raw screen coordinates at touch down and the window position at that moment; each move
		// is applied relative to these.
		private float downX, downY;
		private int startX, startY;
		private boolean dragging;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw coordinates are needed because the view moves with the window, which would
				// shift view-local coordinates.
				downX = event.getRawX();
				downY = event.getRawY();
				startX = params.x;
				startY = params.y;
				dragging = false;
				showImage(JoloPay.SP_CP_FLOAT_LINGH_URL_KEY, "jolo_float_light");
				// Returns false so the view still sees DOWN and can fire a click later.
				return false;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) (event.getRawX() - downX);
				int dy = (int) (event.getRawY() - downY);
				// Under the slop on both axes the touch may still be a tap.
				if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
					return false;
				}
				if (!dragging) {
					dragging = true;
					showImage(JoloPay.SP_CP_FLOAT_DARK_URL_KEY, "jolo_float_dark");
				}
				// Example: start x 936 with the finger moved 300 px left gives x 636.
				params.x = startX + dx;
				params.y = startY + dy;
				windowManager.updateViewLayout(ballView, params);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 拖动过则停靠到较近的一边（并且不算点击），否则回到原来的一边
				boolean right = dragging ? params.x + params.width / 2 > context.getResources()
						.getDisplayMetrics().widthPixels / 2 : preferebceManager.isDisplayRight();
				// Example on a 1080-wide screen with a 144-px ball: x 400 puts its center at 472,
				// below 540, so it docks left.
				dock(right);
				// dock only changes params; this pushes them to the window.
				windowManager.updateViewLayout(ballView, params);
				return dragging;
			}
			return false;
		}
	};
}
