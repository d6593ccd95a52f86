package com.tools.share.business;

public interface IShareOrder<T> {
}
