<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.alsabex.uums.security.UserInfo, org.springframework.security.context.SecurityContextHolder" %>
<% UserInfo user = (UserInfo) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
   String ctx = request.getContextPath(); %>
<html>
<head><title>UUMS</title></head>
<body>
<h2>统一用户管理系统</h2>
<p>当前用户：<%= user.getUserRealName() %>（<%= user.getUsername() %>） <a href="<%= ctx %>/j_spring_security_logout">退出</a></p>
<ul>
  <li><a href="<%= ctx %>/organisemanage/orgmanage-content.jsp">组织机构管理</a></li>
  <li><a href="<%= ctx %>/postmanage/postmanage!list.action">岗位管理</a></li>
  <li><a href="<%= ctx %>/userimport/userImport!list.action">用户导入</a></li>
  <li><a href="<%= ctx %>/useronline/userOnline!list.action">在线用户</a></li>
  <li><a href="<%= ctx %>/systemlog/systemLog!list.action">系统日志</a></li>
  <li><a href="<%= ctx %>/appconfig/appConfig!input.action">应用配置</a></li>
</ul>
</body>
</html>
