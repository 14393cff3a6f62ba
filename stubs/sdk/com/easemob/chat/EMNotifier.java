// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMNotifier), which no registry serves.
// notifyOnNewMsg() posts one status-bar notification with the default sound.
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class EMNotifier {

	private static final String CHANNEL = "easemob_new_message";
	private static final int NOTIFICATION_ID = 341;
	private static EMNotifier sInstance;

	private final Context mContext;

	private EMNotifier(Context context) {
		mContext = context;
	}

	public static synchronized EMNotifier getInstance(Context context) {
		Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (sInstance == null || sInstance.mContext != application) {
			sInstance = new EMNotifier(application);
		}
		return sInstance;
	}

	public void notifyOnNewMsg() {
		NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "IM", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(mContext, CHANNEL);
		}
		else {
			builder = new Notification.Builder(mContext);
		}
		int icon = mContext.getApplicationInfo().icon;
		builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()))
				.setContentText("新消息")
				.setDefaults(Notification.DEFAULT_SOUND)
				.setAutoCancel(true);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
