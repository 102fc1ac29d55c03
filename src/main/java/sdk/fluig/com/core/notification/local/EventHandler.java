/*
 * Sends a session event as a broadcast, putting the event type's name on the Intent from CoreUtils
 * under "EVENT_KEY".
 */
package sdk.fluig.com.core.notification.local;

import android.content.Context;
import android.content.Intent;

import sdk.fluig.com.core.enums.EventsType;
import sdk.fluig.com.core.utils.CoreUtils;

public class EventHandler {

    public static void sendEvent(Context context, EventsType type){
        Intent intent = CoreUtils.getIntentBroadcast();
        // EventsType does not override toString, so the extra is the constant name, such as
        // "CHANGE_SESSION"; a null type throws NullPointerException.
        intent.putExtra("EVENT_KEY" , type.toString());
        context.sendBroadcast(intent);
    }


}
