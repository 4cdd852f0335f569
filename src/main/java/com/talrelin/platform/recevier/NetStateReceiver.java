/*
 * Tracks connectivity in static fields and fans each change out to listeners. register attaches
 * one shared receiver to the application context for both the system connectivity action and a
 * custom action, and every matching broadcast recomputes the connected flag before notifying every
 * registered listener. unregister only acts once a receiver instance exists.
 */
package com.talrelin.platform.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.talrelin.platform.utils.NetworkUtils2;

import java.util.ArrayList;

public class NetStateReceiver extends BroadcastReceiver {
	
	private static final String TAG = NetStateReceiver.class.getSimpleName();

	/**
	 * Stays false until the first matching broadcast arrives, so isConnected() reports no network
	 * before then.
	 */
	private static boolean connected = false;
	private static NetworkUtils2.NetState netState;
	
	private static ArrayList<NetStateListener> listeners = new ArrayList<NetStateListener>();
	private static BroadcastReceiver receiver;  
	
	/**
	 * Lazily creates one receiver under a class lock; later calls return the same object, so
	 * register and unregister work on one instance.
	 */
	private static BroadcastReceiver getReceiver(){
		if(receiver==null){
			synchronized (NetStateReceiver.class) {
				if(receiver==null){
					 receiver = new NetStateReceiver();
				}
			}
		}
		return receiver;
	}
    
    
    public static void register(Context context) {  
      IntentFilter filter = new IntentFilter();  
      filter.addAction("com.jinniu.platform.netstatus.CONNECTIVITY_CHANGE");  
      filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  
      // Registering on the application context keeps the receiver alive independent of any single
      // activity's lifecycle.
      context.getApplicationContext().registerReceiver(getReceiver(), filter);  
    }
      
    
    public static void unregister(Context context) {  
      // Skips unregistering when no receiver was ever created.
      if(receiver!=null) {
    	  context.getApplicationContext().unregisterReceiver(receiver);  
      }
    }
    
    private void notifyListeners(){
		if(!listeners.isEmpty()){
			// Size is read once, so listeners added during the loop are not reached in this pass.
			for (int i = 0, N = listeners.size(); i < N; i++) {
				NetStateListener listener = listeners.get(i);
				if(listener != null){
					if(isConnected()){
						listener.onNetAvailable(netState);
					}else{
						listener.onNetUnavailable();
					}
				}
			}
		}
    }
    
    /** 
     * 网络状态改变监听  
     */  
    @Override
    public void onReceive(Context context, Intent intent) {  
    	// An instance the system created itself becomes the shared receiver, so unregister targets
    	// whichever instance last received a broadcast.
    	receiver = this;
    	
      String action = intent.getAction(); 
      if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) || action.equals("com.jinniu.platform.netstatus.CONNECTIVITY_CHANGE")) {
    	  if(!NetworkUtils2.isNetworkAvailable(context)){
    		  connected = false;
    	  }else{
    		  connected = true;
    	  }
    	  
    	  notifyListeners();
      }  
    }
    
    //判断网络连接状态
    public static boolean isConnected(){  
        return connected;
    }
      
}
