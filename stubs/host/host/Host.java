package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
 * started). "quit" or end of input ends the activity's life cycle.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {

	private Activity mActivity;
	private int mToasts;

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
		ShadowLog.stream = System.out;
		String joined = System.getProperty("host.args", "");
		String[] args = joined.isEmpty() ? new String[0] : joined.split("\u0001");
		int first = args.length > 0 && !args[0].contains("=") ? 1 : 0;
		String activityName = first == 1 ? args[0] : "com.evrario.xgame.MainActivity";
		System.out.println("host: Bestpay back end at " + backend.BestpayServer.start());
		System.out.println("host: FastPay back end at " + backend.FastPayServer.start());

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
						((AsyncTask<?, ?, ?>) created).execute();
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

	private static String qualified(String name) {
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
		if (mActivity.isFinishing()) {
			System.out.println("host: activity finishing, result " + shadowOf(mActivity).getResultCode()
					+ " " + shadowOf(mActivity).getResultIntent());
		}
	}

	private void createService(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>)
				Class.forName(intent.getComponent().getClassName());
		Robolectric.buildService(cls, intent).create();
		System.out.println("host: service created: " + cls.getName());
	}
}
