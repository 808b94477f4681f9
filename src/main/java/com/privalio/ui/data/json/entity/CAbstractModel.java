package com.privalio.ui.data.json.entity;

import java.io.Serializable;

/**
 * 抽象VO对象
 *
 */
public abstract class CAbstractModel implements Serializable
{

}
