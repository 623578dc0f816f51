/*
 * Stand-in for the outside framework class com.strongmvc.orm.hibernate.Page, which can't be had:
 * one page of a query's result, page numbers counted from 1, with the total row count.
 */
package com.strongmvc.orm.hibernate;

import java.util.Collections;
import java.util.List;

public class Page<T> {

	private int pageNo = 1;
	private int pageSize = -1;
	private boolean autoCount;
	private List<T> result = Collections.emptyList();
	private int totalCount = -1;

	public Page(int pageSize, boolean autoCount) {
		this.pageSize = pageSize;
		this.autoCount = autoCount;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo < 1 ? 1 : pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public boolean isPageSizeSetted() {
		return pageSize > -1;
	}

	/** Index of the page's first row, counted from 0. */
	public int getFirst() {
		return (pageNo - 1) * pageSize;
	}

	public boolean isFirstSetted() {
		return pageNo > 0 && pageSize > 0;
	}

	public boolean isAutoCount() {
		return autoCount;
	}

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
