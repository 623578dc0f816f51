/*
 * Struts2 action that edits the single application configuration record through an injected
 * IAppConfigManager. prepareModel fills the model from manager.getAppConfig(), and getModel
 * exposes that object so request parameters can bind onto it. save persists the model. On success
 * it renders a script that alerts and sends the browser back to the input page. On failure it
 * falls back to the input view.
 */
package com.alsabex.uums.appconfig;

import com.alsabex.uums.bo.TUumsBaseAppConfig;
import com.strongmvc.webapp.action.BaseActionSupport;

import org.apache.struts2.config.ParentPackage;
import org.apache.struts2.config.Result;
import org.apache.struts2.config.Results;
import org.apache.struts2.dispatcher.ServletActionRedirectResult;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The "reload" result, returned by delete, redirects the browser to baseSystem.action.
 */
@ParentPackage("default")
@Results( { @Result(name = "reload", value = "baseSystem.action", type = ServletActionRedirectResult.class) })
public class AppConfigAction extends BaseActionSupport {
    
    
	//服务类接口
    IAppConfigManager manager;

    // Spring injects the manager here; prepareModel and save dereference it, so it must be set
    // before either runs.
    @Autowired
    public void setManager(IAppConfigManager manager) {
        this.manager = manager;
    }
    
    //业务实体类
    TUumsBaseAppConfig model = new TUumsBaseAppConfig();
   
    
    /**
     * 删除操作
     */
    public String delete() throws Exception {
        // No manager call is made; the only effect is the redirect declared by the "reload"
        // result.
        return "reload";
    }

    /**
     * @see 编辑操作
     */
    public String input() throws Exception {
        return INPUT;

    }

    /**
     * @see 列表操作
     */
    public String list() throws Exception {
        return SUCCESS;
    }

    /**
     * @see 参数实体类初始化
     */
    protected void prepareModel() throws Exception {
        // Replaces the default empty instance with the stored configuration, so later binding and
        // save work on that object.
        model = manager.getAppConfig();
    }
    
    /**
     * @see 数据保存
     */
    public String save() throws Exception {
    	// Acts as a success flag, set to "1" only after saveAppConfig returns without throwing.
    	String result = "0";
    	try{
    		manager.saveAppConfig(model);
    		result = "1";
    	}catch(Exception e){
        	e.printStackTrace();
    	}
    	// Both values here are string literals, which Java interns, so the reference comparison
    	// holds exactly when the save succeeded.
    	if(result == "1"){
    		// The script alerts 保存成功 and then loads appConfig!input.action under the current
    		// context path.
    		return this.renderHtml("<script> alert('保存成功');" 
        		+"window.location='"
                + this.getRequest().getContextPath()
                + "/appconfig/appConfig!input.action"
                + "'; </script>");
    	}else{
    		// Reached only after an exception, whose stack trace was already printed; the form
    		// view is shown again.
    		return this.input();
    	}
    }

    /**
     * modelDriven模式，必须实现的接口
     */
    @Override
    public Object getModel() {
        return model;
    }
    
}
