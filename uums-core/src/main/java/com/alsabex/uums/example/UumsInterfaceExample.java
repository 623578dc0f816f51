package com.alsabex.uums.example;

import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBasePost;
import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.uumsinterface.IUumsInterface;
import com.alsabex.uums.util.Md5;

import java.util.List;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The in-JVM API in use: loads the core application context as the web application does, creates
 * an organisation and a user through the bean "uumsInterface", then reads them back and prints
 * what came back. The database is the one configured in uums.properties, unless the JVM is given
 * other uums.* system properties (see README.md, "In-JVM API example").
 */
public class UumsInterfaceExample {

	public static void main(String[] args) {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
		try {
			IUumsInterface uums = (IUumsInterface) context.getBean("uumsInterface");

			// Against a database kept from an earlier run, the organisation and user are there already.
			if (uums.getUserInfoByLoginName("example") == null) {
				// An organisation: a unit ("1") at the top of the tree, code 3 digits (coderule.properties).
				TUumsBaseOrg org = new TUumsBaseOrg();
				org.setOrgName("Example Unit");
				org.setOrgSyscode("901");
				org.setIsOrg("1");
				org.setOrgSequence(uums.getNextOrgSequence());
				System.out.println("saveOrgInfo: " + uums.saveOrgInfo(org));

				// A user of that organisation; orgIds lists the user's organisations as ",id,".
				TUumsBaseUser user = new TUumsBaseUser();
				user.setUserName("Example User");
				user.setUserLoginname("example");
				user.setUserPassword(new Md5().getMD5ofStr("example"));
				user.setUserSyscode("90100001");
				user.setUserSequence(uums.getNextUserSequence());
				user.setOrgId(org.getOrgId());
				user.setOrgIds("," + org.getOrgId() + ",");
				System.out.println("saveUserInfo: " + uums.saveUserInfo(user));
			}

			TUumsBaseUser found = uums.getUserInfoByLoginName("example");
			System.out.println("user by login name: " + found.getUserName() + " (" + found.getUserLoginname()
					+ ", id " + found.getUserId() + ", active " + found.getUserIsactive() + ")");

			TUumsBaseOrg userOrg = uums.getOrgInfoByUserId(found.getUserId());
			System.out.println("the user's organisation: " + userOrg.getOrgName() + " (" + userOrg.getOrgSyscode() + ")");

			List<TUumsBasePost> posts = uums.getPostInfoByUserId(found.getUserId());
			System.out.println("the user's posts: " + posts.size());
			for (TUumsBasePost post : posts) {
				System.out.println("  " + post.getPostName());
			}

			// null when the user holds no privilege
			List<TUumsBasePrivil> privils = uums.getPrivilInfoByLoginName("example");
			System.out.println("the user's privileges: " + (privils == null ? 0 : privils.size()));
			if (privils != null) {
				for (TUumsBasePrivil privil : privils) {
					System.out.println("  " + privil.getPrivilName());
				}
			}

			List<TUumsBaseUser> orgUsers = uums.getUserInfoByOrgId(userOrg.getOrgId());
			System.out.println("the organisation's users: " + orgUsers.size());
			for (TUumsBaseUser orgUser : orgUsers) {
				System.out.println("  " + orgUser.getUserName() + " (" + orgUser.getUserLoginname() + ")");
			}

			List<TUumsBaseOrg> orgs = uums.getAllOrgInfo();
			System.out.println("all organisations: " + orgs.size());
			for (TUumsBaseOrg each : orgs) {
				System.out.println("  " + each.getOrgName() + " (" + each.getOrgSyscode() + ")");
			}
		} finally {
			context.close();
		}
	}
}
