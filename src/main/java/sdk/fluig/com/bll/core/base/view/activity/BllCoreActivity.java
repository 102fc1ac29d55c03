/*
 * Base activity that lets related screens close one another through a shared broadcast action. A
 * subclass registers the receiver, and any activity calling sendFinishBroadcast makes every
 * registered instance, including itself, call finish. It also resolves drawable and color resource
 * ids from names at run time.
 */
package sdk.fluig.com.bll.core.base.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BllCoreActivity extends AppCompatActivity {

    private static final String ACTION_FINISH = "sdk.fluig.bll.core.ACTION_FINISH";


    /**
     * Stays null until registerFinishBroadcast is called; unregisterFinishBroadcast checks it.
     */
    private BllCoreFinishReceiver mFinishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Each call creates a new receiver and replaces the field, so only the last one registered can
     * be unregistered later.
     */
    protected void registerFinishBroadcast(){
        mFinishReceiver = new BllCoreFinishReceiver();
        this.registerReceiver(mFinishReceiver,new
                IntentFilter(ACTION_FINISH));
    }

    protected void unregisterFinishBroadcast(){
        // Guards against unregistering when register was never called.
        if (mFinishReceiver == null){
            return;
        }

        this.unregisterReceiver(mFinishReceiver);
    }

    protected void sendFinishBroadcast(){
        sendBroadcast(new Intent(ACTION_FINISH));
    }



    protected int getDrawableId(String nameResource){
        return getResourceId(nameResource,"drawable");
    }

    protected int getColorId(String nameResource){
        return getResourceId(nameResource,"color");
    }

    /**
     * Looks the name up in this app's package through Resources.getIdentifier, which returns 0
     * when no resource matches, for example an unknown drawable name.
     */
    protected int getResourceId(String nameResource, String typeResource){
        return getResources().getIdentifier(nameResource, typeResource, this.getPackageName());
    }


    private class BllCoreFinishReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked even though the filter already limits it, and a null action is
            // ignored.
            if (action != null && action.equals(ACTION_FINISH)){
                finish();
            }
        }
    }
}
