/*
 * Stand-in for the outside framework class com.strongmvc.webapp.action.BaseActionSupport, which
 * can't be had: the base of the model-driven Struts 2 actions. Under a params-prepare-params
 * interceptor stack, prepareModel() runs before input and save; execute() shows the list;
 * renderText/renderHtml write the response body themselves and return no result.
 */
package com.strongmvc.webapp.action;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

public abstract class BaseActionSupport<T> extends ActionSupport implements ModelDriven<T>, Preparable {

	private static final long serialVersionUID = 1L;

	protected final Log logger = LogFactory.getLog(getClass());

	public String execute() throws Exception {
		return list();
	}

	public abstract String list() throws Exception;

	public abstract String save() throws Exception;

	public abstract String delete() throws Exception;

	protected abstract void prepareModel() throws Exception;

	public void prepare() throws Exception {
	}

	public void prepareInput() throws Exception {
		prepareModel();
	}

	public void prepareSave() throws Exception {
		prepareModel();
	}

	public HttpServletRequest getRequest() {
		return ServletActionContext.getRequest();
	}

	public HttpServletResponse getResponse() {
		return ServletActionContext.getResponse();
	}

	public String renderText(String text) {
		return render(text, "text/plain;charset=UTF-8");
	}

	public String renderHtml(String html) {
		return render(html, "text/html;charset=UTF-8");
	}

	private String render(String body, String contentType) {
		HttpServletResponse response = getResponse();
		response.setContentType(contentType);
		response.setHeader("Cache-Control", "no-cache");
		try {
			response.getWriter().write(body);
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
		return null;
	}
}
