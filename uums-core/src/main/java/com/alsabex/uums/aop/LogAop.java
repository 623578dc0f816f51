/*
 * Wraps each method annotated with UUMSLogger and records who called it, from which address, which
 * class and method ran, when it started and ended, and whether it succeeded. The record is then
 * saved through the log manager. Fields are filled before the call, the call runs, and the finally
 * block adds the description and end time and saves the record. A record is therefore written
 * whether the target returns or throws.
 */
package com.alsabex.uums.aop;

import com.alsabex.uums.baselog.IBaseLogManager;
import com.alsabex.uums.bo.TUumsBaseLog;
import com.alsabex.uums.security.UserInfo;
import com.alsabex.uums.util.IpUtil;
import com.alsabex.uums.uumsinterface.IUumsInterface;

import java.lang.reflect.Field;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 系统操作日志拦截器
 */
@Service("baseLogAop")
//声明一个切片类型
@Aspect()
public class LogAop {
    private IBaseLogManager baseLogManager;

    private IUumsInterface user;

    @Autowired
    public void setBaseLogManager(IBaseLogManager baseLogManager) {
        this.baseLogManager = baseLogManager;
    }

    @Autowired
    public void setUser(IUumsInterface user) {
        this.user = user;
    }

    @Around("@annotation(com.alsabex.uums.aop.UUMSLogger)")
    public Object joinPointAccess(ProceedingJoinPoint joinPoint)
            throws Throwable {
        Object obj = null;
        TUumsBaseLog uumsLog = new TUumsBaseLog();
        uumsLog.setLogStartDate(new Date());

        HttpServletRequest request = null;

        //获取访问的ip地址
        ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // Outside a web request, such as in a scheduled job, no request is bound, so the IP stays
        // unset.
        if (attr != null) {
            request = attr.getRequest();
            String ip = IpUtil.getIpFromHttpRequest(request);
            uumsLog.setLogOpip(ip);
        }

        //获取用户信息
        UserInfo userInfo = this.user.getCurrentUserInfo();
        // A null user means no one is logged in, so the call gets grade "1" and a fixed operator
        // name.
        if (userInfo != null) {
            uumsLog.setLogGrade("0"); //鉴权用户
            uumsLog.setLogOpname(userInfo.getUsername());
        } else {
            uumsLog.setLogGrade("1"); //非鉴权用户
            uumsLog.setLogOpname("系统自动触发");
        }

        //获取目标方法操作名
        uumsLog.setLogOpMethod(joinPoint.getTarget().getClass().getSimpleName() + "." + joinPoint.getSignature().getName());

        //拦截目标一般调用
        try {
            obj = joinPoint.proceed();
            uumsLog.setLogOpresult("1");
        } catch (Exception e) {
            String eStr = e.getMessage();
            uumsLog.setLogOpresult("0");
            uumsLog.setLogErrMsg(eStr);
            throw e;
        } finally {
            //获取目标操作对象描述
            try {
                // getField finds only a public field named message, declared on the target's class
                // or a supertype. A missing field, or a value that is not a String, lands in the
                // catch and the content becomes "未知操作".
                Field field = joinPoint.getTarget().getClass().getField("message");
                field.get(joinPoint.getTarget());
                uumsLog.setLogOpcontent((String) field.get(joinPoint.getTarget()));
            } catch (Exception e) {
                uumsLog.setLogOpcontent("未知操作");
            }

            uumsLog.setLogEndDate(new Date());
            uumsLog.setLogId(null);

            //保存日志对象
            this.baseLogManager.saveBaseLog(uumsLog);
        }
        // obj is null here only when the target returned null, because a thrown exception never
        // reaches this line.
        return obj;
    }
}
