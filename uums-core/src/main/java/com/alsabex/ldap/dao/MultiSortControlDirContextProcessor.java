package com.alsabex.ldap.dao;

import java.io.IOException;
import java.util.Arrays;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.ldap.Control;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.SortControl;
import javax.naming.ldap.SortResponseControl;

import org.springframework.ldap.control.AbstractRequestControlDirContextProcessor;
import org.springframework.ldap.control.CreateControlFailedException;

/**
 *@功能：按多个属性进行服务器端排序的DirContextProcessor
 *
 * Sends a critical server-side sort control (RFC 2891) with the given LDAP attribute names as
 * keys, the first deciding first, each ascending. Spring LDAP's SortControlDirContextProcessor
 * takes only one key. A server that cannot sort fails the search rather than return it unsorted.
 */
public class MultiSortControlDirContextProcessor extends AbstractRequestControlDirContextProcessor {

	private String[] sortKeys;

	public MultiSortControlDirContextProcessor(String[] sortKeys) {
		this.sortKeys = sortKeys;
	}

	public Control createRequestControl() {
		try {
			return new SortControl(sortKeys, Control.CRITICAL);
		} catch (IOException e) {
			throw new CreateControlFailedException("Error creating SortControl", e);
		}
	}

	/**
	 * Only logs when the server's answer says it did not sort.
	 */
	public void postProcess(DirContext ctx) throws NamingException {
		Control[] responseControls = ((LdapContext) ctx).getResponseControls();
		if (responseControls != null) {
			for (Control control : responseControls) {
				if (control instanceof SortResponseControl
						&& !((SortResponseControl) control).isSorted()) {
					log.warn("Not sorted by " + Arrays.asList(sortKeys) + ", result code "
							+ ((SortResponseControl) control).getResultCode());
				}
			}
		}
	}
}
