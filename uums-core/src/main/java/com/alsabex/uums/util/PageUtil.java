/*
 * Cuts one page out of a full in-memory list, storing the slice and the list's total size on the
 * Page object it returns.
 */
package com.alsabex.uums.util;

import com.strongmvc.exception.SystemException;
import com.strongmvc.orm.hibernate.Page;

import java.util.ArrayList;
import java.util.List;

public class PageUtil {
	/**
	 * 功能：把列表转换成page
	 * 
	 * @param page
	 * @param lst
	 * @return page
	 */
	public static Page tansList2Page(Page page, List lst)
			throws SystemException {
		List btLst = new ArrayList();

		int n = (page.getPageNo() - 1) * page.getPageSize();
		int pn = n + page.getPageSize();
		// A list that fits in one page is shown whole: with page 3, size 10 and 7 items, the
		// result is items 0-6 on page 1.
		if (lst.size() <= page.getPageSize()) {
			n = 0;
			page.setPageNo(1);
		}

		// Past the end the slice is empty: with 25 items, size 10 and page 5, start 40 exceeds end
		// 25.
		if (lst.size() < pn) {
			pn = lst.size();
		}

		for (int i = n; i < pn; i++) {
			btLst.add(lst.get(i));
		}

		page.setTotalCount(lst.size());
		page.setResult(btLst);
		lst = null;

		return page;

	}

}
