package com.alsabex.uums;

import com.alsabex.uums.appconfig.AppConfig;
import com.alsabex.uums.basesystem.IBaseSystemManager;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBasePrivilType;
import com.alsabex.uums.bo.TUumsBaseSystem;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.organisemanage.IOrgManager;
import com.alsabex.uums.privilmanage.IPrivilManager;
import com.alsabex.uums.security.UserInfo;
import com.alsabex.uums.usermanage.IUserManager;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The application's own context over one in-memory H2 database, loaded once per JVM and shared by
 * the manager tests; each test makes its own rows, with codes and names no other test uses. The
 * tests run with HA off (AppConfig "0"), as a fresh database gives.
 */
public final class ManagerTestContext {

	private static ClassPathXmlApplicationContext context;

	private static int next = 100;

	private static synchronized ClassPathXmlApplicationContext context() {
		if (context == null) {
			System.setProperty("uums.jdbc.url", "jdbc:h2:mem:uums-managers;DB_CLOSE_DELAY=-1");
			System.setProperty("uums.hibernate.hbm2ddl", "create");
			context = new ClassPathXmlApplicationContext("applicationContext.xml");
		}
		AppConfig.setConfigHa("0");
		AppConfig.setConfigViewChild("0");
		return context;
	}

	public static <T> T bean(Class<T> type) {
		return context().getBean(type);
	}

	public static Object bean(String name) {
		return context().getBean(name);
	}

	/** A number no other call has returned, for codes and names. */
	public static synchronized int unique() {
		return next++;
	}

	/** Writes rows the managers have no call for, in one transaction. */
	public static void insert(final Object... entities) {
		final HibernateTemplate template = new HibernateTemplate(bean(org.hibernate.SessionFactory.class));
		new TransactionTemplate(bean(PlatformTransactionManager.class)).execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				for (Object entity : entities) {
					template.save(entity);
				}
			}
		});
	}

	/** A top-level unit, saved through OrgManager. */
	public static TUumsBaseOrg newOrg(String name) {
		TUumsBaseOrg org = new TUumsBaseOrg();
		org.setOrgName(name);
		org.setOrgSyscode(String.valueOf(unique()));
		org.setIsOrg("1");
		bean(IOrgManager.class).saveOrg(org);
		return org;
	}

	/** An active user of org, saved through UserManager; the login name is made unique. */
	public static TUumsBaseUser newUser(TUumsBaseOrg org, String name) {
		TUumsBaseUser user = new TUumsBaseUser();
		user.setUserName(name);
		user.setUserLoginname(name + unique());
		user.setUserSyscode(String.valueOf(10000000 + unique()));
		user.setOrgId(org.getOrgId());
		user.setOrgIds("," + org.getOrgId() + ",");
		bean(IUserManager.class).saveUser(user);
		return user;
	}

	/** An active system, saved through BaseSystemManager. */
	public static TUumsBaseSystem newSystem(String code) {
		TUumsBaseSystem system = new TUumsBaseSystem();
		system.setSysSyscode(code);
		system.setSysName("System " + code);
		system.setSysIsactive("1");
		system.setSysSequence(bean(IBaseSystemManager.class).getNextSequenceCode());
		bean(IBaseSystemManager.class).saveSystem(system, "1");
		return system;
	}

	/** An active top-level privilege of a new type of system, saved through the privilege manager. */
	public static TUumsBasePrivil newPrivil(TUumsBaseSystem system, String name) {
		IPrivilManager privilManager = bean(IPrivilManager.class);
		TUumsBasePrivilType type = new TUumsBasePrivilType();
		type.setBaseSystem(system);
		type.setTypeName("Type of " + name);
		type.setTypeCategory("1");
		type.setTypeSequence(privilManager.getNextPrivilTypeSequence());
		privilManager.savePrivilType(type);
		TUumsBasePrivil privil = new TUumsBasePrivil();
		privil.setBasePrivilType(type);
		privil.setPrivilName(name);
		privil.setPrivilSyscode(String.valueOf(unique()));
		privil.setPrivilIsactive("1");
		privil.setPrivilSequence(privilManager.getNextSequenceCode());
		privilManager.savePrivil(privil, "0");
		return privil;
	}

	/** Puts user in the security context as the logged-in user, as the login filters do. */
	public static void logIn(TUumsBaseUser user, String isSupManager) {
		UserInfo info = new UserInfo(user.getUserLoginname(), "", true, new GrantedAuthority[0]);
		info.setUserId(user.getUserId());
		info.setOrgId(user.getOrgId());
		info.setUserIsSupManager(isSupManager);
		SecurityContextHolder.getContext().setAuthentication(
				new UsernamePasswordAuthenticationToken(info, "", new GrantedAuthority[0]));
	}

	public static void logOut() {
		SecurityContextHolder.clearContext();
	}
}
