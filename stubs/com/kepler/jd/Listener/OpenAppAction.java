// Stand-in for the JD Kepler SDK: the listener told how opening a JD page went.
package com.kepler.jd.Listener;

public interface OpenAppAction {

    void onStatus(int status, String url);
}
