package com.tools.common.contact;

public class Contact {
}
