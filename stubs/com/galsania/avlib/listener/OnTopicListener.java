// Stand-in for the Galsania media SDK (com.galsania.avlib, not served here): receives the messages of a subscribed topic.
package com.galsania.avlib.listener;

public interface OnTopicListener {
    void onTopicMessage(String message);
}
