/*
 * A plain holder that describes one sheet of an Excel export; it only stores what it is given.
 */
package com.alsabex.uums.util;

import java.util.List;
import java.util.Map;

/**
 * 导出Excel的描述：文件名、工作表名、标题、表头和数据行(每行一个Vector)
 */
public class BaseDataExportInfo {

	private String workbookFileName;

	private String sheetName;

	private String sheetTitle;

	/**
	 * Column headers, one string per column of the sheet.
	 */
	private List<String> tableHead;

	/**
	 * A raw list holding one Vector per row, as the class comment says; element types are not
	 * checked here.
	 */
	private List rowList;

	private Map rowHigh;

	public String getWorkbookFileName() {
		return workbookFileName;
	}

	public void setWorkbookFileName(String workbookFileName) {
		this.workbookFileName = workbookFileName;
	}

	public String getSheetName() {
		return sheetName;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	public String getSheetTitle() {
		return sheetTitle;
	}

	public void setSheetTitle(String sheetTitle) {
		this.sheetTitle = sheetTitle;
	}

	public List<String> getTableHead() {
		return tableHead;
	}

	public void setTableHead(List<String> tableHead) {
		this.tableHead = tableHead;
	}

	public List getRowList() {
		return rowList;
	}

	public void setRowList(List rowList) {
		this.rowList = rowList;
	}

	/**
	 * Stores the given map reference as is.
	 */
	public void setRowHigh(Map rowHigh) {
		this.rowHigh = rowHigh;
	}
}
