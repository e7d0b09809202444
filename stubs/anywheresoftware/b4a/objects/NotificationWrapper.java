// Stand-in for the Basic4Android runtime's NotificationWrapper: builds a notification that opens
// an activity (with the tag as "Notification_Tag") and shows or cancels it.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    private Notification.Builder builder;
    private int importance;
    private int defaults;

    private static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void Initialize() {
        Initialize2(NotificationManager.IMPORTANCE_DEFAULT);
    }

    public void Initialize2(int importance) {
        this.importance = importance;
        String channel = "channel_" + importance;
        manager().createNotificationChannel(new NotificationChannel(channel, Common.Application.getLabelName(), importance));
        builder = new Notification.Builder(BA.applicationContext, channel);
    }

    public void setIcon(String name) {
        builder.setSmallIcon(BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.packageName));
    }

    private void setDefault(int flag, boolean on) {
        defaults = on ? defaults | flag : defaults & ~flag;
        builder.setDefaults(defaults);
    }

    public void setSound(boolean sound) {
        setDefault(Notification.DEFAULT_SOUND, sound);
    }

    public void setVibrate(boolean vibrate) {
        setDefault(Notification.DEFAULT_VIBRATE, vibrate);
    }

    public void setLight(boolean light) {
        setDefault(Notification.DEFAULT_LIGHTS, light);
    }

    public void setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
    }

    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) throws ClassNotFoundException {
        SetInfo2New(ba, title, body, null, activity);
    }

    public void SetInfo2New(BA ba, CharSequence title, CharSequence body, CharSequence tag, Object activity) throws ClassNotFoundException {
        Intent i = new Intent(BA.applicationContext, Common.getComponentClass(ba, activity));
        if (tag != null)
            i.putExtra("Notification_Tag", tag.toString());
        builder.setContentTitle(title).setContentText(body).setContentIntent(PendingIntent.getActivity(BA.applicationContext,
                importance, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        setObject(builder.build());
    }

    public void Notify(int id) {
        manager().notify(id, getObject());
    }

    public void Cancel(int id) {
        manager().cancel(id);
    }
}
