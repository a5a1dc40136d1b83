package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the Android host: the device, its launcher and the native game's calls. Under
 * Robolectric it starts the billing back-end stand-ins on loopback (their settings point at them),
 * launches the activity with the given string extras, creates the services it starts, runs the
 * main looper and prints every log line. Then it reads typed lines and calls them as the native
 * game does over JNI: "Class.method arg ..." (a static method; a simple name means
 * com.evrario.helper), "activity.method arg ..." (on the running activity), "new Class arg ..."
 * (Context parameters get the activity; an AsyncTask is executed, a Dialog shown, a Thread
 * started). As a person at the screen: "click words", "focus words", "type words text" (into the
 * field that reads the words or has them as hint), "back" and "copy text" (onto the clipboard); the texts on the screen
 * and in the notifications print as they change. A Handler parameter of a "new" line gets a handler that prints the
 * messages it receives. The device has an IMEI and an IMSI, and its process memory is HostActivityManager's.
 * "quit" or end of input ends the activity's life cycle.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {

	private static final String[] STAND_INS = { "backend.", "cn.uc.", "com.downjoy.", "com.iapppay.", "com.chinatelecom.",
			"com.ccit.", "com.branovex.webfee.EgameFee", "org.cocos2dx.", "host." };

	/** The device's made-up IMEI (Luhn check digit) and IMSI (MCC 460, MNC 00). */
	private static final String IMEI = "490154203237518";
	private static final String IMSI = "460001234567890";

	private Activity mActivity;
	private int mToasts;
	private String mScreen = "";
	private String mNotifications = "";

	public static void main(String[] args) {
		System.setProperty("host.args", String.join("\u0001", args));
		Result result = new JUnitCore().run(Host.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void session() throws Exception {
		// every log line but the frame skips the paused looper's time jumps make
		ShadowLog.stream = new PrintStream(System.out, true) {
			@Override
			public void println(String line) {
				if (!line.startsWith("I/Choreographer: Skipped")) {
					super.println(line);
				}
			}
		};
		String joined = System.getProperty("host.args", "");
		String[] args = joined.isEmpty() ? new String[0] : joined.split("\u0001");
		int first = args.length > 0 && !args[0].contains("=") ? 1 : 0;
		String activityName = first == 1 ? args[0] : "com.evrario.xgame.MainActivity";
		System.out.println("host: Bestpay back end at " + backend.BestpayServer.start());
		System.out.println("host: FastPay back end at " + backend.FastPayServer.start());

		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId(IMEI);
		shadowOf(telephony).setSubscriberId(IMSI);
		System.out.println("host: device IMEI " + IMEI + ", IMSI " + IMSI);

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setComponent(new ComponentName("com.evrario.zdjh.uc", activityName));
		for (int i = first; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			intent.putExtra(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(activityName);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
		mActivity = controller.get();
		System.out.println("host: " + activityName + " created and resumed");
		settle();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
			if (line.trim().isEmpty()) {
				continue;
			}
			try {
				call(line.trim().split("\\s+"));
			} catch (Throwable t) {
				t.printStackTrace(System.out);
			}
			settle();
		}
		controller.pause().stop().destroy();
		settle();
		System.out.println("host: " + activityName + " destroyed");
	}

	private void call(String[] words) throws Exception {
		String rest = String.join(" ", Arrays.asList(words).subList(1, words.length));
		if (words[0].equals("click")) {
			find(rest).performClick();
			return;
		} else if (words[0].equals("type")) {
			((TextView) find(words[1])).setText(String.join(" ", Arrays.asList(words).subList(2, words.length)));
			return;
		} else if (words[0].equals("focus")) {
			find(rest).requestFocus();
			return;
		} else if (words[0].equals("copy")) {
			ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText("text", rest));
			return;
		} else if (words[0].equals("back")) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				dialog.onBackPressed();
			} else {
				mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			return;
		}
		boolean create = words[0].equals("new");
		String target = create ? words[1] : words[0];
		List<String> args = new ArrayList<String>();
		for (int i = create ? 2 : 1; i < words.length; i++) {
			args.add(words[i]);
		}
		if (create) {
			Class<?> cls = Class.forName(qualified(target));
			for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
				Object[] values = convert(constructor.getParameterTypes(), args);
				if (values != null) {
					constructor.setAccessible(true);
					Object created = constructor.newInstance(values);
					System.out.println("= " + created);
					if (created instanceof AsyncTask) {
						// execute() with an empty array of the task's own Params type, as a typed caller passes it
						Type params = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
						AsyncTask.class.getMethod("execute", Object[].class).invoke(created,
								new Object[] { Array.newInstance((Class<?>) params, 0) });
					} else if (created instanceof Dialog) {
						((Dialog) created).show();
					} else if (created instanceof Thread) {
						((Thread) created).start();
					}
					return;
				}
			}
			throw new NoSuchMethodException("no constructor of " + cls.getName() + " takes " + args);
		}
		int dot = target.lastIndexOf('.');
		if (dot < 0) {
			throw new IllegalArgumentException("not a line the host takes: " + target);
		}
		boolean onActivity = target.substring(0, dot).equals("activity");
		Class<?> cls = onActivity ? mActivity.getClass() : Class.forName(qualified(target.substring(0, dot)));
		String name = target.substring(dot + 1);
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				Object[] values = method.getName().equals(name) && onActivity != isStatic(method)
						? convert(method.getParameterTypes(), args) : null;
				if (values != null) {
					method.setAccessible(true);
					Object result = method.invoke(onActivity ? mActivity : null, values);
					if (method.getReturnType() != void.class) {
						System.out.println("= " + result);
					}
					return;
				}
			}
		}
		throw new NoSuchMethodException(target + " taking " + args.size() + " arguments");
	}

	private static boolean isStatic(Member member) {
		return Modifier.isStatic(member.getModifiers());
	}

	/** The class a typed line names; the stand-ins are not the game's to call (their paid switches are for tests alone). */
	private static String qualified(String name) {
		for (String standIn : STAND_INS) {
			if (name.startsWith(standIn)) {
				throw new IllegalArgumentException("a stand-in, not the game's to call: " + name);
			}
		}
		return name.contains(".") ? name : "com.evrario.helper." + name;
	}

	/** The typed words as the parameter types ask, Context parameters given the activity; null when they don't fit. */
	private Object[] convert(Class<?>[] types, List<String> args) {
		Object[] values = new Object[types.length];
		int next = 0;
		for (int i = 0; i < types.length; i++) {
			Class<?> type = types[i];
			if (Context.class.isAssignableFrom(type) && type.isInstance(mActivity)) {
				values[i] = mActivity;
				continue;
			} else if (type == Handler.class) {
				values[i] = new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message message) {
						System.out.println("host: message " + message.what + " " + shown(message.obj));
					}
				};
				continue;
			}
			if (next >= args.size()) {
				return null;
			}
			String word = args.get(next++);
			try {
				if (type == int.class || type == Integer.class) {
					values[i] = Integer.valueOf(word);
				} else if (type == long.class || type == Long.class) {
					values[i] = Long.valueOf(word);
				} else if (type == float.class || type == Float.class) {
					values[i] = Float.valueOf(word);
				} else if (type == double.class || type == Double.class) {
					values[i] = Double.valueOf(word);
				} else if (type == boolean.class || type == Boolean.class) {
					values[i] = Boolean.valueOf(word);
				} else if (type == String.class) {
					values[i] = word;
				} else {
					return null;
				}
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return next == args.size() ? values : null;
	}

	/** A value as its getters show it ("message=... status=0"), else as its text. */
	private static String shown(Object value) {
		TreeMap<String, Object> got = new TreeMap<String, Object>();
		for (Method method : value == null ? new Method[0] : value.getClass().getMethods()) {
			String name = method.getName();
			if (name.startsWith("get") && name.length() > 3 && !name.equals("getClass")
					&& method.getParameterTypes().length == 0 && !isStatic(method)) {
				String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
				try {
					got.put(key, method.invoke(value));
				} catch (Exception e) {
					got.put(key, e);
				}
			}
		}
		StringBuilder text = new StringBuilder();
		for (String key : got.keySet()) {
			text.append(text.length() == 0 ? "" : " ").append(key).append('=').append(got.get(key));
		}
		return got.isEmpty() ? String.valueOf(value) : text.toString();
	}

	/** Runs the main looper for a while so that posted work and background answers come through. */
	private void settle() throws Exception {
		for (int i = 0; i < 30; i++) {
			Intent service;
			while ((service = shadowOf(mActivity).getNextStartedService()) != null) {
				createService(service);
			}
			Intent started;
			while ((started = shadowOf(mActivity).getNextStartedActivity()) != null) {
				System.out.println("host: activity started: " + started + " extras " + started.getExtras());
			}
			while (mToasts < ShadowToast.shownToastCount()) {
				mToasts++;
				System.out.println("host: toast: " + ShadowToast.getTextOfLatestToast());
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		showScreen();
		if (mActivity.isFinishing()) {
			System.out.println("host: activity finishing, result " + shadowOf(mActivity).getResultCode()
					+ " " + shadowOf(mActivity).getResultIntent());
		}
	}

	/** The window on top: the latest dialog while it shows, else the activity's. */
	private View topWindow() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : mActivity.getWindow().getDecorView();
	}

	private static void shownViews(View view, List<View> out) {
		if (view.getVisibility() == View.VISIBLE) {
			out.add(view);
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				shownViews(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** What a person reads on a view: its text, else a box as "( )" or "(x)", else "(hint)". */
	private static String label(View view) {
		TextView text = view instanceof TextView ? (TextView) view : null;
		if (text == null || text.getText().length() > 0) {
			return text == null ? "" : text.getText().toString();
		} else if (view instanceof CompoundButton) {
			return ((CompoundButton) view).isChecked() ? "(x)" : "( )";
		}
		return text.getHint() == null ? "" : "(" + text.getHint() + ")";
	}

	/** The shown view on top that reads the given words (a field also by its hint). */
	private View find(String words) {
		List<View> views = new ArrayList<View>();
		shownViews(topWindow(), views);
		for (View view : views) {
			if (label(view).equals(words) || view instanceof TextView && words.equals(String.valueOf(((TextView) view).getHint()))) {
				return view;
			}
		}
		throw new IllegalArgumentException("nothing on the screen reads " + words);
	}

	/** The texts a person sees in a view tree, each as "[label]". */
	private static String texts(View root) {
		List<View> views = new ArrayList<View>();
		shownViews(root, views);
		StringBuilder texts = new StringBuilder();
		for (View view : views) {
			texts.append(label(view).isEmpty() ? "" : "[" + label(view) + "]");
		}
		return texts.toString();
	}

	private void showScreen() {
		String screen = texts(topWindow());
		if (!screen.equals(mScreen) && !screen.isEmpty()) {
			System.out.println("host: screen: " + screen);
		}
		mScreen = screen;
		StringBuilder shown = new StringBuilder();
		NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			shown.append(notification.contentView == null ? "" : texts(notification.contentView.apply(mActivity, null)));
		}
		if (!shown.toString().equals(mNotifications)) {
			System.out.println("host: notifications: " + shown);
		}
		mNotifications = shown.toString();
	}

	private void createService(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>)
				Class.forName(intent.getComponent().getClassName());
		Robolectric.buildService(cls, intent).create();
		System.out.println("host: service created: " + cls.getName());
	}
}
