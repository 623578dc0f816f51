/*
 * Handles the web requests for system log records: it lists a filtered page of logs, deletes logs
 * by id, exports the logs that match voSystemLog as a tab-separated text download, and loads the
 * organisation and user lists for a selection tree. Filter values reach the action through its
 * setters before an action method runs. export() asks the manager for the records, writes each one
 * through writeBaseLogToOutputStream into an in-memory buffer, then fills inputStream and the
 * header fields, which the "export" stream result reads. The two label maps built in the
 * constructor turn stored codes into display text, both in the export and for views through their
 * getters.
 */
package com.alsabex.uums.systemlog;

import com.alsabex.uums.bo.TUumsBaseLog;
import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.organisemanage.IOrgManager;
import com.alsabex.uums.usermanage.IUserManager;
import com.alsabex.uums.util.Const;
import com.alsabex.uums.util.PropertiesUtil;
import com.strongmvc.orm.hibernate.Page;
import com.strongmvc.webapp.action.BaseActionSupport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.struts2.config.ParentPackage;
import org.apache.struts2.config.Result;
import org.apache.struts2.config.Results;
import org.apache.struts2.dispatcher.ServletActionRedirectResult;
import org.apache.struts2.dispatcher.StreamResult;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * "reload" redirects the browser to systemLog.action after a delete, and "export" streams the
 * inputStream property, filling the response headers from the ${...} getters, so export() must set
 * all four properties before it returns "export".
 */
@ParentPackage("default")
@Results( { @Result(name = "reload", value = "systemLog.action", type = ServletActionRedirectResult.class),
		@Result(name = "export", value = "inputStream", type = StreamResult.class, 
						params = {"contentType", "${contentType}",
								  "contentDisposition", "${contentDisposition}",
								  "contentLength" , "${contentLength}"}
				)
})
public class SystemLogAction extends BaseActionSupport {

	private static final String EXPORT_CONTENT_TYPE = "text/plain";
	private static final String EXPORT_CONTENT_DISPOSITION = "attachment;filename=\"log.txt\"";
	private String  contentType		= EXPORT_CONTENT_TYPE;
	private String  contentDisposition = EXPORT_CONTENT_DISPOSITION;
	// Stays null until export() stores the byte count of the buffer here as a decimal string, for
	// the Content-Length header.
	private String  contentLength = null;
	public  InputStream inputStream = null;
	private String sysId;
	private List<TUumsBaseUser> userList = null;
	private List<TUumsBaseOrg> orgList = null;
	private String codeType;
	private static final long serialVersionUID = 1L;

	// Starts as a page of 10 records; list() replaces it with the page the manager returns.
	private Page<TUumsBaseLog> page = new Page<TUumsBaseLog>(10, true);
	
	private String logId;
	
	private List<TUumsBaseLog> listLog = null;
	
    private TUumsBaseLog boBaseLog = new TUumsBaseLog();
	
	// Holds the criteria used only by export(); list() builds its own parameter object from the
	// flat log* fields instead.
	private VoSystemLogQueryParameter voSystemLog = new VoSystemLogQueryParameter();
	private ISystemLogManager manager;
	private IUserManager userManager;
	private IOrgManager orgManager;
	
	// Maps a stored result code to its display label; filled in the constructor and read when
	// exporting.
	private Map<String, String> logresultMap = new HashMap<String, String>();
	// Maps a stored grade code ("0" to "2") to its display label; filled in the constructor and
	// read when exporting.
	private Map<String, String> LogGradeMap = new HashMap<String, String>();
	
	// Filter fields bound from the request and read only by list().
	private String logOpname;
	private String logOpcontent;
	private String logOpip;
	private String logGrade;
	private String logOpresult;
	private Date logOpStartdate;
	private Date logOpEnddate;
	
	// Fills the label maps. Grade codes are "0", "1" and "2", and result codes are "0" (failure
	// label) and "1" (success label). The export looks codes up with exactly these string keys.
	public SystemLogAction()
	{
		super();
	    LogGradeMap.put("0", "操作日志");
	    LogGradeMap.put("1", "系统日志");
	    LogGradeMap.put("2", "安全日志");

	    logresultMap.put("0", "失败");
	    logresultMap.put("1", "成功");
	}
	public void setOrgManager(IOrgManager orgManager) {
		this.orgManager = orgManager;
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}
	
	/**
	 * @return the orgList
	 */
	public List<TUumsBaseOrg> getOrgList() {
		return orgList;
	}
	/**
	 * @return the userList
	 */
	public List<TUumsBaseUser> getUserList() {
		return userList;
	}
	
	public String getSysId() {
		return sysId;
	}
	public void setSysId(String sysId) {
		this.sysId = sysId;
	}
	
	public String getLogId() {
		return logId;
	}
	public void setLogId(String logId) {
		this.logId = logId;
	}
	public TUumsBaseLog getBoBaseLog() {
		return boBaseLog;
	}

	public VoSystemLogQueryParameter getVoSystemLog() {
		return voSystemLog;
	}
	public List<TUumsBaseLog> getListLog() {
		return listLog;
	}

	public Page<TUumsBaseLog> getPage() {
		return page;
	}

	public String getContentType() {
		return contentType;
	}
	
	/**
	 * @return inputStream
	 */
	public InputStream getInputStream() {
		return inputStream;
	}

	/**
	 * @return the contentLength
	 */
	public String getContentLength() {
		return contentLength;
	}

	/**
	 * @return the contentDisposition
	 */
	public String getContentDisposition() {
		return contentDisposition;
	}

	// Spring injects the log manager through this setter; delete, export and list all depend on
	// it.
	@Autowired
	public void setManager(ISystemLogManager manager) {
		this.manager = manager;
	}

	/**
	 * @param contentType the contentType to set
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * @param inputStream the inputStream to set
	 */
	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	/**
	 * @param contentLength the contentLength to set
	 */
	public void setContentLength(String contentLength) {
		this.contentLength = contentLength;
	}

	/**
	 * @param contentDisposition the contentDisposition to set
	 */
	public void setContentDisposition(String contentDisposition) {
		this.contentDisposition = contentDisposition;
	}
	
	/**
	 * 删除日志信息
	 * @throws Exception
	 */
	public String delete() throws Exception {
		
		// An exception from the manager is logged, and its message is shown to the user as an
		// action message instead of being passed up, so the same redirect happens whether or not
		// the delete worked.
		try {
			manager.deleteSystemLogs(logId);
			addActionMessage("日志信息删除成功。");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			addActionMessage(e.getMessage());
		}
		
		return "reload";
	}
	
	/**
     * 输到导出文件输出流
     */
    private void writeBaseLogToOutputStream(TUumsBaseLog boBaseLog, OutputStream outputStream) throws IOException
    {
        // Writes one record as a single line of seven fields: id, operator name, start time, IP,
        // grade label, content and result label. A tab follows every field even when its value is
        // null, so columns stay aligned; for example, a null operator name produces two tabs in a
        // row after the id.
        try
        {
            if (boBaseLog.getLogId() != null)	
                outputStream.write(boBaseLog.getLogId().getBytes("GBK"));
            outputStream.write("\t".getBytes("GBK"));

            if (boBaseLog.getLogOpname() != null)	
                outputStream.write(boBaseLog.getLogOpname().getBytes("GBK"));
            outputStream.write("\t".getBytes());

            if (boBaseLog.getLogStartDate() != null)
            {
            	// Uses a 24-hour clock with seconds, so each timestamp is 19 characters long.
            	SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            	String value = sdFormat.format(boBaseLog.getLogStartDate());
                outputStream.write(value.getBytes("GBK"));
            }
            outputStream.write("\t".getBytes());

            if (boBaseLog.getLogOpip() != null)	
                outputStream.write(boBaseLog.getLogOpip().getBytes("GBK"));
            outputStream.write("\t".getBytes());

            if (boBaseLog.getLogGrade() != null)	
                outputStream.write(LogGradeMap.get((boBaseLog.getLogGrade())).getBytes("GBK"));
            outputStream.write("\t".getBytes());

            if (boBaseLog.getLogOpcontent() != null)	
                outputStream.write(boBaseLog.getLogOpcontent().getBytes("GBK"));
            outputStream.write("\t".getBytes());

            if (boBaseLog.getLogOpresult() != null)	
                outputStream.write(logresultMap.get((boBaseLog.getLogOpresult())).getBytes("GBK"));
            outputStream.write("\t".getBytes());

            // Each record ends with CRLF, so the file reads as one record per line.
            outputStream.write("\r\n".getBytes());
        }
        catch (IOException e)
        {

        }
    }
    	
    
	/**
	 * 导出日志信息
	 * @throws Exception
	 */
	public String export() throws Exception {
		// Declared outside the try so that the finally block can reach it.
		ByteArrayOutputStream baos = null;
		try {
			List<TUumsBaseLog> lstBaseLog = manager.getSystemLogs(voSystemLog);
			 // With no matching records no stream is built. The method instead returns an HTML
			 // page whose script shows an alert and then sends the browser back to
			 // systemLog.action. This also means baos is never null past this branch.
			 if (lstBaseLog != null && lstBaseLog.size() > 0)
			 {
				 baos = new ByteArrayOutputStream();
				 Iterator<TUumsBaseLog> iter = lstBaseLog.iterator();
				 while (iter.hasNext())
				 {
					 TUumsBaseLog boBaseLog = iter.next();
					 writeBaseLogToOutputStream(boBaseLog, baos);
				 }
			 }
			 else
			 {
					addActionMessage("没有满足条件的日志信息。");
					return renderHtml("<script> alert('没有满足条件的日志信息'); window.location='"
							  +getRequest().getContextPath()
							  +"/systemlog/systemLog.action';</script>");						
			 }
			
			 // The size is counted in encoded bytes, not characters, which is what the
			 // Content-Length header needs.
			 int length = baos.size();
	        setContentLength(Integer.toString(length));

	        // The whole export is held in memory, and toByteArray gives the stream its own copy of
	        // the buffer.
	        inputStream = new ByteArrayInputStream(baos.toByteArray());
	        // Puts the header values back to the constants in case a setter changed them before
	        // this call.
	        contentType = EXPORT_CONTENT_TYPE;
	        contentDisposition = EXPORT_CONTENT_DISPOSITION;
	        return "export";
        }
        catch (Exception ex)
        {
        	// Passes the exception up unchanged; the try exists only so that the finally block
        	// runs.
        	throw ex;
        }
        finally
        {
            // Closing a ByteArrayOutputStream has no effect on data already copied, so the
            // returned stream still works.
            if (baos != null)
            {
                try
                {
                    baos.close();
                }
                catch (IOException e)
                {

                }
            }
        }
	}
    
    /**
     * 默认显示部门/人员级联选择树的信息
     */
    public String tree() throws IOException {
    	// Loads every organisation and every user, plus the organisation code rule from the
    	// properties, for the cascading selection tree view.
    	orgList = orgManager.getAllOrgInfos();
    	userList = userManager.getAllUserInfos();
    	codeType = PropertiesUtil.getCodeRule(Const.RULE_CODE_ORG);
		return "tree";
    }
	
	public String input() throws Exception {
		
		return INPUT;
	}

	
	/**
	 * 查询条件日志信息
	 * @throws Exception
	 */
	public String list() throws Exception {
		
		// Builds a new parameter object on each call, so a query never reuses the voSystemLog
		// criteria. A missing start or end date is sent as an empty string, and a given date is
		// cut to its day in yyyy-MM-dd form.
		VoSystemLogQueryParameter voParameter = new VoSystemLogQueryParameter();
		voParameter.setLogGrade(logGrade);
		voParameter.setLogOpcontent(logOpcontent);
		voParameter.setLogOpIp(logOpip);
		voParameter.setLogOpresult(logOpresult);
		voParameter.setLogOpname(logOpname);
        voParameter.setLogOpdate1(logOpStartdate == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(logOpStartdate).toString());
        voParameter.setLogOpdate2(logOpEnddate == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(logOpEnddate).toString());
		// The manager fills and returns the page, and that result replaces the field the view
		// reads.
		page=manager.querySystemLogs(page, voParameter);
		
		return SUCCESS;
	}

	protected void prepareModel() throws Exception {

	}

	public String save() throws Exception {
		return null;
	}

	@Override
	public Object getModel() {
		return null;
	}
	public IOrgManager getOrgManager() {
		return orgManager;
	}
	public IUserManager getUserManager() {
		return userManager;
	}
	public String getCodeType() {
		return codeType;
	}
	/**
	 * @return the logGradeMap
	 */
	public Map getLogGradeMap() {
		// Lets views turn grade codes into labels; a map set through the setter below replaces the
		// one export() uses.
		return LogGradeMap;
	}
	/**
	 * @param logGradeMap the logGradeMap to set
	 */
	@SuppressWarnings("unchecked")
	public void setLogGradeMap(Map logGradeMap) {
		LogGradeMap = logGradeMap;
	}
	/**
	 * @return the logresultMap
	 */
	public Map getLogresultMap() {
		return logresultMap;
	}
	/**
	 * @param logresultMap the logresultMap to set
	 */
	@SuppressWarnings("unchecked")
	public void setLogresultMap(Map logresultMap) {
		this.logresultMap = logresultMap;
	}
	/**
	 * @return the logGrade
	 */
	public String getLogGrade() {
		return logGrade;
	}
	/**
	 * @param logGrade the logGrade to set
	 */
	public void setLogGrade(String logGrade) {
		this.logGrade = logGrade;
	}
	/**
	 * @return the logOpcontent
	 */
	public String getLogOpcontent() {
		return logOpcontent;
	}
	/**
	 * @param logOpcontent the logOpcontent to set
	 */
	public void setLogOpcontent(String logOpcontent) {
		this.logOpcontent = logOpcontent;
	}
	/**
	 * @return the logOpEnddate
	 */
	public Date getLogOpEnddate() {
		return logOpEnddate;
	}
	/**
	 * @param logOpEnddate the logOpEnddate to set
	 */
	public void setLogOpEnddate(Date logOpEnddate) {
		this.logOpEnddate = logOpEnddate;
	}
	/**
	 * @return the logOpip
	 */
	public String getLogOpip() {
		return logOpip;
	}
	/**
	 * @param logOpip the logOpip to set
	 */
	public void setLogOpip(String logOpip) {
		this.logOpip = logOpip;
	}
	/**
	 * @return the logOpname
	 */
	public String getLogOpname() {
		return logOpname;
	}
	/**
	 * @param logOpname the logOpname to set
	 */
	public void setLogOpname(String logOpname) {
		this.logOpname = logOpname;
	}
	/**
	 * @return the logOpresult
	 */
	public String getLogOpresult() {
		return logOpresult;
	}
	/**
	 * @param logOpresult the logOpresult to set
	 */
	public void setLogOpresult(String logOpresult) {
		this.logOpresult = logOpresult;
	}
	/**
	 * @return the logOpStartdate
	 */
	public Date getLogOpStartdate() {
		return logOpStartdate;
	}
	/**
	 * @param logOpStartdate the logOpStartdate to set
	 */
	public void setLogOpStartdate(Date logOpStartdate) {
		this.logOpStartdate = logOpStartdate;
	}


}
