/*
 * When a session ends, removes its entry from the shared Const.userMap and prints a line to
 * standard output if one was present. Unlike AbroleSessionListener it does this whether or not SSO
 * mode is on, and it writes no log entry.
 */
package com.alsabex.uums.abrole;

import com.alsabex.uums.util.Const;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class SessionOverListener implements HttpSessionListener {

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
        HttpSession session = se.getSession();
        String sessionId = session.getId();
        if (sessionId != null && !"".equals(sessionId)) {
            // Removal and output happen only when the map holds a user for this session id.
            if (Const.userMap.get(sessionId) != null) {
                Const.userMap.remove(sessionId);
                System.out.println("**************用户退出！");  
            }
        }
    }

}
