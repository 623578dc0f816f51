<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>组织机构管理</title></head>
<frameset cols="30%,*">
  <frame name="organiseTree" src="<%= ctx %>/organisemanage/orgmanage!tree.action"/>
  <frame name="orgContent" src="<%= ctx %>/organisemanage/orgmanage!addchild.action"/>
</frameset>
</html>
