package com.alsabex.uums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.hibernate.SessionFactory;
import org.hibernate.impl.SessionFactoryImpl;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.alsabex.uums.daohelper.HibernateDaoImpl;
import com.alsabex.uums.daohelper.IDao;
import com.strongmvc.service.ServiceLocator;

/**
 * The core context loads over an in-memory database; Hibernate compiles every named query as the
 * session factory starts, so a bad query fails the load.
 */
public class ApplicationContextTest {

	@Test
	public void contextLoadsWithEveryNamedQuery() {
		System.setProperty("uums.jdbc.url", "jdbc:h2:mem:context;DB_CLOSE_DELAY=-1");
		System.setProperty("uums.hibernate.hbm2ddl", "create");
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
		try {
			SessionFactoryImpl sessionFactory = (SessionFactoryImpl) context.getBean("sessionFactory", SessionFactory.class);
			assertNotNull(sessionFactory.getNamedQuery(" PostManager.getPostsByUserIds"));
			assertNotNull(sessionFactory.getNamedQuery("UserManager.getUserByInUserId_1_1"));
			assertEquals(HibernateDaoImpl.class, context.getBean(IDao.class).getClass());
			assertNotNull(ServiceLocator.getService("userManager"));
		} finally {
			context.close();
		}
	}
}
