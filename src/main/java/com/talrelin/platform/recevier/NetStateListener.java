/*
 * Callback contract that NetStateReceiver calls on each connectivity broadcast: onNetAvailable
 * with the stored state when connected, onNetUnavailable otherwise.
 */
package com.talrelin.platform.recevier;

import com.talrelin.platform.utils.NetworkUtils2;

public interface NetStateListener {  
	  
    void onNetAvailable(NetworkUtils2.NetState netState);  
  
    void onNetUnavailable();  
  
}
