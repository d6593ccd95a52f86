package com.tools.share.platform;

/**
 * Lets the sharing screen adapt the text for the chosen channel.
 */
public interface ISelectShareChannel {

    /**
     * @return the text to share on this channel
     */
    String onSelectChannel(String channelName, String content);
}
