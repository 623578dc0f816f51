package com.alsabex.uums.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Builds a session factory over every entity of this package on an in-memory H2 database and lets
 * hbm2ddl create the schema, so any mapping fault fails here.
 */
public class EntityMappingTest {

	private static final String URL = "jdbc:h2:mem:uums-entities;DB_CLOSE_DELAY=-1";

	private static List<Class<?>> entities = new ArrayList<Class<?>>();

	private static SessionFactory sessionFactory;

	@BeforeClass
	public static void buildSessionFactory() throws Exception {
		File dir = new File(TUumsBaseOrg.class.getResource("TUumsBaseOrg.class").toURI()).getParentFile();
		AnnotationConfiguration cfg = new AnnotationConfiguration();
		for (String name : dir.list()) {
			if (name.endsWith(".class") && name.indexOf('$') < 0) {
				Class<?> c = Class.forName("com.alsabex.uums.bo." + name.substring(0, name.length() - 6));
				if (c.isAnnotationPresent(Entity.class)) {
					entities.add(c);
					cfg.addAnnotatedClass(c);
				}
			}
		}
		cfg.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
		cfg.setProperty("hibernate.connection.driver_class", "org.h2.Driver");
		cfg.setProperty("hibernate.connection.url", URL);
		cfg.setProperty("hibernate.connection.username", "sa");
		cfg.setProperty("hibernate.connection.password", "");
		cfg.setProperty("hibernate.hbm2ddl.auto", "create");
		sessionFactory = cfg.buildSessionFactory();
	}

	@AfterClass
	public static void close() {
		if (sessionFactory != null) {
			sessionFactory.close();
		}
	}

	@Test
	public void everyEntityHasItsTable() throws Exception {
		assertTrue("entities found: " + entities.size(), entities.size() >= 25);
		Connection con = DriverManager.getConnection(URL, "sa", "");
		try {
			DatabaseMetaData meta = con.getMetaData();
			for (Class<?> c : entities) {
				String table = c.getAnnotation(Table.class).name();
				ResultSet rs = meta.getTables(null, null, table, null);
				assertTrue("no table " + table + " for " + c.getSimpleName(), rs.next());
				rs.close();
			}
		} finally {
			con.close();
		}
	}

	@Test
	public void savesOrgUserPostAndLinksAndReadsThemBack() {
		Session s = sessionFactory.openSession();
		s.beginTransaction();
		TUumsBaseOrg org = new TUumsBaseOrg();
		org.setOrgName("Head office");
		org.setOrgSyscode("001");
		org.setIsOrg("1");
		org.setOrgIsdel("0");
		s.save(org);
		TUumsBaseUser user = new TUumsBaseUser();
		user.setUserName("Ann");
		user.setUserLoginname("ann");
		user.setOrgId(org.getOrgId());
		user.setOrgIds("," + org.getOrgId() + ",");
		user.setUserSequence(1L);
		s.save(user);
		TUumsBasePost post = new TUumsBasePost();
		post.setPostName("Clerk");
		post.setPostSequence(1L);
		s.save(post);
		TUumsBasePostOrg postOrg = new TUumsBasePostOrg();
		postOrg.setBasePost(post);
		postOrg.setOrgId(org.getOrgId());
		s.save(postOrg);
		TUumsBasePostUser postUser = new TUumsBasePostUser();
		postUser.setBasePost(post);
		postUser.setUserId(user.getUserId());
		postUser.setOrgId(org.getOrgId());
		s.save(postUser);
		// A link to a user kept only in LDAP: no foreign key may refuse it.
		TUumsBaseRole role = new TUumsBaseRole();
		role.setRoleName("Auditor");
		s.save(role);
		TUumsBaseRoleUser ldapRoleUser = new TUumsBaseRoleUser();
		ldapRoleUser.setBaseRole(role);
		ldapRoleUser.setUserId("ldap-user-not-in-the-user-table");
		s.save(ldapRoleUser);
		s.getTransaction().commit();
		s.close();

		// A user bound from a form has no link sets; updating it must leave its links alone.
		s = sessionFactory.openSession();
		s.beginTransaction();
		TUumsBaseUser formUser = new TUumsBaseUser();
		formUser.setUserId(user.getUserId());
		formUser.setUserName("Ann B.");
		formUser.setOrgId(org.getOrgId());
		s.update(formUser);
		s.getTransaction().commit();
		s.close();

		s = sessionFactory.openSession();
		TUumsBasePost readPost = (TUumsBasePost) s.get(TUumsBasePost.class, post.getPostId());
		assertEquals(1, readPost.getBasePostUsers().size());
		assertEquals(user.getUserId(), readPost.getBasePostUsers().iterator().next().getUserId());
		assertEquals(1, readPost.getBasePostOrgs().size());
		TUumsBaseUser readUser = (TUumsBaseUser) s.get(TUumsBaseUser.class, user.getUserId());
		assertEquals("Ann B.", readUser.getUserName());
		assertEquals("Clerk", readUser.getBasePostUsers().iterator().next().getBasePost().getPostName());
		assertNotNull(readUser.getBaseOrg());
		assertEquals("Head office", readUser.getBaseOrg().getOrgName());
		TUumsBaseOrg readOrg = (TUumsBaseOrg) s.get(TUumsBaseOrg.class, org.getOrgId());
		assertEquals(1, readOrg.getBaseUsers().size());
		assertEquals(1, readOrg.getBasePosts().size());
		s.close();
	}
}
