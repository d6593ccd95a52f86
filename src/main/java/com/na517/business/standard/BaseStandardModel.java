package com.na517.business.standard;

import java.io.Serializable;

/**
 * 差旅标准模型的基类，各模型经Bundle传递，需可序列化
 */
public class BaseStandardModel implements Serializable {
}
