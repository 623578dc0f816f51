/*
 * Builds an .xls workbook in memory from a BaseDataExportInfo and streams it to an HTTP response
 * as a download. createWorkBookSheet must run before writeWorkBook, because it fills the workbook
 * and fileName fields that writeWorkBook reads. Each call to createWorkBookSheet replaces the
 * previous workbook.
 */
package com.alsabex.uums.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * 生成导出的Excel(.xls)：第1行为标题，第2行为表头，从第3行起为数据，与导入时读取的格式相同。
 */
public class ProcessXSL {

	private HSSFWorkbook workbook;

	private String fileName;

	public void createWorkBookSheet(BaseDataExportInfo export) {
		workbook = new HSSFWorkbook();
		fileName = export.getWorkbookFileName();
		Sheet sheet = workbook.createSheet(export.getSheetName());
		List<String> head = export.getTableHead();
		sheet.createRow(0).createCell(0).setCellValue(export.getSheetTitle());
		// The title cell is merged across every header column. With one column or none there is
		// nothing to merge, so a single-cell region is not added.
		if (head.size() > 1) {
			sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, head.size() - 1));
		}
		Row headRow = sheet.createRow(1);
		for (int i = 0; i < head.size(); i++) {
			headRow.createCell(i).setCellValue(head.get(i));
		}
		int rowNum = 2;
		for (Object cols : export.getRowList()) {
			Row row = sheet.createRow(rowNum++);
			int col = 0;
			// Each row is a List of values, all written as text, and a null value becomes an empty
			// string. For example, the row [1, null] gives the cells "1" and "".
			for (Object value : (List) cols) {
				row.createCell(col++).setCellValue(value == null ? "" : value.toString());
			}
		}
	}

	/**
	 * 以附件形式写入响应，文件名为workbookFileName(已编码)加".xls"
	 */
	public void writeWorkBook(HttpServletResponse response) throws IOException {
		response.setContentType("application/vnd.ms-excel");
		response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ".xls");
		OutputStream out = response.getOutputStream();
		workbook.write(out);
		out.flush();
	}
}
