package com.tools.map.interfaces;

public interface ILocationManage {
}
