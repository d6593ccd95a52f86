package com.tools.common.contact;

public class ContactOperateIml implements IContactOperate {
}
