package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

/**
 * Stand-in for the game SDK (sign-in, payment, float button), which is not available here.
 * Answers come through the caller's listener on the main looper. Init needs a network; login
 * needs init and makes a session id; payment answers unpaid (-500) unless a test calls
 * answerPaid(true), and then only for a signed-in session.
 */
public class UCGameSDK {
	private static final UCGameSDK sdk = new UCGameSDK();
	private static boolean paid;
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean inited;
	private String sid;
	private ImageView floatButton;
	UCOrientation orientation;
	UCLoginFaceType loginFace;

	public static UCGameSDK defaultSDK() { return sdk; }

	/** Test switch: whether the payment screen answers paid. */
	public static void answerPaid(boolean isPaid) { paid = isPaid; }

	public void setOrientation(UCOrientation o) { orientation = o; }

	public void setLoginUISwitch(UCLoginFaceType t) { loginFace = t; }

	public void initSDK(Context ctx, UCLogLevel level, boolean debug, GameParamInfo gp,
			final UCCallbackListener<String> l) throws UCCallbackListenerNullException {
		if (l == null) throw new UCCallbackListenerNullException();
		NetworkInfo ni = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final boolean online = ni != null && ni.isConnected();
		main.post(new Runnable() {
			public void run() {
				inited = online;
				l.callback(online ? 0 : -100, online ? "init ok" : "no network");
			}
		});
	}

	public void login(Activity a, final UCCallbackListener<String> l) throws UCCallbackListenerNullException {
		if (l == null) throw new UCCallbackListenerNullException();
		main.post(new Runnable() {
			public void run() {
				if (!inited) { l.callback(-10, "not initialised"); return; }
				sid = UUID.randomUUID().toString().replace("-", "");
				l.callback(0, "login ok");
			}
		});
	}

	public String getSid() { return sid; }

	public void logout() { sid = null; }

	public void pay(Context ctx, PaymentInfo info, final UCCallbackListener<OrderInfo> l) throws UCCallbackListenerNullException {
		if (l == null) throw new UCCallbackListenerNullException();
		final boolean ok = paid && inited && sid != null && info.amount > 0;
		main.post(new Runnable() {
			public void run() {
				if (ok) l.callback(0, new OrderInfo(UUID.randomUUID().toString().replace("-", "")));
				else l.callback(-500, null);
			}
		});
	}

	public void createFloatButton(Activity a, final UCCallbackListener<String> l)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		if (l == null) throw new UCCallbackListenerNullException();
		if (!inited) throw new UCFloatButtonCreateException("not initialised");
		floatButton = new ImageView(a);
		floatButton.setImageResource(android.R.drawable.sym_def_app_icon);
		floatButton.setTag("floatButton");
		floatButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { l.callback(0, "float button clicked"); }
		});
	}

	/** x and y are percentages of the screen. */
	public void showFloatButton(Activity a, int x, int y, boolean visible) throws UCCallbackListenerNullException {
		if (floatButton == null) return;
		if (floatButton.getParent() == null) {
			DisplayMetrics dm = a.getResources().getDisplayMetrics();
			int size = (int) (48 * dm.density);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
			lp.leftMargin = (dm.widthPixels - size) * x / 100;
			lp.topMargin = (dm.heightPixels - size) * y / 100;
			((ViewGroup) a.getWindow().getDecorView()).addView(floatButton, lp);
		}
		floatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		Log.d("gamesdk", "float button " + (visible ? "shown" : "hidden"));
	}

	public void destoryFloatButton(Activity a) {
		if (floatButton != null && floatButton.getParent() != null) ((ViewGroup) floatButton.getParent()).removeView(floatButton);
		floatButton = null;
		Log.d("gamesdk", "float button destroyed");
	}

	public void exitSDK() {
		inited = false;
		sid = null;
	}
}
