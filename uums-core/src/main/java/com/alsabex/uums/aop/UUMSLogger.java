package com.alsabex.uums.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 系统操作日志中，需要记录的目标方法上使用此注解.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UUMSLogger {
	
	/**
	 * 方法功能的说明
	 * 
	 * @return 方法功能的说明
	 */
	String description();
}
