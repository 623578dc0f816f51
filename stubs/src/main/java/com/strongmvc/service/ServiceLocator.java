/*
 * Stand-in for the outside framework class com.strongmvc.service.ServiceLocator, which can't be had:
 * declared as a bean in the application context, it hands out that context's beans by name.
 */
package com.strongmvc.service;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ServiceLocator implements ApplicationContextAware {

	private static ApplicationContext context;

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	public static Object getService(String name) {
		if (context == null) {
			throw new IllegalStateException("ServiceLocator: no application context has been started");
		}
		return context.getBean(name);
	}
}
