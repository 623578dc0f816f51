<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>全部组织机构</title></head>
<body>
<h3>全部组织机构</h3>
<table border="1">
  <tr><th>机构编号</th><th>机构名称</th><th>机构类型</th><th>已删除</th></tr>
  <s:iterator value="page.result">
  <tr>
    <td><s:property value="orgSyscode"/></td>
    <td><a href="orgmanage!input.action?audittype=get&orgId=<s:property value="orgId"/>"><s:property value="orgName"/></a></td>
    <td><s:property value="orgTypeMap[isOrg]"/></td>
    <td><s:if test='orgIsdel == "1"'>是</s:if><s:else>否</s:else></td>
  </tr>
  </s:iterator>
</table>
<p>第<s:property value="page.pageNo"/>页，共<s:property value="page.totalCount"/>条
  <a href="orgmanage!list.action?page.pageNo=<s:property value="page.pageNo - 1"/>">上一页</a>
  <a href="orgmanage!list.action?page.pageNo=<s:property value="page.pageNo + 1"/>">下一页</a></p>
</body>
</html>
