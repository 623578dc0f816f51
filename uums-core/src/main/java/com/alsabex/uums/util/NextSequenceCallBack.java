package com.alsabex.uums.util;

import com.alsabex.uums.daohelper.IDao;

public interface NextSequenceCallBack {
	
	/**
	 * 获得已存在的当前层项最大序列号
	 * @param dao 可直接使用执行namedSQL的IDao实例
	 * @return Long 已存在的当前层项最大序列号
	 */
	Long getMaxExistSequence(IDao dao);
}
