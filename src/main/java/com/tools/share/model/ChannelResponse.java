package com.tools.share.model;

import java.io.Serializable;
import java.util.List;

/**
 * The share channels of a template.
 */
public class ChannelResponse implements Serializable {

    public List<ShareChannel> scList;
}
