package com.tools.share.business;

public class BusinessTempleteIdConfig {
}
