// Stand-in for the SimpleHUD library, written for this project; not the original.
package info.qualetro.simplehud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the SimpleHUD library, written for this project (not the original): one global
 * loading dialog. Both calls may come from any thread and run on the main thread.
 */
public class SimpleHUD {
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static Dialog dialog;
	private static Activity owner;

	/** Shows a spinner with msg over context (an Activity), replacing the one shown; Back closes it when cancelable. */
	public static void showLoadingMessage(final Context context, final String msg, final boolean cancelable) {
		handler.post(new Runnable() {
			public void run() {
				close();
				Activity a = (Activity) context;
				// A finishing activity can no longer show a window.
				if (a.isFinishing())
					return;
				Dialog d = new Dialog(a, R.style.SimpleHUD);
				d.setContentView(R.layout.simplehud);
				((TextView) d.findViewById(R.id.simplehud_message)).setText(msg);
				ImageView image = (ImageView) d.findViewById(R.id.simplehud_image);
				image.setImageResource(R.drawable.simplehud_spinner);
				image.startAnimation(AnimationUtils.loadAnimation(a, R.anim.progressbar));
				d.setCancelable(cancelable);
				d.setCanceledOnTouchOutside(false);
				d.show();
				dialog = d;
				owner = a;
			}
		});
	}

	/** Closes the shown dialog, if any. */
	public static void dismiss() {
		handler.post(new Runnable() {
			public void run() {
				close();
			}
		});
	}

	private static void close() {
		// A destroyed activity has already taken its windows down.
		if (dialog != null && !owner.isDestroyed())
			dialog.dismiss();
		dialog = null;
		owner = null;
	}
}
