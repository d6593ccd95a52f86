package com.tools.share.model;

import java.io.Serializable;

/**
 * Request of the share channels of a template.
 */
public class ChannelRequest implements Serializable {

    public String tempId;
}
