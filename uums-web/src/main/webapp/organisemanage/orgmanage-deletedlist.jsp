<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>已删除的组织机构</title></head>
<body>
<h3>已删除的组织机构</h3>
<table border="1">
  <tr><th>机构编号</th><th>机构名称</th><th>机构类型</th><th>还原</th></tr>
  <s:iterator value="page.result">
  <tr>
    <td><s:property value="orgSyscode"/></td>
    <td><s:property value="orgName"/></td>
    <td><s:property value="orgTypeMap[isOrg]"/></td>
    <td>
      <%-- An organisation deleted by an import carries a generated code: it is restored under a new code. --%>
      <s:if test='orgSyscode.indexOf("-") >= 0'>
        <a href="orgmanage!initOrgSyscode.action?orgId=<s:property value="orgId"/>"
           onclick="window.open(this.href); return false;">输入新编号还原</a>
      </s:if>
      <s:else>
        <a href="orgmanage!reduction.action?userTogether=0&orgId=<s:property value="orgId"/>&orgIsOrg=<s:property value="isOrg"/>">还原</a> |
        <a href="orgmanage!reduction.action?userTogether=1&orgId=<s:property value="orgId"/>&orgIsOrg=<s:property value="isOrg"/>">连同下级和人员还原</a>
      </s:else>
    </td>
  </tr>
  </s:iterator>
</table>
<p>第<s:property value="page.pageNo"/>页，共<s:property value="page.totalCount"/>条
  <a href="orgmanage!deletedList.action?page.pageNo=<s:property value="page.pageNo - 1"/>">上一页</a>
  <a href="orgmanage!deletedList.action?page.pageNo=<s:property value="page.pageNo + 1"/>">下一页</a></p>
</body>
</html>
