package com.alsabex.uums.util;

import com.alsabex.uums.daohelper.IDao;

public interface NextCodeCallBack {
	
	/**
	 * 获得以某编码为前缀的已存在最大编码
	 * @param dao 可直接使用执行namedSQL的IDao实例
	 * @param prefixCode 前缀编码
	 * @return String 已存在的最大编码
	 */
	String getMaxExistCode(IDao dao,String prefixCode);
}
