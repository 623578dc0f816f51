/*
 * Builds the Spring Security principal for a login name. It loads the user through IUserManager,
 * turns each privilege code from IPrivilManager into a GrantedAuthority, and copies the user's id,
 * org fields, manager flag, system codes and real name into a UserInfo. The CA and USB-key
 * providers call it too, once they have found the login name.
 */
package com.alsabex.uums.security;

import com.alsabex.uums.bo.TUumsBasePrivil;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.privilmanage.IPrivilManager;
import com.alsabex.uums.usermanage.IUserManager;

import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.security.userdetails.UsernameNotFoundException;

/**
 * 登录时按登录名装载用户：UserInfo带用户所在机构、系统权限等级，权限为用户拥有的权限编码。
 */
public class UserDetailsServiceImpl implements UserDetailsService {

	private IUserManager userManager;

	private IPrivilManager privilManager;

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	public void setPrivilManager(IPrivilManager privilManager) {
		this.privilManager = privilManager;
	}

	/**
	 * Throws UsernameNotFoundException for a null, empty or unknown name.
	 */
	public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException, DataAccessException {
		// An empty name is refused by getUserInfoByLoginname; it is a failed login like an unknown name.
		TUumsBaseUser user = username == null || "".equals(username) ? null : userManager.getUserInfoByLoginname(username);
		if (user == null) {
			throw new UsernameNotFoundException("用户" + username + "不存在！");
		}
		// Privileges are looked up by the name given, not by the stored login name; a null list
		// counts as no privileges.
		List<TUumsBasePrivil> privils = privilManager.getPrivilInfosByUserLoginName(username, "1", "1", "1");
		GrantedAuthority[] authorities = new GrantedAuthority[privils == null ? 0 : privils.size()];
		for (int i = 0; i < authorities.length; i++) {
			// Each authority string is the privilege's code, in the order the list returns them.
			authorities[i] = new GrantedAuthorityImpl(privils.get(i).getPrivilCode());
		}
		// In LDAP mode the password is checked by the directory, so the stored one may be empty.
		String password = user.getUserPassword() == null ? "" : user.getUserPassword();
		// Enabled is false when userIsactive is "0" or userIsdel is "1"; for example, both null
		// gives an enabled account. Spring's User refuses a null password, hence the empty-string
		// default above.
		UserInfo userInfo = new UserInfo(username, password, !"0".equals(user.getUserIsactive()) && !"1".equals(user.getUserIsdel()), authorities);
		userInfo.setUserId(user.getUserId());
		userInfo.setOrgId(user.getOrgId());
		userInfo.setSupOrgCode(user.getSupOrgCode());
		userInfo.setUserIsSupManager(user.getUserIsSupManager());
		userInfo.setSystemCodes(user.getUserSystemCodes());
		userInfo.setUserRealName(user.getUserName());
		return userInfo;
	}
}
