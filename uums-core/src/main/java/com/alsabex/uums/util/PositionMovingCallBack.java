package com.alsabex.uums.util;

import com.alsabex.uums.daohelper.IDao;

import java.util.List;

public interface PositionMovingCallBack {
	
	/**
	 * 获取待上移对象
	 * @param dao 可直接使用执行namedSQL的IDao实例
	 * @param conditions 额外条件
	 * @return List<Object> 返回结果
	 */
	List getToMoveupObj(IDao dao,Object[] conditions);
	
	/**
	 * 获取待下移对象
	 * @param dao 可直接使用执行namedSQL的IDao实例
	 * @param conditions 额外条件
	 * @return List<Object> 返回结果
	 */
	List getToMovedownObj(IDao dao,Object[] conditions);
}
