// Stand-in for PLDroidPlayer's PLOnPreparedListener (not served): plain stand-in callback type.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
