package com.tools.share.platform;

public interface ISelectShareChannel {
}
