package com.tools.share.platform;

/**
 * Lets the sharing screen adapt the share request parameter for the chosen channel.
 */
public interface ISelectShareChannel {

    /**
     * @param channelType the channel's key ("4" SMS, "5" e-mail, see ShareChannel)
     * @param requestParam the screen's share request parameter
     * @return the request parameter that the share content is asked for on this channel
     */
    String onSelectChannel(String channelType, String requestParam);
}
