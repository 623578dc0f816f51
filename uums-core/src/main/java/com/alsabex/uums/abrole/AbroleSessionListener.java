/*
 * When a session ends and SSO mode is off, finds the session's UserInfo in the shared
 * Const.userMap, writes a logout entry through the base log service looked up from ServiceLocator,
 * and then removes the session's entry from the map.
 */
package com.alsabex.uums.abrole;

import com.alsabex.uums.baselog.IBaseLogManager;
import com.alsabex.uums.bo.TUumsBaseLog;
import com.alsabex.uums.security.ApplicationConfig;
import com.alsabex.uums.security.UserInfo;
import com.alsabex.uums.util.Const;
import com.strongmvc.service.ServiceLocator;

import java.util.Date;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * Must be registered as a servlet session listener; only session destruction does any work.
 */
public class AbroleSessionListener implements HttpSessionListener {

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.http.HttpSessionListener#sessionCreated(javax.servlet.http.HttpSessionEvent)
     */
    public void sessionCreated(HttpSessionEvent se) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.http.HttpSessionListener#sessionDestroyed(javax.servlet.http.HttpSessionEvent)
     */
    public void sessionDestroyed(HttpSessionEvent se) {
    	//非单点登录模式
    	if (!ApplicationConfig.isSsoModeEnabled()) {
    		UserInfo user = null;
    		HttpSession session = se.getSession();
    		if (session != null)
    			user = (UserInfo)Const.userMap.get(session.getId());
    		if (user != null) {
    			// The entry records a single instant as both start and end, with grade "2" and
    			// result "1".
    			TUumsBaseLog baseLog = new TUumsBaseLog();
    			baseLog.setLogId(null);
    			Date currentTime = new Date();
    			baseLog.setLogStartDate(currentTime);
    			baseLog.setLogEndDate(currentTime);
    			baseLog.setLogGrade("2");
    			baseLog.setLogOpname(user.getUsername());
    			baseLog.setLogOpip(user.getLoginIp());
    			baseLog.setLogOpMethod("AbroleSessionListener.sessionDestroyed");
    			baseLog.setLogOpcontent("用户退出。");
    			baseLog.setLogOpresult("1");
    			IBaseLogManager baseLogManager = (IBaseLogManager)ServiceLocator.getService("baseLogManager");
    			baseLogManager.saveBaseLog(baseLog);
    		}
    		// The map entry is removed after logging so the log can still read the user's name and
    		// address from it.
    		String sessionId = session.getId();
    		if (sessionId != null && !"".equals(sessionId)) {
    			if (Const.userMap.get(sessionId) != null) {
    				Const.userMap.remove(sessionId);
    			}
    		}	
    	}
    }
}
